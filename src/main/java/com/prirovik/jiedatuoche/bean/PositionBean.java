/*
 * Holds the origin, destination and current lola Strings plus a distance and its unit, all as
 * Strings with plain accessors and no parsing.
 */
package com.prirovik.jiedatuoche.bean;

public class PositionBean {
    private String origin_lola;//始发地坐标
    private String destination_lola;//目的地坐标
    /**
     * All three lola values are single Strings stored unparsed. Each is set on its own,
     * independently of the others.
     */
    private String current_lola;
    /**
     * The distance is a String paired with unit, so a caller must read both to show or convert it.
     * The class does no conversion.
     */
    private String distance;//目的地距离
    private String unit;//距离单位(K km )

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getOrigin_lola() {
        return origin_lola;
    }

    public void setOrigin_lola(String origin_lola) {
        this.origin_lola = origin_lola;
    }

    public String getCurrent_lola() {
        return current_lola;
    }

    public void setCurrent_lola(String current_lola) {
        this.current_lola = current_lola;
    }

    public String getDestination_lola() {
        return destination_lola;
    }

    public void setDestination_lola(String destination_lola) {
        this.destination_lola = destination_lola;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }
}
