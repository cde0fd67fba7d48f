/*
 * Callback contract through which a media connection reports its activity to its owner:
 * connection-level and stream-level events, signalling errors with a code and description, text
 * received on the data channel, hang-ups with a type and reason, numeric WebRTC messages, and
 * incoming-call ringing state. All seven methods are abstract, so an implementer must provide each
 * of them.
 */
package com.obravex.mediasdk.connection;

import com.obravex.mediasdk.stream.AMRTCMediaStream;

public interface AMRTCMediaConnectionEventCallback {

    /**
     * Connection发生事件回调
     */
    void onRTCConnectionEvent(AMRTCMediaConnectionEvent event);

    /**
     * 错误信息
     */
    void onSignalError(int code, String desc);

    /**
     * 收到数据通道数据
     */
    void onData(String data);

    /**
     * 被挂断
     */
    void onHangUp(int hangupType, String reason);

    /**
     * 收到stream相关事件
     */
    void onStreamEvent(AMRTCMediaStreamEvent event, AMRTCMediaStream stream);

    /**
     * WebrtcMsg
     */
    void onWebRtcMsg(int code);

    /**
     * 来电振铃状态
     * @param receiving true为振铃，false为响铃停止
     */
    void onRing(boolean receiving);
}
