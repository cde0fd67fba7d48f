/*
 * Observer registered on StatusClient, told on connect, on each message with its parsed response
 * and id, and on close.
 */
package com.obravex.meeting.impl.status;

public interface StatusListener {
    void onConnected();
    void onMessage(String message, AMSDKWSMessageResponse data, String msgId);
    void onClosed(String msg);
}
