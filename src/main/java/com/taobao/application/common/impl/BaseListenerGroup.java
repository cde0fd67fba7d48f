/*
 * Keeps a list of listeners and rejects null on the caller's thread, then hands each add or remove
 * to the subclass's dispatch, which decides where the list is actually changed.
 */
package com.taobao.application.common.impl;

import java.util.ArrayList;

public abstract class BaseListenerGroup<T> implements ListenerGroup<T> {

    protected final ArrayList<T> listeners = new ArrayList<>();

    @Override
    public void removeListener(final T listener) {
        if (listener == null) {
            throw new IllegalArgumentException();
        }
        dispatch(new Runnable() {
            @Override
            public void run() {
                listeners.remove(listener);
            }
        });
    }

    @Override
    public void addListener(final T listener) {
        if (listener == null) {
            throw new IllegalArgumentException();
        }
        dispatch(new Runnable() {
            @Override
            public void run() {
                // The contains check makes adding idempotent, so a listener registered twice is
                // still notified once per event.
                if (!listeners.contains(listener)) {
                    listeners.add(listener);
                }
            }
        });
    }

    protected abstract void dispatch(Runnable runnable);
}
