/*
 * Connects a task row holder to the nine child views of its item view, then detaches them. The
 * constructor fills the fields in one pass, each lookup scoped to source; unbind() reads and
 * clears the binder's target, throwing if it is already cleared, then nulls the same nine fields
 * in the same order.
 */
package com.lanvaza.lanvaza.organization.member;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.TaskBoardDateView;

public class LatestActivityAdapter$TaskHolder_ViewBinding implements Unbinder {
  private LatestActivityAdapter.TaskHolder target;

  public LatestActivityAdapter$TaskHolder_ViewBinding(LatestActivityAdapter.TaskHolder target,
      View source) {
    this.target = target;

    // The checkbox, image, date and text fields are typed lookups that throw on a missing id or a
    // view of another class.
    target.isDone = Utils.findRequiredViewAsType(source, R.id.task_is_done, "field 'isDone'", CheckBox.class);
    target.projectNameTv = Utils.findRequiredViewAsType(source, R.id.projectNameTv, "field 'projectNameTv'", TextView.class);
    target.taskExecutorIv = Utils.findRequiredViewAsType(source, R.id.task_executor_avatar, "field 'taskExecutorIv'", ImageView.class);
    target.taskContentTv = Utils.findRequiredViewAsType(source, R.id.task_content, "field 'taskContentTv'", TextView.class);
    target.taskDateView = Utils.findRequiredViewAsType(source, R.id.task_date, "field 'taskDateView'", TaskBoardDateView.class);
    target.subtaskCountTv = Utils.findRequiredViewAsType(source, R.id.subtaskCountTv, "field 'subtaskCountTv'", TextView.class);
    target.involveFollowCountTv = Utils.findRequiredViewAsType(source, R.id.involveFollowCountTv, "field 'involveFollowCountTv'", TextView.class);
    target.repeatIv = Utils.findRequiredViewAsType(source, R.id.repeatIv, "field 'repeatIv'", ImageView.class);
    // priorityView uses the untyped lookup, so any view class with this id is accepted and the
    // field holds a plain View; it still throws if the id is absent.
    target.priorityView = Utils.findRequiredView(source, R.id.priority_layout, "field 'priorityView'");
  }

  @Override
  public void unbind() {
    LatestActivityAdapter.TaskHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.isDone = null;
    target.projectNameTv = null;
    target.taskExecutorIv = null;
    target.taskContentTv = null;
    target.taskDateView = null;
    target.subtaskCountTv = null;
    target.involveFollowCountTv = null;
    target.repeatIv = null;
    target.priorityView = null;
  }
}
