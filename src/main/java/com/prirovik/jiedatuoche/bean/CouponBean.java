package com.prirovik.jiedatuoche.bean;

import java.io.Serializable;

/**
 * A coupon the user owns. time is the expiry in seconds; is_usable 0 means it cannot be used.
 */
public class CouponBean implements Serializable {
    private int id;
    private String money;
    private String limit;
    private long time;
    private int is_usable;

    public int getId() {
        return id;
    }

    public String getMoney() {
        return money;
    }

    public String getLimit() {
        return limit;
    }

    public long getTime() {
        return time;
    }

    public int getIs_usable() {
        return is_usable;
    }
}
