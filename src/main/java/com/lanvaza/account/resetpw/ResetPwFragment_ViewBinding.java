/*
 * Binds a ResetPwFragment's account input component and next button with ButterKnife, and clears
 * both in unbind.
 */
package com.lanvaza.account.resetpw;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.account.R;
import com.lanvaza.account.component.TbAccountComponent;

public class ResetPwFragment_ViewBinding implements Unbinder {
  private ResetPwFragment target;

  /**
   * No window-based constructor exists, so the caller must pass the view to search. Both lookups
   * throw if an ID is missing or has another type.
   */
  public ResetPwFragment_ViewBinding(ResetPwFragment target, View source) {
    this.target = target;

    target.accountInput = Utils.findRequiredViewAsType(source, R.id.reset_pw_input, "field 'accountInput'", TbAccountComponent.class);
    target.nextBtn = Utils.findRequiredViewAsType(source, R.id.next_btn, "field 'nextBtn'", Button.class);
  }

  @Override
  public void unbind() {
    ResetPwFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.accountInput = null;
    target.nextBtn = null;
  }
}
