/*
 * Binds the name text and the checked marker of WorkSpaceListAdapter.PersonalViewHolder from the
 * personal row layout. unbind reverses this by nulling both fields and the target, and any further
 * unbind throws IllegalStateException.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class WorkSpaceListAdapter$PersonalViewHolder_ViewBinding<T extends WorkSpaceListAdapter.PersonalViewHolder> implements Unbinder {
  protected T target;

  public WorkSpaceListAdapter$PersonalViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.workspaceName = Utils.findRequiredViewAsType(source, R.id.workspace_name, "field 'workspaceName'", TextView.class);
    // The checked marker is looked up untyped, so any kind of View in the layout fits.
    target.checked = Utils.findRequiredView(source, R.id.checked, "field 'checked'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.workspaceName = null;
    target.checked = null;

    this.target = null;
  }
}
