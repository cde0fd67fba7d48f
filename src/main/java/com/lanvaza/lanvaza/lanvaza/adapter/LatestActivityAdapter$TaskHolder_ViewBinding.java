/*
 * Connects a TaskHolder's nine views to its row layout and releases them. The constructor finds
 * each required view by resource id in source, casts it to the field's widget type and stores it
 * in the holder. unbind nulls every one of those fields and the target reference, and throws if
 * the target is already null.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.TaskBoardDateView;

public class LatestActivityAdapter$TaskHolder_ViewBinding<T extends LatestActivityAdapter.TaskHolder> implements Unbinder {
  protected T target;

  public LatestActivityAdapter$TaskHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Several ids differ from the field names, such as task_is_done for isDone; the quoted field
    // name is what a missing-view error reports.
    target.isDone = Utils.findRequiredViewAsType(source, R.id.task_is_done, "field 'isDone'", CheckBox.class);
    target.projectNameTv = Utils.findRequiredViewAsType(source, R.id.projectNameTv, "field 'projectNameTv'", TextView.class);
    target.taskExecutorIv = Utils.findRequiredViewAsType(source, R.id.task_executor_avatar, "field 'taskExecutorIv'", ImageView.class);
    target.taskContentTv = Utils.findRequiredViewAsType(source, R.id.task_content, "field 'taskContentTv'", TextView.class);
    target.taskDateView = Utils.findRequiredViewAsType(source, R.id.task_date, "field 'taskDateView'", TaskBoardDateView.class);
    target.subtaskCountTv = Utils.findRequiredViewAsType(source, R.id.subtaskCountTv, "field 'subtaskCountTv'", TextView.class);
    target.involveFollowCountTv = Utils.findRequiredViewAsType(source, R.id.involveFollowCountTv, "field 'involveFollowCountTv'", TextView.class);
    target.repeatIv = Utils.findRequiredViewAsType(source, R.id.repeatIv, "field 'repeatIv'", ImageView.class);
    // priorityView is a plain View, so only its presence is checked, not its class.
    target.priorityView = Utils.findRequiredView(source, R.id.priority_layout, "field 'priorityView'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws IllegalStateException because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.isDone = null;
    target.projectNameTv = null;
    target.taskExecutorIv = null;
    target.taskContentTv = null;
    target.taskDateView = null;
    target.subtaskCountTv = null;
    target.involveFollowCountTv = null;
    target.repeatIv = null;
    target.priorityView = null;

    this.target = null;
  }
}
