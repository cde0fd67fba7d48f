/*
 * Binds the task-list recycler of the chooser fragment by id from the root view, and nulls it and
 * the stored fragment on unbind; only the first unbind succeeds, a later one throws.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class SmartTaskGroupChooseFragment_ViewBinding<T extends SmartTaskGroupChooseFragment> implements Unbinder {
  protected T target;

  public SmartTaskGroupChooseFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws with the field name in the message if the layout lacks this id or the view is not a
    // RecyclerView.
    target.taskGroupsRecycler = Utils.findRequiredViewAsType(source, R.id.taskgroup_recyclerView, "field 'taskGroupsRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.taskGroupsRecycler = null;

    this.target = null;
  }
}
