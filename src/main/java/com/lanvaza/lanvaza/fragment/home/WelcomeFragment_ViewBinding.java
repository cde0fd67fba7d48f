/*
 * Binds the welcome fragment's WeChat, sign-in, third-party and change-server buttons and its
 * toolbar from a source view, and clears them on unbind. The first three are bound as plain View
 * with no class check, while the server button and toolbar are cast to TextView and Toolbar. A
 * repeated unbind throws because target is already null by then.
 */
package com.lanvaza.lanvaza.fragment.home;

import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class WelcomeFragment_ViewBinding<T extends WelcomeFragment> implements Unbinder {
    protected T target;

    /**
     * WelcomeFragment binds against its activity, so source is that activity's view tree and every
     * id must exist somewhere in it.
     */
    public WelcomeFragment_ViewBinding(T target, View source) {
        this.target = target;
        target.btnWechat = Utils.findRequiredView(source, R.id.wechat_btn, "field 'btnWechat'");
        target.btnLogin = Utils.findRequiredView(source, R.id.login_btn, "field 'btnLogin'");
        target.btnThridLogin = Utils.findRequiredView(source, R.id.btn_third_account_login, "field 'btnThridLogin'");
        target.btnChangeServer = (TextView) Utils.findRequiredViewAsType(source, R.id.btn_change_server, "field 'btnChangeServer'", TextView.class);
        target.toolbar = (Toolbar) Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.btnWechat = null;
        target.btnLogin = null;
        target.btnThridLogin = null;
        target.btnChangeServer = null;
        target.toolbar = null;
        this.target = null;
    }
}
