/*
 * Extends the base list binding with the statistics screen's filter and sort controls. It binds
 * the two clickable layouts and their label TextViews onto the fragment, and routes clicks to
 * showFilterPop and showSortPop. unbind clears the base bindings first, then the four fields and
 * both click listeners.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.report.base.BaseListFragment_ViewBinding;

public class ProjectStatisticsFragment_ViewBinding<T extends ProjectStatisticsFragment> extends BaseListFragment_ViewBinding<T> {

    /**
     * Kept so that unbind can remove the click listeners after the target's fields are nulled.
     */
    private View filterLayoutView;
    private View sortLayoutView;

    public ProjectStatisticsFragment_ViewBinding(final T target, View source) {
        super(target, source);

        View filterView = Utils.findRequiredView(source, R.id.filter_layout, "field 'filterLayout' and method 'showFilterPop'");
        target.filterLayout = filterView;
        filterLayoutView = filterView;
        // DebouncingOnClickListener drops rapid repeated taps, so a double tap opens a single
        // popup.
        filterView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.showFilterPop();
            }
        });
        View sortView = Utils.findRequiredView(source, R.id.sort_layout, "field 'sortLayout' and method 'showSortPop'");
        target.sortLayout = sortView;
        sortLayoutView = sortView;
        sortView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.showSortPop();
            }
        });
        target.filterTv = Utils.findRequiredViewAsType(source, R.id.filter_selected, "field 'filterTv'", TextView.class);
        target.sortTv = Utils.findRequiredViewAsType(source, R.id.sort_selected, "field 'sortTv'", TextView.class);
    }

    @Override
    public void unbind() {
        // Taken into a local before super.unbind, so the fields below are cleared through it
        // whatever the base unbind does to target.
        ProjectStatisticsFragment target = this.target;
        super.unbind();
        target.filterLayout = null;
        target.sortLayout = null;
        target.filterTv = null;
        target.sortTv = null;
        // Removing the listeners drops the references the views hold to the fragment.
        filterLayoutView.setOnClickListener(null);
        filterLayoutView = null;
        sortLayoutView.setOnClickListener(null);
        sortLayoutView = null;
    }
}
