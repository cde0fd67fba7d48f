/*
 * Routes SDK log calls to a printer supplied from outside the SDK. Every log method first checks
 * whether setPrinter has stored a printer and forwards to it if so. Otherwise it writes to
 * android.util.Log only when debugEnabled is set, while logDebug has no such fallback and drops
 * the message. setPrinter also hooks the RTC media library's logger into the SDK.
 */
package com.obravex.meeting.impl.loggor

import android.util.Log
import com.alibaba.fastjson.JSON
import com.obravex.mediasdk.log.AMRTCLogger
import com.obravex.meeting.api.logger.AccountAuthenticator
import com.obravex.meeting.impl.utils.AMSDKInternalRTCLoggerPrinter

internal object AMSDKLogger {
    /**
     * It is lateinit, so every method checks isInitialized first, because reading it before
     * setPrinter throws UninitializedPropertyAccessException.
     */
    private lateinit var printer: AccountAuthenticator
    private var debugEnabled = false

    fun logDebug(tag: String, msg: String) {
        if (::printer.isInitialized) {
            printer.printDebug(tag, msg)
        }
    }

    fun logError(tag: String, msg: String) {
        if (::printer.isInitialized) {
            printer.printError(tag, msg, null)
        } else if (debugEnabled) {
            Log.e(tag, msg)
        }
    }

    fun logErrorWithThrowable(tag: String, msg: String, throwable: Throwable?) {
        if (::printer.isInitialized) {
            printer.printError(tag, msg, throwable)
        } else if (debugEnabled) {
            Log.e(tag, msg, throwable)
        }
    }

    fun logEvent(module: String, event: String, params: Map<String, String>?) {
        if (::printer.isInitialized) {
            printer.logEvent(module, event, params)
        } else if (debugEnabled) {
            // For example, event "join" with params {a=1} produces join params:{"a":"1"}, logged
            // under the module as its tag.
            val msg = "$event params:" + JSON.toJSONString(params)
            Log.i(module, msg)
        }
    }

    fun logInfo(tag: String, msg: String) {
        if (::printer.isInitialized) {
            printer.printInfo(tag, msg)
        } else if (debugEnabled) {
            Log.i(tag, msg)
        }
    }

    /**
     * A second call replaces both the printer and the flag. AMRTCLogger is initialized again each
     * time with a new internal printer. Any exception from that init is printed and swallowed, so
     * the printer assignment above still stands.
     */
    fun setPrinter(printer: AccountAuthenticator, debugEnabled: Boolean) {
        this.printer = printer
        this.debugEnabled = debugEnabled
        try {
            AMRTCLogger.init(AMSDKInternalRTCLoggerPrinter())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun logWarn(tag: String, msg: String) {
        if (::printer.isInitialized) {
            printer.printWarn(tag, msg)
        } else if (debugEnabled) {
            Log.w(tag, msg)
        }
    }
}
