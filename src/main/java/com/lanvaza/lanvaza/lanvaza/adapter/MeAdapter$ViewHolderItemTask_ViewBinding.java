/*
 * Binds a task row's holder to its layout. The constructor finds the done checkbox, title, date
 * view, parent-task label and priority view by id under the row view. unbind nulls each field,
 * then the holder reference. The lookups must finish before the holder's constructor attaches a
 * click listener to the checkbox.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.TaskBoardDateView;

public class MeAdapter$ViewHolderItemTask_ViewBinding<T extends MeAdapter.ViewHolderItemTask> implements Unbinder {
  protected T target;

  public MeAdapter$ViewHolderItemTask_ViewBinding(T target, View source) {
    this.target = target;

    // Must be a CheckBox, because the holder reads isChecked and MeAdapter calls setEnabled and
    // setChecked on it.
    target.isDone = Utils.findRequiredViewAsType(source, R.id.me_task_done, "field 'isDone'", CheckBox.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.me_task_title, "field 'title'", TextView.class);
    target.taskDate = Utils.findRequiredViewAsType(source, R.id.me_task_date, "field 'taskDate'", TaskBoardDateView.class);
    target.belongTv = Utils.findRequiredViewAsType(source, R.id.subtask_des, "field 'belongTv'", TextView.class);
    // Fetched as a plain View because only its visibility and background drawable are used.
    target.priorityView = Utils.findRequiredView(source, R.id.priority_layout, "field 'priorityView'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a repeated unbind, because target is null after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.isDone = null;
    target.title = null;
    target.taskDate = null;
    target.belongTv = null;
    target.priorityView = null;

    this.target = null;
  }
}
