/*
 * Collects invitation statistics and sharing data: two int counts, the award total and settings as
 * Strings, and a URL and QR code String, all behind plain accessors.
 */
package com.prirovik.jiedatuoche.bean;

public class InviteBean {
    /**
     * The two counts are independent ints that default to 0. The class keeps no relation between
     * them.
     */
    private int invite_sum;
    private int invite_success;
    private String award_total;
    private String award_set;
    /**
     * invite_url and qrcode are stored exactly as given, and the class neither builds nor checks
     * them.
     */
    private String invite_url;
    private String qrcode;

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public String getAward_set() {
        return award_set;
    }

    public void setAward_set(String award_set) {
        this.award_set = award_set;
    }

    public String getInvite_url() {
        return invite_url;
    }

    public void setInvite_url(String invite_url) {
        this.invite_url = invite_url;
    }

    public int getInvite_sum() {
        return invite_sum;
    }

    public void setInvite_sum(int invite_sum) {
        this.invite_sum = invite_sum;
    }

    public int getInvite_success() {
        return invite_success;
    }

    public void setInvite_success(int invite_success) {
        this.invite_success = invite_success;
    }

    public String getAward_total() {
        return award_total;
    }

    public void setAward_total(String award_total) {
        this.award_total = award_total;
    }
}
