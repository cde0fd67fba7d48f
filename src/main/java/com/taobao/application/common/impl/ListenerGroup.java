package com.taobao.application.common.impl;

/**
 * A group of listeners that callers join and leave.
 */
public interface ListenerGroup<T> {

    void addListener(T listener);

    void removeListener(T listener);
}
