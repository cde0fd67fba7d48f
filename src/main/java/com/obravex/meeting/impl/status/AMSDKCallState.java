/*
 * Serializable bean holding one member's call flags as ints. It is read out of AMSDKStateResponse,
 * and toString renders the whole object through fastjson for logging.
 */
package com.obravex.meeting.impl.status;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public final class AMSDKCallState implements Serializable {
    /**
     * Every field starts at -1, so -1 reads as not yet set, although a setter may also store -1
     * explicitly.
     */
    private int callType = -1;
    private int cellphone = -1;
    private int extension = -1;
    private int hasVideo = -1;
    private int mute = -1;
    private int online = -1;
    private int vmute = -1;
    private int ringing = -1;
    private int talking = -1;

    public final int getCallType() {
        return this.callType;
    }

    public final int getCellphone() {
        return this.cellphone;
    }

    public final int getExtension() {
        return this.extension;
    }

    public final int getHasVideo() {
        return this.hasVideo;
    }

    public final int getMute() {
        return this.mute;
    }

    public final int getOnline() {
        return this.online;
    }

    public final int getRinging() {
        return this.ringing;
    }

    public final int getTalking() {
        return this.talking;
    }

    public final int getVmute() {
        return this.vmute;
    }

    /**
     * Setters store the value as given, with no range checks, so any int is accepted.
     */
    public final void setCallType(int callType) {
        this.callType = callType;
    }

    public final void setCellphone(int cellphone) {
        this.cellphone = cellphone;
    }

    public final void setExtension(int extension) {
        this.extension = extension;
    }

    public final void setHasVideo(int hasVideo) {
        this.hasVideo = hasVideo;
    }

    public final void setMute(int mute) {
        this.mute = mute;
    }

    public final void setOnline(int online) {
        this.online = online;
    }

    public final void setRinging(int ringing) {
        this.ringing = ringing;
    }

    public final void setTalking(int talking) {
        this.talking = talking;
    }

    public final void setVmute(int vmute) {
        this.vmute = vmute;
    }

    @Override
    public String toString() {
        // fastjson serializes through the public getters, so every field appears in the output; a
        // fresh instance shows -1 for each one.
        return "AMSDKCallState:" + JSON.toJSONString(this);
    }
}
