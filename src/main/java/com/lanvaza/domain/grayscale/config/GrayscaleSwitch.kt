package com.lanvaza.domain.grayscale.config

import com.lanvaza.domain.grayscale.GrayscaleAgent

/**
 * Chooses between the current texts and layouts and their "gray_regression_" variants, as
 * GrayscaleAgent.isEnabled does.
 */
object GrayscaleSwitch {

    @JvmStatic
    fun isEnabled(): Boolean = GrayscaleAgent.isEnabled()

    @JvmStatic
    fun isDefault(): Boolean = isEnabled()
}
