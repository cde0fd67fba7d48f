package com.lanvaza.account;

/**
 * Told by DingAgent whether signing in with a DingTalk authorization succeeded.
 */
public interface IDDAccountHandler {

    void onLoginSucceeded();

    void onLoginFailed();
}
