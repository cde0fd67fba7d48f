/*
 * Serves a cached list from the database and refreshes it from the network, emitting one item for
 * each database emission. For each database list, shouldFetch and the rate limiter decide whether
 * the network stream runs. When it runs, each network item is saved and the items are gathered
 * into one list. Otherwise the database list passes on unchanged.
 */
package com.lanvaza

import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

abstract class NetworkBoundResource<T> {
    fun load(): Flowable<T> {
        // Created once per load() call and shared by every emission of the returned Flowable, so
        // refetches within 500 ms fall back to the database list.
        val rateLimiter = RateLimiter(500, TimeUnit.MILLISECONDS)
        return loadFromDb()
                .flatMap { dbResponse ->
                    if (shouldFetch(dbResponse) && rateLimiter.tryAcquire()) {
                        createCall()
                                .doOnNext { item -> saveCallResult(item) }
                                .toList()
                                .toFlowable()
                    } else {
                        Flowable.just(dbResponse)
                    }
                }
                .filter { event -> event.isNotEmpty() }
                .map { event -> event[0] }
                .subscribeOn(Schedulers.io())
    }

    abstract fun loadFromDb(): Flowable<List<T>>

    abstract fun shouldFetch(data: List<T>): Boolean

    abstract fun createCall():  Flowable<T>

    abstract fun saveCallResult(item: T)

    // Lets a fetch through only once per interval.
    class RateLimiter internal constructor(amount: Int, timeUnit: TimeUnit) {

        private val intervalMillis: Long = timeUnit.toMillis(amount.toLong())
        // Null means no fetch has happened yet, so the first tryAcquire succeeds.
        private var lastFetchTime: Long? = null

        private fun now(): Long {
            return System.currentTimeMillis()
        }

        @Synchronized
        fun tryAcquire(): Boolean {
            val now = now()
            if (lastFetchTime == null) {
                lastFetchTime = now
                return true
            }

            // The test is strictly greater, so a call exactly 500 ms after the last fetch still
            // returns false.
            if (now - (lastFetchTime as Long) > intervalMillis) {
                lastFetchTime = now
                return true
            }

            return false
        }
    }
}
