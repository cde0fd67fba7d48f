/*
 * Finds InviteOrgListHolder's four views by id and throws if any is missing, then routes
 * add-button clicks to addBtn. unbind clears every reference and the listener, and a second call
 * throws.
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

public class InviteOrgListHolder_ViewBinding<T extends InviteOrgListHolder> implements Unbinder {
  protected T target;

  private View addBtnView;

  public InviteOrgListHolder_ViewBinding(final T target, View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.member_avatar, "field 'avatar'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.member_name, "field 'name'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.add_btn, "field 'addBtn' and method 'addBtn'");
    target.addBtn = Utils.castView(view, R.id.add_btn, "field 'addBtn'", Button.class);
    addBtnView = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable post runs on the main
    // thread, so a fast double tap makes one addBtn call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.addBtn();
      }
    });
    target.alreadyAddTv = Utils.findRequiredViewAsType(source, R.id.already_add_tv, "field 'alreadyAddTv'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.avatar = null;
    target.name = null;
    target.addBtn = null;
    target.alreadyAddTv = null;

    // Removing the listener drops its reference to the holder.
    addBtnView.setOnClickListener(null);
    addBtnView = null;

    this.target = null;
  }
}
