package com.lanvaza.account;

/**
 * Told by WxAgent whether signing in with a WeChat authorization succeeded.
 */
public interface IWxAccountHandler {

    void onLoginViaWxSuccess();

    void onLoginViaWxFailure();
}
