/*
 * Static logger that mirrors each message to logcat when the "lwp" tag is loggable at VERBOSE, and
 * writes it to a FileLogger as one formatted line if its level is at or above the configured
 * minimum. Lines produced before initWithTag creates the FileLogger are held in a concurrent queue
 * and flushed under the class lock during initialization, so logging may start before init.
 * Initialization runs once; the minimum level can be changed later with setLevel, and each public
 * entry point first checks the disabled flag.
 */
package com.selrovel.protocol.android.log;

import android.content.Context;
import android.util.Log;

import com.alibaba.doraemon.log.FileLogger;
import com.selrovel.protocol.android.TimeFormatter;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Calendar;
import java.util.Date;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

public class TraceLogger {

    /**
     * Minimum level written to file, compared by enum ordinal, so DEBUG lets every level through
     * and ERROR lets only errors through.
     */
    private static Level level = Level.DEBUG;
    private static FileLogger logger;
    private static final String LINE_SEPARATOR = System.getProperty("line.separator");
    /**
     * Read without the lock as a fast path in initWithTag, then re-checked under the lock.
     */
    private static boolean initialized = false;
    private static boolean disabled = false;
    /**
     * Holds formatted lines until the FileLogger exists; drained in insertion order by
     * initWithTag.
     */
    private static Queue<String> pendingLogs = new ConcurrentLinkedQueue<String>();

    /**
     * Builds "<time> <pid> <LEVEL> <msg>", then for a throwable a space plus its message (or class
     * name when the message is null) and its stack trace on the following lines; the result always
     * ends with a line separator.
     */
    private static String format(Level l, String msg, Throwable t) {
        StringBuilder builder = new StringBuilder();
        Date date = Calendar.getInstance().getTime();
        builder.append(TimeFormatter.format(date)).append(" ").append(android.os.Process.myPid()).append(" ").append(l.name()).append(" ")
                .append(msg);

        if (t != null) {
            builder.append(" ");
            if (t.getMessage() == null) {
                builder.append(t.getClass().getName());
            } else {
                builder.append(t.getMessage());
            }

        }

        if (t != null) {
            builder.append(LINE_SEPARATOR);
            PrintWriter printWriter = null;
            // Any failure while rendering the stack trace is swallowed, so a formatting problem
            // never turns a log call into an exception.
            try {
                StringWriter writer = new StringWriter();
                printWriter = new PrintWriter(writer);
                t.printStackTrace(printWriter);
                builder.append(writer.toString());
            } catch (Throwable e) {
            } finally {
                try {
                    if (printWriter != null) {
                        printWriter.close();
                    }
                } catch (Exception e2) {
                }
            }
        }
        return builder.append(LINE_SEPARATOR).toString();
    }

    /**
     * With a FileLogger the line is written directly; if the logger is closed the exception is
     * printed and the line is dropped rather than queued.
     */
    private static void write(String line) {
        if (logger != null) {
            try {
                logger.writeString(line);
            } catch (FileLogger.FLClosedException e) {
                e.printStackTrace();
            }
        } else if (pendingLogs != null) {
            // initWithTag sets logger and flushes the queue under this lock
            synchronized (TraceLogger.class) {
                // Re-checked under the lock because initWithTag may have set the logger and
                // drained the queue since the unlocked check; queuing now would leave the line in
                // the queue with nothing left to flush it.
                if (logger == null) {
                    pendingLogs.add(line);
                    return;
                }
            }
            // The logger is known to be set here, so the recursive call takes the direct branch.
            write(line);
        }
    }

    private static boolean isDisabled() {
        return disabled;
    }

    public static void debug(String msg) {
        if (isDisabled()) {
            return;
        }
        // The logcat mirror is called before the level check, so it is independent of the file
        // level.
        AndroidLog.trace(msg);
        if (level.ordinal() > Level.DEBUG.ordinal()) {
            return;
        }
        write(format(Level.DEBUG, msg, null));
    }

    public static void debugFormat(String format, Object... args) {
        if (isDisabled()) {
            return;
        }
        String msg = null;
        // The message is formatted only if logcat or the file will use it; otherwise it stays
        // null. Example: level WARN and logcat not loggable leaves msg null, and the method
        // returns before writing.
        if (AndroidLog.isLoggable() || level.ordinal() <= Level.DEBUG.ordinal()) {
            msg = String.format(format, args);
        }
        AndroidLog.trace(msg);
        if (level.ordinal() > Level.DEBUG.ordinal()) {
            return;
        }
        write(format(Level.DEBUG, msg, null));
    }

    public static void logError(String msg) {
        if (isDisabled()) {
            return;
        }
        AndroidLog.error(msg);
        if (level.ordinal() > Level.ERROR.ordinal()) {
            return;
        }
        write(format(Level.ERROR, msg, null));
    }

    public static void logErrorWithCause(String msg, Throwable throwable) {
        if (isDisabled()) {
            return;
        }
        AndroidLog.errorWithCause(msg, throwable);
        if (level.ordinal() > Level.ERROR.ordinal()) {
            return;
        }
        write(format(Level.ERROR, msg, throwable));
    }

    /**
     * Returns the FileLogger's file path for the given date; this dereferences the logger, which
     * is only set by initWithTag.
     */
    public static String formatDate(Date date) {
        if (isDisabled()) {
            return null;
        }
        return logger.getFilePath(date);
    }

    public static void info(String msg) {
        if (isDisabled()) {
            return;
        }
        AndroidLog.info(msg);
        if (level.ordinal() > Level.INFO.ordinal()) {
            return;
        }
        write(format(Level.INFO, msg, null));
    }

    public static void infoFormat(String format, Object... args) {
        if (isDisabled()) {
            return;
        }
        String msg = null;
        if (AndroidLog.isLoggable() || level.ordinal() <= Level.INFO.ordinal()) {
            msg = String.format(format, args);
        }
        AndroidLog.info(msg);
        if (level.ordinal() > Level.INFO.ordinal()) {
            return;
        }
        write(format(Level.INFO, msg, null));
    }

    public static void init(Context ctx, Executor ioExecutor, Level l) {
        initWithTag(ctx, ioExecutor, l, "lwp_sdk");
    }

    /**
     * Double-checked initialization; the same class lock is taken by write's queuing branch, so no
     * line can be queued between the flush and the logger becoming visible.
     */
    public static void initWithTag(Context ctx, Executor ioExecutor, Level l, String tag) {
        if (initialized) {
            return;
        }

        synchronized (TraceLogger.class) {
            if (initialized) {
                return;
            }

            initialized = true;
            level = l;
            logger = new FileLogger(ioExecutor, tag, ctx);
            // Retention for external and internal log storage is 10 and 5 days.
            logger.setExternalRetentionDays(10);
            logger.setInternalRetentionDays(5);

            // flush lines logged before the file logger existed
            if (pendingLogs != null) {
                String line;
                // Drains in FIFO order so early lines precede later ones in the file.
                while ((line = pendingLogs.poll()) != null) {
                    try {
                        logger.writeString(line);
                    } catch (FileLogger.FLClosedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Can be called before or after init, but initWithTag overwrites the level with its own
     * argument.
     */
    public static void setLevel(Level l) {
        level = l;
    }

    public static void warn(String msg) {
        if (isDisabled()) {
            return;
        }
        AndroidLog.warn(msg);
        if (level.ordinal() > Level.WARN.ordinal()) {
            return;
        }
        write(format(Level.WARN, msg, null));
    }

    public static void warnFormat(String format, Object... args) {
        if (isDisabled()) {
            return;
        }
        String msg = null;
        if (AndroidLog.isLoggable() || level.ordinal() <= Level.WARN.ordinal()) {
            msg = String.format(format, args);
        }
        AndroidLog.warn(msg);
        if (level.ordinal() > Level.WARN.ordinal()) {
            return;
        }
        write(format(Level.WARN, msg, null));
    }

    /**
     * Declaration order is significant: all filtering compares ordinals.
     */
    public static enum Level {
        DEBUG,
        INFO,
        WARN,
        ERROR
    }

    /**
     * Logcat mirror gated on Log.isLoggable for TAG at VERBOSE; the calls use the literal "lwp",
     * which equals TAG.
     */
    public static class AndroidLog {
        static String TAG = "lwp";

        // debug output is not sent to logcat
        public static void trace(String msg) {
            isEnabled();
        }

        public static void errorWithCause(String msg, Throwable cause) {
            if (isEnabled()) {
                Log.e("lwp", msg, cause);
            }
        }

        /**
         * Lets the *Format methods skip String.format when logcat output is off.
         */
        static boolean isLoggable() {
            return isEnabled();
        }

        public static void warn(String msg) {
            if (isEnabled()) {
                Log.w("lwp", msg);
            }
        }

        private static boolean isEnabled() {
            return Log.isLoggable(TAG, Log.VERBOSE);
        }

        public static void info(String msg) {
            if (isEnabled()) {
                Log.i("lwp", msg);
            }
        }

        public static void error(String msg) {
            if (isEnabled()) {
                Log.e("lwp", msg);
            }
        }
    }
}
