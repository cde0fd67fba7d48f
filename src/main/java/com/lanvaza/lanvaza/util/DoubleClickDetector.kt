package com.lanvaza.lanvaza.util

import android.os.SystemClock
import android.view.ViewConfiguration

/**
 * Tells single clicks from double clicks on a target that only reports plain clicks (such as a
 * home tab): a click that follows the previous one within the double-tap timeout is a double
 * click; any other click is a single click.
 */
class DoubleClickDetector(private val listener: Listener) {

    interface Listener {
        fun onSingleClick()

        fun onDoubleClick()
    }

    private var lastClickTime = 0L

    fun click() {
        val now = SystemClock.uptimeMillis()
        if (lastClickTime != 0L && now - lastClickTime <= ViewConfiguration.getDoubleTapTimeout()) {
            // The pair is used up, so a third quick click starts a new pair.
            lastClickTime = 0L
            listener.onDoubleClick()
        } else {
            lastClickTime = now
            listener.onSingleClick()
        }
    }
}
