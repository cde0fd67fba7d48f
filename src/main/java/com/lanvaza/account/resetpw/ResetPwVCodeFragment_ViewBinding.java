/*
 * Binds a ResetPwVCodeFragment's phone number label, code input, resend label and next button with
 * ButterKnife, and nulls them again in unbind.
 */
package com.lanvaza.account.resetpw;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.account.R;

public class ResetPwVCodeFragment_ViewBinding implements Unbinder {
  private ResetPwVCodeFragment target;

  /**
   * Searches only the passed source view. Each required lookup throws if its ID is absent or the
   * view is of another class, so no field is left null once this returns.
   */
  public ResetPwVCodeFragment_ViewBinding(ResetPwVCodeFragment target, View source) {
    this.target = target;

    target.phoneNumTv = Utils.findRequiredViewAsType(source, R.id.phone_num_tv, "field 'phoneNumTv'", TextView.class);
    target.codeInput = Utils.findRequiredViewAsType(source, R.id.code_input, "field 'codeInput'", EditText.class);
    target.sendAgainTv = Utils.findRequiredViewAsType(source, R.id.send_again_tv, "field 'sendAgainTv'", TextView.class);
    target.nextBtn = Utils.findRequiredViewAsType(source, R.id.next_btn, "field 'nextBtn'", Button.class);
  }

  @Override
  public void unbind() {
    ResetPwVCodeFragment target = this.target;
    // Clearing target before the fields makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneNumTv = null;
    target.codeInput = null;
    target.sendAgainTv = null;
    target.nextBtn = null;
  }
}
