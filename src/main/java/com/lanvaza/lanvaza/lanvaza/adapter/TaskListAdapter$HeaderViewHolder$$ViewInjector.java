/*
 * Binds the header row's stage title view into a HeaderViewHolder and clears it again. The layout
 * must contain item_task_stagetitle, or findRequiredView fails with the quoted field description.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanvaza.lanvaza.R;

public class TaskListAdapter$HeaderViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TaskListAdapter.HeaderViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_task_stagetitle, "field 'taskStageTitle'");
    target.taskStageTitle = (TextView) view;
  }

  public static void reset(TaskListAdapter.HeaderViewHolder target) {
    target.taskStageTitle = null;
  }
}
