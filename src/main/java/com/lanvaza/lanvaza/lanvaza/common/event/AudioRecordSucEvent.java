/*
 * Event wrapping one VoiceRecord in a public field set by the constructor.
 */
package com.lanvaza.lanvaza.lanvaza.common.event;

import com.lanvaza.model.VoiceRecord;

public class AudioRecordSucEvent {
    public VoiceRecord voiceRecord;
    public AudioRecordSucEvent(VoiceRecord voiceRecord) {
        this.voiceRecord = voiceRecord;
    }
}
