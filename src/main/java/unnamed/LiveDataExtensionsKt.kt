/*
 * Exposes LiveData as an RxJava Flowable whose emissions follow the given lifecycle owner, via
 * LiveDataReactiveStreams.
 */
package unnamed

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams
import io.reactivex.Flowable

fun <T> LiveData<T>.toFlowable(lifecycle: LifecycleOwner): Flowable<T> =
        LiveDataReactiveStreams.toPublisher(lifecycle, this).let { Flowable.fromPublisher(it) }
