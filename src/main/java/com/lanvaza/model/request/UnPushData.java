/*
 * Wraps a device token. getAccessToken and setAccessToken read and replace the deviceToken field.
 */
package com.lanvaza.model.request;

public class UnPushData {
    private String deviceToken;

    public UnPushData(String token) {
        this.deviceToken = token;
    }

    public String getAccessToken() {
        return deviceToken;
    }

    public void setAccessToken(String token) {
        this.deviceToken = token;
    }
}
