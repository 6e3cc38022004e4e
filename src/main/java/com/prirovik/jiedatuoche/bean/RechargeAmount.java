/*
 * Pairs a recharge order number with its total. Both are Strings, so the total must be parsed
 * before arithmetic. PayResp holds one in its recharge field.
 */
package com.prirovik.jiedatuoche.bean;

public class RechargeAmount {
    private String rechargeno;//充值订单号
    private String total;

    public String getRechargeno() {
        return rechargeno;
    }

    public void setRechargeno(String rechargeno) {
        this.rechargeno = rechargeno;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
