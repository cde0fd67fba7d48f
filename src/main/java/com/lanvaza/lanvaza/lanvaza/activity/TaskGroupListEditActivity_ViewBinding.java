/*
 * Looks up the toolbar, task list recycler and add button of a TaskGroupListEditActivity by
 * resource id and assigns them to its fields, and unbind clears them.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class TaskGroupListEditActivity_ViewBinding<T extends TaskGroupListEditActivity> implements Unbinder {
  protected T target;

  /**
   * Each of the three ids must exist in the layout, or the required lookup fails here instead of
   * leaving a null field.
   */
  public TaskGroupListEditActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.taskListRecycler = Utils.findRequiredViewAsType(source, R.id.tasklist_recycler, "field 'taskListRecycler'", RecyclerView.class);
    target.btnAdd = Utils.findRequiredViewAsType(source, R.id.image_button_task_add, "field 'btnAdd'", ImageButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws if unbind runs twice, because the first call clears the target reference at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.taskListRecycler = null;
    target.btnAdd = null;

    this.target = null;
  }
}
