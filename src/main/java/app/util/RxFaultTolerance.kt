/*
 * Turns any upstream error into a logged empty list, so subscribers get one empty emission and
 * completion instead of onError. A null tag logs under a fixed default.
 */
@file:JvmName("RxFaultTolerance")

package app.util

import com.lanvaza.utils.LogUtils
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.functions.Function

fun <T> faultTolerance2(logTag: String?): ObservableTransformer<List<T>, List<T>> = ObservableTransformer { upstream ->
    upstream.onErrorResumeNext(Function { throwable ->
        LogUtils.error(logTag ?: "RxExtension/faultTolerance()", throwable.message, throwable)
        Observable.just(arrayListOf())
    })
}
