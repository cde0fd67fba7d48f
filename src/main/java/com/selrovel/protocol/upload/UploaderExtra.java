/*
 * Holds optional settings that describe one upload, such as file name, content type, priority,
 * chunk size, token, retry count, auth type and upload type. Most setters store their value as
 * given. setUploadType instead checks the value against Constants.UploadType, and isCspaceUpload
 * reads its answer from the stored upload type.
 */
package com.selrovel.protocol.upload;

public class UploaderExtra {

    private String fileName;
    private String contentType;
    private int priority;
    /**
     * Defaults to -1 until setRetryCount is called.
     */
    private int retryCount = -1;
    /**
     * Starts as an empty string rather than null, so getUserData returns "" when nothing has been
     * set.
     */
    private String userData = "";
    private boolean multipart;
    private boolean overwrite = false;
    private long timestamp;
    private int chunkSize;
    private String uploadToken;
    private boolean resumable;
    private boolean finished = false;
    private boolean encrypted = false;
    private String callbackUrl;
    /**
     * Holds the int value of an upload type enum constant, starting at DEFAULT.
     */
    private int uploadType = Constants.UploadType.DEFAULT.value;
    private String objectKey;
    /**
     * Starts at the NO_AUTH value; setAuthType stores any int without checking it.
     */
    private int authType = Constants.AuthType.NO_AUTH.value;


    /** the upload checksum string*/
    public void setChecksum(String checksum){
    }

    /** Sets the upload type; values unknown to Constants.UploadType are ignored */
    public void setUploadType(int uploadType) {
        // For example, an int that fromValue cannot map leaves the previous type, DEFAULT at
        // first, in place.
        if (Constants.UploadType.fromValue(uploadType) == null) {
            return;
        }
        this.uploadType = uploadType;
    }

    /** @hide set the file is encrypted */
    public void setEncrypted(boolean encrypted) {
        this.encrypted = encrypted;
    }

    /** @hide Set the callback url */
    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    /** @hide  */
    public void setOverwrite(boolean overwrite) {
        this.overwrite = overwrite;
    }

    /** @hide  */
    @Deprecated
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /** @hide  */
    public void setChunkSize(int chunkSize) {
        this.chunkSize = chunkSize;
    }

    /** @hide  */
    public void setUploadToken(String uploadToken) {
        this.uploadToken = uploadToken;
    }

    /** @hide */
    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public int getAuthType() {
        return authType;
    }

    public String getFileName() {
        return fileName;
    }

    public String getContentType() {
        return contentType;
    }

    public int getPriority() {
        return priority;
    }

    public String getUserData() {
        return userData;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public int getUploadType() {
        return uploadType;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    @Deprecated
    public long getTimestamp() {
        return timestamp;
    }

    public int getChunkSize() {
        return chunkSize;
    }

    /** @hide  */
    public String getUploadToken() {
        return uploadToken;
    }

    /** @hide  */
    public int getRetryCount() {
        return retryCount;
    }
    /* is upload to cspace */
    @Deprecated
    public boolean isCspaceUpload(){
        // True only when the stored int equals the CSPACE constant's value.
        return uploadType == Constants.UploadType.CSPACE.getValue();
    }

    public boolean isMultipart() {
        return multipart;
    }

    /** @hide */
    public boolean isResumable() {
        return resumable;
    }

    /** @hide  */
    public boolean isEncrypted() {
        return encrypted;
    }

    /** @hide  */
    public boolean isOverwrite() {
        return overwrite;
    }

    /** @hide  */
    public boolean isFinished() {
        // Has no setter, so it stays false.
        return finished;
    }
    public void setAuthType(int authType) {
        this.authType = authType;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * Protected, so only this package and subclasses can switch multipart on.
     */
    protected void setMultipart(boolean multipart) {
        this.multipart = multipart;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setUserData(String userData) {
        this.userData = userData;
    }

    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }
    /** @hide  */
    public void setResumable(boolean resumable) {
        this.resumable = resumable;
    }
    @Deprecated
    public void setLegacyFlag(boolean val){}
}
