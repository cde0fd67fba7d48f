/*
 * Attaches a StageViewHolder's name TextView and selected ImageView to the views with those ids in
 * a row view, and releases them on unbind. Both lookups are required. Unbinding a second time
 * throws IllegalStateException because the target is already null.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class TaskStageChooseAdapter$StageViewHolder_ViewBinding<T extends TaskStageChooseAdapter.StageViewHolder> implements Unbinder {
  protected T target;

  public TaskStageChooseAdapter$StageViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.selected = Utils.findRequiredViewAsType(source, R.id.selected, "field 'selected'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.name = null;
    target.selected = null;

    this.target = null;
  }
}
