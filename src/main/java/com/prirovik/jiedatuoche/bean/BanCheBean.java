/*
 * A single Serializable node type that serves both as a named item (id, name, combine_name) and as
 * a container. Its vehicle_type and license_plate lists hold further nodes of the same type, so
 * data can nest to any depth.
 */
package com.prirovik.jiedatuoche.bean;

import java.io.Serializable;
import java.util.List;

public class BanCheBean implements Serializable{
    private String combine_name;//车牌类型名称
    /**
     * These lists are self-referencing, so serializing an instance walks the whole tree. Either
     * list is null if never set.
     */
    private List<BanCheBean> vehicle_type;
    private List<BanCheBean> license_plate;
    /**
     * id reads 0 when never set, which cannot be told apart from a real 0.
     */
    private int id;
    private String name;

    public String getCombine_name() {
        return combine_name;
    }

    public void setCombine_name(String combine_name) {
        this.combine_name = combine_name;
    }

    public List<BanCheBean> getVehicle_type() {
        return vehicle_type;
    }

    public void setVehicle_type(List<BanCheBean> vehicle_type) {
        this.vehicle_type = vehicle_type;
    }

    public List<BanCheBean> getLicense_plate() {
        return license_plate;
    }

    public void setLicense_plate(List<BanCheBean> license_plate) {
        this.license_plate = license_plate;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
