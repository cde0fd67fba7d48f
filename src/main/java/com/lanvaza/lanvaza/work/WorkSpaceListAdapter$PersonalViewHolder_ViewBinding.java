/*
 * Points a personal row holder's name text and checkmark fields at the row's views with matching
 * ids, failing at construction if either id is absent, and nulls both fields on unbind.
 */
package com.lanvaza.lanvaza.work;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class WorkSpaceListAdapter$PersonalViewHolder_ViewBinding<T extends WorkSpaceListAdapter.PersonalViewHolder>
  implements Unbinder
{
  protected T target;

  public WorkSpaceListAdapter$PersonalViewHolder_ViewBinding(T target, View view)
  {
    this.target = target;
    target.workspaceName = ((TextView)Utils.findRequiredViewAsType(view, R.id.workspace_name, "field 'workspaceName'", TextView.class));
    target.checked = Utils.findRequiredView(view, R.id.checked, "field 'checked'");
  }

  @Override
  public void unbind()
  {
    T holder = this.target;
    // A repeated unbind finds target already null and throws.
    if (holder == null)
      throw new IllegalStateException("Bindings already cleared.");
    holder.workspaceName = null;
    holder.checked = null;
    this.target = null;
  }
}
