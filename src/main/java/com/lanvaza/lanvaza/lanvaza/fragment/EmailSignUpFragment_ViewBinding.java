/*
 * Binds EmailSignUpFragment's six views into its fields. The constructor finds each required view
 * by id in the inflated layout and casts it to the declared type, including the custom
 * PassWordEditText for the password. unbind sets them all back to null and drops the target, so a
 * second unbind throws IllegalStateException.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.account.widget.PassWordEditText;

public class EmailSignUpFragment_ViewBinding<T extends EmailSignUpFragment> implements Unbinder {
  protected T target;

  public EmailSignUpFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The email field is bound as a plain TextView to match its declaration; a view of another
    // type under this id makes the lookup throw with the quoted field name.
    target.emailInput = Utils.findRequiredViewAsType(source, R.id.email_input, "field 'emailInput'", TextView.class);
    target.nameInput = Utils.findRequiredViewAsType(source, R.id.name_input, "field 'nameInput'", EditText.class);
    target.passwordInput = Utils.findRequiredViewAsType(source, R.id.password_input, "field 'passwordInput'", PassWordEditText.class);
    target.signUpBtn = Utils.findRequiredViewAsType(source, R.id.sign_up_btn, "field 'signUpBtn'", Button.class);
    target.termsOfServiceTv = Utils.findRequiredViewAsType(source, R.id.terms_of_user_tv, "field 'termsOfServiceTv'", TextView.class);
    target.errTv = Utils.findRequiredViewAsType(source, R.id.sign_up_error_tv, "field 'errTv'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.emailInput = null;
    target.nameInput = null;
    target.passwordInput = null;
    target.signUpBtn = null;
    target.termsOfServiceTv = null;
    target.errTv = null;

    this.target = null;
  }
}
