/*
 * Holds the recharge rule text, the amount and the bonus as three Strings with plain accessors.
 */
package com.prirovik.jiedatuoche.bean;

public class RechargeBean {
    private String  recharge;//充值规则
    /**
     * The amount and bonus are kept as text, so adding them needs parsing. Nothing here checks
     * that they are numeric or non-null.
     */
    private String recharge_money;//充值金额
    private String recharge_donate;//充值赠送

    public String getRecharge() {
        return recharge;
    }

    public void setRecharge(String recharge) {
        this.recharge = recharge;
    }

    public String getRecharge_money() {
        return recharge_money;
    }

    public void setRecharge_money(String recharge_money) {
        this.recharge_money = recharge_money;
    }

    public String getRecharge_donate() {
        return recharge_donate;
    }

    public void setRecharge_donate(String recharge_donate) {
        this.recharge_donate = recharge_donate;
    }
}
