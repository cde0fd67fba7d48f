/*
 * Fills the six views of a task row, four text fields, the sub-task line and the avatar image,
 * into IssueListAdapter.IssueItemViewHolder by resource id from the row's root view, and nulls
 * them on unbind. Each lookup is required: if an id is missing or the view has another type,
 * construction fails with an error that names the field. Unbind may run once; after it the binding
 * holds no holder.
 */
package com.lanvaza.lanvaza.scrum;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class IssueListAdapter$IssueItemViewHolder_ViewBinding implements Unbinder {
  private IssueListAdapter.IssueItemViewHolder target;

  public IssueListAdapter$IssueItemViewHolder_ViewBinding(IssueListAdapter.IssueItemViewHolder target,
      View source) {
    this.target = target;

    // Each description string only feeds the error message when the lookup fails.
    target.taskName = Utils.findRequiredViewAsType(source, R.id.task_name, "field 'taskName'", TextView.class);
    target.uniqueId = Utils.findRequiredViewAsType(source, R.id.unique_id, "field 'uniqueId'", TextView.class);
    target.dueDate = Utils.findRequiredViewAsType(source, R.id.due_date, "field 'dueDate'", TextView.class);
    target.subTaskTv = Utils.findRequiredViewAsType(source, R.id.subtask_des, "field 'subTaskTv'", TextView.class);
    target.storyPoint = Utils.findRequiredViewAsType(source, R.id.story_point, "field 'storyPoint'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.ic_avatar, "field 'avatar'", ImageView.class);
  }

  @Override
  public void unbind() {
    IssueListAdapter.IssueItemViewHolder target = this.target;
    // A second unbind throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.taskName = null;
    target.uniqueId = null;
    target.dueDate = null;
    target.subTaskTv = null;
    target.storyPoint = null;
    target.avatar = null;
  }
}
