/*
 * One meeting participant, extending meeting.BaseMember and keyed by uuid. It holds a MeetingUser
 * state, media flags, a raised-hand flag and an AMRTCMediaStream, takes DeviceMsg listeners, and
 * can be released.
 */
package com.obravex.meeting.impl.member;

import com.obravex.mediasdk.stream.AMRTCMediaStream;

public interface MeetingMember extends meeting.BaseMember {
    void setState(MeetingUser user);
    void setSpeaking(boolean speaking);
    void setAudioEnabled(boolean audioEnabled);
    void setVideoEnabled(boolean videoEnabled);
    MeetingUser getState();
    void setMediaStream(AMRTCMediaStream MediaStream);
    void setHandRaised(boolean handRaised);
    String getUuid();
    AMRTCMediaStream getMediaStream();
    void addListener(DeviceMsg listener);
    void release();
}
