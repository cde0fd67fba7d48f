/*
 * Points an organization row holder's expiry text, name text and checkmark fields at the row's
 * views with matching ids, and nulls them again on unbind; each lookup is required, so a missing
 * id fails at construction.
 */
package com.lanvaza.lanvaza.work;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class WorkSpaceListAdapter$OrgViewHolder_ViewBinding<T extends WorkSpaceListAdapter.OrgViewHolder>
  implements Unbinder
{
  protected T target;

  public WorkSpaceListAdapter$OrgViewHolder_ViewBinding(T target, View view)
  {
    this.target = target;
    target.expireDes = ((TextView)Utils.findRequiredViewAsType(view, R.id.workspace_expire, "field 'expireDes'", TextView.class));
    target.workspaceName = ((TextView)Utils.findRequiredViewAsType(view, R.id.workspace_name, "field 'workspaceName'", TextView.class));
    target.checked = Utils.findRequiredView(view, R.id.checked, "field 'checked'");
  }

  @Override
  public void unbind()
  {
    T holder = this.target;
    // target is cleared at the end, so a second unbind call lands here and throws.
    if (holder == null)
      throw new IllegalStateException("Bindings already cleared.");
    holder.expireDes = null;
    holder.workspaceName = null;
    holder.checked = null;
    this.target = null;
  }
}
