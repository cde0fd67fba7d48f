package com.lanvaza.lanvaza.view;

import android.view.View;
import android.widget.AbsListView;

public class AbsListViewDelegate extends PullToRefreshAttacher.ViewDelegate {
	
	public static final Class SUPPORTED_VIEW_CLASS = AbsListView.class;
	
	/**
	 * An AbsListView can only be scrolled if there is at least one child
	 * and either the first item is not displayed or the top item is not at the
	 * top of the list.
	 */
	@Override
	public boolean isScrolledToTop(View view) {
		AbsListView absListView = ((AbsListView) view);
		final boolean result;
		// An empty list counts as scrolled to the top.
		if (absListView.getCount() == 0) {
			result = true;
		} else if (absListView.getFirstVisiblePosition() == 0) {
			final View firstVisibleChild = absListView.getChildAt(0);
			if (firstVisibleChild != null) {
				// The top counts only if the first item is fully in view. With no laid-out child
				// yet, the list is treated as not at the top.
				result = firstVisibleChild.getTop() >= 0;
			} else {
				result = false;
			}
		} else {
			result = false;
		}
		return result;
	}
}
