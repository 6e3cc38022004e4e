package com.prirovik.jiedatuoche.bean;

/**
 * One invoice application of the user; ctime in seconds.
 */
public class InvoiceLogBean {
    private String title;
    private String money;
    private String status_text;
    private long ctime;

    public String getTitle() {
        return title;
    }

    public String getMoney() {
        return money;
    }

    public String getStatus_text() {
        return status_text;
    }

    public long getCtime() {
        return ctime;
    }
}
