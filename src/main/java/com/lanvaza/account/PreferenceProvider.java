/*
 * Builds an AccountPreference from the current AppSetting, build flags and device language. A new
 * object is made on every call and is not cached. Some fields come straight from the setting, some
 * from AppConfig, and some are fixed values. It also supplies a ServerSwitcher that reads
 * ServerLocationConfig to report the current server and that carries out switch requests.
 */
package com.lanvaza.account;

import android.content.Context;

import com.lanvaza.lanvaza.util.PushUtil;
import app.deeplink.DeepLinkHandler;
import app.image.AppConfig;
import app.notification3.DefaultAppSettingProvider;

import com.lanvaza.MessagingProxy;
import com.lanvaza.model.AppSetting;
import com.lanvaza.lanvaza.account.AccountManager2;
import com.lanvaza.lanvaza.client.ServerLocationConfig;

import java.util.Locale;

import app.util.LocaleUtils;

import appcontext.AppContextHolder;

import config.ApiConfig;

import app.config2.ConfigBuilder;

public class PreferenceProvider implements AccountPreferenceProvider {

  @Override
  public AccountPreference getPreference() {
    AppSetting setting = DefaultAppSettingProvider.getInstance().getSetting();
    final AccountPreference preference = new AccountPreference();
    preference.setServerSwitcher(createServerSwitcher());
    preference.setCustomLoginStatus(setting.customLoginStatus);
    preference.setDingTalkPreference(
      new AccountPreference.DingTalkPreference(
        setting.canDingtalkLogin(),
        setting.getDingtalkAppId()));
    preference.setAliCloud(setting.alicloud);
    preference.setWeChatPreference(
      new AccountPreference.WeChatPreference(
        setting.wechat, setting.wechat_id));
    preference.setEditPassword(setting.editPassword);
    preference.setEnableLog(AppConfig.isStaging());
    preference.setLoginByAlias(setting.loginByAlias);
    preference.setLoginByAd(setting.loginByAd);
    preference.setLoginBySso(setting.ssoLogin);
    preference.setRegister(setting.register);
    preference.setRegisterByPhone(setting.registerByPhone);
    preference.setThirdPartyRegister(setting.thirdPartyRegister);
    // The language code is taken from the app context's current locale and decides the lang query
    // value below.
    Locale locale = LocaleUtils.getCurrentLocale(AppContextHolder.getInstance().getContext());
    String language = locale.getLanguage();

    ApiConfig apiConfig = new ConfigBuilder().build();
    preference.setMobileWebViewLogin(setting.mobileWebViewLogin);
    // format joins the base URL and "terms" with no separator, so the base URL must end with one;
    // lang is "en" only for English, so e.g. language "zh" gives "...terms?lang=".
    preference.setTermsOfService(
      String.format(
        "%sterms?lang=%s",
          apiConfig.getBaseUrl(),
        "en".equals(language) ? "en" : ""));
    preference.setShowPrivacy(setting.showPrivacy);
    preference.setPrivacyUrl(String.format("%sprivacy?lang=%s",
        apiConfig.getBaseUrl(),
      "en".equals(language) ? "en" : ""));
    // Certificate trust is relaxed only in dev-mode builds.
    preference.setTrustAllCerts(AppConfig.isDevMode());
    preference.setAutoEnterWorkSpace(false);
    preference.setShowProAndTrialWorkSpace(false);
    preference.setSupportPerson(false);
    preference.setEnterExpiredOrg(false);
    preference.setAppName("Lanvaza");
    // Mainline builds turn email registration off and show the Tb icon; other builds do the
    // reverse.
    preference.setRegisterByEmail(!AppConfig.isMainline());
    preference.setShowTbIcon(AppConfig.isMainline());
    return preference;
  }

  private ServerSwitcher createServerSwitcher() {
    return new ServerSwitcher() {

      @Override
      public Server getCurrentServer() {
        // The default server location reports DOMESTIC and any other location reports OVERSEAS.
        return ServerLocationConfig.isDefaultServer() ? Server.DOMESTIC : Server.OVERSEAS;
      }

      @Override
      public void handleSwitchRequest(Context context, Server target, ServerSwitchedListener listener) {
        // The session is cleared before the new location is saved, so it is lost even if saving
        // fails.
        AccountManager2.getInstance().clearSession();

        // DOMESTIC maps to 0 and any other target maps to 1.
        final int loc = target == Server.DOMESTIC ? 0 : 1;
        // Only a successful save notifies the listener, stops push services, restarts messaging
        // and finally restarts the app.
        if (ServerLocationConfig.saveServerLocation(loc)) {
          listener.onServerSwitched(target);
          PushUtil.stopPushServices(context);
          MessagingProxy.startMessaging();
          DeepLinkHandler.restartApp(context);
        }
      }
    };
  }
}
