/*
 * Formats log messages with printf-style arguments and writes them to the Android log, adding
 * extra entries for a trailing Throwable. format builds the text, lastThrowable picks a Throwable
 * out of the final argument, and printLog writes the message, the throwable's toString and its
 * stack trace as three separate entries. All output goes through ReflectiveLog, which looks up
 * Log.println once in its static initializer and falls back to a direct call if the lookup or an
 * invocation fails.
 */
package com.uc.sandboxExport.helper;

import android.util.Log;

import java.lang.reflect.Method;
import java.util.Locale;

public final class Logger2 {

    /**
     * Returns the pattern unchanged when there are no arguments or when String.format throws. For
     * example, format("%d items", "x") yields "%d items" rather than propagating the conversion
     * exception.
     */
    public static String format(String format, Object... args) {
        try {
            return (args == null || args.length == 0) ? format : String.format(Locale.getDefault(), format, args);
        } catch (Throwable ignored) {
            return format;
        }
    }

    /**
     * A trailing Throwable is still passed to format as an argument, so it only appears in the
     * text if the pattern refers to it. It is logged separately in either case.
     */
    public static void logErrorFormatted(String tag, String message, Object... args) {
        String format = format(message, args);
        Throwable lastThrowable = lastThrowable(args);
        if (lastThrowable != null) {
            logErrorWithThrowable(tag, format, lastThrowable);
        } else {
            logError(tag, format);
        }
    }

    public static Throwable lastThrowable(Object[] args) {
        if (args == null || args.length == 0) {
            return null;
        }
        Object last = args[args.length - 1];
        if (last instanceof Throwable) {
            return (Throwable) last;
        }
        return null;
    }

    /**
     * The priorities 6 and 4 passed by the methods below are the values of Log.ERROR and Log.INFO.
     */
    public static void printLog(int priority, String tag, String message, Throwable throwable) {
        ReflectiveLog.println(priority, tag, message);
        if (throwable != null) {
            ReflectiveLog.println(priority, tag, throwable.toString());
            ReflectiveLog.println(priority, tag, Log.getStackTraceString(throwable));
        }
    }

    public static void logError(String tag, String message) {
        printLog(6, tag, message, null);
    }

    public static void logErrorWithThrowable(String tag, String message, Throwable throwable) {
        printLog(6, tag, message, throwable);
    }

    public static void logInfo(String tag, String message, Object... args) {
        String format = format(message, args);
        Throwable lastThrowable = lastThrowable(args);
        if (lastThrowable != null) {
            printLog(4, tag, format, lastThrowable);
        } else {
            printLog(4, tag, format, null);
        }
    }

    // Calls Log.println through reflection, falling back to the direct call if that fails.
    static final class ReflectiveLog {
        private static Method printlnMethod;

        static {
            try {
                Class aClass = Class.forName("android.util.Log");
                printlnMethod = aClass.getDeclaredMethod("println", new Class[]{Integer.TYPE, String.class, String.class});
            } catch (Throwable ignored) {
            }
        }

        public static void println(final int priority, final String tag, final String message) {
            if (printlnMethod != null) {
                try {
                    printlnMethod.invoke(null, new Object[]{Integer.valueOf(priority), tag, message});
                    return;
                } catch (Throwable ignored) {
                    // After one failed invocation the field is cleared, so later calls skip
                    // reflection and go straight to Log.println. The current message is still
                    // written by the direct call below.
                    printlnMethod = null;
                }
            }

            Log.println(priority, tag, message);
        }
    }
}
