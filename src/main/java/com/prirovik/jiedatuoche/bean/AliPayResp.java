package com.prirovik.jiedatuoche.bean;

/**
 * The result JSON of an Alipay payment; only the paid order number is read.
 */
public class AliPayResp {
    private Response alipay_trade_app_pay_response;

    public Response getAlipay_trade_app_pay_response() {
        return alipay_trade_app_pay_response;
    }

    /**
     * The app pay response inside the result.
     */
    public static class Response {
        private String out_trade_no;

        public String getOut_trade_no() {
            return out_trade_no;
        }
    }
}
