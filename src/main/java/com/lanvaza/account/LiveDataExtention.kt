/*
 * LiveData helpers: one emits a mapped value only when it differs, the other exposes LiveData as a
 * lifecycle-bound Flowable.
 */
package com.lanvaza.account

import androidx.arch.core.util.Function
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams
import androidx.lifecycle.MediatorLiveData
import io.reactivex.Flowable

/**
 * 仅当数据有变更时才进行 map 映射
 */
fun <X, Y> LiveData<X>.mapIfChange(func: Function<X, Y>): LiveData<Y> {
    val result = MediatorLiveData<Y>()
    result.addSource(this) {
        val y = func.apply(it)
        // The mapping still runs for every source change. The equals check only suppresses
        // emitting a value equal to the current one, so observers see no duplicates.
        if (result.value != y) {
            result.value = y
        }
    }
    return result
}

/**
 * 将 LiveData 转为 Flowable
 */
fun <T> LiveData<T>.toFlowable(lifecycle: LifecycleOwner): Flowable<T> =
    Flowable.fromPublisher(LiveDataReactiveStreams.toPublisher(lifecycle, this))
