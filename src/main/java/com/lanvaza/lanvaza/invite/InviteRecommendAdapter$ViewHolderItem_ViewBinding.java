/*
 * Binds the avatar, name, add button and "already added" label of one suggested-member row into a
 * ViewHolderItem, and later clears them. The constructor finds and casts each view by id. unbind
 * nulls the fields and can run only once.
 */
package com.lanvaza.lanvaza.invite;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class InviteRecommendAdapter$ViewHolderItem_ViewBinding implements Unbinder {
  private InviteRecommendAdapter.ViewHolderItem target;

  public InviteRecommendAdapter$ViewHolderItem_ViewBinding(
      InviteRecommendAdapter.ViewHolderItem target, View source) {
    this.target = target;

    // The field names differ from the layout ids: recommendAvatar comes from member_avatar and
    // recommendName from member_name.
    target.recommendAvatar = Utils.findRequiredViewAsType(source, R.id.member_avatar, "field 'recommendAvatar'", ImageView.class);
    target.recommendName = Utils.findRequiredViewAsType(source, R.id.member_name, "field 'recommendName'", TextView.class);
    target.addBtn = Utils.findRequiredViewAsType(source, R.id.add_btn, "field 'addBtn'", Button.class);
    target.alreadyAddTv = Utils.findRequiredViewAsType(source, R.id.already_add_tv, "field 'alreadyAddTv'", TextView.class);
  }

  @Override
  public void unbind() {
    InviteRecommendAdapter.ViewHolderItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once the target is cleared, any further unbind call throws instead of clearing again.
    this.target = null;

    target.recommendAvatar = null;
    target.recommendName = null;
    target.addBtn = null;
    target.alreadyAddTv = null;
  }
}
