/*
 * Shared, stateless error callback for fetching the next page of projects; it logs the throwable
 * with its cause through Logger, and the paging token and cached lists stay unchanged.
 */
package com.lanvaza.lanvaza.project;

import com.lanvaza.utils.Logger;

import io.reactivex.functions.Consumer;

final class LoadMoreErrorHandler<T> implements Consumer<Throwable> {
    public static final LoadMoreErrorHandler INSTANCE;

    public void accept(Throwable throwable) {
        logError(throwable);
    }

    public final void logError(Throwable it) {
        Logger.error("loadMore", it.getCause(), it);
    }

    private LoadMoreErrorHandler() {
    }

    static {
        LoadMoreErrorHandler instance = new LoadMoreErrorHandler();
        INSTANCE = instance;
    }
}
