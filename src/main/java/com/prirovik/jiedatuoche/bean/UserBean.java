/*
 * Holds the logged-in user's profile and session token. UserUtil stores it as JSON, and UserUtil's
 * own setters call the setters here and then save the whole object again, so a setter called
 * directly on this object changes only the in-memory copy until something stores it.
 */
package com.prirovik.jiedatuoche.bean;

/**
 * The logged-in user with the token. vip is null when the user is not a VIP.
 */
public class UserBean {
    /**
     * Has no setter: UserUtil.setUserBean copies it into the separate stored key "token", so it
     * changes only when a new user object is stored.
     */
    private String token;
    private String phone;
    private String nickname;
    private String showname;
    private String pic;
    private int user_role;
    private int auth_status;
    private int enterprise_auth_status;
    /**
     * A String, so null and a set value are its two states; UserUtil.setVip saves it and posts
     * event 3007.
     */
    private String vip;
    private int is_service_staff;
    private String tag;

    public String getToken() {
        return token;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getShowname() {
        return showname;
    }

    public void setShowname(String showname) {
        this.showname = showname;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getUser_role() {
        return user_role;
    }

    public void setUser_role(int user_role) {
        this.user_role = user_role;
    }

    public int getAuth_status() {
        return auth_status;
    }

    public void setAuth_status(int auth_status) {
        this.auth_status = auth_status;
    }

    public int getEnterprise_auth_status() {
        return enterprise_auth_status;
    }

    public void setEnterprise_auth_status(int enterprise_auth_status) {
        this.enterprise_auth_status = enterprise_auth_status;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public int getIs_service_staff() {
        return is_service_staff;
    }

    public void setIs_service_staff(int is_service_staff) {
        this.is_service_staff = is_service_staff;
    }

    public String getTag() {
        return tag;
    }
}
