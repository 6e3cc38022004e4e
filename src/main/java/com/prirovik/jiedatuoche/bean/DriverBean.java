package com.prirovik.jiedatuoche.bean;

import java.io.Serializable;

/**
 * A driver that service staff can assign. type 3 is VIP, 1 internal, anything else ordinary.
 */
public class DriverBean implements Serializable {
    private String driver_id;
    private String name;
    private String phone;
    private int type;

    public String getDriver_id() {
        return driver_id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public int getType() {
        return type;
    }
}
