package com.prirovik.jiedatuoche.bean;

/**
 * The total of the orders chosen for an invoice, as text.
 */
public class InvoiceInfo {
    private String sum_total;

    public String getSum_total() {
        return sum_total;
    }
}
