/*
 * Finds a search task row's status icon, project title, task title, due date, unique id, executor
 * avatar and divider by id and puts them on the holder. Unbind reverses each assignment and then
 * drops the holder. Several field names differ from their ids, such as avatar for
 * task_executor_avatar.
 */
package com.lanvaza.lanvaza.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class SearchAdapter$ViewHolderTask_ViewBinding<T extends SearchAdapter.ViewHolderTask> implements Unbinder {
  protected T target;

  public SearchAdapter$ViewHolderTask_ViewBinding(T target, View source) {
    this.target = target;

    // Each typed lookup checks that the id exists in source and that the view has the given class.
    // If either check fails it throws, using the quoted field description in the message.
    target.taskStatusIv = Utils.findRequiredViewAsType(source, R.id.iv_task_status, "field 'taskStatusIv'", ImageView.class);
    target.projectTitle = Utils.findRequiredViewAsType(source, R.id.project_title, "field 'projectTitle'", TextView.class);
    target.taskTitle = Utils.findRequiredViewAsType(source, R.id.task_title, "field 'taskTitle'", TextView.class);
    target.task_DueDate = Utils.findRequiredViewAsType(source, R.id.task_due_date, "field 'task_DueDate'", TextView.class);
    target.uniqueId = Utils.findRequiredViewAsType(source, R.id.unique_id, "field 'uniqueId'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.task_executor_avatar, "field 'avatar'", ImageView.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Once target is null the binding counts as cleared, so calling unbind again throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.taskStatusIv = null;
    target.projectTitle = null;
    target.taskTitle = null;
    target.task_DueDate = null;
    target.uniqueId = null;
    target.avatar = null;
    target.divider = null;

    this.target = null;
  }
}
