/*
 * Holds a wallet summary as seven String fields, each with a plain getter and setter and no
 * checks, so every amount, fee note, phone number and time arrives and leaves as unparsed text.
 */
package com.prirovik.jiedatuoche.bean;

public class AccountBean {
    /**
     * The amounts are Strings, so a caller must parse them before any arithmetic. A null or
     * non-numeric value passes through unchanged.
     */
    private String wallet_balance;//总金额
    private String unfinished_income;//未完成结算金额
    private String pending_withdraw;//待提现金额
    /**
     * The fee and transfer-time fields hold display text rather than numbers, and nothing here
     * computes a fee from them.
     */
    private String withdrawal_fee_info;//提现手续费信息
    private String transfer_time_info;//打款时间信息描述
    private String withdrawal_service_phone;//提现服务电话号
    private String withdrawal_service_time;//提现服务时间

    /**
     * The accessors do not follow field order, and each only reads or writes its own field.
     */
    public String getWithdrawal_service_phone() {
        return withdrawal_service_phone;
    }

    public void setWithdrawal_service_phone(String withdrawal_service_phone) {
        this.withdrawal_service_phone = withdrawal_service_phone;
    }

    public String getWithdrawal_service_time() {
        return withdrawal_service_time;
    }

    public void setWithdrawal_service_time(String withdrawal_service_time) {
        this.withdrawal_service_time = withdrawal_service_time;
    }

    public String getWallet_balance() {
        return wallet_balance;
    }

    public void setWallet_balance(String wallet_balance) {
        this.wallet_balance = wallet_balance;
    }

    public String getUnfinished_income() {
        return unfinished_income;
    }

    public void setUnfinished_income(String unfinished_income) {
        this.unfinished_income = unfinished_income;
    }

    public String getPending_withdraw() {
        return pending_withdraw;
    }

    public void setPending_withdraw(String pending_withdraw) {
        this.pending_withdraw = pending_withdraw;
    }

    public String getWithdrawal_fee_info() {
        return withdrawal_fee_info;
    }

    public void setWithdrawal_fee_info(String withdrawal_fee_info) {
        this.withdrawal_fee_info = withdrawal_fee_info;
    }

    public String getTransfer_time_info() {
        return transfer_time_info;
    }

    public void setTransfer_time_info(String transfer_time_info) {
        this.transfer_time_info = transfer_time_info;
    }
}
