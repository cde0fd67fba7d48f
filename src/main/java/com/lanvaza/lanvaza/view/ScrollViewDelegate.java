/*
 * Treats a ScrollView as at its top when its vertical scroll offset is zero or less, for the
 * pull-to-refresh attacher.
 */
package com.lanvaza.lanvaza.view;

import android.view.View;
import android.widget.ScrollView;

public class ScrollViewDelegate extends PullToRefreshAttacher.ViewDelegate {

    public static final Class SUPPORTED_VIEW_CLASS = ScrollView.class;

    @Override
    public boolean isScrolledToTop(View view) {
        return view.getScrollY() <= 0;
    }
}
