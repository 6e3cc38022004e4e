package com.prirovik.jiedatuoche.bean;

/**
 * Wraps one int flag, is_registered, which reads 0 when unset. Its values are not defined here.
 */
public class RegisterBean {
    private int is_registered;

    public int getIs_registered() {
        return is_registered;
    }

    public void setIs_registered(int is_registered) {
        this.is_registered = is_registered;
    }
}
