/*
 * Holds three cancellation values, a customer time limit and the customer and driver fees, as
 * Strings with plain accessors and no validation.
 */
package com.prirovik.jiedatuoche.bean;

public class CancelInfoBean {
    /**
     * Minutes and fees are Strings, so a caller comparing or adding them must parse them first and
     * handle null or malformed text itself.
     */
    private String customer_cancel_minute;
    private String customer_cancel_fee;
    private String driver_cancel_fee;

    public String getCustomer_cancel_minute() {
        return customer_cancel_minute;
    }

    public void setCustomer_cancel_minute(String customer_cancel_minute) {
        this.customer_cancel_minute = customer_cancel_minute;
    }

    public String getCustomer_cancel_fee() {
        return customer_cancel_fee;
    }

    public void setCustomer_cancel_fee(String customer_cancel_fee) {
        this.customer_cancel_fee = customer_cancel_fee;
    }

    public String getDriver_cancel_fee() {
        return driver_cancel_fee;
    }

    public void setDriver_cancel_fee(String driver_cancel_fee) {
        this.driver_cancel_fee = driver_cancel_fee;
    }
}
