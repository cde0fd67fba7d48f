/*
 * RxJava error-recovery helpers keyed on the type of exception. The resume functions can be passed
 * to onErrorResumeNext. The NotFound ones replace an HttpNotFoundException with fallback data and
 * pass every other error on. The ApiError one does the reverse: it passes TBApiException on and
 * replaces any other error. The Forbidden transformers silence HttpForbiddenException, and the
 * last two build an IllegalArgumentException for an unexpected null.
 */
package com.lanvaza.app;

import com.lanvaza.client.exceptions.HttpForbiddenException;
import com.lanvaza.client.exceptions.HttpNotFoundException;
import com.lanvaza.exception.TBApiException;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.Single;
import io.reactivex.SingleTransformer;
import io.reactivex.functions.Function;

public class ErrorCodeAgent {

    public static <T> Function<Throwable, Observable<T>> resumeObservableOnNotFound(final Observable<T> resumeWithData) {
        return exception -> {
            if (exception instanceof HttpNotFoundException) {
                return resumeWithData;
            }
            return Observable.error(exception);
        };
    }

    public static <T> Function<Throwable, Single<T>> resumeSingleOnNotFound(
            final Single<T> resumeWithData) {
        return exception -> {
            if (exception instanceof HttpNotFoundException) {
                return resumeWithData;
            }
            return Single.error(exception);
        };
    }

    /**
     * This is the inverse of the NotFound helpers: an IOException, for example, resumes with
     * resumeWithData, while a TBApiException still errors downstream.
     */
    public static <T> Function<Throwable, Observable<T>> resumeObservableOnApiError(
            final Observable<T> resumeWithData) {
        return exception -> {
            if (exception instanceof TBApiException) {
                return Observable.error(exception);
            }
            return resumeWithData;
        };
    }

    /**
     * A Single cannot complete without a value, so a forbidden error becomes Single.never(), and
     * no success or error ever reaches the subscriber.
     */
    public static <T> SingleTransformer<T, T> resumeSingleOnForbidden() {
        return observable -> observable.onErrorResumeNext(throwable -> {
            if (throwable instanceof HttpForbiddenException) {
                return Single.never();
            } else {
                return Single.error(throwable);
            }
        });
    }

    /**
     * Here a forbidden error completes the stream with no further items, which an Observable
     * allows.
     */
    public static <T> ObservableTransformer<T, T> resumeObservableOnForbidden() {
        return observable -> observable.onErrorResumeNext(e -> {
            if (e instanceof HttpForbiddenException) {
                return Observable.empty();
            } else {
                return Observable.error(e);
            }
        });
    }

    /**
     * The exception is returned, not thrown, so callers can throw it themselves or wrap it in a
     * stream as below.
     */
    public static RuntimeException unexpectedNullException() {
        return new IllegalArgumentException("Unexpected Null");
    }

    public static <T> Observable<T> unexpectedNullObservable() {
        return Observable.error(unexpectedNullException());
    }
}
