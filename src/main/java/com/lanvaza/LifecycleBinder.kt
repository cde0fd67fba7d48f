package com.lanvaza

import androidx.arch.core.util.Function
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams
import androidx.lifecycle.MediatorLiveData
import org.reactivestreams.Publisher

/**
 * Bridges LiveData and Rx streams with the lifecycle of the screen that uses them.
 */
object LifecycleBinder {

    /** A LiveData that subscribes to the publisher while it is observed. */
    @JvmStatic
    fun <T> toLiveData(publisher: Publisher<T>): LiveData<T> = LiveDataReactiveStreams.fromPublisher(publisher)

    /** A publisher of the LiveData's values that emits only while the owner is active. */
    @JvmStatic
    fun <T> toPublisher(liveData: LiveData<T>, owner: LifecycleOwner): Publisher<T> =
            LiveDataReactiveStreams.toPublisher(owner, liveData)

    /** A LiveData holding func's result for each value of the source. */
    @JvmStatic
    fun <X, Y> map(source: LiveData<X>, func: Function<X, Y>): LiveData<Y> {
        val result = MediatorLiveData<Y>()
        result.addSource(source) { result.value = func.apply(it) }
        return result
    }
}
