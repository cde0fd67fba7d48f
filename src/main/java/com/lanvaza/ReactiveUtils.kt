/*
 * Provides RxJava helpers that turn a source into a stream of ViewState values, plus operators for
 * logging errors and throttling. Completable, Maybe, Observable and Single are each converted to a
 * Flowable and passed to toViewState. That stream first emits LOADING, then one success state per
 * item, or SUCCESS if the source is empty, or a single error state if it fails. logErrors logs the
 * error and completes normally.
 */
@file:JvmName("ReactiveUtils")

package com.lanvaza

import app.util.ViewState
import com.lanvaza.utils.LogUtils
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.CompletableTransformer
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.Maybe
import java.util.concurrent.TimeUnit

// Logs errors of the upstream under the given tag instead of propagating them
fun logErrors(logTag: String): CompletableTransformer =
    CompletableTransformer { upstream -> upstream.logUpstreamErrors(logTag) }

private fun Completable.logUpstreamErrors(logTag: String): CompletableSource =
    this.onErrorResumeNext { throwable ->
        logTag.logErrorAndComplete(throwable)
    }

private fun String.logErrorAndComplete(throwable: Throwable): CompletableSource {
    LogUtils.error(this, throwable.message, throwable)
    return Completable.complete()
}

/**
 * Emits the first item of each window and also the last item after a quiet gap of the same length,
 * so a burst yields both its start and its end. When both branches pick the same item,
 * distinctUntilChanged drops the second copy.
 */
fun <T> Flowable<T>.throttleAndDistinct(time: Long, unit: TimeUnit): Flowable<T> =
    Flowable.merge(
        this.throttleFirst(time, unit),
        this.debounce(time, unit)
    ).distinctUntilChanged()

fun Completable.completableToViewState(): Flowable<ViewState<Any>> = this.toFlowable<Any>().toViewState()

/**
 * concat subscribes to the mapped source only after LOADING is emitted. An error ends the stream
 * with one error state, and no further items follow.
 */
fun <T> Flowable<T>.toViewState(): Flowable<ViewState<T>> = Flowable.concat(
    Flowable.just(ViewState(State.LOADING)),
    this.map { it.successState() }.defaultIfEmpty(ViewState(State.SUCCESS)).onErrorReturn { throwable ->
        throwable.errorState<T & Any>()
    })

fun <T> Maybe<T>.observableToViewState(): Flowable<ViewState<T>> = this.toFlowable().toViewState()

/**
 * With the DROP strategy, items are discarded while downstream has no outstanding requests.
 */
fun <T> Observable<T>.singleToViewState(): Flowable<ViewState<T>> = this.toFlowable(BackpressureStrategy.DROP).toViewState()

fun <T> Single<T>.maybeToViewState(): Flowable<ViewState<T>> = this.toFlowable().toViewState()

private fun <T> T.successState(): ViewState<T> = ViewState(this)

private fun <T> Throwable.errorState(): ViewState<T> = ViewState(this)
