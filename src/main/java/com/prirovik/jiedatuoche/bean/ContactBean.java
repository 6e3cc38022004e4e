package com.prirovik.jiedatuoche.bean;

import java.io.Serializable;

/**
 * A contact person for loading or receiving. Serializable, as it travels in extras.
 */
public class ContactBean implements Serializable {
    private String name;
    private String phone;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
