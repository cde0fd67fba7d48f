/*
 * Wires the views of a ChooseCollectionActivity layout into the activity's fields through Butter
 * Knife, and clears them again. The constructor looks up four required views in the given root and
 * casts each one to its field's type. unbind then drops the activity reference and nulls those
 * same fields, so it must follow construction and may run only once.
 */
package com.lanvaza.lanvaza.router;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class ChooseCollectionActivity_ViewBinding implements Unbinder {
    private ChooseCollectionActivity target;

    public ChooseCollectionActivity_ViewBinding(ChooseCollectionActivity target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if its id is absent from the source
        // view.
        target.workRecyclerView = Utils.findRequiredViewAsType(source, R.id.work_recyclerview, "field 'workRecyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.txtNoFile = Utils.findRequiredViewAsType(source, R.id.layout_no_file, "field 'txtNoFile'", TextView.class);
        // The toolbar id comes from com.lanvaza.util resources, not from this module's R.
        target.toolbar = Utils.findRequiredViewAsType(source, com.lanvaza.util.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        ChooseCollectionActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.workRecyclerView = null;
        target.refreshLayout = null;
        target.txtNoFile = null;
        target.toolbar = null;
    }
}
