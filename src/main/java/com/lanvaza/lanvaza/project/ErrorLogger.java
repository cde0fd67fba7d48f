package com.lanvaza.lanvaza.project;

import com.lanvaza.util.Logger;

import io.reactivex.c.f;

final class ErrorLogger<T> implements f<Throwable> {
    public static final ErrorLogger INSTANCE = new ErrorLogger();

    ErrorLogger() {
    }

    @Override
    public final void accept(Throwable throwable) {
        // Logs under the getAllProjectTagList label with both the cause, which may be null, and
        // the throwable itself.
        Logger.error("getAllProjectTagList", throwable.getCause(), throwable);
    }
}
