package rxutil;

import android.util.Log;

import io.reactivex.CompletableObserver;
import io.reactivex.FlowableSubscriber;
import io.reactivex.MaybeObserver;
import io.reactivex.Observer;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import org.reactivestreams.Subscription;

/**
 * Subscribers for streams that are run only for their side effects: values are dropped, and an
 * error is logged instead of reaching RxJava's global error handler.
 */
public final class EmptyConsumers {

    private static final String TAG = "EmptyConsumers";

    private EmptyConsumers() {
    }

    public static EmptyObserver<Object> empty() {
        return new EmptyObserver<>();
    }

    /** Fits Observable, Flowable, Single, Maybe and Completable alike. */
    public static final class EmptyObserver<T> implements Observer<T>, FlowableSubscriber<T>,
            SingleObserver<T>, MaybeObserver<T>, CompletableObserver {

        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onSubscribe(Subscription s) {
            s.request(Long.MAX_VALUE);
        }

        @Override
        public void onNext(T t) {
        }

        @Override
        public void onSuccess(T t) {
        }

        @Override
        public void onError(Throwable e) {
            Log.w(TAG, "ignored stream error", e);
        }

        @Override
        public void onComplete() {
        }
    }
}
