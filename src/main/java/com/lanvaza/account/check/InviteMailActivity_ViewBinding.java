/*
 * Binds an invite-mail activity's go button, resend control, title, toolbar and account label to
 * views under a root view. By default that root is the activity's decor view. No click listeners
 * are set here, so unbind only clears the target and the five fields. Unbind throws if the
 * bindings were already cleared.
 */
package com.lanvaza.account.check;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.account.R;

public class InviteMailActivity_ViewBinding implements Unbinder {
    private InviteMailActivity target;

    public InviteMailActivity_ViewBinding(InviteMailActivity inviteMailActivity) {
        // The decor view holds the window's content, so this form works only after the activity's
        // layout is set.
        this(inviteMailActivity, inviteMailActivity.getWindow().getDecorView());
    }

    public InviteMailActivity_ViewBinding(InviteMailActivity inviteMailActivity, View view) {
        this.target = inviteMailActivity;
        inviteMailActivity.btnGo = (Button) Utils.findRequiredViewAsType(view, R.id.go_mail_btn, "field 'btnGo'", Button.class);
        // btnResend is typed as TextView, so the view at resend_btn may be a TextView or any
        // subclass, Button included.
        inviteMailActivity.btnResend = (TextView) Utils.findRequiredViewAsType(view, R.id.resend_btn, "field 'btnResend'", TextView.class);
        inviteMailActivity.tvTitle = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
        inviteMailActivity.toolbar = (Toolbar) Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        inviteMailActivity.tvAccount = (TextView) Utils.findRequiredViewAsType(view, R.id.account, "field 'tvAccount'", TextView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        InviteMailActivity inviteMailActivity = this.target;
        if (inviteMailActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first is what lets a repeated unbind detect it and throw.
        this.target = null;
        inviteMailActivity.btnGo = null;
        inviteMailActivity.btnResend = null;
        inviteMailActivity.tvTitle = null;
        inviteMailActivity.toolbar = null;
        inviteMailActivity.tvAccount = null;
    }
}
