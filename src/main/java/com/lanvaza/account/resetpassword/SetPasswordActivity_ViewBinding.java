/*
 * Binds a SetPasswordActivity's views with ButterKnife. The constructor finds the toolbar, the
 * original, new and confirm password fields, the password-rule layout, error text, a tip, a skip
 * label and the confirm button in the source view, and stores each one in the activity. unbind
 * nulls the same ten fields so the activity stops referencing them. No click handlers are attached
 * here.
 */
package com.lanvaza.account.resetpassword;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.account.R;
import com.lanvaza.account.widget.PassWordEditText;
import com.lanvaza.account.widget.PassWordVerifyLayout;

public class SetPasswordActivity_ViewBinding implements Unbinder {
  private SetPasswordActivity target;

  public SetPasswordActivity_ViewBinding(SetPasswordActivity target) {
    // Searches from the window's decor view, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public SetPasswordActivity_ViewBinding(SetPasswordActivity target, View source) {
    // Each lookup throws if its ID is missing or the view is of another class, so any layout used
    // with this activity must contain all ten IDs.
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mEdtOriginPassword = Utils.findRequiredViewAsType(source, R.id.origin_password, "field 'mEdtOriginPassword'", PassWordEditText.class);
    // Bound as a plain View with no type check, unlike the other fields.
    target.originPasswordLine = Utils.findRequiredView(source, R.id.origin_password_line, "field 'originPasswordLine'");
    target.mEdtNewPassword = Utils.findRequiredViewAsType(source, R.id.new_password, "field 'mEdtNewPassword'", PassWordEditText.class);
    target.mEdtConfirmPassword = Utils.findRequiredViewAsType(source, R.id.confirm_password, "field 'mEdtConfirmPassword'", PassWordEditText.class);
    target.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.confirm_btn, "field 'mBtnConfirm'", Button.class);
    target.mPassWordVerifyLayout = Utils.findRequiredViewAsType(source, R.id.verify_password_rules_layout, "field 'mPassWordVerifyLayout'", PassWordVerifyLayout.class);
    target.mErrTv = Utils.findRequiredViewAsType(source, R.id.modify_pwd_error_tv, "field 'mErrTv'", TextView.class);
    target.forceSetTip = Utils.findRequiredViewAsType(source, R.id.force_reset_tip, "field 'forceSetTip'", TextView.class);
    target.tvSkip = Utils.findRequiredViewAsType(source, R.id.tv_skip, "field 'tvSkip'", TextView.class);
  }

  @Override
  public void unbind() {
    SetPasswordActivity target = this.target;
    // Clearing target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mEdtOriginPassword = null;
    target.originPasswordLine = null;
    target.mEdtNewPassword = null;
    target.mEdtConfirmPassword = null;
    target.mBtnConfirm = null;
    target.mPassWordVerifyLayout = null;
    target.mErrTv = null;
    target.forceSetTip = null;
    target.tvSkip = null;
  }
}
