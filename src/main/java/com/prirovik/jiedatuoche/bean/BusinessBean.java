/*
 * Holds an enterprise verification record: a legal-person flag and the enterprise's picture, name
 * and address. All four are read through getters, and the class has no setters.
 */
package com.prirovik.jiedatuoche.bean;

/**
 * Enterprise verification details; is_legal_person 1 means the applicant is the legal person.
 */
public class BusinessBean {
    private int is_legal_person;
    private String enterprise_pic;
    private String enterprise_name;
    private String enterprise_address;

    public int getIs_legal_person() {
        return is_legal_person;
    }

    public String getEnterprise_pic() {
        return enterprise_pic;
    }

    public String getEnterprise_name() {
        return enterprise_name;
    }

    public String getEnterprise_address() {
        return enterprise_address;
    }
}
