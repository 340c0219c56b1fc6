package com.jalsadex.umsremote.network.response;

/**
 * The server's envelope around every answer: {"code": int, "message": String, "resultData": T}.
 * code is IServiceBaseListener.REQUEST.OK on success; otherwise message tells why.
 */
public class Response<T> implements Cloneable {

    private int code;

    private String message;

    private T resultData;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getResultData() {
        return resultData;
    }

    public void setResultData(T resultData) {
        this.resultData = resultData;
    }

    /**
     * A shallow copy: the copy shares resultData until setResultData replaces it.
     */
    @SuppressWarnings("unchecked")
    @Override
    public Response<T> clone() {
        try {
            return (Response<T>) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
