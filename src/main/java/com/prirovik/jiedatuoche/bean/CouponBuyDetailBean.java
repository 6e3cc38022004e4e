package com.prirovik.jiedatuoche.bean;

/**
 * The purchase order created for a coupon pack.
 */
public class CouponBuyDetailBean {
    private String order_no;

    public String getOrder_no() {
        return order_no;
    }
}
