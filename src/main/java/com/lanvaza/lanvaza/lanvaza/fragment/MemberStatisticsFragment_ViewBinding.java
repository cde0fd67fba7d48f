/*
 * Extends the base list binding with MemberStatisticsFragment's filter and sort controls. Both
 * layouts are stored on the fragment and on this binding, each with a click listener that calls
 * showFilterPop or showSortPop, and the two label TextViews are bound as required views. unbind
 * clears these fields and detaches the listeners after the base unbind has run.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.report.base.BaseListFragment_ViewBinding;

public class MemberStatisticsFragment_ViewBinding<T extends MemberStatisticsFragment> extends BaseListFragment_ViewBinding<T> {
    private View filterLayoutView;
    private View sortLayoutView;

    public MemberStatisticsFragment_ViewBinding(final T target, View source) {
        super(target, source);
        View view2 = Utils.findRequiredView(source, R.id.filter_layout, "field 'filterLayout' and method 'showFilterPop'");
        target.filterLayout = view2;
        this.filterLayoutView = view2;
        // DebouncingOnClickListener ignores repeat clicks arriving in quick succession, so a
        // double tap opens one popup.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.showFilterPop();
            }
        });
        // The same pattern as the filter layout: the view is required, stored in two places and
        // gets its own click listener.
        View view3 = Utils.findRequiredView(source, R.id.sort_layout, "field 'sortLayout' and method 'showSortPop'");
        target.sortLayout = view3;
        this.sortLayoutView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.showSortPop();
            }
        });
        target.filterTv = (TextView) Utils.findRequiredViewAsType(source, R.id.filter_selected, "field 'filterTv'", TextView.class);
        target.sortTv = (TextView) Utils.findRequiredViewAsType(source, R.id.sort_selected, "field 'sortTv'", TextView.class);
    }

    @Override
    public void unbind() {
        // target is copied to a local before super.unbind runs, and the fields below are cleared
        // through that copy.
        MemberStatisticsFragment target = (MemberStatisticsFragment) this.target;
        super.unbind();
        target.filterLayout = null;
        target.sortLayout = null;
        target.filterTv = null;
        target.sortTv = null;
        // Removing the listeners before dropping the references means the views no longer call
        // back into the fragment.
        this.filterLayoutView.setOnClickListener(null);
        this.filterLayoutView = null;
        this.sortLayoutView.setOnClickListener(null);
        this.sortLayoutView = null;
    }
}
