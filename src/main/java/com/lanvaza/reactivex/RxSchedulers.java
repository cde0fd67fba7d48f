package com.lanvaza.reactivex;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * Schedulers for background work, and the catch-all observer (Subscriber: ignores items, logs
 * errors) that fire-and-forget chains subscribe with, under the names its callers use.
 */
public final class RxSchedulers {

    private RxSchedulers() {
    }

    public static Scheduler io() {
        return Schedulers.io();
    }

    public static Scheduler computation() {
        return Schedulers.computation();
    }

    public static <T> Subscriber<T> defaultObserver() {
        return new Subscriber<>();
    }

    public static <T> Subscriber<T> emptyObserver() {
        return new Subscriber<>();
    }

    public static <T> Subscriber<T> subscriber() {
        return new Subscriber<>();
    }

    public static <T> Subscriber<T> applySchedulers() {
        return new Subscriber<>();
    }

    public static <T> Subscriber<T> ioToMain() {
        return new Subscriber<>();
    }
}
