/*
 * Wraps one VoiceRecord in a public field, assigned by the only constructor.
 */
package com.lanvaza.lanvaza.common.event;

import com.lanvaza.model.VoiceRecord;

public class VoiceRecordEvent {

    public VoiceRecord voiceRecord;

    public VoiceRecordEvent(VoiceRecord voiceRecord) {
        this.voiceRecord = voiceRecord;
    }
}
