/*
 * Connects MemberStatisticsFragment's filter and sort views, their selected-label TextViews and
 * their click handlers, on top of the base list binding. The constructor looks up each required
 * view in the fragment's root and stores it in the fragment's fields. unbind clears those fields
 * and listeners before handing off to the base binding.
 */
package com.lanvaza.lanvaza.organization.statistic;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.common.base.BaseListFragment_ViewBinding;

public class MemberStatisticsFragment_ViewBinding extends BaseListFragment_ViewBinding {
    private MemberStatisticsFragment target;
    /**
     * Kept apart from the fragment's field so unbind can still remove the click listener after the
     * fragment fields are nulled.
     */
    private View viewFilterLayout;
    private View viewSortLayout;

    public MemberStatisticsFragment_ViewBinding(final MemberStatisticsFragment target, View source) {
        super(target, source);
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.filter_layout, "field 'filterLayout' and method 'showFilterPop'");
        target.filterLayout = view;
        this.viewFilterLayout = view;
        // A debouncing listener, so a rapid double tap does not open the dropdown twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showFilterPop();
            }
        });
        view = Utils.findRequiredView(source, R.id.sort_layout, "field 'sortLayout' and method 'showSortPop'");
        target.sortLayout = view;
        this.viewSortLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showSortPop();
            }
        });
        target.filterTv = Utils.findRequiredViewAsType(source, R.id.filter_selected, "field 'filterTv'", TextView.class);
        target.sortTv = Utils.findRequiredViewAsType(source, R.id.sort_selected, "field 'sortTv'", TextView.class);
    }

    @Override
    public void unbind() {
        MemberStatisticsFragment target = this.target;
        // A second call fails at once instead of running on cleared state.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.filterLayout = null;
        target.sortLayout = null;
        target.filterTv = null;
        target.sortTv = null;
        // Removing the listeners drops the views' references to the fragment, which the anonymous
        // listener classes hold.
        this.viewFilterLayout.setOnClickListener(null);
        this.viewFilterLayout = null;
        this.viewSortLayout.setOnClickListener(null);
        this.viewSortLayout = null;
        // The base binding is released last, after this class's own fields.
        super.unbind();
    }
}
