/*
 * Describes one order as listed for invoicing: order number, origin and destination province and
 * city, distance, vehicle type, amount and payment time. Each field has a plain getter and setter
 * and no checks.
 */
package com.prirovik.jiedatuoche.bean;

public class InvoiceOrderBean {
    private String orderno;//订单号
    private String origin_province;//始发地省
    private String origin_city;//始发地市
    private String destination_province;//到达地省
    private String destination_city;//到达地市
    /**
     * Reads 0 when never set, so a 0 here may mean missing data rather than a zero-length trip.
     */
    private int distance;//公里数
    private String cartype;//载车类型
    /**
     * total is a String while distance is an int, so summing several invoices means parsing each
     * total first, e.g. "120.50" becomes 120.50 before it is added.
     */
    private String total;//订单金额
    /**
     * A long timestamp where 0 means it was never set. Its unit is not fixed by this class.
     */
    private long paytime;//支付时间

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public String getOrigin_province() {
        return origin_province;
    }

    public void setOrigin_province(String origin_province) {
        this.origin_province = origin_province;
    }

    public String getOrigin_city() {
        return origin_city;
    }

    public void setOrigin_city(String origin_city) {
        this.origin_city = origin_city;
    }

    public String getDestination_province() {
        return destination_province;
    }

    public void setDestination_province(String destination_province) {
        this.destination_province = destination_province;
    }

    public String getDestination_city() {
        return destination_city;
    }

    public void setDestination_city(String destination_city) {
        this.destination_city = destination_city;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public String getCartype() {
        return cartype;
    }

    public void setCartype(String cartype) {
        this.cartype = cartype;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public long getPaytime() {
        return paytime;
    }

    public void setPaytime(long paytime) {
        this.paytime = paytime;
    }
}
