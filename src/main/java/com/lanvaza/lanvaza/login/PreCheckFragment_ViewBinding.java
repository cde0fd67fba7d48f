/*
 * Fills PreCheckFragment's four view fields from the given source view by id, failing on any
 * missing view, and clears them on unbind.
 */
package com.lanvaza.lanvaza.login;

import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class PreCheckFragment_ViewBinding<T extends PreCheckFragment> implements Unbinder {
  protected T target;

  public PreCheckFragment_ViewBinding(T target, View source) {
    this.target = target;

    // btnWechat and btnThirdLogin need only the View type, so they use the untyped lookup without
    // a cast.
    target.btnWechat = Utils.findRequiredView(source, R.id.wechat_btn, "field 'btnWechat'");
    target.btnThirdLogin = Utils.findRequiredView(source, R.id.btn_third_account_login, "field 'btnThirdLogin'");
    target.btnChangeServer = Utils.findRequiredViewAsType(source, R.id.btn_change_server, "field 'btnChangeServer'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is nulled at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnWechat = null;
    target.btnThirdLogin = null;
    target.btnChangeServer = null;
    target.toolbar = null;

    this.target = null;
  }
}
