/*
 * Wires the four required views and the optional virtual label of an invite member row into a
 * MembersItemViewHolder's fields, and clears them again on unbind, so the holder can use its
 * widgets without lookups of its own.
 */
package com.lanvaza.lanvaza.invite;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class InviteMembersAdapter$MembersItemViewHolder_ViewBinding implements Unbinder {
  private InviteMembersAdapter.MembersItemViewHolder target;

  public InviteMembersAdapter$MembersItemViewHolder_ViewBinding(InviteMembersAdapter.MembersItemViewHolder target, View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);
    target.state = Utils.findRequiredViewAsType(source, R.id.state, "field 'state'", TextView.class);
    // Uses plain findViewById rather than a required lookup, so a layout without this id leaves
    // the field null; the adapter checks for null before using it.
    target.virtualLabel = source.findViewById(R.id.virtualLabel);
  }

  @Override
  public void unbind() {
    InviteMembersAdapter.MembersItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.name = null;
    target.info = null;
    target.state = null;
    target.virtualLabel = null;
  }
}
