/*
 * Detects a single tap followed by a pause, using taps merged with periodic ticks. start()
 * subscribes the tap subject merged with an interval stream when no subscription is live, then
 * pushes a tap. onInput counts consecutive ticks and drops the subscription when they run on too
 * long. transition folds taps and ticks into a state and calls the listener on a match or a reset.
 * Because the subject is static, a tap from start() on any instance reaches every subscribed
 * instance.
 */
package app.common;

import schedulers.SchedulerProvider;
import io.reactivex.schedulers.Schedulers;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.concurrent.TimeUnit;

/**
 * Magic sequence detector
 */
public class SequenceDetector {
    public interface SequenceListener {
        void onPatternMatched();
        void onPatternReset();
    }

    // Taps are pushed as 'b'; interval ticks are merged in as 'a'
    private static Subject<Character> inputSubject = PublishSubject.create();
    private Disposable subscription;
    private final Observable<Character> sequenceStream;
    private int tickCount = 0;

    public SequenceDetector(SequenceListener listener) {
        // The default of 390 ms gives a tick every 195 ms.
        this(390L, listener);
    }

    public SequenceDetector(long delay, SequenceListener listener) {
        final Observable<Character> tickStream = Observable.interval(
                delay / 2, TimeUnit.MILLISECONDS, Schedulers.computation())
                .map(tick -> 'a');

        // onInput runs on the emitting thread, before observeOn. reduce keeps its running state
        // per subscription and emits only when the stream completes, which the endless interval
        // never does. The listener calls inside transition are therefore the only output, and a
        // new subscription after disposal starts from its own first item.
        sequenceStream = inputSubject.mergeWith(tickStream)
                .doOnNext(this::onInput)
                .observeOn(SchedulerProvider.observeScheduler())
                .reduce((lastState, next) -> transition(listener, lastState, next))
                .toObservable();
    }

    // After more than four ticks in a row the subscription is dropped
    private synchronized void onInput(Character input) throws Exception {
        // A tap clears the count. Ticks raise it from 1 to 4, and the fifth tick in a row resets
        // it and disposes: at the default delay that is about 975 ms without a tap. Synchronized
        // because ticks arrive on the computation scheduler while taps come from start()'s caller.
        if (input != 'a') {
            tickCount = 0;
        } else {
            if (tickCount < 4) {
                tickCount++;
            } else {
                tickCount = 0;
                disposeSubscription();
            }
        }
    }

    // Folds taps and ticks into the next state, notifying the listener on a match or a reset
    private static Character transition(SequenceListener listener, Character lastState, Character next) throws Exception {
        // 'a' is idle, and a subscription's first item becomes the initial state. Trace: a tap
        // gives 'b', a tick gives 'c', and a second tick calls onPatternMatched and returns 'a'. A
        // tap in 'b', 'c', 'd' or 'e' calls onPatternReset and moves to 'd', from which two ticks
        // lead back to 'a' through 'e'.
        switch (lastState) {
            case 'a':
                return next;
            case 'b':
                if (next == 'b') {
                    listener.onPatternReset();
                    return 'd';
                } else return 'c';
            case 'c':
                if (next == 'a') {
                    listener.onPatternMatched();
                    return next;
                } else if (next == 'b') {
                    listener.onPatternReset();
                    return 'd';
                } else return lastState;
            case 'd':
                if (next == 'a') {
                    return 'e';
                } else if (next == 'b') {
                    listener.onPatternReset();
                    return 'd';
                } else return lastState;
            case 'e':
                if (next == 'a') {
                    return next;
                } else if (next == 'b') {
                    listener.onPatternReset();
                    return 'd';
                } else return lastState;
        }
        return next;
    }

    private void disposeSubscription() {
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }

        subscription = null;
    }

    public void start() {
        synchronized (this) {
            // Subscribes only when no live subscription exists, so repeated calls while running
            // just add taps. The subscription must exist before the tap below, since a
            // PublishSubject drops items sent with no subscriber.
            if (subscription == null || subscription.isDisposed()) {
                subscription =
                        sequenceStream
                                .subscribeWith(new io.reactivex.observers.DisposableObserver<Character>() {
                                    @Override
                                    public void onNext(Character character) {

                                    }

                                    @Override
                                    public void onError(Throwable t) {

                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });
            }
        }

        // The tap goes into the static subject outside the lock.
        inputSubject.onNext('b');
    }
}
