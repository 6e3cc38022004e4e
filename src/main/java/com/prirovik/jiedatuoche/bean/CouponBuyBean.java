/*
 * Describes a coupon pack offered for sale: id, money, spending limit, validity days, price,
 * amount, description and total stock, all read through getters only.
 */
package com.prirovik.jiedatuoche.bean;

import java.io.Serializable;

/**
 * A coupon pack for sale. time is the number of days it stays valid after purchase.
 */
public class CouponBuyBean implements Serializable {
    private int id;
    private String money;
    private String limit;
    private int time;
    private String price;
    private int amount;
    private String description;
    /**
     * Stock is text while amount is an int, so callers must parse stock before they compare or
     * count it.
     */
    private String total_stock;

    public int getId() {
        return id;
    }

    public String getMoney() {
        return money;
    }

    public String getLimit() {
        return limit;
    }

    public int getTime() {
        return time;
    }

    public String getPrice() {
        return price;
    }

    public int getAmount() {
        return amount;
    }

    public String getDescription() {
        return description;
    }

    public String getTotal_stock() {
        return total_stock;
    }
}
