/*
 * Attaches a project row holder to its item view: it finds each required child view and stores it
 * in the holder's fields, and it wires a click on the row root to the holder's enter method.
 * unbind clears the fields and removes the click listener, and a second call throws.
 */
package com.lanvaza.lanvaza.organization.statistic;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.LineChartBar;

public class ProjectStatisticHolder_ViewBinding implements Unbinder {

  private ProjectStatisticHolder target;

  private View rootView;

  public ProjectStatisticHolder_ViewBinding(final ProjectStatisticHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.root_fl, "field 'rootFl' and method 'enter'");
    target.rootFl = view;
    // A separate reference to the root is kept so unbind can still remove the listener after the
    // target's fields are nulled.
    rootView = view;
    // The debouncing listener drops rapid repeated clicks, so one tap does not fire enter more
    // than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enter();
      }
    });
    target.logo = Utils.findRequiredViewAsType(source, R.id.project_logo, "field 'logo'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.projectNameTv, "field 'name'", TextView.class);
    target.lineChartBar = Utils.findRequiredViewAsType(source, R.id.project_lineBar, "field 'lineChartBar'", LineChartBar.class);
    target.emptyUndoneTv = Utils.findRequiredViewAsType(source, R.id.empty_undone_task_label_tv, "field 'emptyUndoneTv'", TextView.class);
    target.countTypeTv = Utils.findRequiredViewAsType(source, R.id.count_type_tv, "field 'countTypeTv'", TextView.class);
    target.countValueTv = Utils.findRequiredViewAsType(source, R.id.count_value_tv, "field 'countValueTv'", TextView.class);
    target.divideLine = Utils.findRequiredView(source, R.id.divide_line, "field 'divideLine'");
  }

  @Override
  public void unbind() {
    ProjectStatisticHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootFl = null;
    target.logo = null;
    target.name = null;
    target.lineChartBar = null;
    target.emptyUndoneTv = null;
    target.countTypeTv = null;
    target.countValueTv = null;
    target.divideLine = null;

    // Removing the listener stops the anonymous class from keeping the cleared holder reachable
    // through the view.
    rootView.setOnClickListener(null);
    rootView = null;
  }
}
