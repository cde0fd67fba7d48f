/*
 * Binds InviteGroupMemberHolder's four views by id and sends add-button taps to its sync method;
 * unbind nulls the fields and removes the listener.
 */
package com.lanvaza.lanvaza.lanvaza.adapter.holder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class InviteGroupMemberHolder_ViewBinding<T extends InviteGroupMemberHolder> implements Unbinder {
  protected T target;

  private View addView;

  public InviteGroupMemberHolder_ViewBinding(final T target, View source) {
    this.target = target;

    // The add button is found once and used both for the addBtn field and as the click source, so
    // the message names both.
    View view = Utils.findRequiredView(source, R.id.add_btn, "field 'addBtn' and method 'sync'");
    target.addBtn = Utils.castView(view, R.id.add_btn, "field 'addBtn'", Button.class);
    addView = view;
    // The debouncing listener filters out a tap that closely follows another before sync runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sync();
      }
    });
    target.alreadyAddTv = Utils.findRequiredViewAsType(source, R.id.already_add_tv, "field 'alreadyAddTv'", TextView.class);
    target.memberAvatar = Utils.findRequiredViewAsType(source, R.id.member_avatar, "field 'memberAvatar'", ImageView.class);
    target.memberName = Utils.findRequiredViewAsType(source, R.id.member_name, "field 'memberName'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.addBtn = null;
    target.alreadyAddTv = null;
    target.memberAvatar = null;
    target.memberName = null;

    // The stored addView is needed here because the target's addBtn field was just cleared.
    addView.setOnClickListener(null);
    addView = null;

    this.target = null;
  }
}
