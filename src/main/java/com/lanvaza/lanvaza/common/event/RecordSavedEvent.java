package com.lanvaza.lanvaza.common.event;

import com.lanvaza.model.VoiceRecord;

/**
 * Posted when a voice recording has been written to its local file.
 */
public class RecordSavedEvent {
    public final VoiceRecord voice;

    public RecordSavedEvent(VoiceRecord voice) {
        this.voice = voice;
    }
}
