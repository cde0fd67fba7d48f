/*
 * Fills MeFragment's refreshLayout from swipe_container and meRecyclerView from me_recyclerView,
 * and sets both back to null on unbind. Each lookup is required, so the layout must contain both
 * ids with the expected widget types.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class MeFragment_ViewBinding<T extends MeFragment> implements Unbinder {
    protected T target;

    public MeFragment_ViewBinding(T target, View source) {
        this.target = target;
        target.refreshLayout = (SwipeRefreshLayout) Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.meRecyclerView = (RecyclerView) Utils.findRequiredViewAsType(source, R.id.me_recyclerView, "field 'meRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is set to null at the end of the first unbind, so any later call throws
        // IllegalStateException.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.refreshLayout = null;
        target.meRecyclerView = null;
        this.target = null;
    }
}
