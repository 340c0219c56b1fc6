package com.jalsadex.umsremote.data.event;

/**
 * An EventBus message: type tells receivers what data holds (2 the room list, 501 the timer's
 * week days, 502 the timer's remote).
 */
public class EventMessage<T> {

    private int type;
    private T data;

    public EventMessage(int type, T data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public T getData() {
        return data;
    }
}
