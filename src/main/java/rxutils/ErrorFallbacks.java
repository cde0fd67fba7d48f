package rxutils;

import com.lanvaza.utils.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.functions.Function;

/**
 * Error handling for secondary requests whose failure must not break the chain they are part of:
 * the error is logged and a fallback takes the failed source's place.
 */
public final class ErrorFallbacks {

    private static final String TAG = "ErrorFallbacks";

    private ErrorFallbacks() {
    }

    /** For onErrorResumeNext: logs the error and continues with the given Single. */
    public static <T> Function<Throwable, SingleSource<T>> resumeWith(final SingleSource<T> fallback) {
        return error -> {
            log(error);
            return fallback;
        };
    }

    /** For onErrorResumeNext: logs the error and continues with the given Observable. */
    public static <T> Function<Throwable, ObservableSource<T>> resumeWith(final ObservableSource<T> fallback) {
        return error -> {
            log(error);
            return fallback;
        };
    }

    public static <T> Function<Throwable, SingleSource<T>> fallbackWith(SingleSource<T> fallback) {
        return resumeWith(fallback);
    }

    public static <T> Function<Throwable, ObservableSource<T>> fallbackWith(ObservableSource<T> fallback) {
        return resumeWith(fallback);
    }

    /** The fallback itself: completes without items. */
    public static <T> Observable<T> fallbackObservable() {
        return Observable.empty();
    }

    /** Logs an error and completes instead, so the chain goes on without this source's items. */
    public static <T> ObservableTransformer<T, T> transformer() {
        return upstream -> upstream.onErrorResumeNext((Throwable error) -> {
            log(error);
            return ErrorFallbacks.<T>fallbackObservable();
        });
    }

    public static <T> ObservableTransformer<T, T> fallbackTransformer() {
        return transformer();
    }

    public static <T> ObservableTransformer<T, T> forObservable() {
        return transformer();
    }

    /** A Single has no value to fall back on: the error is logged and handed on to the observer. */
    public static <T> SingleTransformer<T, T> forSingle() {
        return upstream -> upstream.doOnError(ErrorFallbacks::log);
    }

    private static void log(Throwable error) {
        Logger.error(TAG, "request failed, falling back", error);
    }
}
