/*
 * Sends app log and tracking calls to a LogPrinter set by init, which also starts the RTC SDK
 * logger. Until a printer is set, info, warn, error and track calls go to logcat only when
 * debugEnabled and are otherwise dropped. Debug messages reach only the printer. init must run
 * before messages can reach the printer.
 */
package app.log

import android.util.Log
import app.printer.LogPrinter
import com.alibaba.fastjson.JSON
import com.obravex.mediasdk.log.AMRTCLogger
import com.obravex.meeting.impl.utils.AMSDKInternalRTCLoggerPrinter

object AppLogger {
    /**
     * Null until init runs; every print method checks it before doing anything else.
     */
    private var printer: LogPrinter? = null
    private var debugEnabled: Boolean = false
    
    @JvmStatic
    fun init(printer: LogPrinter, debugEnabled: Boolean) {
        this.printer = printer
        this.debugEnabled = debugEnabled
        // The printer and flag are already stored, so a failure to start the RTC logger is only
        // printed and init still finishes.
        try {
            AMRTCLogger.init(AMSDKInternalRTCLoggerPrinter())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun printDebug(tag: String, msg: String) {
        // There is no logcat fallback here: without a printer, debug messages are dropped even
        // when debugEnabled is set.
        printer?.printDebug(tag, msg)
    }

    @JvmStatic
    fun printInfo(tag: String, msg: String) {
        if (printer != null) {
            printer?.printInfo(tag, msg)
        } else if (debugEnabled) {
            Log.i(tag, msg)
        }
    }

    @JvmStatic
    fun printWarn(tag: String, msg: String) {
        if (printer != null) {
            printer?.printWarn(tag, msg)
        } else if (debugEnabled) {
            Log.w(tag, msg)
        }
    }

    @JvmStatic
    fun printError(tag: String, msg: String) {
        if (printer != null) {
            printer?.printError(tag, msg, null)
        } else if (debugEnabled) {
            Log.e(tag, msg)
        }
    }

    @JvmStatic
    fun printErrorWithThrowable(tag: String, msg: String, t: Throwable?) {
        if (printer != null) {
            printer?.printError(tag, msg, t)
        } else if (debugEnabled) {
            Log.e(tag, msg, t)
        }
    }

    @JvmStatic
    fun trackEvent(module: String, event: String, prop: Map<String, String?>?) {
        if (printer != null) {
            printer?.printTrack(module, event, prop)
        } else if (debugEnabled) {
            // The message is written to logcat under the module tag
            Log.i(module, event + " params:" + JSON.toJSONString(prop))
        }
    }
}
