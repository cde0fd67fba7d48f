/*
 * Carries a numeric code, an optional text reason and an optional wrapped cause for a network
 * failure, and maps the code to a message string resource.
 */
package com.lanvaza.lanvaza.client;

import com.lanvaza.lanvaza.R;

/**
 * Extends Throwable directly, so catch blocks for Exception do not catch it.
 */
public class NetWorkException extends Throwable {

    public NetWorkException(String errorReason){
        this.errorReason = errorReason;
    }

   public NetWorkException(int errorCode){
       this.errorCode = errorCode;
   }

    public NetWorkException(int errorCode, Throwable reason) {
        this.errorCode = errorCode;
        this.reason = reason;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Only ERROR_NETWORK (900) maps to a message; any other code, including 0 from the String
     * constructor, returns 0.
     */
    public int getErrorReasonResId() {
        int resid = 0;
        switch (errorCode) {
            case ERROR_NETWORK :
                resid = R.string.msg_network_error;
                break;
        }
        return resid;
    }

    public Throwable getReason() {
        return reason;
    }

    private int errorCode;
    private String errorReason;
    private Throwable reason;

    //自定义错误码请使用900
    public static final int ERROR_NETWORK = 900;
}
