package com.prirovik.jiedatuoche.bean;

import java.util.List;

/**
 * The coupons given on registration; null or empty when there are none.
 */
public class CouponResp {
    private List<CouponBean> coupon;

    public List<CouponBean> getCoupon() {
        return coupon;
    }
}
