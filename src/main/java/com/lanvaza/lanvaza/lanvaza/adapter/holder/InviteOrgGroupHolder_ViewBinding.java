/*
 * Binds InviteOrgGroupHolder's name view and routes taps on the root_fl view to enterDetail;
 * unbind clears the field and the listener.
 */
package com.lanvaza.lanvaza.lanvaza.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class InviteOrgGroupHolder_ViewBinding<T extends InviteOrgGroupHolder> implements Unbinder {
  protected T target;

  private View rootView;

  public InviteOrgGroupHolder_ViewBinding(final T target, View source) {
    this.target = target;

    target.groupNameTv = Utils.findRequiredViewAsType(source, R.id.groupNameTv, "field 'groupNameTv'", TextView.class);
    // root_fl has no field in the holder. It is looked up only to attach the click listener, and
    // kept in rootView so unbind can detach it.
    View view = Utils.findRequiredView(source, R.id.root_fl, "method 'enterDetail'");
    rootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterDetail();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is nulled at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.groupNameTv = null;

    rootView.setOnClickListener(null);
    rootView = null;

    this.target = null;
  }
}
