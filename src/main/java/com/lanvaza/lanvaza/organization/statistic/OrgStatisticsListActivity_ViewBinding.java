/*
 * Binds OrgStatisticsListActivity's toolbar, its organization RecyclerView and its empty-state
 * layout, and clears them on unbind.
 */
package com.lanvaza.lanvaza.organization.statistic;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.util.R;

/**
 * The toolbar id resolves from com.lanvaza.util.R, and the list and empty layout come from the
 * app's R class. All three are required.
 */
public class OrgStatisticsListActivity_ViewBinding implements Unbinder {
    private OrgStatisticsListActivity target;

    public OrgStatisticsListActivity_ViewBinding(OrgStatisticsListActivity target, View source) {
        this.target = target;

        // Each view is cast to its declared type; a missing view or a mismatched type throws an
        // IllegalStateException that names the field.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.organization_recycler, "field 'recyclerView'", RecyclerView.class);
        // The empty-state view must be a LinearLayout in the layout, not just any View.
        target.emptyView = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.no_organization_layout, "field 'emptyView'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        OrgStatisticsListActivity target = this.target;
        // A second unbind throws, since the target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.toolbar = null;
        target.recyclerView = null;
        target.emptyView = null;
    }
}
