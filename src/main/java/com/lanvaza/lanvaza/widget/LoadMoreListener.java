package com.lanvaza.lanvaza.widget;

/**
 * The search pages' name for {@link OnRcvScrollListener}: onLoadMore runs when a downward scroll
 * reaches the end of the list.
 */
public abstract class LoadMoreListener extends OnRcvScrollListener {
}
