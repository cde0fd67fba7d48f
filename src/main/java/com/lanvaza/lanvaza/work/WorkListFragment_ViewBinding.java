/*
 * Binds the list fragment's views. The create button, refresh layout, RecyclerView, no-file layout
 * and create-file label are looked up by id in source and stored on the fragment. unbind clears
 * them after dropping target, so a second call throws.
 */
package com.lanvaza.lanvaza.work;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class WorkListFragment_ViewBinding implements Unbinder {
    private WorkListFragment target;

    public WorkListFragment_ViewBinding(WorkListFragment target, View source) {
        this.target = target;

        // createButton and noFileLayout use findRequiredView with no type check, so any View
        // satisfies them; the other three must match their declared types or binding throws.
        target.createButton = Utils.findRequiredView(source, R.id.create_button, "field 'createButton'");
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.workRecyclerView = Utils.findRequiredViewAsType(source, R.id.work_recyclerview, "field 'workRecyclerView'", RecyclerView.class);
        target.noFileLayout = Utils.findRequiredView(source, R.id.layout_no_file, "field 'noFileLayout'");
        target.createFile = Utils.findRequiredViewAsType(source, R.id.create_file, "field 'createFile'", TextView.class);
    }

    @Override
    public void unbind() {
        WorkListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.createButton = null;
        target.refreshLayout = null;
        target.workRecyclerView = null;
        target.noFileLayout = null;
        target.createFile = null;
    }
}
