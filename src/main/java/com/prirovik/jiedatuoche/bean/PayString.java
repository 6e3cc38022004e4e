/*
 * Holds payment data for three channels: an Alipay order String, a WeChatPay object, and an int
 * balancePay, each behind plain accessors.
 */
package com.prirovik.jiedatuoche.bean;

public class PayString {
    private String alipayOrderString;
    /**
     * Despite its name, this field is a WeChatPay object, not a String.
     */
    private WeChatPay wxpayOrderString;
    /**
     * An int that reads 0 when unset. Its values are not defined here.
     */
    private int balancePay;

    public int getBalancePay() {
        return balancePay;
    }

    public void setBalancePay(int balancePay) {
        this.balancePay = balancePay;
    }

    public String getAlipayOrderString() {
        return alipayOrderString;
    }

    public void setAlipayOrderString(String alipayOrderString) {
        this.alipayOrderString = alipayOrderString;
    }

    public WeChatPay getWxpayOrderString() {
        return wxpayOrderString;
    }

    public void setWxpayOrderString(WeChatPay wxpayOrderString) {
        this.wxpayOrderString = wxpayOrderString;
    }
}
