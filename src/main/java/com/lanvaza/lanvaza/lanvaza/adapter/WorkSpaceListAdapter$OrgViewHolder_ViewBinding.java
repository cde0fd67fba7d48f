/*
 * Binds the three views of WorkSpaceListAdapter.OrgViewHolder from the organization row: the
 * expiry text, the workspace name and the checked marker. The marker is kept as a plain View
 * rather than a typed widget. unbind clears all three fields and the target, so the holder no
 * longer points at the views.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class WorkSpaceListAdapter$OrgViewHolder_ViewBinding<T extends WorkSpaceListAdapter.OrgViewHolder> implements Unbinder {
  protected T target;

  public WorkSpaceListAdapter$OrgViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.expireDes = Utils.findRequiredViewAsType(source, R.id.workspace_expire, "field 'expireDes'", TextView.class);
    target.workspaceName = Utils.findRequiredViewAsType(source, R.id.workspace_name, "field 'workspaceName'", TextView.class);
    target.checked = Utils.findRequiredView(source, R.id.checked, "field 'checked'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.expireDes = null;
    target.workspaceName = null;
    target.checked = null;

    this.target = null;
  }
}
