/*
 * Wraps one int amount that reads 0 when never set.
 */
package com.prirovik.jiedatuoche.bean;

public class DonateBean {
    private int donate;//注册赠送金额

    public int getDonate() {
        return donate;
    }

    public void setDonate(int donate) {
        this.donate = donate;
    }
}
