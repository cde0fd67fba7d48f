/*
 * Moves a view sideways in step with a rebound spring, mapping spring values 0 to 1 linearly onto
 * -15dp to +15dp.
 */
package com.lanvaza.lanvaza.util

import android.content.Context
import android.view.View
import com.facebook.rebound.SimpleSpringListener
import com.facebook.rebound.Spring
import com.facebook.rebound.SpringUtil
import app.util.DensityUtil

class SpringTranslateListener(private val context: Context, private val view: View) : SimpleSpringListener() {

    override fun onSpringUpdate(spring: Spring) {
        val value = spring.currentValue
        // For example, 0.5 gives no offset and 0.75 gives +7.5dp; values past 1 or below 0 go
        // beyond ±15dp.
        val translationX = SpringUtil.mapValueFromRangeToRange(value, 0.0, 1.0, -DensityUtil.dpToPx(context, 15f).toDouble(),
                DensityUtil.dpToPx(context, 15f).toDouble())
        view.translationX = translationX.toFloat()
    }
}
