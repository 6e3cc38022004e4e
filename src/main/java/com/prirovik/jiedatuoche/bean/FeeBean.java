package com.prirovik.jiedatuoche.bean;

import java.io.Serializable;

/**
 * One fee row: its name and its value as text. Serializable, as OrderFeeBean is.
 */
public class FeeBean implements Serializable {
    private String name;
    private String val;

    public String getName() {
        return name;
    }

    public String getVal() {
        return val;
    }
}
