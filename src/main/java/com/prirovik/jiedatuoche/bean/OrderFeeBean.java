/*
 * Serializable fee breakdown for an order: two FeeBean lists, a distance, and two fee amounts kept
 * as Strings. OrderBean holds one in fee_details, so serializing an order serializes this as well.
 */
package com.prirovik.jiedatuoche.bean;

import java.io.Serializable;
import java.util.List;

public class OrderFeeBean implements Serializable {
    //fee:代表实际支付的总金额
    private List<FeeBean> fee_set;
    /**
     * fee_set and fee_val are separate lists. Nothing here pairs their elements or requires them
     * to have equal length.
     */
    private List<FeeBean> fee_val;
    private int distance;//距离
    private String fee;
    /**
     * A second amount String kept apart from fee. The class never derives either one from the
     * other.
     */
    private String  fee_for_couponchoose;

    public String getFee_for_couponchoose() {
        return fee_for_couponchoose;
    }

    public void setFee_for_couponchoose(String fee_for_couponchoose) {
        this.fee_for_couponchoose = fee_for_couponchoose;
    }

    public List<FeeBean> getFee_val() {
        return fee_val;
    }

    public void setFee_val(List<FeeBean> fee_val) {
        this.fee_val = fee_val;
    }

    public List<FeeBean> getFee_set() {
        return fee_set;
    }

    public void setFee_set(List<FeeBean> fee_set) {
        this.fee_set = fee_set;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }
}
