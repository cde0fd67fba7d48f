/*
 * Push registration body: a token and a device type, which is PUSH_TYPE_XIAOMI unless the
 * two-argument constructor supplies another.
 */
package com.lanvaza.lanvaza.client.data;

public class PushDevice {

    public static final String PUSH_TYPE_XIAOMI = "xiaomi";
    public String token;
    public String deviceType = PUSH_TYPE_XIAOMI;
    public PushDevice(String token) {
        this.token = token;
    }

    public PushDevice(String token, String pushType) {
        this.token = token;
        this.deviceType = pushType;
    }
}
