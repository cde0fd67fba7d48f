/*
 * Looks up each view field of a SignInActivity by resource id in the given source and casts it to
 * the field's type, and later sets those same fields back to null. inject needs a source whose
 * views are already inflated, and reset reverses it field for field.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import androidx.appcompat.widget.Toolbar;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.KeyBoardLayout;

public class SignInActivity$$ViewInjector {
    /**
     * findRequiredView throws an error naming the quoted field when the id is absent, so a layout
     * missing any of these nine ids fails here rather than leaving a null field.
     */
    public static void inject(ButterKnife.Finder finder, SignInActivity activity, Object source) {
        activity.toolbar = (Toolbar)finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        activity.accountInput = (EditText)finder.findRequiredView(source, R.id.account_input, "field 'accountInput'");
        activity.passwordInput = (EditText)finder.findRequiredView(source, R.id.password_input, "field 'passwordInput'");
        activity.errorTv = (TextView)finder.findRequiredView(source, R.id.sign_in_error_tv, "field 'errorTv'");
        activity.signInBtn = (Button)finder.findRequiredView(source, R.id.sign_in_btn, "field 'signInBtn'");
        activity.forgotPwTv = (TextView)finder.findRequiredView(source, R.id.forgot_pw_tv, "field 'forgotPwTv'");
        activity.mainLayout = (KeyBoardLayout)finder.findRequiredView(source, R.id.main_layout, "field 'mainLayout'");
        // wechatLayout is declared as a plain View, so it needs no cast.
        activity.wechatLayout = finder.findRequiredView(source, R.id.wechat_layout, "field 'wechatLayout'");
        activity.wechatBtn = (Button)finder.findRequiredView(source, R.id.wechat_btn, "field 'wechatBtn'");
    }

    /**
     * Clears the same nine fields that inject sets, so the activity stops holding its views.
     */
    public static void reset(SignInActivity activity) {
        activity.toolbar = null;
        activity.accountInput = null;
        activity.passwordInput = null;
        activity.errorTv = null;
        activity.signInBtn = null;
        activity.forgotPwTv = null;
        activity.mainLayout = null;
        activity.wechatLayout = null;
        activity.wechatBtn = null;
    }
}
