/*
 * Connects a ProjectManagerFragment to its inflated layout: it looks up the three required views
 * by id, routes taps on the empty-state text through a debouncing listener to emptyClick, and
 * loads the all-projects label from resources. unbind reverses all of this.
 */
package com.lanvaza.lanvaza.promanager;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class ProjectManagerFragment_ViewBinding<T extends ProjectManagerFragment> implements Unbinder {
    protected T target;

    private View emptyClickView;

    public ProjectManagerFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.projectManagerEmpty = Utils.findRequiredView(source, R.id.project_manager_empty, "field 'projectManagerEmpty'");
        target.projectManagerFieldEmpty = Utils.findRequiredView(source, R.id.project_manager_field_empty, "field 'projectManagerFieldEmpty'");
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);

        // Kept as a field so that unbind can detach the listener it sets here.
        emptyClickView = Utils.findRequiredView(source, R.id.empty_click_tv, "method 'emptyClick'");
        emptyClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.emptyClick();
            }
        });

        Resources res = source.getResources();
        target.allProjectStr = res.getString(R.string.all_project);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind fails rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.projectManagerEmpty = null;
        target.projectManagerFieldEmpty = null;
        target.recyclerView = null;

        emptyClickView.setOnClickListener(null);
        emptyClickView = null;

        this.target = null;
    }
}
