/*
 * Binds a member row holder's add button, added label, avatar and name, and sends debounced add
 * button taps to the holder's sync method; unbind nulls the fields and detaches that listener
 * through the kept button view.
 */
package com.lanvaza.lanvaza.invite;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class InviteGroupMemberHolder_ViewBinding implements Unbinder {
  private InviteGroupMemberHolder target;

  private View addBtnView;

  public InviteGroupMemberHolder_ViewBinding(final InviteGroupMemberHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.add_btn, "field 'addBtn' and method 'sync'");
    target.addBtn = Utils.castView(view, R.id.add_btn, "field 'addBtn'", Button.class);
    addBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sync();
      }
    });
    target.alreadyAddTv = Utils.findRequiredViewAsType(source, R.id.already_add_tv, "field 'alreadyAddTv'", TextView.class);
    target.memberAvatar = Utils.findRequiredViewAsType(source, R.id.member_avatar, "field 'memberAvatar'", ImageView.class);
    target.memberName = Utils.findRequiredViewAsType(source, R.id.member_name, "field 'memberName'", TextView.class);
    // Unlike the required lookups, plain findViewById accepts a layout without this view and
    // leaves the field null, so holder code has to check it before use.
    target.virtualLabel = source.findViewById(R.id.virtualLabel);
  }

  @Override
  public void unbind() {
    InviteGroupMemberHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addBtn = null;
    target.alreadyAddTv = null;
    target.memberAvatar = null;
    target.memberName = null;
    target.virtualLabel = null;

    // Nulling the holder's addBtn field alone would leave the view holding the click callback that
    // refers to the holder, so the listener is removed here as well.
    addBtnView.setOnClickListener(null);
    addBtnView = null;
  }
}
