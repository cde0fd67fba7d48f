/*
 * Streams the first item of each non-empty database list to subscribers, running on the io
 * scheduler. When the subclass's shouldFetch reports a list as stale, it also starts a network
 * load whose items are only passed to saveResult and never emitted. A limiter keeps network
 * fetches at least 500 ms apart.
 */
package com.lanvaza

import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

abstract class DbBackedLoader<T> {

    abstract fun loadFromDb(): Flowable<List<T>>

    abstract fun shouldFetch(data: List<T>): kotlin.Boolean

    abstract fun loadFromNetwork(): Flowable<T>

    abstract fun saveResult(item: T): Unit

    fun load(): Flowable<T> {
        // Each load() call gets its own limiter, so results from separate load() calls do not
        // share the 500 ms window.
        val rateLimiter = RateLimiter(500, TimeUnit.MILLISECONDS)
        return loadFromDb().flatMap {
            if (shouldFetch(it) && rateLimiter.tryAcquire()) {
                // ignoreElements drops the network items after saveResult sees them, so this
                // branch emits only completion or an error, never a list.
                loadFromNetwork().doOnNext {
                    saveResult(it)
                }.ignoreElements().toFlowable<List<T>>()
            }
            else {
                Flowable.just(it)
            }
        }.filter { !it.isEmpty() }.map { it[0] }.subscribeOn(Schedulers.io())
    }

    // Lets a call through at most once per interval.
    class RateLimiter(amount: Int, timeUnit: TimeUnit) {
        private val intervalMillis = timeUnit.toMillis(amount.toLong())
        private var lastFetchTime: Long? = null

        private fun currentTime(): Long {
            return System.currentTimeMillis()
        }

        @Synchronized fun tryAcquire(): kotlin.Boolean {
            val now = currentTime()
            val last = lastFetchTime

            // The first call always passes. Later calls pass only when strictly more than the
            // interval has passed: with 500 ms, a call 600 ms later passes and one 500 ms later
            // fails.
            return if (last == null) {
                lastFetchTime = now
                true
            }
            else if (now - last > intervalMillis) {
                lastFetchTime = now
                true
            }
            else {
                false
            }
        }
    }
}
