/*
 * Handles WeChat sign-in through a process-wide singleton that creates the WeChat API lazily,
 * once, from the application context and the configured client id. It reports whether WeChat login
 * is enabled and configured, sends an auth request, and passes incoming intents to the SDK. When
 * an auth response comes back, the code is exchanged through AccountLogic, and the result leads to
 * a success callback, a two-factor web page or the account check screen.
 */
package com.lanvaza.account.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lanvaza.account.AccountFacade;
import com.lanvaza.account.IWxAccountHandler;
import com.lanvaza.account.R;
import com.lanvaza.account.check.AccountCheckActivity;
import com.lanvaza.account.logic.AccountLogic;
import com.lanvaza.account.signin.WebAuthenticatorActivity;
import com.lanvaza.exception.TBApiException;
import com.lanvaza.utils.LogUtils;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.utils.ToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class WxAgent {
    private static final String TAG = WxAgent.class.getSimpleName();
    private static final WxAgent mInstance = new WxAgent();

    /**
     * Guards the one-time creation of mWXApi; the field is volatile so a thread that sees it
     * non-null also sees the fully registered API.
     */
    private final Object _WXApiLock = new Object();
    private volatile IWXAPI mWXApi;
    private AccountLogic mAccountLogic = new AccountLogic();

    private WxAgent() {
    }

    public static WxAgent getInstance() {
        return mInstance;
    }

    public static boolean showUI() {
        return AccountFacade.getPreference().getWeChatPreference().isEnable() && !StringUtils.isEmpty(AccountFacade.getPreference().getWeChatPreference().getWeChatId());
    }

    public static String getId() {
        return AccountFacade.getPreference().getWeChatPreference().getWeChatId();
    }

    /**
     * Uses double-checked locking, so the API is created and registered at most once. The client
     * id read on the first successful creation stays in use for the life of the singleton.
     */
    public IWXAPI getWXApi() {
        if (mWXApi == null) {
            synchronized (_WXApiLock) {
                if (mWXApi == null) {
                    // Uses the application-wide context from the holder, not an activity, since
                    // the API outlives any one screen.
                    final Context context = appcontext.AppContextHolder.getInstance().getContext();
                    String wechatClientId = getId();
                    // With no client id, null is returned and nothing is cached, so a later call
                    // tries again once an id is configured.
                    if (StringUtils.isEmpty(wechatClientId)) return null;
                    IWXAPI api = WXAPIFactory.createWXAPI(context, wechatClientId, true);
                    final String appId = wechatClientId;
                    api.registerApp(appId);
                    mWXApi = api;
                }
            }
        }

        return mWXApi;
    }

    public void handleIntent(Intent intent, IWXAPIEventHandler handler) {
        IWXAPI wxapi = getWXApi();
        //如果没有安装微信,则提示
        if (wxapi != null && wxapi.isWXAppInstalled()) {
            wxapi.handleIntent(intent, handler);
        } else {
            ToastUtils.showToastRes(R.string.account_not_install_wechat_client);
        }
    }

    public void handleWxResp(Activity activity, BaseResp resp, IWxAccountHandler handler) {
        // Only ERR_OK on an auth response leads to sign-in; cancellations, errors and other
        // response types all call onLoginViaWxFailure.
        if ((resp instanceof SendAuth.Resp) && ((resp.errCode == BaseResp.ErrCode.ERR_OK))) {
            final SendAuth.Resp response = (SendAuth.Resp) resp;
            final String code = response.code;
            signInWithWeChat(activity, code, handler);
        } else {
            handler.onLoginViaWxFailure();
        }
    }

    public void sendAuthRequest() {
        IWXAPI wxapi = getWXApi();
        //如果没有安装微信,则提示
        if (wxapi != null && wxapi.isWXAppInstalled()) {
            final SendAuth.Req req = new SendAuth.Req();
            // Requests the "snsapi_userinfo" scope; no state value is set on this request.
            req.scope = "snsapi_userinfo";
            wxapi.sendReq(req);
        } else {
            ToastUtils.showToastRes(R.string.account_not_install_wechat_client);
        }
    }

    private void signInWithWeChat(Activity activity, String authCode, IWxAccountHandler handler) {
        // A null client id returns silently, and the handler gets no callback.
        if (WxAgent.getId() == null) {
            return;
        }
        // Observed on the main thread, because the callbacks show toasts and start or finish
        // activities.
        mAccountLogic.loginWithWechat(authCode, WxAgent.getId())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError(e -> {
                LogUtils.error(TAG, "check wechat account failed", e);
                if (e instanceof TBApiException) {
                    ToastUtils.showToast(e.getMessage());
                }
                handler.onLoginViaWxFailure();
            })
            .doOnSuccess(res -> {
                String verify = res.getVerify();
                String verifyToken = res.getAccessToken();
                LogUtils.debug(TAG, "access token received: " + (verifyToken != null) + ", verify received: " + (verify != null));
                // An access token means sign-in is complete; otherwise a verify value leads to
                // two-factor or account checking, and with neither nothing else happens.
                if (verifyToken != null) {
                    handler.onLoginViaWxSuccess();
                } else if (verify != null) {
                    if (AccountLogic.checkIsTwoFactor(verify)) {
                        WebAuthenticatorActivity.startTwoFactorAndLogIn(activity, verify);
                        activity.finish();
                    } else {
                        // The account check screen receives the verify value with the
                        // "alien_type_we_chat" type; the current activity is finished after the
                        // new one starts.
                        Bundle bundle = AccountCheckActivity.generateBundle(verify, "alien_type_we_chat");
                        Intent checkIntent = new Intent(activity, AccountCheckActivity.class);
                        checkIntent.putExtras(bundle);
                        activity.startActivity(checkIntent);
                        activity.finish();
                    }
                }
            }).subscribe(rxutil.EmptyConsumers.empty());

    }
}
