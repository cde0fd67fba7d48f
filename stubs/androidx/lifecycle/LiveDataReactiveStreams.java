/*
 * Stand-in for androidx.lifecycle:lifecycle-reactivestreams's LiveDataReactiveStreams (served only
 * by Google's Maven repository, not by Maven Central). Written from the app's callers
 * (app/util/LiveDataExt.kt): a LiveData that follows a Publisher while it has active observers,
 * and a Publisher that hands a LiveData's values to a subscriber as far as it has requested them.
 */
package androidx.lifecycle;

import android.os.Handler;
import android.os.Looper;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import java.util.concurrent.atomic.AtomicReference;

public final class LiveDataReactiveStreams {

    private LiveDataReactiveStreams() {
    }

    public static <T> LiveData<T> fromPublisher(Publisher<T> publisher) {
        return new PublisherLiveData<>(publisher);
    }

    public static <T> Publisher<T> toPublisher(LifecycleOwner lifecycle, LiveData<T> liveData) {
        return subscriber -> new LiveDataSubscription<T>(subscriber, lifecycle, liveData).start();
    }

    private static void runOnMain(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            new Handler(Looper.getMainLooper()).post(action);
        }
    }

    /** Subscribes while active, cancels when inactive; each item becomes the value. */
    private static final class PublisherLiveData<T> extends LiveData<T> {
        private final Publisher<T> publisher;
        private final AtomicReference<Subscription> current = new AtomicReference<>();

        PublisherLiveData(Publisher<T> publisher) {
            this.publisher = publisher;
        }

        @Override
        protected void onActive() {
            publisher.subscribe(new Subscriber<T>() {
                @Override
                public void onSubscribe(Subscription s) {
                    if (current.compareAndSet(null, s)) {
                        s.request(Long.MAX_VALUE);
                    } else {
                        s.cancel();
                    }
                }

                @Override
                public void onNext(T item) {
                    postValue(item);
                }

                @Override
                public void onError(final Throwable error) {
                    current.set(null);
                    runOnMain(() -> {
                        throw new RuntimeException("LiveData's Publisher failed", error);
                    });
                }

                @Override
                public void onComplete() {
                    current.set(null);
                }
            });
        }

        @Override
        protected void onInactive() {
            Subscription s = current.getAndSet(null);
            if (s != null) {
                s.cancel();
            }
        }
    }

    /** Observes the LiveData for one subscriber; keeps the latest value while nothing is requested. */
    private static final class LiveDataSubscription<T> implements Subscription, Observer<T> {
        private final Subscriber<? super T> subscriber;
        private final LifecycleOwner lifecycle;
        private final LiveData<T> liveData;
        private long requested;
        private boolean cancelled;
        private boolean hasLatest;
        private T latest;

        LiveDataSubscription(Subscriber<? super T> subscriber, LifecycleOwner lifecycle, LiveData<T> liveData) {
            this.subscriber = subscriber;
            this.lifecycle = lifecycle;
            this.liveData = liveData;
        }

        void start() {
            subscriber.onSubscribe(this);
            runOnMain(() -> {
                if (!cancelled) {
                    liveData.observe(lifecycle, this);
                }
            });
        }

        @Override
        public void onChanged(T value) {
            if (cancelled) {
                return;
            }
            if (requested > 0) {
                latest = null;
                hasLatest = false;
                requested--;
                subscriber.onNext(value);
            } else {
                latest = value;
                hasLatest = true;
            }
        }

        @Override
        public void request(final long n) {
            runOnMain(() -> {
                if (cancelled) {
                    return;
                }
                if (n <= 0) {
                    cancel();
                    subscriber.onError(new IllegalArgumentException("Non-positive request: " + n));
                    return;
                }
                requested = requested + n < 0 ? Long.MAX_VALUE : requested + n;
                if (hasLatest) {
                    T value = latest;
                    latest = null;
                    hasLatest = false;
                    requested--;
                    subscriber.onNext(value);
                }
            });
        }

        @Override
        public void cancel() {
            runOnMain(() -> {
                if (!cancelled) {
                    cancelled = true;
                    liveData.removeObserver(this);
                    latest = null;
                }
            });
        }
    }
}
