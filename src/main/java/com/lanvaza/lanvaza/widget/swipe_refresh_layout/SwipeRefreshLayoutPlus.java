package com.lanvaza.lanvaza.widget.swipe_refresh_layout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * A SwipeRefreshLayout that also tells a second listener when the refresh came from the user's
 * pull gesture. SwipeRefreshLayout calls its refresh listener only for that gesture (never for
 * setRefreshing), so the pull listener runs just before the refresh listener.
 */
public class SwipeRefreshLayoutPlus extends SwipeRefreshLayout {

    /** Told when the user pulls the list down to refresh it. */
    public interface OnPullRefreshListener {
        void onPullDownRefresh();
    }

    private OnRefreshListener refreshListener;
    private OnPullRefreshListener pullRefreshListener;

    public SwipeRefreshLayoutPlus(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayoutPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnRefreshListener(this::dispatchPullRefresh);
    }

    private void dispatchPullRefresh() {
        if (pullRefreshListener != null) {
            pullRefreshListener.onPullDownRefresh();
        }
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    @Override
    public void setOnRefreshListener(@Nullable OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setOnPullRefreshListener(@Nullable OnPullRefreshListener listener) {
        this.pullRefreshListener = listener;
    }
}
