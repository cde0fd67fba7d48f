/*
 * Connects the activity's annotated view fields to the views in its layout and clears them again.
 * The one-argument constructor searches from the window's decor view. The two-argument constructor
 * looks up each id under the given root and assigns the matching field, and Utils reports a
 * missing view by the quoted field name. unbind nulls every field and works once per binding.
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

public class ResetPasswordActivity_ViewBinding implements Unbinder {
    private ResetPasswordActivity target;

    public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target) {
        // The decor view holds whatever setContentView installed, so this constructor only finds
        // the views after the layout is set.
        this(target, target.getWindow().getDecorView());
    }

    public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.mEdtOriginPassword = Utils.findRequiredViewAsType(source, R.id.origin_password, "field 'mEdtOriginPassword'", PassWordEditText.class);
        // The divider line is used only for visibility changes, so it is bound as a plain View
        // with no type cast.
        target.originPasswordLine = Utils.findRequiredView(source, R.id.origin_password_line, "field 'originPasswordLine'");
        target.mEdtNewPassword = Utils.findRequiredViewAsType(source, R.id.new_password, "field 'mEdtNewPassword'", PassWordEditText.class);
        target.mEdtConfirmPassword = Utils.findRequiredViewAsType(source, R.id.confirm_password, "field 'mEdtConfirmPassword'", PassWordEditText.class);
        target.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.confirm_btn, "field 'mBtnConfirm'", Button.class);
        target.mPassWordVerifyLayout = Utils.findRequiredViewAsType(source, R.id.verify_password_rules_layout, "field 'mPassWordVerifyLayout'", PassWordVerifyLayout.class);
        target.mErrTv = Utils.findRequiredViewAsType(source, R.id.modify_pwd_error_tv, "field 'mErrTv'", TextView.class);
        target.forceResetTip = Utils.findRequiredViewAsType(source, R.id.force_reset_tip, "field 'forceResetTip'", TextView.class);
    }

    @Override
    public void unbind() {
        ResetPasswordActivity target = this.target;
        // target is cleared before the fields, so a second unbind call hits this check and throws
        // instead of clearing twice.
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
        target.forceResetTip = null;
    }
}
