package com.lanvaza.lanvaza.common.event;

/**
 * 语音录制停止，语音的相关信息在 Dialog 里面，这里只传送控制发送或取消的事件
 */
public class AudioRecordStopEvent {

    /**
     * True means send the recording. The no-argument constructor leaves send and cancelled false.
     */
    public boolean send;
    public boolean cancelled;
    /** True when the clip was kept; a RecordSavedEvent posted just before carries it. */
    public boolean recordSaved;

    public AudioRecordStopEvent() {
    }

    public AudioRecordStopEvent(boolean send) {
        this.send = send;
    }
}
