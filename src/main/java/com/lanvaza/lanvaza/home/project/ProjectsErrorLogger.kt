/*
 * Logs any Throwable it receives through LogUtils.error; the view model uses it as the error
 * handler for its first load.
 */
package com.lanvaza.lanvaza.home.project

import com.lanvaza.utils.LogUtils

import io.reactivex.functions.Consumer

object ProjectsErrorLogger : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        LogUtils.error("ProjectsWithCategoryViewModel", t, t)
    }
}
