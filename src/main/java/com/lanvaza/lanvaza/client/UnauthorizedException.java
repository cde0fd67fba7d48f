/*
 * Marks an authorization failure with a code, an optional text reason and an optional cause; every
 * instance maps to the same unauthorized message.
 */
package com.lanvaza.lanvaza.client;

import com.lanvaza.lanvaza.R;

public class UnauthorizedException extends Throwable {
    /**
     * Leaves errorCode at 0 and reason null.
     */
    public UnauthorizedException(String detailMessage) {
        errorReason = detailMessage;
    }

    public UnauthorizedException(int errorCode, Throwable reason) {
        this.errorCode = errorCode;
        this.reason = reason;
    }

    public int getErrorCode() {
        return errorCode;
    }


    public String getErrorReason() {
        return errorReason;
    }

    public int getErrorReasonResId() {
        return  R.string.msg_unauthorized_error;
    }

    public Throwable getReason() {
        return reason;
    }

    private int errorCode;
    private String errorReason;
    private Throwable reason;

    /**
     * Code Client's error handler gives to 401 responses.
     */
    public static final int ERROR_UNAUTHORNIZED = 902;
}
