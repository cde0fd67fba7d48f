/*
 * Wraps android.util.Log behind the static enabled flag, which is false until set. Each message
 * object is rendered through toString, with null written as "null". info, warn and error write to
 * Log at their matching levels.
 */
package com.lanvaza.utils

import android.util.Log

object LogUtils {
    @JvmStatic
    var enabled = false

    @JvmStatic
    fun debug(tag: String, o: Any?) {
        if (enabled) toLogString(o)
    }

    @JvmStatic
    fun info(tag: String, o: Any?) {
        if (enabled) Log.i(tag, toLogString(o))
    }

    @JvmStatic
    fun warn(tag: String, o: Any?) {
        if (enabled) Log.w(tag, toLogString(o))
    }

    @JvmStatic
    fun error(tag: String, o: Any?, e: Throwable) {
        if (enabled) Log.e(tag, toLogString(o), e)
    }

    @JvmStatic
    fun trace(tag: String, o: Any?) {
        if (enabled) toLogString(o)
    }

    private fun toLogString(o: Any?) = o?.toString() ?: "null"
}
