package com.prirovik.jiedatuoche.bean;

/**
 * One payment type ("wechat", "alipay" or "balancepay"); balance and enabled matter for the wallet.
 */
public class PayBean {
    private String alias;
    private String balance;
    private boolean enabled;

    public String getAlias() {
        return alias;
    }

    public String getBalance() {
        return balance;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
