/*
 * Binds a project row's avatar, name and selection image into a ProjectViewHolder, and nulls them
 * on unbind.
 */
package com.lanvaza.lanvaza.calendar;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class AttentionListAdapter$ProjectViewHolder_ViewBinding implements Unbinder {
  private AttentionListAdapter.ProjectViewHolder target;

  public AttentionListAdapter$ProjectViewHolder_ViewBinding(
      AttentionListAdapter.ProjectViewHolder target, View source) {
    this.target = target;

    // Lookups run in field order, so the first missing or mistyped view throws and leaves the
    // fields after it unset.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.select = Utils.findRequiredViewAsType(source, R.id.select, "field 'select'", ImageView.class);
  }

  @Override
  public void unbind() {
    AttentionListAdapter.ProjectViewHolder target = this.target;
    // A repeated unbind throws here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.name = null;
    target.select = null;
  }
}
