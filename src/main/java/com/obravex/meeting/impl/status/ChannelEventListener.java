/*
 * Callback passed to StatusClient.sendMessage; it receives raw string data, either as a user event
 * or together with an event name.
 */
package com.obravex.meeting.impl.status;

public interface ChannelEventListener {
    void onUserEvent(String data);
    void onChannelEvent(String data,String event);
}
