package com.feim.common.http;

import com.feim.common.bean.ResponseBean;

/**
 * A reply whose status is not 1; the message is the reply's msg.
 */
public class MyException extends Exception {
    private final ResponseBean<?> errorBean;

    public MyException(ResponseBean<?> errorBean) {
        super(errorBean.getMsg());
        this.errorBean = errorBean;
    }

    public ResponseBean<?> getErrorBean() {
        return errorBean;
    }
}
