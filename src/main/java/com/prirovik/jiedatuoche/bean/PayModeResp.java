/*
 * Wraps one list of PayModeBean items, which is null until set and returned as stored.
 */
package com.prirovik.jiedatuoche.bean;

import java.util.List;

public class PayModeResp {
    private List<PayModeBean> paymode;

    public List<PayModeBean> getPaymode() {
        return paymode;
    }

    public void setPaymode(List<PayModeBean> paymode) {
        this.paymode = paymode;
    }
}
