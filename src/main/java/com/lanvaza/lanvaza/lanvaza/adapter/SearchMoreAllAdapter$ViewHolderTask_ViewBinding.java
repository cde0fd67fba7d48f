/*
 * Looks up the six views of a task search row and assigns them to a ViewHolderTask when
 * ButterKnife.bind runs in that holder's constructor: two ImageViews for status and executor
 * avatar, three TextViews and a CheckBox. unbind sets each field back to null and then drops
 * target.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class SearchMoreAllAdapter$ViewHolderTask_ViewBinding<T extends SearchMoreAllAdapter.ViewHolderTask>
        implements Unbinder {
  protected T target;

  public SearchMoreAllAdapter$ViewHolderTask_ViewBinding(T target, View source) {
    this.target = target;

    // The ids differ from the field names, e.g. avatar reads task_executor_avatar, so renaming a
    // layout id means changing it here and in the holder's annotation.
    target.taskStatusIv = Utils.findRequiredViewAsType(source, R.id.iv_task_status, "field 'taskStatusIv'", ImageView.class);
    target.projectTitle = Utils.findRequiredViewAsType(source, R.id.project_title, "field 'projectTitle'", TextView.class);
    target.taskTitle = Utils.findRequiredViewAsType(source, R.id.task_title, "field 'taskTitle'", TextView.class);
    target.task_DueDate = Utils.findRequiredViewAsType(source, R.id.task_due_date, "field 'task_DueDate'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.task_executor_avatar, "field 'avatar'", ImageView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'checkBox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Called twice, this throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.taskStatusIv = null;
    target.projectTitle = null;
    target.taskTitle = null;
    target.task_DueDate = null;
    target.avatar = null;
    target.checkBox = null;

    this.target = null;
  }
}
