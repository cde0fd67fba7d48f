/*
 * Static entry point for the account module. It installs network interceptors on AccountApiFactory
 * and exposes preferences through a replaceable provider. It dispatches result intents to an
 * IAccountHandler and picks the login screen from the current preferences.
 */
package com.lanvaza.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.common.Analytics;

import com.lanvaza.account.check.PreCheckActivity;
import com.lanvaza.account.client.AccountApiFactory;
import com.lanvaza.account.client.interceptor.TbInterceptor;
import com.lanvaza.account.logic.AccountLogic;
import com.lanvaza.account.response.AccountAuthRes;
import com.lanvaza.account.setting.WxAgent;
import com.lanvaza.account.signin.SignInIntranetActivity;
import com.lanvaza.account.signin.WebAuthenticatorActivity;
import com.lanvaza.account.tools.AccountConstant;
import com.lanvaza.network.HttpStatusInterceptor;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import okhttp3.Interceptor;

public class AccountFacade {

  private static final String TAG = "AccountFacade";

  /**
   * Public and mutable: it holds an EmptyAccountPreferenceProvider until a caller assigns another
   * provider, and getPreference asks it again on every call.
   */
  public static AccountPreferenceProvider preferenceProvider = new EmptyAccountPreferenceProvider();

  /**
   * Each register method replaces the interceptor that AccountApiFactory held before, so the last
   * call wins.
   */
  public static void registerDefaultInterceptors() {
    AccountApiFactory.setApiInterceptor(new TbInterceptor());
    AccountApiFactory.setErrorInterceptor(new HttpStatusInterceptor());
  }

  public static void registerApiInterceptor(Interceptor interceptor) {
    AccountApiFactory.setApiInterceptor(interceptor);
  }

  public static void registerErrorInterceptor(Interceptor interceptor) {
    AccountApiFactory.setErrorInterceptor(interceptor);
  }

  public static AccountPreference getPreference() {
    return preferenceProvider.getPreference();
  }

  /**
   * A missing auth extra reaches the handler as null; an api type not listed in the switch is
   * ignored, and the handler gets no callback.
   */
  public static void handleIntent(Intent intent, IAccountHandler handler) {
    int apiType = intent.getIntExtra("account_api_type", AccountEntryActivity.DEFAULT_API_TYPE);
    AccountAuthRes auth = ((AccountAuthRes) intent.getSerializableExtra("account_auth"));
    switch (apiType) {
      case AccountConstant.TYPE_SIGN_IN_EMAIL:
      case AccountConstant.TYPE_SIGN_IN_MOBILE:
      case AccountConstant.TYPE_SIGN_IN_AD:
      case AccountConstant.TYPE_SIGN_IN_ALIAS:
      case AccountConstant.TYPE_SIGN_IN_THIRD_PARTY:
        handler.onSignInSuccess(apiType, auth);
        break;
      case AccountConstant.TYPE_SIGN_UP_EMAIL:
      case AccountConstant.TYPE_SIGN_UP_MOBILE:
        handler.onSignUpSuccess(apiType, auth);
        break;
      case AccountConstant.TYPE_BIND_SUCCESS:
        handler.bindWeChatSuccess();
        break;
      case AccountConstant.TYPE_BIND_FAILURE:
        handler.bindWeChatFail();
        break;
    }
  }

  public static void launchLogin(Context context) {
    AccountLogic logic = new AccountLogic();
    // Checked in order: mobile web-view login, then custom login (tracked for analytics), then AD
    // or alias intranet sign-in, and pre-check otherwise. Each getPreference call reaches the
    // provider again, and with PreferenceProvider each one builds a new object.
    if (getPreference().getMobileWebViewLogin()) {
      WebAuthenticatorActivity.startCustomLogin(context, logic.getMobileWebViewLoginUrl());
    } else if (getPreference().getCustomLoginStatus()) {
      Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.a_page_mobile_first)
        .track(R.string.a_event_login_in);
      WebAuthenticatorActivity.startCustomLogin(context, logic.getCustomLoginUrl());
    } else if (getPreference().getLoginByAd() || getPreference().getLoginByAlias()) {
      SignInIntranetActivity.launch(context);
    } else {
      PreCheckActivity.launch(context);
    }
  }

  @Deprecated
  public static void handleWxResp(Activity activity, BaseResp baseResp, IWxAccountHandler handler) {
    // Delegates to the WxAgent singleton.
    WxAgent.getInstance().handleWxResp(activity, baseResp, handler);
  }
}
