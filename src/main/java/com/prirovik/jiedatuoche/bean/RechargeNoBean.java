package com.prirovik.jiedatuoche.bean;

/**
 * Wraps one String recharge number, which is null until set, with a plain getter and setter.
 */
public class RechargeNoBean {
    private String rechargeno;//充值单号

    public String getRechargeno() {
        return rechargeno;
    }

    public void setRechargeno(String rechargeno) {
        this.rechargeno = rechargeno;
    }
}
