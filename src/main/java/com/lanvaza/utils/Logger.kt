package com.lanvaza.utils

import android.util.Log

/**
 * Wraps android.util.Log behind one process-wide switch that is off by default. Only error, info
 * and warn write to Log. debug and verbose, and the aliases d and log, only build the message.
 * Every method does nothing while the switch is off.
 */
object Logger {

    private var enabled: Boolean = false

    @JvmStatic
    fun debug(tag: String, o: Any?) {
        if (enabled) {
            // Nothing is written at this level; only the message is built.
            stringify(o)
        }
    }

    @JvmStatic
    fun error(tag: String, o: Any?, e: Throwable?) {
        if (enabled) {
            Log.e(tag, stringify(o), e)
        }
    }

    @JvmStatic
    fun d(tag: String, o: Any?) = debug(tag, o)

    @JvmStatic
    fun log(tag: String, o: Any?) = debug(tag, o)

    @JvmStatic
    fun e(tag: String, o: Any?, e: Throwable?) = error(tag, o, e)

    @JvmStatic
    fun isEnabled(): Boolean {
        return this.enabled
    }

    @JvmStatic
    fun info(tag: String, o: Any?) {
        if (enabled) {
            Log.i(tag, stringify(o))
        }
    }

    @JvmStatic
    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    private fun stringify(o: Any?): String {
        // A null value becomes the text "null" instead of throwing.
        return if (o == null) {
            "null"
        } else o.toString()

    }

    @JvmStatic
    fun verbose(tag: String, o: Any?) {
        if (enabled) {
            // Nothing is written at this level; only the message is built.
            stringify(o)
        }
    }

    @JvmStatic
    fun warn(tag: String, o: Any?) {
        if (enabled) {
            Log.w(tag, stringify(o))
        }
    }
}
