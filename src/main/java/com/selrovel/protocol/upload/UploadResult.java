/*
 * Carries the URL of an uploaded file through a plain getter and setter pair.
 */
package com.selrovel.protocol.upload;

public class UploadResult {

    private String url;
    /**
     * The URL of uploaded file
     */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setMessage(String message) {
    }

    public void setMimeType(String mimeType) {
    }
}
