package com.feim.common.bean;

/**
 * Server reply envelope: status (1 success, -1 not logged in, other errors), msg and data.
 */
public class ResponseBean<T> {
    public int status;
    private String msg;
    private T data;

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
