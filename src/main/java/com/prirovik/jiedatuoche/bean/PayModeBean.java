package com.prirovik.jiedatuoche.bean;

/**
 * A pay mode: id 1 full, 2 deposit, 3 pay on arrival; money is the amount to pay in that mode.
 */
public class PayModeBean {
    private int id;
    private String title;
    private int is_default;
    private String money;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getIs_default() {
        return is_default;
    }

    public String getMoney() {
        return money;
    }
}
