/*
 * Adapts the media SDK's logger interface to the app's logging. Info, debug, warn and error
 * messages go straight to AppLogger, while events and progress records go to AMSDKMonitor.
 */
package com.obravex.meeting.impl.utils

import app.log.AppLogger
import com.obravex.mediasdk.log.AMRTCLoggerPrinter

class AMSDKInternalRTCLoggerPrinter : AMRTCLoggerPrinter {
    override fun printInfo(tag: String, msg: String) {
        AppLogger.printInfo(tag, msg)
    }

    override fun printDebug(tag: String, msg: String) {
        AppLogger.printDebug(tag, msg)
    }

    override fun printEvent(module: String, event: String, map: Map<String, String>?) {
        // Passing false leaves the "topic" key out of the tracked parameters.
        AMSDKMonitor.reportEvent(module, event, map, false)
    }

    override fun printWarn(tag: String, msg: String) {
        AppLogger.printWarn(tag, msg)
    }

    override fun printError(tag: String, msg: String, throwable: Throwable?) {
        AppLogger.printErrorWithThrowable(tag, msg, throwable)
    }

    /**
     * Only code is used; TAG and source are ignored, and a null code records nothing.
     */
    override fun printRecord(TAG: String?, code: String?, source: Map<String, String>?) {
        if (null != code) {
            AMSDKMonitor.recordProgress(code)
        }
    }

}
