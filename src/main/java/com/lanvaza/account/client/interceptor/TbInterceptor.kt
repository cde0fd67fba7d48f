/*
 * Adds the headers every Tb request carries: locale language, a fresh UUID request ID, JSON
 * content type, the OAuth2 access token, a fixed user agent and a stored canary value when
 * present.
 */
package com.lanvaza.account.client.interceptor

import com.lanvaza.account.AccountFacade
import com.lanvaza.account.logic.AccountLogic
import com.lanvaza.account.tools.AccountConstant
import com.lanvaza.utils.SharedPrefProvider
import okhttp3.Interceptor
import okhttp3.Response
import java.util.UUID

/**
 * 请求 口 拦截器
 */
class TbInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val requestBuilder = chain.request().newBuilder()

        // With no token the header becomes "OAuth2 " with nothing after the prefix.
        val token = AccountLogic().getAccessToken() ?: ""

        // header() replaces any value of the same name already set on the request.
        requestBuilder.header("accept-language", AccountFacade.getPreference().locale.language)
                .header("X-Request-ID", UUID.randomUUID().toString())
                .header("Content-Type", "application/json")
                .header(AUTH_HEADER, "OAuth2 $token")
                .header(USER_AGENT, USER_AGENT_VALUE)
        getXCanary()?.let { requestBuilder.header("X-Canary", it) }

        return chain.proceed(requestBuilder.build())
    }

    private fun getXCanary() = SharedPrefProvider.getAppSharedPref().getString("x_canary", null)

    companion object {
        private const val AUTH_HEADER = "Authorization"
        private const val USER_AGENT = "User-Agent"
        @JvmField
        val USER_AGENT_VALUE: String = AccountConstant.USER_AGENT_VALUE
    }
}
