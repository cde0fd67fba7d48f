/*
 * Fills the eight view fields of MyTaskAdapter's task row holder from an inflated row and sets
 * them back to null on unbind. The binding keeps its target until unbind, and a second unbind
 * throws.
 */
package com.lanvaza.lanvaza.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.TaskBoardDateView;

public class MyTaskAdapter$ViewHolderTaskItem_ViewBinding implements Unbinder {
  private MyTaskAdapter.ViewHolderTaskItem target;

  public MyTaskAdapter$ViewHolderTaskItem_ViewBinding(MyTaskAdapter.ViewHolderTaskItem target, View source) {
    this.target = target;

    target.taskContent = Utils.findRequiredViewAsType(source, R.id.mytask_content, "field 'taskContent'", TextView.class);
    target.taskDate = Utils.findRequiredViewAsType(source, R.id.task_date, "field 'taskDate'", TaskBoardDateView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.mytask_checkBox, "field 'checkBox'", ImageView.class);
    // divideLine and priorityView are looked up as plain views, so any view type is accepted; the
    // other lookups must match their field types or they throw.
    target.divideLine = Utils.findRequiredView(source, R.id.divide_line, "field 'divideLine'");
    target.priorityView = Utils.findRequiredView(source, R.id.priority_layout, "field 'priorityView'");
    target.uniqueId = Utils.findRequiredViewAsType(source, R.id.unique_id, "field 'uniqueId'", TextView.class);
    target.subTaskTv = Utils.findRequiredViewAsType(source, R.id.subtask_des, "field 'subTaskTv'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
  }

  @Override
  public void unbind() {
    MyTaskAdapter.ViewHolderTaskItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is cleared here, so the holder no longer refers to the
    // row's views.
    target.taskContent = null;
    target.taskDate = null;
    target.checkBox = null;
    target.divideLine = null;
    target.priorityView = null;
    target.uniqueId = null;
    target.subTaskTv = null;
    target.avatar = null;
  }
}
