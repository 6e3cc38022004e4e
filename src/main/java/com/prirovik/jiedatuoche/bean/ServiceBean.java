package com.prirovik.jiedatuoche.bean;

/**
 * The customer-service phone number and service hours.
 */
public class ServiceBean {
    private String number;
    private String time;

    public String getNumber() {
        return number;
    }

    public String getTime() {
        return time;
    }
}
