package com.lanvaza.lanvaza.project;

import com.lanvaza.utils.Logger;

import io.reactivex.functions.Consumer;

/**
 * Shared, stateless error callback for the reload pipeline; it logs the throwable with its cause
 * through Logger, and reload's doFinally then still clears the refreshing flag and rebuilds the
 * rows.
 */
final class ProjectsResultErrorHandler<T> implements Consumer<Throwable> {
    public static final ProjectsResultErrorHandler INSTANCE;

    public void accept(Throwable throwable) {
        logError(throwable);
    }

    public final void logError(Throwable throwable) {
        Logger.error("getProjectsResult", throwable.getCause(), throwable);

    }

    private ProjectsResultErrorHandler() {
    }

    static {
        ProjectsResultErrorHandler instance = new ProjectsResultErrorHandler();
        INSTANCE = instance;
    }
}
