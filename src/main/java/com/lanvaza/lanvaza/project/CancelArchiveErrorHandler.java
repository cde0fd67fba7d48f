/*
 * Stateless RxJava error callback used when cancelling an archive; it logs the throwable with its
 * cause through Logger, so a failed update never sets the refreshing flag.
 */
package com.lanvaza.lanvaza.project;

import com.lanvaza.utils.Logger;

import io.reactivex.functions.Consumer;

final class CancelArchiveErrorHandler<T> implements Consumer<Throwable> {
    public static final CancelArchiveErrorHandler INSTANCE = new CancelArchiveErrorHandler();

    public void accept(Throwable throwable) {
        logError(throwable);
    }

    public final void logError(Throwable it) {
        Logger.error("cancelArchivedProject", it.getCause(), it);
    }
}
