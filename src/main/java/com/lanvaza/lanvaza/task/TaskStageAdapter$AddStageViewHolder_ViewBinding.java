/*
 * Binds the add-stage row's text view, the only clickable part of that row, onto the holder, and
 * nulls it on unbind. A second unbind throws because the target is cleared.
 */
package com.lanvaza.lanvaza.task;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class TaskStageAdapter$AddStageViewHolder_ViewBinding<T extends TaskStageAdapter.AddStageViewHolder> implements Unbinder {
  protected T target;

  public TaskStageAdapter$AddStageViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.addTask = Utils.findRequiredViewAsType(source, R.id.add_task_et, "field 'addTask'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.addTask = null;

    this.target = null;
  }
}
