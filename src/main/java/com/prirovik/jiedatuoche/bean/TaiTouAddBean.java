package com.prirovik.jiedatuoche.bean;

/**
 * Wraps one String, rise_id, returned as stored and null until set.
 */
public class TaiTouAddBean {
    private String rise_id;

    public String getRise_id() {
        return rise_id;
    }

    public void setRise_id(String rise_id) {
        this.rise_id = rise_id;
    }
}
