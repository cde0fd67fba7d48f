/*
 * Decides which URLs from the web sign-in flow are taken over instead of loaded, and reports
 * outcomes through LiveData fields rather than return values. A third-party redirect with a
 * non-empty code, or an account, login or SSO redirect with an access_token, starts a login
 * through AccountLogic after cookies are cleared, and posts authResult or throwMsg on the main
 * thread. A status of bind or any command finishes the flow. Other non-web URLs go to
 * requestDispatchUrlToSystem.
 */
package com.lanvaza.account.signin

import android.annotation.SuppressLint
import android.net.Uri
import android.webkit.CookieManager
import android.webkit.URLUtil
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lanvaza.account.logic.AccountLogic
import com.lanvaza.account.response.AccountAuthRes
import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.SingleLiveEvent2

class AccountWebViewModel : ViewModel() {

    private val accountLogic = AccountLogic()

    val authResult = MutableLiveData<AccountAuthRes>()
    val requestFinish = SingleLiveEvent2<Unit>()
    val requestDispatchUrlToSystem = MutableLiveData<Uri>()

    val throwMsg = SingleLiveEvent2<String>()

    /**
     * 拦截授权结束后的 url
     */
    @SuppressLint("CheckResult")
    fun shouldInterceptCallbackUrl(url: String?): Boolean {
        // A null URL is never taken over, so the web view loads it as usual.
        url ?: return false
        val uri = Uri.parse(url)
        // Only these three authorities reach the token branch; every other authority is tested for
        // the third-party redirect or a non-web scheme.
        if (!authorityEquals(uri.authority, "account")
                && !authorityEquals(uri.authority, "login")
                && !authorityEquals(uri.authority, SSO_LOGIN_REDIRECT_URL)) {
            if (authorityEquals(uri.authority, THIRD_PARTY_LOGIN_REDIRECT_AUTHORITY)) {
                // Cookies are cleared before the code is read, so a redirect with a missing or
                // empty code still loses its cookies and then falls through to return false.
                clearCookie()
                uri.getQueryParameter("code")?.let { code ->
                    if (code.isNotEmpty()) {
                        accountLogic
                                .loginWithTransferToken(code)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe({
                                    authResult.value = it
                                }, {
                                    throwMsg.value = it.message
                                })
                        // True is returned as soon as the request starts, before any result
                        // arrives.
                        return true
                    }
                }
            } else if (!URLUtil.isNetworkUrl(uri.toString())) {
                // non-web urls (custom schemes) are handed over to the system
                requestDispatchUrlToSystem.value = uri
                return true
            }
        } else {
            val token = uri.getQueryParameter("access_token")
            val command = uri.getQueryParameter("command")
            val status = uri.getQueryParameter(NEXT_URL_PARAM_STATUS)
            // A token takes precedence, so a URL carrying both access_token and command logs in
            // rather than finishing.
            if (token != null) {
                clearCookie()
                accountLogic.loginWithAccessToken(token)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            authResult.value = it
                        }, {
                            throwMsg.value = it.message
                        })
                return true
            } else if ("bind" == status || command != null) {
                requestFinish.call()
                return true
            }
        }
        // False lets the web view keep loading the URL.
        return false
    }

    private fun clearCookie() {
        CookieManager.getInstance().apply {
            // No completion callback is passed; flush then writes the removal to storage.
            removeAllCookies(null)
            flush()
        }
    }

    companion object {
        const val NEXT_URL = "exampleapp://account"
        const val NEXT_URL_PARAM_STATUS = "status"
        private const val THIRD_PARTY_LOGIN_REDIRECT_AUTHORITY = "account.privateLogin.example"
        private const val SSO_LOGIN_REDIRECT_URL = "account.ssoLogin.example"
    }
}
