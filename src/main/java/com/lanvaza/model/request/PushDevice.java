/*
 * Describes a device token for push registration, along with the push channel type.
 */
package com.lanvaza.model.request;

public class PushDevice {
    public static final String PUSH_TYPE_FCM = "gcm";
    public static final String PUSH_TYPE_AGOO = "accs";

    /**
     * The one-argument form leaves deviceType at PUSH_TYPE_AGOO.
     */
    public PushDevice(String token) {
        this.token = token;
    }

    public PushDevice(String token, String deviceType) {
        this.token = token;
        this.deviceType = deviceType;
    }

    public String token;
    /**
     * Default used whenever no type is passed to the constructor.
     */
    public String deviceType = PUSH_TYPE_AGOO;
}
