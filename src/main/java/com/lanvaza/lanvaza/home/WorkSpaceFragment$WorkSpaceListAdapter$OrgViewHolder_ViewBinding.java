/*
 * Fills an OrgViewHolder's expiry text, name text and check-mark fields from an organization row
 * view, and clears them again in unbind. A second unbind throws because the first one set target
 * to null.
 */
package com.lanvaza.lanvaza.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class WorkSpaceFragment$WorkSpaceListAdapter$OrgViewHolder_ViewBinding<T extends WorkSpaceFragment.WorkSpaceListAdapter.OrgViewHolder> implements Unbinder {
  protected T target;

  public WorkSpaceFragment$WorkSpaceListAdapter$OrgViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Both text views are looked up as TextView, while checked stays a plain View.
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
