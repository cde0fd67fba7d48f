package com.lanvaza.lanvaza.wxapi;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.lanvaza.account.IWxAccountHandler;
import com.lanvaza.account.logic.AccountLogic;
import com.lanvaza.account.setting.WxAgent;
import com.lanvaza.exception.TBApiException;
import com.lanvaza.lanvaza.MainApp;
import com.lanvaza.lanvaza.agent.WXAgent;
import com.lanvaza.utils.LogUtils;
import com.lanvaza.utils.ToastUtils;
import com.lanvaza.utils.ValidationUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import app.notification3.WeChatShare;
import schedulers.SchedulerProvider;

/**
 * Receives WeChat callbacks (the SDK starts {package}.wxapi.WXEntryActivity). An auth code either
 * binds the account to WeChat (after WXAgent.sendAuthRequest(true)) or signs in through WxAgent
 * (after an auth request sent with useWxAgent set); share responses only close the screen.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler, IWxAccountHandler {
    private static final String TAG = "WXEntryActivity";

    /** Set by WeChatShare.sendAuthRequest: the sign-in agent (WxAgent) takes the callback. */
    public static boolean useWxAgent;
    /** Set by WXAgent.sendAuthRequest: the auth code binds the signed-in account to WeChat. */
    public static boolean isBind;

    private AccountLogic accountLogic;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        accountLogic = new AccountLogic();
        try {
            if (useWxAgent) {
                WxAgent.getInstance().handleIntent(getIntent(), this);
            } else {
                WeChatShare.getInstance().handleIntent(getIntent(), this);
            }
        } catch (Exception e) {
            LogUtils.error(TAG, e, e);
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp && isBind) {
            isBind = false;
            bindWechat(resp.errCode == BaseResp.ErrCode.ERR_OK ? ((SendAuth.Resp) resp).code : null);
        } else if (resp instanceof SendAuth.Resp && useWxAgent) {
            WxAgent.getInstance().handleWxResp(this, resp, this);
        } else {
            finish();
        }
    }

    private void bindWechat(String authCode) {
        String appId = WXAgent.getWechatId();
        if (ValidationUtils.isEmpty(appId) || ValidationUtils.isEmpty(authCode)) {
            finish();
            return;
        }
        accountLogic.bindToWechat(appId, authCode)
                .observeOn(SchedulerProvider.mainThread())
                .doFinally(this::finish)
                .subscribe(res -> { }, WXEntryActivity::onBindError);
    }

    /** Only API errors are shown to the user. */
    private static void onBindError(Throwable e) {
        if (e instanceof TBApiException) {
            ToastUtils.showToast(e.getMessage());
        }
    }

    @Override
    public void onLoginViaWxSuccess() {
        MainApp.subscribeWorkspace(this);
        finish();
    }

    @Override
    public void onLoginViaWxFailure() {
        finish();
    }
}
