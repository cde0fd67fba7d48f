/*
 * Catch-all observer for the Observable, Single, Maybe, Completable and Flowable types. It ignores
 * values and completion and only logs errors, so a stream can be subscribed with no handlers.
 */
package com.lanvaza.reactivex;

import com.lanvaza.utils.Logger;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.FlowableSubscriber;
import io.reactivex.MaybeObserver;
import io.reactivex.Observer;
import io.reactivex.SingleObserver;

import org.reactivestreams.Subscription;

public class Subscriber<T> implements Observer<T>, SingleObserver<T>, MaybeObserver<T>, CompletableObserver, FlowableSubscriber<T> {

    /**
     * The constructor is package-private, so code outside this package gets an instance only
     * through create.
     */
    public static <T> Subscriber<? super T> create() {
        return new Subscriber<>();
    }

    Subscriber() {
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(Throwable e) {
        Logger.error("Acme", e, e);
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onSubscribe(Subscription s) {
        // Asks for 2147483647 items (Integer.MAX_VALUE) once and never requests more, so a
        // Flowable stops emitting after that many.
        s.request(2147483647L);
    }

    @Override
    public void onSuccess(T t) {

    }

}
