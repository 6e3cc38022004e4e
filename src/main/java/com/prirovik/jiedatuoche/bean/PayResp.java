/*
 * Bundles payment options, as lists of PayBean and PayModeBean, with an OrderBean and a
 * RechargeAmount, each behind plain accessors.
 */
package com.prirovik.jiedatuoche.bean;

import java.util.List;

public class PayResp {
    private List<PayBean> paytype;
    /**
     * Any of the four fields is null if never set. order and recharge are separate fields, so an
     * instance may carry either, both or neither.
     */
    private List<PayModeBean> paymode;
    private OrderBean order;
    private RechargeAmount recharge;

    public RechargeAmount getRecharge() {
        return recharge;
    }

    public void setRecharge(RechargeAmount recharge) {
        this.recharge = recharge;
    }

    public OrderBean getOrder() {
        return order;
    }

    public void setOrder(OrderBean order) {
        this.order = order;
    }

    public List<PayBean> getPaytype() {
        return paytype;
    }

    public void setPaytype(List<PayBean> paytype) {
        this.paytype = paytype;
    }

    public List<PayModeBean> getPaymode() {
        return paymode;
    }

    public void setPaymode(List<PayModeBean> paymode) {
        this.paymode = paymode;
    }
}
