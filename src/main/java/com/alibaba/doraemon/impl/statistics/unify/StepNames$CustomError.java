/*
 * Catalog of custom errors, each pairing a numeric-string code with an English message exposed by
 * getErrorCode and getErrorMsg. Codes are grouped: 1001 to 1014 for general failures, 4000 to 4003
 * for checks before upload, and 5000 to 5999 for cspace init, network, upload and add-info stages.
 */
package com.alibaba.doraemon.impl.statistics.unify;

public enum StepNames$CustomError {
    ACTIVITY_DESTROYED("1001", "activity has destroyed"),
    VIEW_IS_NULL("1002", "view is null"),
    CONTEXT_IS_NOT_ACTIVITY("1003", "context is not activity"),
    URL_IS_EMPTY("1004", "url is empty"),
    URL_KEY_IS_EMPTY("1005", "urlKey is empty"),
    APP_DECODE_IS_NULL("1006", "app decoder is null"),
    REQUEST_IS_NULL("1007", "request is null"),
    DECODE_FAILED("1008", "decode failed"),
    OOM("1009", "Out of Memory"),
    IO_EXCEPTION("1010", "IO Exception"),
    SEND_MESSAGE_ERROR("1011", "Send Message error"),
    GET_PHOTO_URL("1012", "Get Photo Url error"),
    FETCH_PHOTO_OBJECTS("1013", "Fetch Photo Objects error"),
    DEFAULT_UPLOAD("1014", "Default Upload error"),
    /**
     * The 4xxx codes cover cspace checks done before an upload starts.
     */
    CSPACE_CHECK_ACCOUNT_LOGIN_ERROR("4000", "checkAccountLogin error"),
    CSPACE_CHECK_MOBILE_NETWORK_ERROR("4001", "checkMobileNetWork error"),
    CSPACE_SAVE_TO_DB_ERROR("4002", "saveOrUpdateFile2DB error"),
    CSPACE_CHECK_BEFFOR_UPLOAD_ERROR("4003", "checkBeforeUpload error"),
    /**
     * The 5xxx codes step by stage: 5000 init, 5010 network, 5020 upload, and 5031 onward for
     * after-upload steps.
     */
    CSPACE_INIT_THREAD_NULL("5000", "init thread null"),
    CSPACE_INIT_MODEL_NULL("5001", "init model null"),
    CSPACE_CREATE_ID_FAILED("5002", "create id failed"),
    CSPACE_CHECK_NET_NOT_CONNECT("5010", "net not connect"),
    CSPACE_CHECK_NET_WIFI_ERROR("5011", "net wifi error"),
    CSPACE_UPLOAD_FAILED("5020", "upload failed"),
    CSPACE_UPLOAD_MEDIA_ID_ERROR("5031", "upload mediaid error"),
    CSPACE_UPDATE_SIZE_URL_ERROR("5032", "update size url error"),
    CSPACE_ADD_INFO_SPACE_INSUFFICIENT("5033", "add info space insufficient"),
    CSPACE_ADD_INFO_FAILED("5034", "add info failed"),
    /**
     * 5999 is the catch-all for cspace errors not listed above.
     */
    CSPACE_OTHER_ERROR("5999", "other error");
    
    /**
     * Codes are strings, not ints, so compare them with equals; every code here is unique, so a
     * code maps back to one entry.
     */
    private String mErrorCode;
    private String mErrorMsg;

    private StepNames$CustomError(String errorCode, String errorMsg) {
        mErrorCode = errorCode;
        mErrorMsg = errorMsg;
    }
    
    public String getErrorCode() {
        return mErrorCode;
    }
    
    public String getErrorMsg() {
        return mErrorMsg;
    }
}
