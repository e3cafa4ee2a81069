/*
 * Status codes carried in JSON results, each constant paired with an HTTP-style number that
 * valueOf(int) maps back to a constant.
 */
package com.fendator.base.utils.json;

/**
 *	返回
 */

public enum ResultCode {

    SUCCESS(200),

    FAIL(404),

    UNAUTHORIZED(401),

    EXCEPTION(500),

    OTHER(503);

    private int value;

    ResultCode(int value) {
        this.value = value;
    }

    /**
     * Unmatched numbers, including 404 itself, fall to FAIL, so valueOf(302) returns FAIL rather
     * than throwing.
     */
    public static ResultCode valueOf(int value) {
        switch (value) {
            case 200:
                return SUCCESS;
            case 401:
                return UNAUTHORIZED;
            case 500:
                return EXCEPTION;
            case 503:
                return OTHER;
            default:
                return FAIL;
        }
    }

    public int value() {
        return this.value;
    }
}
