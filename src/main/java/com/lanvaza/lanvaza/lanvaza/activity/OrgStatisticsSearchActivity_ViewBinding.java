/*
 * Connects the toolbar, search result list and search input fields of OrgStatisticsSearchActivity
 * to views found by id under the given root view. It clears them on unbind, and a missing view or
 * one of the wrong class makes the lookup fail straight away.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class OrgStatisticsSearchActivity_ViewBinding<T extends OrgStatisticsSearchActivity> implements Unbinder {
    protected T target;

    /**
     * Each lookup passes the field's name, so a failure message shows which binding is missing.
     */
    public OrgStatisticsSearchActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.searchRecycler = Utils.findRequiredViewAsType(source, R.id.search_recycler, "field 'searchRecycler'", RecyclerView.class);
        target.searchInput = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'searchInput'", EditText.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Calling unbind again throws, because target is set to null after the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.toolbar = null;
        target.searchRecycler = null;
        target.searchInput = null;

        this.target = null;
    }
}
