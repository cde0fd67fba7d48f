/*
 * Adds three headers to each outgoing OkHttp request before passing it down the chain: a fresh
 * random request ID, an OAuth2 authorization built from the push token, and a fixed user agent.
 */
package app.network

import com.lanvaza.notifications.client.NotificationsSetup
import java.util.UUID
import okhttp3.Interceptor
import okhttp3.Response

class AuthHeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder();
        // addHeader appends rather than replaces, so a header the request already carries is kept
        // alongside the new one. The push token is read on every call.
        builder
                .addHeader("X-Request-ID", UUID.randomUUID().toString())
                .addHeader("Authorization", "OAuth2 " + NotificationsSetup.pushToken)
                .addHeader("User-Agent", USER_AGENT);
        return chain.proceed(builder.build())
    }

    companion object {

        /**
         * Computed once when the companion loads: the app name and version, then the system
         * http.agent property, for example "Lanvaza/1.0.0 " followed by the platform's default
         * agent string.
         */
        @JvmField
        val USER_AGENT: String
                = String.format("Lanvaza/%s ", "1.0.0") + System.getProperty("http.agent")
    }
}
