/*
 * Holds a reply's code, message and payload: the no-argument constructor serves parsing, and the
 * other builds the failure replies made locally.
 */
package com.bravador.dfzmap.net;

/**
 * Reply of every server call: {"code":0,"msg":"...","data":...}; code 0 means success.
 */
public class DataResponse<T> {
    private int code;
    private String msg;
    private T data;

    public DataResponse() {
    }

    public DataResponse(int code, String msg, T data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public boolean success() {
        return code == 0;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
