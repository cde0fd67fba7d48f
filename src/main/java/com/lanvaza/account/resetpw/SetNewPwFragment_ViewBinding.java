/*
 * Binds a SetNewPwFragment's new and confirm password inputs, password-rule layout, error text and
 * next button with ButterKnife, and clears them in unbind. Two IDs, verify_password_rules_layout
 * and modify_pwd_error_tv, are shared with SetPasswordActivity's binding, but here they are looked
 * up only under this fragment's source view.
 */
package com.lanvaza.account.resetpw;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.account.R;
import com.lanvaza.account.widget.PassWordEditText;
import com.lanvaza.account.widget.PassWordVerifyLayout;

public class SetNewPwFragment_ViewBinding implements Unbinder {
  private SetNewPwFragment target;

  public SetNewPwFragment_ViewBinding(SetNewPwFragment target, View source) {
    this.target = target;

    target.mEdtNewPassword = Utils.findRequiredViewAsType(source, R.id.new_pw_input, "field 'mEdtNewPassword'", PassWordEditText.class);
    // The confirm field comes from verify_password_input rather than a confirm-named ID, so
    // renaming that layout ID breaks this lookup at bind time.
    target.mEdtConfirmPassword = Utils.findRequiredViewAsType(source, R.id.verify_password_input, "field 'mEdtConfirmPassword'", PassWordEditText.class);
    target.mPassWordVerifyLayout = Utils.findRequiredViewAsType(source, R.id.verify_password_rules_layout, "field 'mPassWordVerifyLayout'", PassWordVerifyLayout.class);
    target.mErrTv = Utils.findRequiredViewAsType(source, R.id.modify_pwd_error_tv, "field 'mErrTv'", TextView.class);
    target.nextBtn = Utils.findRequiredViewAsType(source, R.id.next_btn, "field 'nextBtn'", Button.class);
  }

  @Override
  public void unbind() {
    SetNewPwFragment target = this.target;
    // Clearing target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtNewPassword = null;
    target.mEdtConfirmPassword = null;
    target.mPassWordVerifyLayout = null;
    target.mErrTv = null;
    target.nextBtn = null;
  }
}
