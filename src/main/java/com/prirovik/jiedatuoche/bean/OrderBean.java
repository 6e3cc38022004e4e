/*
 * Carries one order in full: route, contacts, vehicle, driver, payment and timing fields, plus
 * nested BanCheBean and OrderFeeBean objects. Apart from isPayAll, every method is a plain getter
 * or setter with no checks, so amounts, coordinates and car type stay the Strings they were set
 * to. isPayAll reads paymode and picks which payment timestamp proves the order paid. Serializable
 * lets a whole order, nested beans included, move as one object.
 */
package com.prirovik.jiedatuoche.bean;

import java.io.Serializable;

/**
 * BanCheBean and OrderFeeBean are themselves Serializable. The FeeBean elements inside
 * OrderFeeBean's lists must be too, or serializing an order fails.
 */
public class OrderBean implements Serializable {
    private String orderno;
    private String remark;//备注
    //载车起始时间
    private long carload_time_start;
    //载车结束时间
    private long carload_time_end;
    //0：创建 200：等待接单，300：司机出发，500：安全列车（未抵达目的地），700：结束，900：取消
    private int carstate;
    /**
     * Stored as a String even though its listed values are digits, so compare it as text, e.g.
     * "1".equals(cartype), not as an int.
     */
    private String cartype;//车牌类型：1：密封车，0：普通车
    private String origin;
    private String origin_address;//始发地详细地址
    private String destination;
    private String destination_address;//目的地详细地址
    /**
     * An int that reads 0 when never set.
     */
    private int distance;
    private String startman;//发车联系人
    private String startphone;//发车联系人手机
    private String pickman;//提车联系人
    private String pickphone;//提车联系人手机
    /**
     * The order amount is kept as a String and must be parsed before arithmetic.
     */
    private String total;
    /**
     * An unset field reads 0, which matches none of the listed payment types.
     */
    private int paytype;//支付类型：1：微信，2：支付宝 , 3:电子钱包
    private long paytime;//支付时间
    /**
     * Reads 0 when unset, which is outside the listed values.
     */
    private int status;//状态：1：代付款 2 代载车
    /**
     * An int whose values are not defined in this class.
     */
    private int invoice;
    private long receivedtime;//订单接单时间
    private long ctime;//订单创建时间
    //过去了多久时间
    private long goloadtime;
    /**
     * Each holds one BanCheBean node, unlike BanCheBean's own list fields that share the names
     * vehicle_type and license_plate.
     */
    private BanCheBean vehicle;
    private BanCheBean vehicle_type;
    private BanCheBean license_plate;
    //附近的司机
    private String driver_respectful;
    private String driver_phone;
    private String driver_id;
    /**
     * The driver score is a String, so ranking or averaging needs parsing first.
     */
    private String driver_score;
    private String plate_number;//车牌号
    /**
     * Each location is one String left unparsed, so its format is whatever the setter received.
     */
    private String origin_lola;//始发地经纬度
    private String destination_lola;//目的地经纬度
    private String current_lola;//当前经纬度
    private String pic;//车图片

    private String zr_insurance;
    private String vehicle_name;
    private String number;
    private String driver_name;
    /**
     * These two times and paymode decide isPayAll. A time above 0 counts as paid, so 0 and
     * negative values both count as unpaid.
     */
    private long reach_paytime;//尾款支付时间
    private long earnest_paytime;//预付款支付时间
    /**
     * An int that reads 0 when unset. isPayAll treats 0 like any value other than 1 or 2.
     */
    private int paymode;//支付方式（对公，对私）
    private String service_staff_phone;//服务人员手机
    private String needpick_driver_phone;//需要接送的司机手机号
    private String needpick_driver_name;//需要接送的司机姓名
    /**
     * Null until set, so check it before reading any fee from it.
     */
    private OrderFeeBean fee_details;//费用详情
    private String origin_province;//发车所在省
    private String destination_province;//目的地所在省
    private String origin_city;//发车所在市
    private String destination_city;//目的地所在市
    private String origin_district;//始发地区域
    private String destination_district;//终点地区域
    /**
     * Defaults to false when never set.
     */
    private boolean is_comment;//是否评论过
    /**
     * Reads 0 when never set.
     */
    private int id;

    public String getDriver_score() {
        return driver_score;
    }

    public void setDriver_score(String driver_score) {
        this.driver_score = driver_score;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * The boolean getter is named isIs_comment because the bean getter for a boolean adds is
     * before the field name.
     */
    public boolean isIs_comment() {
        return is_comment;
    }

    public void setIs_comment(boolean is_comment) {
        this.is_comment = is_comment;
    }

    public String getOrigin_district() {
        return origin_district;
    }

    public void setOrigin_district(String origin_district) {
        this.origin_district = origin_district;
    }

    public String getDestination_district() {
        return destination_district;
    }

    public void setDestination_district(String destination_district) {
        this.destination_district = destination_district;
    }

    /**
     * Decides whether the order counts as paid from paymode. 1 is always paid. 2 depends only on
     * earnest_paytime. Any other value, including the default 0, depends only on reach_paytime.
     */
    public boolean isPayAll() {
        switch (paymode) {
            // Returns true without looking at either payment time, e.g. paymode 1 with both times
            // 0 still gives true.
            case 1:
                return true;
            // Ignores reach_paytime here: paymode 2 with earnest_paytime 0 and reach_paytime 1000
            // gives false.
            case 2://看预付款
                return earnest_paytime > 0;
        }
        // Reached for any paymode other than 1 or 2. For example paymode 3 with reach_paytime 0
        // gives false, and paymode 0 with reach_paytime 1000 gives true.
        return reach_paytime > 0;
    }

    public String getNeedpick_driver_phone() {
        return needpick_driver_phone;
    }

    public void setNeedpick_driver_phone(String needpick_driver_phone) {
        this.needpick_driver_phone = needpick_driver_phone;
    }

    public String getNeedpick_driver_name() {
        return needpick_driver_name;
    }

    public void setNeedpick_driver_name(String needpick_driver_name) {
        this.needpick_driver_name = needpick_driver_name;
    }

    public String getOrigin_province() {
        return origin_province;
    }

    public void setOrigin_province(String origin_province) {
        this.origin_province = origin_province;
    }

    public String getDestination_province() {
        return destination_province;
    }

    public void setDestination_province(String destination_province) {
        this.destination_province = destination_province;
    }

    public String getService_staff_phone() {
        return service_staff_phone;
    }

    public void setService_staff_phone(String service_staff_phone) {
        this.service_staff_phone = service_staff_phone;
    }

    public int getPaymode() {
        return paymode;
    }

    public void setPaymode(int paymode) {
        this.paymode = paymode;
    }

    public long getEarnest_paytime() {
        return earnest_paytime;
    }

    public void setEarnest_paytime(long earnest_paytime) {
        this.earnest_paytime = earnest_paytime;
    }

    public long getReach_paytime() {
        return reach_paytime;
    }

    public void setReach_paytime(long reach_paytime) {
        this.reach_paytime = reach_paytime;
    }

    public String getDriver_name() {
        return driver_name;
    }

    public void setDriver_name(String driver_name) {
        this.driver_name = driver_name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getVehicle_name() {
        return vehicle_name;
    }

    public void setVehicle_name(String vehicle_name) {
        this.vehicle_name = vehicle_name;
    }

    public String getZr_insurance() {
        return zr_insurance;
    }

    public void setZr_insurance(String zr_insurance) {
        this.zr_insurance = zr_insurance;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getOrigin_lola() {
        return origin_lola;
    }

    public void setOrigin_lola(String origin_lola) {
        this.origin_lola = origin_lola;
    }

    public String getDestination_lola() {
        return destination_lola;
    }

    public void setDestination_lola(String destination_lola) {
        this.destination_lola = destination_lola;
    }

    public String getCurrent_lola() {
        return current_lola;
    }

    public void setCurrent_lola(String current_lola) {
        this.current_lola = current_lola;
    }

    public String getPlate_number() {
        return plate_number;
    }

    public void setPlate_number(String plate_number) {
        this.plate_number = plate_number;
    }

    public BanCheBean getVehicle() {
        return vehicle;
    }

    public void setVehicle(BanCheBean vehicle) {
        this.vehicle = vehicle;
    }

    public BanCheBean getVehicle_type() {
        return vehicle_type;
    }

    public void setVehicle_type(BanCheBean vehicle_type) {
        this.vehicle_type = vehicle_type;
    }

    public BanCheBean getLicense_plate() {
        return license_plate;
    }

    public void setLicense_plate(BanCheBean license_plate) {
        this.license_plate = license_plate;
    }

    /**
     * Returns the stored value as it is. No elapsed time is computed here.
     */
    public long getGoloadtime() {
        return goloadtime;
    }

    public void setGoloadtime(long goloadtime) {
        this.goloadtime = goloadtime;
    }

    public String getOrigin_city() {
        return origin_city;
    }

    public void setOrigin_city(String origin_city) {
        this.origin_city = origin_city;
    }

    public String getDestination_city() {
        return destination_city;
    }

    public void setDestination_city(String destination_city) {
        this.destination_city = destination_city;
    }

    public long getCarload_time_start() {
        return carload_time_start;
    }

    public void setCarload_time_start(long carload_time_start) {
        this.carload_time_start = carload_time_start;
    }

    public long getCarload_time_end() {
        return carload_time_end;
    }

    public void setCarload_time_end(long carload_time_end) {
        this.carload_time_end = carload_time_end;
    }

    public String getCartype() {
        return cartype;
    }

    public void setCartype(String cartype) {
        this.cartype = cartype;
    }

    public int getCarstate() {
        return carstate;
    }

    public void setCarstate(int carstate) {
        this.carstate = carstate;
    }

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getOrigin_address() {
        return origin_address;
    }

    public void setOrigin_address(String origin_address) {
        this.origin_address = origin_address;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getDestination_address() {
        return destination_address;
    }

    public void setDestination_address(String destination_address) {
        this.destination_address = destination_address;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public OrderFeeBean getFee_details() {
        return fee_details;
    }

    public void setFee_details(OrderFeeBean fee_details) {
        this.fee_details = fee_details;
    }

    public String getStartman() {
        return startman;
    }

    public void setStartman(String startman) {
        this.startman = startman;
    }

    public String getStartphone() {
        return startphone;
    }

    public void setStartphone(String startphone) {
        this.startphone = startphone;
    }

    public String getPickman() {
        return pickman;
    }

    public void setPickman(String pickman) {
        this.pickman = pickman;
    }

    public String getPickphone() {
        return pickphone;
    }

    public void setPickphone(String pickphone) {
        this.pickphone = pickphone;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public int getPaytype() {
        return paytype;
    }

    public void setPaytype(int paytype) {
        this.paytype = paytype;
    }

    public long getPaytime() {
        return paytime;
    }

    public void setPaytime(long paytime) {
        this.paytime = paytime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getInvoice() {
        return invoice;
    }

    public void setInvoice(int invoice) {
        this.invoice = invoice;
    }

    public long getReceivedtime() {
        return receivedtime;
    }

    public void setReceivedtime(long receivedtime) {
        this.receivedtime = receivedtime;
    }

    public long getCtime() {
        return ctime;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }

    public String getDriver_respectful() {
        return driver_respectful;
    }

    public void setDriver_respectful(String driver_respectful) {
        this.driver_respectful = driver_respectful;
    }

    public String getDriver_phone() {
        return driver_phone;
    }

    public void setDriver_phone(String driver_phone) {
        this.driver_phone = driver_phone;
    }

    public String getDriver_id() {
        return driver_id;
    }

    public void setDriver_id(String driver_id) {
        this.driver_id = driver_id;
    }
}
