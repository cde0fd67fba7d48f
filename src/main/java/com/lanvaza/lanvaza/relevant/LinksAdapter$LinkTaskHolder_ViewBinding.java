package com.lanvaza.lanvaza.relevant;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

/**
 * Assigns each LinkTaskHolder field from item_link_task. findRequiredViewAsType fails if an id is
 * missing from the layout or the view has another type.
 */
public class LinksAdapter$LinkTaskHolder_ViewBinding implements Unbinder {
  private LinksAdapter.LinkTaskHolder target;

  public LinksAdapter$LinkTaskHolder_ViewBinding(LinksAdapter.LinkTaskHolder target, View source) {
    this.target = target;

    target.isDone = Utils.findRequiredViewAsType(source, R.id.task_is_done, "field 'isDone'", CheckBox.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.task_executor_avatar, "field 'avatar'", ImageView.class);
    target.projectName = Utils.findRequiredViewAsType(source, R.id.project_name, "field 'projectName'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.task_content, "field 'content'", TextView.class);
    target.dueDate = Utils.findRequiredViewAsType(source, R.id.task_due_date, "field 'dueDate'", TextView.class);
    target.priorityView = Utils.findRequiredView(source, R.id.priority_layout, "field 'priorityView'");
    target.uniqueId = Utils.findRequiredViewAsType(source, R.id.unique_id, "field 'uniqueId'", TextView.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  public void unbind() {
    LinksAdapter.LinkTaskHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.isDone = null;
    target.avatar = null;
    target.projectName = null;
    target.content = null;
    target.dueDate = null;
    target.priorityView = null;
    target.uniqueId = null;
    target.divider = null;
  }
}
