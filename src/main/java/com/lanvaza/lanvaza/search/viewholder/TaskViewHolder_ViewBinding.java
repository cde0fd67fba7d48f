/*
 * Binds a task row's seven views, two images and five texts, to the holder and clears every one on
 * unbind.
 */
package com.lanvaza.lanvaza.search.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public final class TaskViewHolder_ViewBinding implements Unbinder {
  private TaskViewHolder target;

  public TaskViewHolder_ViewBinding(TaskViewHolder target, View source) {
    this.target = target;

    // Every id must exist in the source view with the declared type, ImageView or TextView; the
    // first that does not stops binding with an error naming its quoted field.
    target.statusImageView = Utils.findRequiredViewAsType(source, R.id.iv_task_status, "field 'statusImageView'", ImageView.class);
    target.projectNameTextView = Utils.findRequiredViewAsType(source, R.id.project_title, "field 'projectNameTextView'", TextView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.task_title, "field 'titleTextView'", TextView.class);
    target.dueDateTextView = Utils.findRequiredViewAsType(source, R.id.task_due_date, "field 'dueDateTextView'", TextView.class);
    target.uniqueIdTextView = Utils.findRequiredViewAsType(source, R.id.unique_id, "field 'uniqueIdTextView'", TextView.class);
    target.historyIdTextView = Utils.findRequiredViewAsType(source, R.id.history_id, "field 'historyIdTextView'", TextView.class);
    target.avatarImageView = Utils.findRequiredViewAsType(source, R.id.task_executor_avatar, "field 'avatarImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    TaskViewHolder target = this.target;
    // The target is cleared first, so a second unbind throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling all seven fields drops the holder's references to the row's views.
    target.statusImageView = null;
    target.projectNameTextView = null;
    target.titleTextView = null;
    target.dueDateTextView = null;
    target.uniqueIdTextView = null;
    target.historyIdTextView = null;
    target.avatarImageView = null;
  }
}
