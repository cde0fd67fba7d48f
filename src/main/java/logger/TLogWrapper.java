/*
 * Forwards log calls and level queries to TLog, checking once at class load whether the TLog class
 * can be found and consulting that result on each call.
 */
package logger;

import com.taobao.tao.log.ITLogController;
import com.taobao.tao.log.LogLevel;
import com.taobao.tao.log.TLog;
import com.taobao.tao.log.TLogInitializer;

/**
 * Tlog Wrapper; calls are skipped when TLog is not on the classpath.
 */

public class TLogWrapper {

    public final static int LEVEL_OFF = 0;

    /**
     * Set once by the static block below and only read afterwards.
     */
    private static boolean available;

    static {
        try {
            // Class.forName both checks for and initializes TLog; a ClassNotFoundException marks
            // the wrapper unavailable.
            Class.forName("com.taobao.tao.log.TLog");
            available = true;
        } catch (ClassNotFoundException e) {
            available = false;
        }
    }

    public static String getLevel() {
        return getLevelForTag(null);
    }

    /**
     * With TLog present, starts from level L and replaces it with the controller's level for the
     * tag when both the controller and that level are non-null; getLevel passes a null tag
     * straight to the controller. Without TLog, it returns "L" directly.
     */
    public static String getLevelForTag(String tag) {
        if (available) {
            String result = LogLevel.L.toString();
            ITLogController tLogControler = TLogInitializer.getTLogControler();
            if (tLogControler != null) {
                LogLevel logLevel = tLogControler.getLogLevel(tag);
                if (logLevel != null) {
                    result = logLevel.toString();
                }
            }
            return result;
        }
        return "L";
    }

    public static boolean isAvailable() {
        return available;
    }

    public static void debug(String tag, String msg) {
        if (available) {
            TLog.logd(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        if (available) {
            TLog.loge(tag, msg);
        }
    }

    public static void errorWithThrowable(String tag, String msg, Throwable tr) {
        if (available) {
            TLog.loge(tag, msg, tr);
        }
    }

    public static void info(String tag, String msg) {
        if (available) {
            TLog.logi(tag, msg);
        }
    }

    public static void verbose(String tag, String msg) {
        if (available) {
            TLog.logv(tag, msg);
        }
    }

    public static void warn(String tag, String msg) {
        if (available) {
            TLog.logw(tag, msg);
        }
    }

    public static void warnWithThrowable(String tag, String msg, Throwable tr) {
        if (available) {
            TLog.logw(tag, msg, tr);
        }
    }

}
