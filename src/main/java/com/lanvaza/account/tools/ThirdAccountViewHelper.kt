/*
 * Starts a third-party sign-in for the given account by matching its third value. WeChat and
 * DingTalk go through their agents' auth requests, SAML opens a custom web login, and any other
 * value opens the account's own login URL.
 */
package com.lanvaza.account.tools

import android.app.Activity

import com.lanvaza.account.logic.AccountLogic
import com.lanvaza.account.model.ThirdAccount
import com.lanvaza.account.setting.DingAgent
import com.lanvaza.account.setting.WxAgent
import com.lanvaza.account.signin.WebAuthenticatorActivity

object ThirdAccountViewHelper {

    /**
     * Handed to AccountLogic to build the SAML login address.
     */
    const val samlLoginUrl = "exampleapp://account.ssoLogin.example"

    @JvmStatic
    fun resolveThirdAccount(account: ThirdAccount, activity: Activity) {
        when (account.third) {
            "wechat" ->
                wechatLogin()
            "dingTalk" ->
                dingLogin(activity)
            "saml" ->
                samlLogin(activity)
            else -> {
                // A provider with no loginUrl starts nothing, so the call returns silently.
                account.loginUrl?.let {
                    WebAuthenticatorActivity.startThirdAccountLogin(activity, it)
                }
            }
        }
    }

    private fun wechatLogin() {
        WxAgent.getInstance().sendAuthRequest()
    }

    private fun dingLogin(activity: Activity) {
        DingAgent.getInstance().sendAuthRequest(activity)
    }

    private fun samlLogin(activity: Activity) {
        WebAuthenticatorActivity.startCustomLogin(
            activity,
            AccountLogic().getSamlSsoAccountLoginUrl(samlLoginUrl)
        )
    }
}
