/*
 * Looks up the recycler view and the complete and reset text actions of a TaskFilterFragment by
 * layout id, and sets them back to null on unbind.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class TaskFilterFragment_ViewBinding<T extends TaskFilterFragment> implements Unbinder {
  protected T target;

  public TaskFilterFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails immediately if its id is absent from the source view or belongs to another
    // view type.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
    target.actionComplete = Utils.findRequiredViewAsType(source, R.id.action_complete, "field 'actionComplete'", TextView.class);
    target.actionReset = Utils.findRequiredViewAsType(source, R.id.action_reset, "field 'actionReset'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a repeated unbind, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycleView = null;
    target.actionComplete = null;
    target.actionReset = null;

    this.target = null;
  }
}
