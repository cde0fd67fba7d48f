/*
 * Runs a lambda once on the RxJava io scheduler or the Android main thread, optionally after a
 * delay in milliseconds, and returns a Cancellable over the worker that runs it.
 */
package com.obravex.meeting.impl.utils

import android.os.Looper
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

internal class AMSDKSchedulerUtils {
    interface Cancellable {
        val isDisposed: Boolean
        fun cancel()
    }

    companion object {
        /**
         * True only when called on the main looper's thread; a thread with no looper gives false.
         */
        val isMainThread: Boolean
            get() = Looper.myLooper() == Looper.getMainLooper()

        fun scheduleOnIo(r: () -> Unit, delay: Long = 0): Cancellable {
            return scheduleOn(Schedulers.io(), r, delay)
        }

        fun scheduleOnMainThread(r: () -> Unit, delay: Long = 0): Cancellable {
            return scheduleOn(AndroidSchedulers.mainThread(), r, delay)
        }

        /**
         * Each call gets its own worker, disposed in finally after the lambda returns or throws,
         * so isDisposed turns true once it has run, and cancel before then stops the pending run.
         */
        fun scheduleOn(scheduler: Scheduler, r: () -> Unit, delay: Long): Cancellable {
            val worker = scheduler.createWorker()
            worker.schedule ({
                try {
                    r()
                } finally {
                    worker.dispose()
                }
            } ,delay, TimeUnit.MILLISECONDS)
            return DisposableWrapper(worker)
        }
    }

    private class DisposableWrapper(private val delegate: Disposable) :
        Cancellable {
        override val isDisposed: Boolean
            get() = delegate.isDisposed

        override fun cancel() {
            delegate.dispose()
        }
    }
}
