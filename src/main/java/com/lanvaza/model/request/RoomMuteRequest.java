/*
 * Wraps a single mute flag that is set at construction and can be changed through setMute.
 */
package com.lanvaza.model.request;

public class RoomMuteRequest {
    private boolean isMute;
    public RoomMuteRequest(boolean isMute) {
        this.isMute = isMute;
    }

    public boolean isMute() {
        return isMute;
    }

    public void setMute(boolean mute) {
        isMute = mute;
    }
}
