/*
 * Binds the five views InviteMailActivity reads (go button, resend label, title, toolbar and
 * account label) from a source view, and clears them on unbind. Each lookup is required and cast
 * to the field's type, so a missing id or a wrong widget class fails at bind time. Unbinding twice
 * throws, because target is cleared at the end.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class InviteMailActivity_ViewBinding<T extends InviteMailActivity> implements Unbinder {
    protected T target;

    public InviteMailActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.btnGo = Utils.findRequiredViewAsType(source, R.id.go_mail_btn, "field 'btnGo'", Button.class);
        // Resend is bound as a TextView to match its field, even though the activity uses it as a
        // clickable button.
        target.btnResend = Utils.findRequiredViewAsType(source, R.id.resend_btn, "field 'btnResend'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvAccount = Utils.findRequiredViewAsType(source, R.id.account, "field 'tvAccount'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.btnGo = null;
        target.btnResend = null;
        target.tvTitle = null;
        target.toolbar = null;
        target.tvAccount = null;

        this.target = null;
    }
}
