package com.lanvaza.lanvaza.project;

import com.lanvaza.utils.Logger;

import io.reactivex.functions.Consumer;

/**
 * Shared, stateless error callback for starring or unstarring a project; it logs the throwable
 * with its cause through Logger, so a failed update never sets the refreshing flag.
 */
final class SetStarErrorHandler<T> implements Consumer<Throwable> {
    public static final SetStarErrorHandler INSTANCE;

    public void accept(Throwable throwable) {
        logError(throwable);
    }

    public final void logError(Throwable it) {
        Logger.error("setStar", it.getCause(), it);
    }

    private SetStarErrorHandler() {
    }

    static {
        SetStarErrorHandler instance = new SetStarErrorHandler();
        INSTANCE = instance;
    }
}
