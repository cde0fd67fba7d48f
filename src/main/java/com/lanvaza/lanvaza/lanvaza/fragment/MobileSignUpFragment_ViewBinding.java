/*
 * Binds MobileSignUpFragment's name and password inputs, sign-up button, terms TextView and error
 * TextView by id, and sets them all back to null on unbind. The password field must be a
 * PassWordEditText in the layout, since findRequiredViewAsType checks the type as well as the id.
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

public class MobileSignUpFragment_ViewBinding<T extends MobileSignUpFragment> implements Unbinder {
    protected T target;

    public MobileSignUpFragment_ViewBinding(T target, View source) {
        this.target = target;
        target.nameInput = (EditText) Utils.findRequiredViewAsType(source, R.id.name_input, "field 'nameInput'", EditText.class);
        // The type check means an ordinary EditText under password_input would fail here.
        target.passwordInput = (PassWordEditText) Utils.findRequiredViewAsType(source, R.id.password_input, "field 'passwordInput'", PassWordEditText.class);
        target.signUpBtn = (Button) Utils.findRequiredViewAsType(source, R.id.sign_up_btn, "field 'signUpBtn'", Button.class);
        target.termsOfServiceTv = (TextView) Utils.findRequiredViewAsType(source, R.id.terms_of_user_tv, "field 'termsOfServiceTv'", TextView.class);
        target.errTv = (TextView) Utils.findRequiredViewAsType(source, R.id.sign_up_error_tv, "field 'errTv'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The first unbind clears target, so calling unbind again throws IllegalStateException.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.nameInput = null;
        target.passwordInput = null;
        target.signUpBtn = null;
        target.termsOfServiceTv = null;
        target.errTv = null;
        this.target = null;
    }
}
