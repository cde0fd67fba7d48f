/*
 * Receives DingTalk share SDK callbacks: onCreate passes the launching intent to the SDK api, and
 * the SDK answers through onResp. Each response that passes DingAgent's auth check is either
 * handed to DingAgent as a share result or, after startAuthorization, its auth code is used to
 * bind the account through AccountLogic. The static shareMode flag links a startAuthorization call
 * to the next auth response, across activity instances. The activity finishes after every
 * response.
 */
package com.lanvaza.lanvaza.ddshare;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.android.dingtalk.share.ddsharemodule.IDDAPIEventHandler;
import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.android.dingtalk.share.ddsharemodule.message.BaseReq;
import com.android.dingtalk.share.ddsharemodule.message.BaseResp;
import com.android.dingtalk.share.ddsharemodule.message.SendAuth;
import com.lanvaza.account.IDDAccountHandler;
import com.lanvaza.account.logic.AccountLogic;
import com.lanvaza.account.response.BindThirdRes;
import com.lanvaza.account.setting.DingAgent;
import com.lanvaza.exception.TBApiException;
import com.lanvaza.lanvaza.MainApp;
import com.lanvaza.todo.R;
import com.lanvaza.utils.LogUtils;
import com.lanvaza.utils.ValidationUtils;
import com.lanvaza.utils.ToastUtils;

import app.common.Analytics;
import schedulers.SchedulerProvider;

public class DDShareActivity extends Activity implements IDDAPIEventHandler, IDDAccountHandler {
  private static final String TAG = "DDShareActivity";

  // false once an authorization for binding the account to DingTalk has been requested
  private static boolean shareMode = true;

  private AccountLogic accountLogic;

  /**
   * With an empty agent id or auth code the activity finishes at once; otherwise doFinally
   * finishes it on the main thread after either success or failure.
   */
  private void bindDingTalk(String authCode) {
    if (ValidationUtils.isEmpty(DingAgent.getId()) || ValidationUtils.isEmpty(authCode)) {
      finish();
      return;
    }
    accountLogic.bindToDingTalk(DingAgent.getId(), authCode)
        .observeOn(SchedulerProvider.mainThread())
        .doFinally(this::finish)
        .subscribe(DDShareActivity::onBindSuccess, DDShareActivity::onBindError);
  }

  private static void onBindSuccess(BindThirdRes res) throws Exception {
  }

  /**
   * Only TBApiException messages are shown as a toast; any other error is dropped without a
   * message.
   */
  private static void onBindError(Throwable e) throws Exception {
    if (e instanceof TBApiException) {
      ToastUtils.showToast(e.getMessage());
    }
  }

  /**
   * Records an analytics finish-invite event, and only for the "project invite" and "org invite"
   * transactions; other transactions are not tracked.
   */
  private void showInviteToast(BaseResp baseResp) {
    if ("project invite".equals(baseResp.mTransaction)
        || "org invite".equals(baseResp.mTransaction)) {
      Analytics.newEvent()
          .putResource(R.string.a_eprop_category, R.string.a_category_ding_talk_share)
          .track(R.string.a_event_finish_invite);
    }
  }

  /**
   * Static so it can be called from any screen before this activity exists; the SDK later delivers
   * the response here.
   */
  public static void startAuthorization(Context context) {
    // The flag is set back to true when the auth response arrives; responses of any other type
    // are still handled as shares.
    shareMode = false;
    DingAgent.getInstance().sendAuthRequest(context);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    accountLogic = new AccountLogic();
    try {
      IDDShareApi dDShareApi = DingAgent.getInstance().getApi(DDShareActivity.this);
      if (dDShareApi != null) {
        dDShareApi.handleIntent(getIntent(), this);
      }
    } catch (Exception e) {
      LogUtils.error(TAG, e, e);
    }
  }

  @Override
  public void onLoginFailed() {
    finish();
  }

  /**
   * Account-handler callback, reached through the handResp call that passes this activity as the
   * handler.
   */
  @Override
  public void onLoginSucceeded() {
    MainApp.subscribeWorkspace(this);
  }

  @Override
  public void onReq(BaseReq baseReq) {
  }

  @Override
  public void onResp(BaseResp baseResp) {
    // Responses that fail the auth check skip all handling, but the activity still finishes below.
    if (DingAgent.checkAuthState(baseResp)) {
      showInviteToast(baseResp);
      // Example: after startAuthorization, shareMode is false, so a SendAuth.Resp takes the bind
      // path; a share response, or any response while shareMode is true, goes to handResp.
      if (shareMode || !(baseResp instanceof SendAuth.Resp)) {
        DingAgent.getInstance().handResp(this, baseResp, this);
      } else {
        // Reset before binding so that later responses are handled as shares again.
        shareMode = true;
        bindDingTalk(((SendAuth.Resp) baseResp).code);
      }
    }
    // Finishing here does not dispose the bind subscription, which continues until its own
    // doFinally.
    finish();
  }
}
