/*
 * Binds the account, password, error and sign-in button views of a SignInViaAdFragment from a
 * source view. It wires the sign-in button to onClickSignIn and the other-account text to
 * onClickSignByOthers. Both use ButterKnife's DebouncingOnClickListener, which ignores clicks
 * arriving too soon after a previous one. Each clicked view is kept in its own field so unbind can
 * remove its listener after the fragment's fields are nulled.
 */
package com.lanvaza.lanvaza.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.account.widget.PassWordEditText;

public class SignInViaAdFragment_ViewBinding<T extends SignInViaAdFragment> implements Unbinder {
  protected T target;

  private View viewSignIn;

  private View viewOtherAccountSignIn;

  public SignInViaAdFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mAccountEt = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'mAccountEt'", EditText.class);
    target.mPasswordInput = Utils.findRequiredViewAsType(source, R.id.password_input, "field 'mPasswordInput'", PassWordEditText.class);
    target.mSignInErrorTv = Utils.findRequiredViewAsType(source, R.id.tv_sign_in_error, "field 'mSignInErrorTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_sign_in, "field 'mSignInBt' and method 'onClickSignIn'");
    target.mSignInBt = Utils.castView(view, R.id.bt_sign_in, "field 'mSignInBt'", Button.class);
    viewSignIn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSignIn();
      }
    });
    // Only a click handler is bound here; the fragment has no field for this view, so it is held
    // only by viewOtherAccountSignIn.
    view = Utils.findRequiredView(source, R.id.tv_other_account_sign_in, "method 'onClickSignByOthers'");
    viewOtherAccountSignIn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSignByOthers();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAccountEt = null;
    target.mPasswordInput = null;
    target.mSignInErrorTv = null;
    target.mSignInBt = null;

    viewSignIn.setOnClickListener(null);
    viewSignIn = null;
    viewOtherAccountSignIn.setOnClickListener(null);
    viewOtherAccountSignIn = null;

    this.target = null;
  }
}
