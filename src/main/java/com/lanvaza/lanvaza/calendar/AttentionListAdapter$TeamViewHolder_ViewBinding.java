/*
 * Binds a team row's icon, name and selection image into a TeamViewHolder, and nulls them on
 * unbind. It matches the project holder binding except for the avatar type.
 */
package com.lanvaza.lanvaza.calendar;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.TeamIconView;

public class AttentionListAdapter$TeamViewHolder_ViewBinding implements Unbinder {
  private AttentionListAdapter.TeamViewHolder target;

  public AttentionListAdapter$TeamViewHolder_ViewBinding(AttentionListAdapter.TeamViewHolder target,
      View source) {
    this.target = target;

    // The avatar here must be a TeamIconView, while the member and project holders take a plain
    // ImageView for the same id.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", TeamIconView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.select = Utils.findRequiredViewAsType(source, R.id.select, "field 'select'", ImageView.class);
  }

  @Override
  public void unbind() {
    AttentionListAdapter.TeamViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw.
    this.target = null;

    target.avatar = null;
    target.name = null;
    target.select = null;
  }
}
