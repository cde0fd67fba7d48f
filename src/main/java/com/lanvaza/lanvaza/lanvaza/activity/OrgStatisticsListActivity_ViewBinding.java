/*
 * Connects the toolbar, recycler view and empty-state layout fields of OrgStatisticsListActivity
 * to views found by id under the given root view. It clears them on unbind, and each lookup fails
 * straight away if its view is missing or of another class.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class OrgStatisticsListActivity_ViewBinding<T extends OrgStatisticsListActivity> implements Unbinder {
    protected T target;

    /**
     * The field names in the error messages point to the activity field that has no matching view.
     */
    public OrgStatisticsListActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.orgRecyclerView = Utils.findRequiredViewAsType(source, R.id.organization_recycler, "field 'orgRecyclerView'", RecyclerView.class);
        target.noOrganizationLayout = Utils.findRequiredViewAsType(source, R.id.no_organization_layout, "field 'noOrganizationLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Unbinding twice throws, because target is cleared at the end of the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.toolbar = null;
        target.orgRecyclerView = null;
        target.noOrganizationLayout = null;

        this.target = null;
    }
}
