package com.prirovik.jiedatuoche.bean;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * One picker entry: the text shown and the value behind it.
 */
public class PickBean implements IPickerViewData {
    private String name;
    private String value;

    public PickBean(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
