/*
 * Caps WebRTC's native log stream with a shared counter, then maps each severity onto an
 * AMRTCLogger level. The singleton's limit and running count are guarded by its monitor. The call
 * into AMRTCLogger runs outside that lock.
 */
package com.obravex.mediasdk.log;

import org.webrtc.Logging;

/**
 * Passes WebRTC's native log lines on to AMRTCLogger, up to a byte budget per session (0 means no
 * limit); clear() starts a new budget.
 */
public final class AMRTCWebrtcLoggable implements org.webrtc.Loggable {

    /**
     * WebRTC and the callers of setMaxBytes and clear all share this one instance.
     */
    private static final AMRTCWebrtcLoggable INSTANCE = new AMRTCWebrtcLoggable();

    private long maxBytes;
    private long loggedBytes;

    private AMRTCWebrtcLoggable() {
    }

    public static AMRTCWebrtcLoggable getInstance() {
        return INSTANCE;
    }

    public synchronized void setMaxBytes(long maxBytes) {
        this.maxBytes = maxBytes;
    }

    public synchronized void clear() {
        loggedBytes = 0;
    }

    @Override
    public void onLogMessage(String message, Logging.Severity severity, String tag) {
        synchronized (this) {
            // A line is dropped only once the count has already reached the limit, so one line can
            // overshoot. With maxBytes 100 and loggedBytes 95, a 20-character line is passed on
            // and the count becomes 115; every later line is dropped until clear.
            if (maxBytes > 0 && loggedBytes >= maxBytes) {
                return;
            }
            // The count adds message.length(), the number of UTF-16 characters; a null message
            // adds nothing.
            loggedBytes += message == null ? 0 : message.length();
        }
        switch (severity) {
            case LS_ERROR:
                AMRTCLogger.error(tag, message);
                break;
            case LS_WARNING:
                AMRTCLogger.warn(tag, message);
                break;
            case LS_INFO:
                AMRTCLogger.info(tag, message);
                break;
            // Any severity not named above, such as verbose, is logged at debug level.
            default:
                AMRTCLogger.debug(tag, message);
                break;
        }
    }
}
