/*
 * Binds WelcomeActivity's four buttons and its toolbar by id and clears them again. The buttons
 * are bound as plain View, so any widget type in the layout fits, while the toolbar must be the
 * androidx Toolbar. Each lookup is required, so a missing id fails the bind.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import androidx.appcompat.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.lanvaza.lanvaza.R;

public class WelcomeActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.lanvaza.lanvaza.lanvaza.activity.WelcomeActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_sign_in, "field 'btnSignIn'");
    target.btnSignIn = (View) view;
    view = finder.findRequiredView(source, R.id.btn_sign_up, "field 'btnSignUp'");
    target.btnSignUp = (View) view;
    // The field keeps the spelling btnWecaht; the injector and the activity must use the same
    // name.
    view = finder.findRequiredView(source, R.id.wechat_btn, "field 'btnWecaht'");
    target.btnWecaht = (View) view;
    view = finder.findRequiredView(source, R.id.btn_third_account_login, "field 'btnThridLogin'");
    target.btnThridLogin = (View) view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
  }

  /**
   * Nulls every field that inject set.
   */
  public static void reset(com.lanvaza.lanvaza.lanvaza.activity.WelcomeActivity target) {
    target.btnSignIn = null;
    target.btnSignUp = null;
    target.btnWecaht = null;
    target.btnThridLogin = null;
    target.toolbar = null;
  }
}
