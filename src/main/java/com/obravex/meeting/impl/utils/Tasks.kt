/*
 * Runs a lambda on an RxJava scheduler after an optional delay in milliseconds and returns a
 * Cancellable over that call's worker. scheduleOnIo and scheduleOnMain only choose the io
 * scheduler or the Android main-thread scheduler and pass the rest to scheduleOn.
 */
package com.obravex.meeting.impl.utils

import android.os.Looper
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class Tasks {
    interface Cancellable {
        val isCancelled: Boolean
        fun cancel()
    }

    /**
     * isCancelled reflects worker disposal, so it also becomes true once the action has run and
     * DelayedAction has disposed the worker, not only after cancel.
     */
    private class Subscription(private val disposable: Disposable) : Cancellable {

        override val isCancelled: Boolean
            get() = disposable.isDisposed


        override fun cancel() {
            disposable.dispose()
        }
    }

    companion object TaskScheduler {

        /**
         * Compares loopers, so this is false on any thread without a looper.
         */
        val isMainThread: Boolean
            get() = Looper.myLooper() == Looper.getMainLooper()


        /**
         * With the default delay of 0, the action runs as soon as the io scheduler picks it up.
         */
        fun scheduleOnIo(action: () -> Unit, delay: Long = 0): Cancellable {
            return scheduleOn(Schedulers.io(), action, delay)
        }

        fun scheduleOnMain(action: () -> Unit, delay: Long = 0): Cancellable {
            return scheduleOn(AndroidSchedulers.mainThread(), action, delay)
        }

        fun scheduleOn(scheduler: Scheduler, action: () -> Unit, delay: Long): Cancellable {
            // Each call gets its own worker. DelayedAction disposes it after the action runs.
            // cancel() disposes the worker, which also disposes the scheduled task.
            val worker = scheduler.createWorker()
            worker.schedule(DelayedAction(action, worker), delay, TimeUnit.MILLISECONDS)
            return Subscription(worker)
        }

        private class DelayedAction(
            private val action: () -> Unit,
            private val worker: Scheduler.Worker
        ) : Runnable {
            override fun run() {
                try {
                    action()
                } finally {
                    // Releases this call's worker once the action has run or thrown.
                    worker.dispose()
                }
            }
        }
    }
}
