/*
 * Connects the task row holder of SearchMoreAdapter to its layout: eight fields, two of them
 * images, are looked up by id in the row view and later released by unbind. The adapter's bind
 * code reads these fields, so each id must exist in the task row layout or the lookup fails during
 * construction.
 */
package com.lanvaza.lanvaza.search;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class SearchMoreAdapter$ViewHolderTask_ViewBinding implements Unbinder {
  private SearchMoreAdapter.ViewHolderTask target;

  public SearchMoreAdapter$ViewHolderTask_ViewBinding(SearchMoreAdapter.ViewHolderTask target,
      View source) {
    this.target = target;

    target.taskStatusIv = Utils.findRequiredViewAsType(source, R.id.iv_task_status, "field 'taskStatusIv'", ImageView.class);
    target.projectTitle = Utils.findRequiredViewAsType(source, R.id.project_title, "field 'projectTitle'", TextView.class);
    target.taskTitle = Utils.findRequiredViewAsType(source, R.id.task_title, "field 'taskTitle'", TextView.class);
    target.task_DueDate = Utils.findRequiredViewAsType(source, R.id.task_due_date, "field 'task_DueDate'", TextView.class);
    target.uniqueId = Utils.findRequiredViewAsType(source, R.id.unique_id, "field 'uniqueId'", TextView.class);
    // avatar is bound as an ImageView so the adapter can load the executor picture into it or fall
    // back to a drawable.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.task_executor_avatar, "field 'avatar'", ImageView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'checkBox'", CheckBox.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  public void unbind() {
    SearchMoreAdapter.ViewHolderTask target = this.target;
    // Guards against unbinding twice; target is nulled right after, so the second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.taskStatusIv = null;
    target.projectTitle = null;
    target.taskTitle = null;
    target.task_DueDate = null;
    target.uniqueId = null;
    target.avatar = null;
    target.checkBox = null;
    target.divider = null;
  }
}
