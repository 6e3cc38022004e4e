/*
 * Holds one invoice title as read-only data: every getter returns its field unchanged, and with no
 * setters or constructor arguments the values can only be set by reflection, such as when the
 * object is built from JSON.
 */
package com.prirovik.jiedatuoche.bean;

import java.io.Serializable;

/**
 * An invoice title. type 1 is a person, anything else an enterprise. Serializable, as it travels in extras.
 */
public class TaiTouBean implements Serializable {
    private int id;
    /**
     * Only the value 1 is singled out, so 0, the default when nothing set it, counts as an
     * enterprise.
     */
    private int type;
    private String personname;
    private String number;
    private String enterprisename;
    private String tax_number;
    private String bank_deposit;
    private String bank_account;
    private String business_address;
    private String business_phone;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getPersonname() {
        return personname;
    }

    public String getNumber() {
        return number;
    }

    public String getEnterprisename() {
        return enterprisename;
    }

    public String getTax_number() {
        return tax_number;
    }

    public String getBank_deposit() {
        return bank_deposit;
    }

    public String getBank_account() {
        return bank_account;
    }

    public String getBusiness_address() {
        return business_address;
    }

    public String getBusiness_phone() {
        return business_phone;
    }
}
