package com.cc.common.eventbus;

/**
 * An EventBus event: a code (see ConstantEventBus) and an optional payload.
 */
public class EventMessage<T> {
    private String code;
    private T data;

    /**
     * Without a payload, getData returns null, so subscribers must check it before use.
     */
    public EventMessage(String code) {
        this.code = code;
    }

    public EventMessage(String code, T data) {
        this.code = code;
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
