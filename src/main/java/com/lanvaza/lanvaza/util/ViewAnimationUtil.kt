package com.lanvaza.lanvaza.util

import android.content.Context
import android.view.View
import com.facebook.rebound.SpringConfig
import com.facebook.rebound.e

object ViewAnimationUtil {
    fun springTranslateView(context: Context, view: View) {
        val spring = e.g().c().apply {
            setSpringConfig(SpringConfig.a(500.0, 5.0))
        }
        // The listener moves the view horizontally: spring value 0 maps to -15dp and 1 maps to
        // +15dp.
        spring.a(SpringTranslateListener(context, view))
        spring.k(0.0)
        spring.m(0.5)
    }
}
