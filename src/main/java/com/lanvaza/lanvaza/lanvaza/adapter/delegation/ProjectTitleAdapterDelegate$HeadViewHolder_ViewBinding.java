/*
 * Binds the organization name TextView of a ProjectTitleAdapterDelegate.HeadViewHolder by id and
 * clears it in unbind(). unbind() throws if the bindings were already cleared.
 */
package com.lanvaza.lanvaza.lanvaza.adapter.delegation;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class ProjectTitleAdapterDelegate$HeadViewHolder_ViewBinding<T extends ProjectTitleAdapterDelegate.HeadViewHolder> implements Unbinder {
  protected T target;

  public ProjectTitleAdapterDelegate$HeadViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.orgName = Utils.findRequiredViewAsType(source, R.id.item_projectlist_orgName, "field 'orgName'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the field lets the holder drop its reference to the header view.
    target.orgName = null;

    this.target = null;
  }
}
