package com.lanvaza.lanvaza.organization.report.base;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

/**
 * Binds the list views that NewBaseListActivity owns; the bindings of its subclasses extend this
 * one and call it first. Each lookup throws if the id is missing or the view has another type.
 */
public class NewBaseListActivity_ViewBinding<T extends NewBaseListActivity> implements Unbinder {
    protected T target;

    public NewBaseListActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.toolbar = null;
        target.recyclerView = null;
        target.swipeRefreshLayout = null;

        this.target = null;
    }
}
