package com.fendator.base.utils.json;

import java.util.Map;

import retrofit2.HttpException;

/**
 * The servers' common answer: a result code, a message and the data, with optional attributes.
 */
public class ResultObject<T, A> {

    private ResultCode code;
    private int status;
    private String msg;
    private String message;
    private T data;
    private Map<String, A> attributes;

    public ResultCode getCode() {
        return code;
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public Map<String, A> getAttributes() {
        return attributes;
    }

    public static <T, A> ResultObject<T, A> fail(String msg) {
        ResultObject<T, A> r = new ResultObject<>();
        r.code = ResultCode.FAIL;
        r.msg = msg;
        r.message = msg;
        return r;
    }

    /** The answer that stands for a failed call: an HTTP error keeps its status, anything else is a network error. */
    public static <T, A> ResultObject<T, A> getDefaultResponse(Object throwable) {
        ResultObject<T, A> r = fail("网络异常，请稍后重试");
        if (throwable instanceof HttpException) {
            r.code = ResultCode.valueOf(((HttpException) throwable).code());
        }
        return r;
    }
}
