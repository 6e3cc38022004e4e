package com.prirovik.jiedatuoche.bean;

/**
 * One award row of the invite income details; time in seconds.
 */
public class AwardBean {
    private String title;
    private String money;
    private long time;

    public String getTitle() {
        return title;
    }

    public String getMoney() {
        return money;
    }

    public long getTime() {
        return time;
    }
}
