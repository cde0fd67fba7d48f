/*
 * Connects ProjectManagerFragment's three view fields and the empty_click_tv tap to views found in
 * a given root view, and unbind releases them. The constructor looks up each required view by id
 * and wires a debounced click that calls emptyClick. unbind clears the fields and the listener,
 * and throws if it is called a second time.
 */
package com.lanvaza.lanvaza.project.promanager;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class ProjectManagerFragment_ViewBinding implements Unbinder {
    private ProjectManagerFragment target;

    private View viewEmptyClick;

    /**
     * source must be the inflated layout root that holds all four ids.
     */
    public ProjectManagerFragment_ViewBinding(final ProjectManagerFragment target, View source) {
        this.target = target;

        target.projectManagerEmpty = Utils.findRequiredView(source, R.id.project_manager_empty, "field 'projectManagerEmpty'");
        target.projectManagerFieldEmpty = Utils.findRequiredView(source, R.id.project_manager_field_empty, "field 'projectManagerFieldEmpty'");
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        viewEmptyClick = Utils.findRequiredView(source, R.id.empty_click_tv, "method 'emptyClick'");
        // ButterKnife's debouncing listener drops repeated taps that arrive in quick succession,
        // so one burst of taps opens the field screen only once.
        viewEmptyClick.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.emptyClick();
            }
        });
    }

    @Override
    public void unbind() {
        ProjectManagerFragment target = this.target;
        // target is cleared first, so the check above rejects a repeated unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.projectManagerEmpty = null;
        target.projectManagerFieldEmpty = null;
        target.recyclerView = null;

        viewEmptyClick.setOnClickListener(null);
        viewEmptyClick = null;
    }
}
