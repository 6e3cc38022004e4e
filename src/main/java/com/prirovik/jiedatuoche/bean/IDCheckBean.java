/*
 * Wraps one int flag with plain accessors. An unset field reads 0, the same as the not-yet-used
 * value.
 */
package com.prirovik.jiedatuoche.bean;

public class IDCheckBean {
    private int isNumberUsed;//是否被认证(0:未被认证，1:已认证)

    public int getIsNumberUsed() {
        return isNumberUsed;
    }

    public void setIsNumberUsed(int isNumberUsed) {
        this.isNumberUsed = isNumberUsed;
    }
}
