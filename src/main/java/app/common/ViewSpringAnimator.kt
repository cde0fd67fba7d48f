/*
 * Gives a view a short horizontal wobble by driving its translationX from a rebound spring.
 * springTranslate starts the spring, and SpringUpdateListener converts each spring value into a
 * pixel offset.
 */
package app.common

import android.content.Context
import android.view.View
import app.util.DensityUtil
import com.facebook.rebound.SimpleSpringListener
import com.facebook.rebound.Spring
import com.facebook.rebound.SpringConfig
import com.facebook.rebound.SpringSystem
import com.facebook.rebound.SpringUtil

object ViewSpringAnimator {

    fun springTranslate(context: Context, view: View) {
        // Tension 500 with friction 5 is lightly damped, so the value overshoots and oscillates
        // around the end value 0.5 before settling. Each call creates its own SpringSystem.
        SpringSystem.create().createSpring()
                .setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(500.0, 5.0))
                .addListener(SpringUpdateListener(context, view))
                .setCurrentValue(0.0).setEndValue(0.5)
    }

    class SpringUpdateListener(private val context: Context, private val view: View) : SimpleSpringListener() {

        override fun onSpringUpdate(spring: Spring) {
            val value = spring.getCurrentValue()
            // Linear map from 0..1 onto -15dp..15dp. The start value 0 places the view at -15dp,
            // and the rest value 0.5 gives translationX 0.
            val value2 = SpringUtil.mapValueFromRangeToRange(value, 0.0, 1.0, -DensityUtil.dpToPx(context, 15f).toDouble(), DensityUtil.dpToPx(context, 15f).toDouble())
            view.translationX = value2.toFloat()
        }
    }
}
