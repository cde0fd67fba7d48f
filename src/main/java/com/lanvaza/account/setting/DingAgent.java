/*
 * Handles DingTalk sign-in through a process-wide singleton: it reports whether DingTalk login is
 * enabled and configured, builds and registers a DingTalk share API from the configured client id,
 * sends an auth request tagged with AUTH_STATE, and passes incoming intents to the SDK. When an
 * auth response comes back, the code is exchanged through AccountLogic. The result then leads to a
 * success callback, a two-factor web page or the account check screen. getApi creates a new API
 * object on every call, so each method works with a fresh instance.
 */
package com.lanvaza.account.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.android.dingtalk.share.ddsharemodule.IDDAPIEventHandler;
import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.android.dingtalk.share.ddsharemodule.message.BaseResp;
import com.android.dingtalk.share.ddsharemodule.message.SendAuth;
import com.lanvaza.account.AccountFacade;
import com.lanvaza.account.IDDAccountHandler;
import com.lanvaza.account.R;
import com.lanvaza.account.check.AccountCheckActivity;
import com.lanvaza.account.logic.AccountLogic;
import com.lanvaza.account.signin.WebAuthenticatorActivity;
import com.lanvaza.exception.TBApiException;
import com.lanvaza.utils.LogUtils;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class DingAgent {
    private static final String TAG = DingAgent.class.getSimpleName();
    /**
     * Sent as the state of every auth request and compared in checkAuthState to confirm that a
     * response belongs to this login flow.
     */
    public static final String AUTH_STATE = "TB_GET_AUTH_FROM_DING_TALK";
    private static final DingAgent mInstance = new DingAgent();

    private AccountLogic mAccountLogic = new AccountLogic();

    public static DingAgent getInstance() {
        return mInstance;
    }

    /**
     * True only when DingTalk login is enabled and a non-empty client id is configured.
     */
    public static boolean showUI() {
        return AccountFacade.getPreference().getDingTalkPreference().isEnable() && !StringUtils.isEmpty(AccountFacade.getPreference().getDingTalkPreference().getDingTalkId());
    }

    public static String getId() {
        return AccountFacade.getPreference().getDingTalkPreference().getDingTalkId();
    }

    /**
     * Returns null when no client id is configured; callers check for null before using the API.
     */
    public IDDShareApi getApi(Context context) {
        String dingTalkClientId = getId();
        if (StringUtils.isEmpty(dingTalkClientId)) {
            return null;
        }
        final IDDShareApi api = DDShareApiFactory.createDDShareApi(context, dingTalkClientId, true);
        api.registerApp(dingTalkClientId);
        return api;
    }

    public void handResp(Activity activity, BaseResp resp, IDDAccountHandler handler) {
        // An error code of 0 counts as success; any other code, or a response that is not an auth
        // response, ends in onLoginFailed.
        if ((resp instanceof SendAuth.Resp) && ((resp.mErrCode == 0))) {
            final SendAuth.Resp response = (SendAuth.Resp) resp;
            final String code = response.code;
            // Logs only whether a code arrived, never the code itself.
            LogUtils.debug(TAG, "code received: " + (code != null));
            signIn(activity, code, handler);
        } else {
            handler.onLoginFailed();
        }
    }

    /**
     * If the client id is missing or the DingTalk app is absent, the intent is not handled and a
     * toast is shown instead.
     */
    public void handleIntent(Context context, Intent intent, IDDAPIEventHandler handler) {
        IDDShareApi api = getApi(context);
        //如果没有安装钉钉,则提示
        if (api != null && api.isDDAppInstalled()) {
            api.handleIntent(intent, handler);
        } else {
            ToastUtils.showToastRes(R.string.account_not_install_dingtalk_client);
        }
    }

    /**
     * Builds an API object from the current client id and unregisters it; nothing happens when no
     * id is configured.
     */
    public void unregisterApi(Context context) {
        final IDDShareApi api = getApi(context);
        if (api != null) {
            api.unregisterApp(context);
        }
    }

    /**
     * Returns false for any response other than an auth response, and for an auth response whose
     * state differs from AUTH_STATE.
     */
    public static boolean checkAuthState(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            return AUTH_STATE.equals(((SendAuth.Resp) resp).state);
        } else {
            return false;
        }
    }

    /**
     * The "sns_login" scope and AUTH_STATE are set on each request; without the app installed only
     * a toast is shown.
     */
    public void sendAuthRequest(Context context) {
        final IDDShareApi api = getApi(context);
        //如果没有安装钉钉,则提示
        if (api != null && api.isDDAppInstalled()) {
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "sns_login";
            req.state = AUTH_STATE;
            api.sendReq(req);
        } else {
            ToastUtils.showToastRes(R.string.account_not_install_dingtalk_client);
        }
    }

    private void signIn(Activity activity, String authCode, IDDAccountHandler handler) {
        // A null client id returns silently, and the handler gets no callback.
        if (getId() == null) {
            return;
        }
        // Results are observed on the main thread, because the callbacks show toasts and start or
        // finish activities.
        mAccountLogic.loginWithDingTalk(authCode, getId())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError(e -> {
                LogUtils.error(TAG, "check Ding Talk account failed", e);
                // Only server API errors show their message to the user; other errors are just
                // logged, and the handler is told of the failure in both cases.
                if (e instanceof TBApiException) {
                    ToastUtils.showToast(e.getMessage());
                }
                handler.onLoginFailed();
            })
            .doOnSuccess(res -> {
                String verify = res.getVerify();
                String verifyToken = res.getAccessToken();
                LogUtils.debug(TAG, "access token received: " + (verifyToken != null) + ", verify received: " + (verify != null));
                // An access token means sign-in is complete; without one, a verify value leads to
                // a further check, and if both are null nothing else happens.
                if (verifyToken != null) {
                    handler.onLoginSucceeded();
                } else if (verify != null) {
                    if (AccountLogic.checkIsTwoFactor(verify)) {
                        WebAuthenticatorActivity.startTwoFactorAndLogIn(activity, verify);
                        activity.finish();
                    } else {
                        // The account check screen receives the verify value with the
                        // "alien_type_ding_talk" type; the current activity is finished so back
                        // navigation skips it.
                        Bundle bundle = AccountCheckActivity.generateBundle(verify, "alien_type_ding_talk");
                        Intent checkIntent = new Intent(activity, AccountCheckActivity.class);
                        checkIntent.putExtras(bundle);
                        activity.startActivity(checkIntent);
                        activity.finish();
                    }
                }
            }).subscribe(rxutil.EmptyConsumers.empty());
    }
}
