/*
 * A status connection with connect and disconnect that reports through the StatusCallbacks added
 * to it.
 */
package com.obravex.meeting.impl.status;

public interface StatusChannel {
    void connect();
    void disconnect();
    void addCallback(StatusCallback callback);
}
