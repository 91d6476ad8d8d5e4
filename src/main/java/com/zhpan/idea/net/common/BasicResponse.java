package com.zhpan.idea.net.common;

/**
 * The server's reply wrapper: code 0 (CodeDefines.RetSuccess) carries data, any other code an
 * error with its message.
 */
public class BasicResponse<T> {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
