package com.prirovik.jiedatuoche.bean;

/**
 * A rolling notice: its text and its link. link_type 2 opens an app screen, 3 a web page.
 */
public class UrlBean {
    private String title;
    private int link_type;
    private String link_inside_android;
    private String link_outside;

    public String getTitle() {
        return title;
    }

    public int getLink_type() {
        return link_type;
    }

    public String getLink_inside_android() {
        return link_inside_android;
    }

    public String getLink_outside() {
        return link_outside;
    }
}
