/*
 * Plays a one-off sideways shake: a new spring drives SpringTranslateListener from value 0 (-15dp)
 * to 0.5 (no offset).
 */
package com.lanvaza.lanvaza.util

import android.content.Context
import android.view.View
import com.facebook.rebound.SpringConfig
import com.facebook.rebound.SpringSystem

object ViewAnimationUtil {
    fun springTranslateView(context: Context, view: View) {
        val spring = SpringSystem.create().createSpring().apply {
            // High tension with low friction makes the spring overshoot and swing before it
            // settles.
            setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(500.0, 5.0))
        }
        spring.addListener(SpringTranslateListener(context, view))
        spring.setCurrentValue(0.0)
        spring.setEndValue(0.5)
    }
}
