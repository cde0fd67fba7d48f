/*
 * Holds one process-wide Snapper built from a ConfigBuilder block, opens and resets it on a
 * background single-thread executor, and exposes its streams. initSnapper must run before any
 * accessor, and closeSnapper releases both the Snapper and its startup subscription.
 */
package com.lanvaza.messaging.agent

import com.lanvaza.messaging.core.ConfigBuilder
import com.lanvaza.messaging.core.Snapper
import com.lanvaza.messaging.core.create
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Executors

object MessagingAgent {
    private lateinit var snapper: Snapper

    private lateinit var snapperDisposable: Disposable

    @JvmStatic
    fun closeSnapper() {
        // Both checks make closeSnapper a no-op for anything initSnapper never set.
        if (::snapper.isInitialized) {
            snapper.close()
        }
        if (::snapperDisposable.isInitialized) {
            snapperDisposable.dispose()
        }
    }

    @JvmStatic
    fun requireSnapper(): Snapper {
        return snapper
    }

    @JvmStatic
    fun initSnapper(block: ConfigBuilder.() -> Unit) {
        snapper = create(block)
        // Open then reset run in that order off the caller's thread, so initSnapper can return
        // before the Snapper is open.
        snapperDisposable = Completable
            .fromAction {
                snapper.open()
                snapper.reset()
            }
            .subscribeOn(Schedulers.from(Executors.newSingleThreadExecutor()))
            .subscribe()
    }

    @JvmStatic
    fun observeMessages(): Flowable<String> {
        if (!::snapper.isInitialized) {
            throw NullPointerException("snapper is not initialized, call initSnapper first.")
        }
        return snapper.observeState()
    }

    @JvmStatic
    fun observeBatches(): Flowable<List<Any>> {
        return snapper.observeMessages()
    }
}
