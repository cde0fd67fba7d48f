/*
 * A ListView that accepts several scroll listeners instead of one. The first non-null call to
 * setOnScrollListener hands one internal dispatch listener to the superclass, and each listener
 * passed in is kept in a list. Every scroll event and scroll-state change is then forwarded to the
 * stored listeners in the order they were added. Passing null is ignored, so it never clears what
 * is already registered.
 */
package com.alibaba.doraemon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * 这个一个defect listview，可以让你对listview设置多次setOnScrollListener；
 * </pre>
 */
public class MultipleScrollListenerListView extends ListView {

    private List<OnScrollListener> listeners     = new ArrayList<OnScrollListener>();
    /**
     * Becomes true once dispatchListener is given to the superclass, so later calls only append to
     * the list.
     */
    private boolean                proxyInstalled;

    private OnScrollListener       dispatchListener;

    {

        dispatchListener = new OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                if (listeners.size() > 0) {
                    for (OnScrollListener listener : listeners) {
                        listener.onScroll(view,
                            firstVisibleItem,
                            visibleItemCount,
                            totalItemCount);
                    }
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (listeners.size() > 0) {
                    for (OnScrollListener listener : listeners) {
                        listener.onScrollStateChanged(view, scrollState);
                    }
                }
            }
        };
    }

    public MultipleScrollListenerListView(Context context) {
        super(context);
    }

    public MultipleScrollListenerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultipleScrollListenerListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        if (l == null) {
            return;
        }

        if (!proxyInstalled) {
            super.setOnScrollListener(dispatchListener);
            proxyInstalled = true;
        }

        // Duplicates are found by equals and skipped, so a listener added twice is still notified
        // once per event.
        if (!listeners.contains(l)) {
            listeners.add(l);
        }
    }
}
