package com.lanvaza.lanvaza.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ScrollView

class LockableScrollView : ScrollView {

    // true if we can scroll (not locked)
    // false if we cannot scroll (locked)
    private var scrollingEnabled: Boolean = true

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // if we can scroll pass the event to the superclass
        return scrollingEnabled && super.onInterceptTouchEvent(ev)
    }

    /**
     * Returning false on ACTION_DOWN declines the gesture, so later events of it are not delivered
     * here. A gesture that began while enabled still reaches super.
     */
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return when (ev.action) {
            MotionEvent.ACTION_DOWN -> scrollingEnabled && super.onTouchEvent(ev)

            else -> super.onTouchEvent(ev)
        }
    }

    fun setScrollingEnabled(enabled: Boolean) {
        scrollingEnabled = enabled
    }

}
