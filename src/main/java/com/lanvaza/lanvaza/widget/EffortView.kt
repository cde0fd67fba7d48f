/*
 * Shows an effort amount as a localized label in days and hours. setEffort stores the day length,
 * and for positive input computeEffort splits the effort into the days and hours fields, which
 * formatEffort then reads to pick a string.
 */
package com.lanvaza.lanvaza.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.lanvaza.lanvaza.R
import java.text.DecimalFormat

class EffortView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    private var days: Int = 0
    private var hours: Float = 0.toFloat()
    private var baseTime: Long = 0

    init {
        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val layout = LayoutInflater.from(context).inflate(R.layout.view_effort, this, false)
        isEnabled = false
        addView(layout)
    }

    /**
     * Picks one of three templates: days only when the remainder is zero, hours only when there
     * are no whole days, and both otherwise. Hours print with at most two decimals.
     */
    private fun formatEffort(): String {
        val decimalFormat = DecimalFormat("#.##")
        val hourStr = decimalFormat.format(hours.toDouble())
        var result = ""
        when {
            hours == 0.0f -> result = String.format(context.getString(R.string.effort_day), days)
            days == 0 -> result = String.format(context.getString(R.string.effort_hour), hourStr)
            days != 0 && hours != 0.0f -> result = String.format(context.getString(R.string.effort_day_hour), days, hourStr)
        }
        return result
    }

    // whole days of baseTime, plus the remainder expressed in hours
    private fun computeEffort(baseTime: Long, effort: Long): String {
        // Example: baseTime 28800 and effort 36000 give days 1 and a remainder of 7200, so hours
        // is 2.0 and the label uses the day-and-hour template with 1 and "2".
        days = (effort * 1f / baseTime).toInt()
        val realHours = (effort * 1f) % baseTime
        hours = realHours / 3600
        return formatEffort()
    }

    fun setEffort(baseTime: Long?, effort: Long?) {
        // Reset on every call so that a null base time leaves 0 and blanks the label instead of
        // reusing an earlier value.
        this.baseTime = 0

        if (baseTime != null) {
            this.baseTime = baseTime
        }

        if (this.baseTime > 0 && effort != null && effort > 0) {
            val effortTime = computeEffort(this.baseTime, effort)
            findViewById<TextView>(R.id.effort_time).text = effortTime
        }else {
            findViewById<TextView>(R.id.effort_time).text = ""
        }
    }
}
