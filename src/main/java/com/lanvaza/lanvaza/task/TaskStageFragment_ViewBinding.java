/*
 * Binds TaskStageFragment's recyclerView field to the view with id recyclerView inside the given
 * root, and clears that field on unbind.
 */
package com.lanvaza.lanvaza.task;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class TaskStageFragment_ViewBinding<T extends TaskStageFragment> implements Unbinder {
  protected T target;

  public TaskStageFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType looks up the view by id and casts it to RecyclerView; the quoted
    // field name identifies the field it fills.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;

    this.target = null;
  }
}
