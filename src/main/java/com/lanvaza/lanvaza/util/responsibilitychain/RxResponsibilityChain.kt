/*
 * Chains Completables so that each handler runs only if everything before it failed with
 * IncapableException. The first handler that completes ends the chain, and any other error passes
 * through unchanged.
 */
package com.lanvaza.lanvaza.util.responsibilitychain

import io.reactivex.Completable
import io.reactivex.CompletableSource

object RxResponsibilityChain {

    private fun selectErrorHandler(handler: Completable, error: Throwable): CompletableSource {
        return if (error is IncapableException) handler else Completable.error(error)
    }

    /**
     * The starting error makes the first handler always run. With no handlers, or if all are
     * incapable, the result fails with IncapableException.
     */
    fun buildChain(vararg handlers: Completable): Completable = handlers.fold(Completable.error(IncapableException())) { acc, handler ->
        acc.onErrorResumeNext { error -> selectErrorHandler(handler, error) }
    }
}
