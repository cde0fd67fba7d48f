/*
 * Looks up the four views of a task row in the source and assigns each one to the matching
 * ViewHolder field. reset nulls the same four fields.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanvaza.lanvaza.R;

public class TaskListAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TaskListAdapter.ViewHolder target, Object source) {
    View view;
    // findRequiredView fails if the id is missing from the inflated layout. The quoted text names
    // the field in that failure message.
    view = finder.findRequiredView(source, R.id.task_is_done, "field 'isDoneCheckBox'");
    // The casts depend on the layout's view types. A layout that uses a different widget class for
    // one of these ids would fail here with a ClassCastException.
    target.isDoneCheckBox = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.task_executor_avatar, "field 'avatar'");
    target.avatar = (ImageView) view;
    view = finder.findRequiredView(source, R.id.task_content, "field 'taskContent'");
    target.taskContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.task_due_date, "field 'dueDate'");
    target.dueDate = (TextView) view;
  }

  public static void reset(TaskListAdapter.ViewHolder target) {
    target.isDoneCheckBox = null;
    target.avatar = null;
    target.taskContent = null;
    target.dueDate = null;
  }
}
