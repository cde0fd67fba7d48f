/*
 * Binds a group row's name label and puts a click listener on the row's root view that calls the
 * holder's enterDetail; unbind undoes both.
 */
package com.lanvaza.lanvaza.invite;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class InviteOrgGroupHolder_ViewBinding implements Unbinder {
  private InviteOrgGroupHolder target;

  /**
   * Kept so that unbind can remove the click listener it installed.
   */
  private View viewRootFl;

  public InviteOrgGroupHolder_ViewBinding(final InviteOrgGroupHolder target, View source) {
    this.target = target;

    View view;
    target.groupNameTv = Utils.findRequiredViewAsType(source, R.id.groupNameTv, "field 'groupNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.root_fl, "method 'enterDetail'");
    viewRootFl = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so a quick double tap doesn't
    // call enterDetail twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.enterDetail();
      }
    });
  }

  @Override
  public void unbind() {
    InviteOrgGroupHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupNameTv = null;

    viewRootFl.setOnClickListener(null);
    viewRootFl = null;
  }
}
