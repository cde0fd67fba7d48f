/*
 * Empty event type that only signals that recording is in progress; it carries no data.
 */
package com.lanvaza.lanvaza.common.event;

/**
 * 正在语音录制
 */
public class AudioRecordStartEvent {

    public AudioRecordStartEvent() {

    }
}
