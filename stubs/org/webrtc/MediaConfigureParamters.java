// Stand-in for MediaConfigureParamters of the meeting SDK's patched WebRTC build (that build is not
// served by any registry; the served WebRTC lacks the class): the media switches that the meeting
// server hands over as a JSON object in the connection's mediaConfigs, read by key. A switch that
// was not handed over is off.
package org.webrtc;

import org.json.JSONException;
import org.json.JSONObject;

public final class MediaConfigureParamters {

    private static volatile JSONObject configs = new JSONObject();

    private MediaConfigureParamters() {
    }

    /** Replaces the switches with those of the given JSON object; text that is no JSON clears them. */
    public static void setMediaConfigs(String mediaConfigs) {
        JSONObject parsed;
        try {
            parsed = new JSONObject(mediaConfigs);
        } catch (JSONException | NullPointerException e) {
            parsed = new JSONObject();
        }
        configs = parsed;
    }

    public static boolean webrtcSlsLogEnabled() {
        return configs.optBoolean("webrtcSlsLogEnabled", false);
    }

    public static int webrtcSlsLogMaxBytes() {
        return configs.optInt("webrtcSlsLogMaxBytes", 0);
    }

    public static boolean hardwareEncode264Enabled() {
        return configs.optBoolean("hardwareEncode264Enabled", false);
    }

    public static boolean hardwareDecoder264Enabled() {
        return configs.optBoolean("hardwareDecoder264Enabled", false);
    }
}
