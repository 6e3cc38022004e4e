package com.feim.common.bean;

/**
 * One left drawer menu entry: name and icon resource.
 */
public class LeftMenuBean {
    private final String name;
    private final int icon;

    public LeftMenuBean(String name, int icon) {
        this.name = name;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }
}
