package com.prirovik.jiedatuoche.bean;

/**
 * State of a coupon purchase order; 1 means still unpaid.
 */
public class CouponToBuyBean {
    private int state;

    public int getState() {
        return state;
    }
}
