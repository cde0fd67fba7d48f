/*
 * Identity function that returns the status name unchanged.
 */
package com.lanvaza.lanvaza.customfield

import androidx.arch.core.util.Function

object PublishStatusNameMapper : Function<String, String> {
    override fun apply(it: String) = it
}
