/*
 * A mutable place value whose text fields and coordinates are set and read through plain setters
 * and getters.
 */
package com.prirovik.jiedatuoche.bean;

import java.io.Serializable;

/**
 * A picked place: title, address snippet, city and coordinates. Serializable, as it travels in extras.
 */
public class LocationBean implements Serializable {
    private String title;
    private String snippet;
    private String city;
    /**
     * Longitude and latitude are primitive doubles, so an unset coordinate reads as 0.0, which
     * cannot be told apart from a real zero.
     */
    private double lon;
    private double lat;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }
}
