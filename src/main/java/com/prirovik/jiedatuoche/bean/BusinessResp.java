/*
 * Carries an authorisation result: an int status, a reason string and a BusinessBean of details,
 * each behind plain accessors.
 */
package com.prirovik.jiedatuoche.bean;

public class BusinessResp {
    /**
     * Reads 0 if never set, and the meaning of each value is not defined here.
     */
    private int auth_status;
    private String reason;
    private BusinessBean details;

    public int getAuth_status() {
        return auth_status;
    }

    public void setAuth_status(int auth_status) {
        this.auth_status = auth_status;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public BusinessBean getDetails() {
        return details;
    }

    public void setDetails(BusinessBean details) {
        this.details = details;
    }
}
