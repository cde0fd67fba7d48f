/*
 * Declares open, close and reset operations, Flowable streams of message batches and state
 * strings, and a Signal enum whose only value is CLOSE.
 */
package com.lanvaza.messaging.core;

import io.reactivex.Flowable;

import java.util.List;

public interface Snapper {

    enum Signal {
        CLOSE
    }

    void close();

    void open();

    Flowable<List<Object>> observeMessages();

    Flowable<String> observeState();

    void reset();
}
