package com.prirovik.jiedatuoche.bean;

/**
 * Real-name verification state and the name and ID number on record.
 */
public class AuthBean {
    private int auth_status;
    private String name;
    private String number;

    public int getAuth_status() {
        return auth_status;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }
}
