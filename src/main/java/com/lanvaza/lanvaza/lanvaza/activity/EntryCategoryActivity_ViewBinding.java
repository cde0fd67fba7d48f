/*
 * Ties EntryCategoryActivity's toolbar, refresh layout and list fields to views found by id under
 * a root view, and clears them on unbind. Each lookup requires the view to exist with the expected
 * type, otherwise binding fails. After unbind the target reference is dropped, so a second unbind
 * throws.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.ContextMenuRecyclerView;

public class EntryCategoryActivity_ViewBinding<T extends EntryCategoryActivity> implements Unbinder {
    protected T target;

    public EntryCategoryActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", ContextMenuRecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The null target marks an earlier unbind, because the last step below sets it to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.toolbar = null;
        target.swipeRefreshLayout = null;
        target.recyclerView = null;

        this.target = null;
    }
}
