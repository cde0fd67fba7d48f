/*
 * Fills a task row holder's fields with the views found by id in its inflated layout. This covers
 * the status icon, project and task titles, due date, identifier, avatar and checkbox. unbind sets
 * the same fields to null and clears target, so a second call throws.
 */
package com.lanvaza.lanvaza.search;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class SearchMoreAllAdapter$ViewHolderTask_ViewBinding<T extends SearchMoreAllAdapter.ViewHolderTask> implements Unbinder {
  protected T target;

  public SearchMoreAllAdapter$ViewHolderTask_ViewBinding(T target, View source) {
    this.target = target;

    // Every lookup is required: a view missing from the row layout or of the wrong class throws,
    // and the error message names the field.
    target.taskStatusIv = Utils.findRequiredViewAsType(source, R.id.iv_task_status, "field 'taskStatusIv'", ImageView.class);
    target.projectTitle = Utils.findRequiredViewAsType(source, R.id.project_title, "field 'projectTitle'", TextView.class);
    target.taskTitle = Utils.findRequiredViewAsType(source, R.id.task_title, "field 'taskTitle'", TextView.class);
    target.task_DueDate = Utils.findRequiredViewAsType(source, R.id.task_due_date, "field 'task_DueDate'", TextView.class);
    target.uniqueId = Utils.findRequiredViewAsType(source, R.id.unique_id, "field 'uniqueId'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.task_executor_avatar, "field 'avatar'", ImageView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'checkBox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.taskStatusIv = null;
    target.projectTitle = null;
    target.taskTitle = null;
    target.task_DueDate = null;
    target.uniqueId = null;
    target.avatar = null;
    target.checkBox = null;

    // Clearing target last is what makes a repeated unbind fail the null check above.
    this.target = null;
  }
}
