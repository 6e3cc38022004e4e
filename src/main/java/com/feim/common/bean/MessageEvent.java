package com.feim.common.bean;

/**
 * Event sent on the EventBus: a code and optional data.
 */
public class MessageEvent<T> {
    private final int code;
    private T data;

    public MessageEvent(int code) {
        this.code = code;
    }

    public MessageEvent(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
