/*
 * Maps each download error to a numeric code and a short reason string, and turns a code back into
 * its constant, falling back to the unknown-error constant when no constant matches.
 */
package com.selrovel.protocol.file.download;

public enum Constants$ErrorCode {

    /**
     * 参数错误
     */
    PARAMETER_ERROR(13020000, "PARAMETER_ERR"),
    /**
     * 未知错误
     */
    UNKNOWN_ERROR(13020001, "UNKNOWN_ERR"),
    /**
     * 未授权
     */
    UNAUTHORIZED(13020005, "UNAUTHORIZED"),
    /**
     * 文件不存在
     */
    FILE_NOT_FOUND(13023000, "FILE_NOT_FOUND"),
    /**
     * 文件处理错误
     */
    FILE_HANDLE_ERROR(13027000, "FILE_HANDLE_ERROR");

    private final int code;

    private final String reason;

    private Constants$ErrorCode(int code, String reason) {
        this.code = code;
        this.reason = reason;
    }

    public int code() {
        return code;
    }

    public String reason() {
        return reason;
    }

    /**
     * This overloads the valueOf(String) that every enum gets, which looks up by constant name
     * instead. It scans values() in declaration order, so a code such as 13029999 that no constant
     * carries returns UNKNOWN_ERROR rather than null or an exception.
     */
    public static Constants$ErrorCode valueOf(int code) {
        for (Constants$ErrorCode error : values()) {
            if (error.code() == code) {
                return error;
            }
        }
        return UNKNOWN_ERROR;
    }
}
