/*
 * One purchase record with money, price, order number, an expired flag, use and pay times and a
 * count, all read-only through getters.
 */
package com.prirovik.jiedatuoche.bean;

/**
 * One coupon purchase record. use_time and pay_time are display text.
 */
public class CouponBuyListBean {
    private String money;
    private String price;
    private String order_no;
    private boolean expired;
    private String use_time;
    private String pay_time;
    private int count;

    public String getMoney() {
        return money;
    }

    public String getPrice() {
        return price;
    }

    public String getOrder_no() {
        return order_no;
    }

    /**
     * The boolean field follows the is-prefix getter convention, isExpired, not getExpired.
     */
    public boolean isExpired() {
        return expired;
    }

    public String getUse_time() {
        return use_time;
    }

    public String getPay_time() {
        return pay_time;
    }

    public int getCount() {
        return count;
    }
}
