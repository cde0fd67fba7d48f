/*
 * Binds InviteOrgListHolder's four views by id and routes add-button taps to its addBtn method;
 * unbind clears the fields and the listener.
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

public class InviteOrgListHolder_ViewBinding<T extends InviteOrgListHolder> implements Unbinder {
  protected T target;

  private View rootView;

  public InviteOrgListHolder_ViewBinding(final T target, View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.member_avatar, "field 'avatar'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.member_name, "field 'name'", TextView.class);
    // The holder's field and click method are both named addBtn, and this one view lookup serves
    // both.
    View view = Utils.findRequiredView(source, R.id.add_btn, "field 'addBtn' and method 'addBtn'");
    target.addBtn = Utils.castView(view, R.id.add_btn, "field 'addBtn'", Button.class);
    // rootView holds the add button here, kept so unbind can remove its listener.
    rootView = view;
    // The debouncing listener filters out a tap that closely follows another before addBtn runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addBtn();
      }
    });
    target.alreadyAddTv = Utils.findRequiredViewAsType(source, R.id.already_add_tv, "field 'alreadyAddTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbind is single-use: target is nulled at the end, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.avatar = null;
    target.name = null;
    target.addBtn = null;
    target.alreadyAddTv = null;

    rootView.setOnClickListener(null);
    rootView = null;

    this.target = null;
  }
}
