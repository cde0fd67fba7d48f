/*
 * Holds a push-receive flag for a device, along with an id and a token, read from JSON.
 */
package com.lanvaza.model.response;

public class DevicePushStateResponse {
    /**
     * Bound from the JSON key isRecvPush; the setter is named setIsRecvPush, while the getter is
     * isRecvPush.
     */
    private boolean isRecvPush;
    private String _id;
    private String token;

    public String getToken() {
        return token;
    }

    public String get_id() {
        return _id;
    }

    public boolean isRecvPush() {
        return isRecvPush;
    }

    public void setIsRecvPush(boolean recvPush) {
        this.isRecvPush = recvPush;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void set_id(String id) {
        this._id = id;
    }
}
