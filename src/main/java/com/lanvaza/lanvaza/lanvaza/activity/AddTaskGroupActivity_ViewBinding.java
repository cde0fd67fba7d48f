/*
 * Assigns the title and description inputs, the delete layout and the toolbar of an
 * AddTaskGroupActivity from a source view. unbind reverses each assignment before dropping the
 * target.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class AddTaskGroupActivity_ViewBinding<T extends AddTaskGroupActivity> implements Unbinder {
  protected T target;

  public AddTaskGroupActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.taskGroupTitleInput = Utils.findRequiredViewAsType(source, R.id.edit_title, "field 'taskGroupTitleInput'", EditText.class);
    target.taskGroupDesInput = Utils.findRequiredViewAsType(source, R.id.edit_description, "field 'taskGroupDesInput'", EditText.class);
    // This uses findRequiredView rather than the typed variant, so deleteLayout is kept as a plain
    // View and only its presence is checked.
    target.deleteLayout = Utils.findRequiredView(source, R.id.delete_layout, "field 'deleteLayout'");
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.taskGroupTitleInput = null;
    target.taskGroupDesInput = null;
    target.deleteLayout = null;
    target.toolbar = null;

    this.target = null;
  }
}
