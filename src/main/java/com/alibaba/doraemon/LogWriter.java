/*
 * Wraps android.util.Log for one tag fixed at creation. Each method joins the label and the
 * message as "label: message" and returns the int that Log returns.
 */
package com.alibaba.doraemon;

import android.util.Log;

/**
 * Writes log lines under one tag, each line prefixed with its label.
 */
public class LogWriter {

    private final String tag;

    private LogWriter(String tag) {
        this.tag = tag;
    }

    public static LogWriter create(String tag) {
        return new LogWriter(tag);
    }

    public int debug(String label, String message) {
        return Log.d(tag, label + ": " + message);
    }

    public int info(String label, String message) {
        return Log.i(tag, label + ": " + message);
    }

    public int error(String label, String message) {
        return Log.e(tag, label + ": " + message);
    }
}
