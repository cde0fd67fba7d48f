/*
 * Fills SignInActivity's annotated view fields by looking up each id in the source view and
 * casting it to the field's type, and clears them again on unbind.
 */
package com.lanvaza.lanvaza.login;

import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.account.widget.PassWordEditText;
import com.lanvaza.lanvaza.widget.TbAccountLayout;

public class SignInActivity_ViewBinding<T extends SignInActivity> implements Unbinder {
  protected T target;

  public SignInActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup fails with an exception naming the field if its id is missing or has
    // the wrong type, so the layout must contain all six views.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.accountInput = Utils.findRequiredViewAsType(source, R.id.account_layout, "field 'accountInput'", TbAccountLayout.class);
    target.passwordInput = Utils.findRequiredViewAsType(source, R.id.password_input, "field 'passwordInput'", PassWordEditText.class);
    target.errorTv = Utils.findRequiredViewAsType(source, R.id.sign_in_error_tv, "field 'errorTv'", TextView.class);
    target.signInBtn = Utils.findRequiredViewAsType(source, R.id.sign_in_btn, "field 'signInBtn'", Button.class);
    target.forgotPwTv = Utils.findRequiredViewAsType(source, R.id.forgot_pw_tv, "field 'forgotPwTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind, after target was cleared, throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.accountInput = null;
    target.passwordInput = null;
    target.errorTv = null;
    target.signInBtn = null;
    target.forgotPwTv = null;

    // Clearing target marks this binder as spent.
    this.target = null;
  }
}
