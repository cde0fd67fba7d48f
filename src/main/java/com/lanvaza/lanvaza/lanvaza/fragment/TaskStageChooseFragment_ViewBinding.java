/*
 * Binds the stage RecyclerView of a TaskStageChooseFragment by layout id and releases it on
 * unbind.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class TaskStageChooseFragment_ViewBinding<T extends TaskStageChooseFragment> implements Unbinder {
  protected T target;

  public TaskStageChooseFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws during binding if recyclerView is absent or is not a RecyclerView, before
    // onCreateView sets its layout manager.
    target.rv = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rv = null;

    this.target = null;
  }
}
