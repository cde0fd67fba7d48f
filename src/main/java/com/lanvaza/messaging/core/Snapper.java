package com.lanvaza.messaging.core;

import io.reactivex.h_2;

import java.util.List;

public interface Snapper {

    enum Signal {
        CLOSE
    }

    void close();

    void open();

    /**
     * Messages arrive in List<Object> batches, so consumers cast each element.
     */
    h_2<List<Object>> observeMessages();

    h_2<String> observeState();

    void reset();
}
