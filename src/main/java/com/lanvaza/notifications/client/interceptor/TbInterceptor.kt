/*
 * Adds a fresh random request ID, an OAuth2 Authorization header built from NotificationsFacade's
 * token, and a fixed User-Agent to every outgoing request before passing it on.
 */
package com.lanvaza.notifications.client.interceptor

import com.lanvaza.notifications.client.NotificationsFacade
import java.io.IOException
import java.util.UUID
import okhttp3.Interceptor
import okhttp3.Response

class TbInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val authenticatedRequest = originalRequest.newBuilder()
        // The token is read on each request, so a changed token applies from the next call.
        val token = NotificationsFacade.token

        // addHeader appends rather than replaces, so any same-named headers already on the request
        // stay alongside these.
        authenticatedRequest.addHeader("X-Request-ID", UUID.randomUUID().toString())
        authenticatedRequest.addHeader("Authorization", "OAuth2 $token")
        authenticatedRequest.addHeader("User-Agent", userAgent)

        return chain.proceed(authenticatedRequest.build())
    }

    /**
     * Built once per class load from the app prefix plus the http.agent system property.
     */
    companion object {
        @JvmField
        val userAgent: String = String.format("Lanvaza/%s ", "1.0.0") + System.getProperty("http.agent")
    }
}
