/*
 * Sends the media SDK's log calls to one pluggable printer. init stores the printer in a static
 * field, and each level method reads that field once: it hands the line to the printer, or writes
 * it to android.util.Log at the matching level when the field is null. error without a throwable
 * goes through the three-argument form.
 */
package com.obravex.mediasdk.log;

import android.util.Log;

import java.util.Map;

/**
 * The media SDK's logger: each line goes to the printer given to {@link #init}, or to logcat
 * while there is none; events without a printer are written to logcat at debug level.
 */
public final class AMRTCLogger {

    /**
     * Volatile, so a printer set by init on one thread is seen by logging calls on any other
     * thread.
     */
    private static volatile AMRTCLoggerPrinter printer;

    private AMRTCLogger() {
    }

    /**
     * Passing null sends later lines back to logcat.
     */
    public static void init(AMRTCLoggerPrinter loggerPrinter) {
        printer = loggerPrinter;
    }

    public static void debug(String tag, String msg) {
        // Reading the field once into a local means a concurrent init(null) between the check and
        // the call cannot leave p null.
        AMRTCLoggerPrinter p = printer;
        if (p != null) {
            p.printDebug(tag, msg);
        } else {
            // String.valueOf turns a null message into the text "null".
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void info(String tag, String msg) {
        AMRTCLoggerPrinter p = printer;
        if (p != null) {
            p.printInfo(tag, msg);
        } else {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void warn(String tag, String msg) {
        AMRTCLoggerPrinter p = printer;
        if (p != null) {
            p.printWarn(tag, msg);
        } else {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void error(String tag, String msg) {
        // A null throwable reaches the printer or Log.e with no stack trace.
        error(tag, msg, null);
    }

    public static void error(String tag, String msg, Throwable throwable) {
        AMRTCLoggerPrinter p = printer;
        if (p != null) {
            p.printError(tag, msg, throwable);
        } else {
            Log.e(tag, String.valueOf(msg), throwable);
        }
    }

    public static void event(String module, String event, Map<String, String> properties) {
        AMRTCLoggerPrinter p = printer;
        if (p != null) {
            p.printEvent(module, event, properties);
        } else {
            // Without a printer, the event name and the map's toString are joined by a space under
            // the module as the tag.
            Log.d(module, event + " " + properties);
        }
    }
}
