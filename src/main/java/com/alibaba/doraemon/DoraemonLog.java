/*
 * Logging front end over a LogWriter tagged "doraemon", filtered by a level threshold and, for
 * debug messages, also by the Doraemon mode.
 */
package com.alibaba.doraemon;

import android.util.Log;

/**
 * DoraemonLog
 */
public class DoraemonLog {
    private static LogWriter logger = LogWriter.create("doraemon");
    /**
     * Compared against android.util.Log priorities; at VERBOSE, the lowest, every threshold check
     * passes.
     */
    private static int logLevel = Log.VERBOSE;

    /**
     * Send a debug log message
     */
    public static int logDebug(String label, String message) {
        // Debug output appears only in debug or test mode; in release mode this returns 0 without
        // logging.
        if (Doraemon.modeDebug != Doraemon.getMode() &&
                Doraemon.modeTest != Doraemon.getMode()) {
            return 0;
        }

        if (logLevel <= Log.DEBUG) {
            return logger.debug(label, message);
        } else {
            return 0;
        }
    }

    /**
     * Error messages skip both the mode and the level checks.
     */
    public static int logError(String label, String message) {
        return logger.error(label, message);
    }

    /**
     * Send a info log message
     */
    public static int logInfo(String label, String message) {
        // Passes when the threshold is at most ERROR rather than INFO, so with the VERBOSE default
        // info messages are written.
        if (logLevel <= Log.ERROR) {
            return logger.info(label, message);
        } else {
            return 0;
        }
    }
}
