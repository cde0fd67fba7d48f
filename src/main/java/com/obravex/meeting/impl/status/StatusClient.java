/*
 * Client for the status connection: StatusListeners observe connection, messages and closing, and
 * sendMessage pairs each body with a ChannelEventListener for its reply. The no-argument
 * disconnect() forwards to disconnect(true).
 */
package com.obravex.meeting.impl.status;

public interface StatusClient {
    void addListener(StatusListener listener);
    void removeListener(StatusListener listener);
    void sendMessage(AMSDKChannelMsgBody body, ChannelEventListener channelEventListener);
    void connect();
    void reset();
    void disconnect(boolean forceDisconnect);
    default void disconnect() {
        disconnect(true);
    }
    void release();
}
