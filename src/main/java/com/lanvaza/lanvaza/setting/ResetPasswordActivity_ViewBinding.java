/*
 * Connects ResetPasswordActivity's toolbar, its original, new and confirm password fields and its
 * confirm button to views found by id under the source view, and sets all five to null on unbind.
 */
package com.lanvaza.lanvaza.setting;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class ResetPasswordActivity_ViewBinding<T extends ResetPasswordActivity> implements Unbinder {
    protected T target;

    public ResetPasswordActivity_ViewBinding(T target, View source) {
        this.target = target;

        // a missing id or a view of another type makes the lookup fail with that field's name in
        // the message, so the layout must hold all five ids with these types.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.mEdtOriginPassword = Utils.findRequiredViewAsType(source, R.id.origin_password, "field 'mEdtOriginPassword'", EditText.class);
        target.mEdtNewPassword = Utils.findRequiredViewAsType(source, R.id.new_password, "field 'mEdtNewPassword'", EditText.class);
        target.mEdtConfirmPassword = Utils.findRequiredViewAsType(source, R.id.confirm_password, "field 'mEdtConfirmPassword'", EditText.class);
        target.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.confirm_btn, "field 'mBtnConfirm'", Button.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // a second unbind finds target already cleared and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.toolbar = null;
        target.mEdtOriginPassword = null;
        target.mEdtNewPassword = null;
        target.mEdtConfirmPassword = null;
        target.mBtnConfirm = null;

        this.target = null;
    }
}
