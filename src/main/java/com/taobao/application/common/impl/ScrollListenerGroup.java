/*
 * Forwards each scroll, page and frame callback to every registered listener synchronously on the
 * caller's thread. The copy-on-write list lets listeners be added or removed, even from inside a
 * callback, while a loop walks its own snapshot; a change made during a loop applies from the next
 * event.
 */
package com.taobao.application.common.impl;

import android.app.Activity;

import com.taobao.application.common.ScrollListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ScrollListenerGroup implements ScrollListener, ListenerGroup<ScrollListener> {

    private final List<ScrollListener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public void onScrollEnd() {
        for (ScrollListener listener : listeners) {
            listener.onScrollEnd();
        }
    }

    @Override
    public void onPageStart(Activity activity, String pageName) {
        for (ScrollListener listener : listeners) {
            listener.onPageStart(activity, pageName);
        }
    }

    @Override
    public void onPageEnd(Activity activity) {
        for (ScrollListener listener : listeners) {
            listener.onPageEnd(activity);
        }
    }

    @Override
    public void onFrame(long frameCostInNano) {
        for (ScrollListener listener : listeners) {
            listener.onFrame(frameCostInNano);
        }
    }

    @Override
    public void addListener(ScrollListener listener) {
        // Unlike BaseListenerGroup there is no null or duplicate check, so a listener added twice
        // gets each event twice and one remove drops only one copy.
        listeners.add(listener);
    }

    @Override
    public void removeListener(ScrollListener listener) {
        listeners.remove(listener);
    }
}
