/*
 * Checks that Participant turns its audio and video switches into the inverse mute calls on a
 * MeetingMember, and passes kick straight through. It does this by giving Participant a dynamic
 * proxy member that records every call made on it.
 */
package com.lanvaza.lanvaza.meeting.model;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import meeting.MeetingMember;

public class ParticipantTest {

    @Test
    public void audioAndVideoSwitchesMapOntoTheMemberMuteFlags() {
        List<String> calls = new ArrayList<>();
        MeetingMember member = (MeetingMember) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{MeetingMember.class}, (proxy, method, args) -> {
                    // Each call is recorded as its name plus Arrays.toString of its arguments, so
                    // setAudioMuted(false, null) becomes "setAudioMuted[false, null]". A call with
                    // no arguments, such as kick, is recorded as its name alone.
                    calls.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
                    // Boolean methods answer true only for isSpeaking, long methods answer 0 and
                    // every other method answers null, so Participant can run without a real
                    // member.
                    if (method.getReturnType() == boolean.class) {
                        return method.getName().equals("isSpeaking");
                    }
                    return method.getReturnType() == long.class ? 0L : null;
                });
        Participant participant = new Participant(member);

        participant.setAudio(true, null);
        participant.setVideo(false, null);
        participant.kick();

        assertTrue(participant.isAudioOn());
        assertFalse(participant.isVideoEnabled());
        // Audio on must map to muted false and video off to muted true, the inverse of each
        // switch.
        assertTrue(calls.contains("setAudioMuted[false, null]"));
        assertTrue(calls.contains("setVideoMuted[true, null]"));
        assertTrue(calls.contains("kick"));
    }
}
