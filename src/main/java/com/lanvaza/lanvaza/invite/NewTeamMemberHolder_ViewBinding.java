/*
 * Finds NewTeamMemberHolder's four views by id and throws if one is missing. Add-button clicks go
 * to addBtn through a debouncing listener that drops a quick repeat click. unbind nulls each
 * field, detaches the listener and clears its target, so a second unbind throws.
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

public class NewTeamMemberHolder_ViewBinding<T extends NewTeamMemberHolder> implements Unbinder {
  protected T target;

  private View addBtnView;

  public NewTeamMemberHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the addBtn field and the click handler; the view is kept in
    // addBtnView so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.add_btn, "field 'addBtn' and method 'addBtn'");
    target.addBtn = Utils.castView(view, R.id.add_btn, "field 'addBtn'", Button.class);
    addBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.addBtn();
      }
    });
    target.alreadyAddTv = Utils.findRequiredViewAsType(source, R.id.already_add_tv, "field 'alreadyAddTv'", TextView.class);
    target.memberAvatar = Utils.findRequiredViewAsType(source, R.id.member_avatar, "field 'memberAvatar'", ImageView.class);
    target.memberName = Utils.findRequiredViewAsType(source, R.id.member_name, "field 'memberName'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.addBtn = null;
    target.alreadyAddTv = null;
    target.memberAvatar = null;
    target.memberName = null;

    addBtnView.setOnClickListener(null);
    addBtnView = null;

    this.target = null;
  }
}
