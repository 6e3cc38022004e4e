package com.prirovik.jiedatuoche.bean;

/**
 * One message. time is in seconds; gopage_android names an activity to open, orderno an order.
 */
public class NoticeBean {
    private String title;
    private String content;
    private long time;
    private int type;
    private String gopage_android;
    private String orderno;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public String getGopage_android() {
        return gopage_android;
    }

    public String getOrderno() {
        return orderno;
    }
}
