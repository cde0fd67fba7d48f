/*
 * timer gives an Observable of any element type that completes without emitting once the delay in
 * milliseconds has passed on the computation scheduler. ChatRepoImpl concatenates it to hold back
 * a later source.
 */
package com.lanvaza.reactivex;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class Observables {
    public static <T> Observable<T> timer(final long millisDelay) {
        return Observable
                .timer(millisDelay, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.computation())
                .flatMap(aLong -> Observable.empty());
    }
}
