/*
 * Shared RxJava error callback that logs any Throwable under the label "getAllProjectTagList",
 * passing both its cause and the throwable itself.
 */
package com.lanvaza.lanvaza.project;

import com.lanvaza.utils.Logger;

import io.reactivex.functions.Consumer;

final class ErrorLogger<T> implements Consumer<Throwable> {
    public static final ErrorLogger INSTANCE = new ErrorLogger();

    ErrorLogger() {
    }

    @Override
    public final void accept(Throwable throwable) {
        Logger.error("getAllProjectTagList", throwable.getCause(), throwable);
    }
}
