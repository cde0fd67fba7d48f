/*
 * Looks up the six views of a task row by id in source and stores them in the task holder; unbind
 * then sets each of those fields back to null, and it may run only once per binding.
 */
package com.lanvaza.lanvaza.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.TaskBoardDateView;

public class RecentAdapter$ViewHolderItemTask_ViewBinding implements Unbinder {
  private RecentAdapter.ViewHolderItemTask target;

  public RecentAdapter$ViewHolderItemTask_ViewBinding(RecentAdapter.ViewHolderItemTask target,
      View source) {
    this.target = target;

    target.isDone = Utils.findRequiredViewAsType(source, R.id.me_task_done, "field 'isDone'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.me_task_title, "field 'title'", TextView.class);
    target.taskDate = Utils.findRequiredViewAsType(source, R.id.me_task_date, "field 'taskDate'", TaskBoardDateView.class);
    target.uniqueId = Utils.findRequiredViewAsType(source, R.id.unique_id, "field 'uniqueId'", TextView.class);
    target.belongTv = Utils.findRequiredViewAsType(source, R.id.subtask_des, "field 'belongTv'", TextView.class);
    // The priority strip is stored as a plain View, so any view class under this id is accepted,
    // while the other five lookups also check the class.
    target.priorityView = Utils.findRequiredView(source, R.id.priority_layout, "field 'priorityView'");
  }

  @Override
  public void unbind() {
    RecentAdapter.ViewHolderItemTask target = this.target;
    // target is cleared before the fields, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.isDone = null;
    target.title = null;
    target.taskDate = null;
    target.uniqueId = null;
    target.belongTv = null;
    target.priorityView = null;
  }
}
