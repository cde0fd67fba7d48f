/*
 * Extensions that bridge LiveData and RxJava. mapIfChanged and switchMap wrap the source in a
 * MediatorLiveData and only set a value when it differs, by equals, from the value the mediator
 * holds. observeUntilDone stops listening once a terminal state arrives.
 */
package app.util

import androidx.arch.core.util.Function
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.lanvaza.State
import io.reactivex.Flowable
import org.reactivestreams.Publisher

fun <X, Y> LiveData<X>.mapIfChanged(func: Function<X, Y>): LiveData<Y> {
    val result = MediatorLiveData<Y>()
    result.addSource(this) {
        val newValue = func.apply(it)
        // The mediator starts out null, so a first mapped value of null is never emitted. For
        // example, source values 1, 1, 2 mapped by identity emit 1 and then 2.
        if (result.value != newValue) {
            result.value = newValue
        }
    }
    return result
}

fun <T> LiveData<ViewState<T>>.observeUntilDone(lifecycle: LifecycleOwner, observer: Observer<ViewState<T>>) {
    observe(lifecycle, object : Observer<ViewState<T>> {
        override fun onChanged(t: ViewState<T>) {
            observer.onChanged(t)
            // Any other state keeps the observer attached, and the caller's observer sees the
            // terminal value before removal.
            if (t.state == State.SUCCESS || t.state == State.ERROR) {
                this@observeUntilDone.removeObserver(this)
            }
        }
    })
}

fun <X, Y> LiveData<X>.switchMap(func: Function<X, LiveData<Y>>): LiveData<Y> {
    val result = MediatorLiveData<Y>()
    result.addSource(this, object : Observer<X> {
        private var mSource: LiveData<Y>? = null

        override fun onChanged(x: X) {
            val newLiveData = func.apply(x)
            // If the function returns the same LiveData instance, the existing subscription is
            // kept.
            if (mSource === newLiveData) {
                return
            }
            // The old inner source is detached first, so its later values no longer reach the
            // result.
            mSource?.let { result.removeSource(it) }
            mSource = newLiveData
            mSource?.let { result.addSource(it) { y -> if (result.value != y) result.value = y } }
        }
    })
    return result
}

/**
 * The publisher follows the lifecycle owner given here.
 */
fun <T> LiveData<T>.toFlowable(lifecycle: LifecycleOwner) = LiveDataReactiveStreams.toPublisher(lifecycle, this).let { Flowable.fromPublisher(it) }

fun <T> Publisher<T>.toLiveData() = LiveDataReactiveStreams.fromPublisher(this)
