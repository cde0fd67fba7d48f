/*
 * Extends the base list fragment's binding to add the statistics fragment's filter and sort bars.
 * Taps on those bars call showFilterPop and showSortPop, and their text views show the current
 * choices. unbind removes this class's fields and listeners and then lets the base class release
 * its own.
 */
package com.lanvaza.lanvaza.organization.statistic;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.common.base.BaseListFragment_ViewBinding;

public class ProjectStatisticsFragment_ViewBinding extends BaseListFragment_ViewBinding {

  private ProjectStatisticsFragment target;

  private View filterView;
  private View sortView;

  public ProjectStatisticsFragment_ViewBinding(final ProjectStatisticsFragment target, View source) {
    // The base binding runs first, so the inherited list views are bound before this fragment's
    // views.
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.filter_layout, "field 'filterLayout' and method 'showFilterPop'");
    target.filterLayout = view;
    // The filter and sort bars are kept here so their listeners can be removed after the target's
    // fields are nulled.
    filterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showFilterPop();
      }
    });
    view = Utils.findRequiredView(source, R.id.sort_layout, "field 'sortLayout' and method 'showSortPop'");
    target.sortLayout = view;
    sortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSortPop();
      }
    });
    target.filterTv = Utils.findRequiredViewAsType(source, R.id.filter_selected, "field 'filterTv'", TextView.class);
    target.sortTv = Utils.findRequiredViewAsType(source, R.id.sort_selected, "field 'sortTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ProjectStatisticsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.filterLayout = null;
    target.sortLayout = null;
    target.filterTv = null;
    target.sortTv = null;

    filterView.setOnClickListener(null);
    filterView = null;
    sortView.setOnClickListener(null);
    sortView = null;

    // The base unbind runs last, after this class has cleared its own state, matching the reverse
    // of the order in the constructor.
    super.unbind();
  }
}
