/*
 * Binds a member row's avatar, name and selection image from the row view into a MemberViewHolder,
 * and nulls them on unbind. The avatar and select ids are the same ones the project and team
 * holders use.
 */
package com.lanvaza.lanvaza.calendar;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class AttentionListAdapter$MemberViewHolder_ViewBinding implements Unbinder {
  private AttentionListAdapter.MemberViewHolder target;

  public AttentionListAdapter$MemberViewHolder_ViewBinding(
      AttentionListAdapter.MemberViewHolder target, View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.memberName = Utils.findRequiredViewAsType(source, R.id.member_name, "field 'memberName'", TextView.class);
    // select is bound as an ImageView, so the layout must put an ImageView or a subclass at this
    // id.
    target.select = Utils.findRequiredViewAsType(source, R.id.select, "field 'select'", ImageView.class);
  }

  @Override
  public void unbind() {
    AttentionListAdapter.MemberViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind throw.
    this.target = null;

    target.avatar = null;
    target.memberName = null;
    target.select = null;
  }
}
