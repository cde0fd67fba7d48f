/*
 * Supplies header name and value pairs for outgoing requests: a User-Agent built once, and an
 * Authorization value rebuilt on each call to headerValue.
 */
package com.lanvaza.lanvaza.client

import com.lanvaza.client.factory.CoreApiFactory

internal class CommonHeaders {
    object UserAgent {
        private val HEADER_NAME = "User-Agent"
        /**
         * Computed once on first use, then cached; System.getProperty may return null, which
         * string concatenation appends as the text null.
         */
        private val userAgent: String by lazy {
            String.format("AliApp(AYTB/%s) Lanvaza/%s ", "11.48.6", "11.48.6") + System.getProperty("http.agent")
        }

        @JvmStatic
        fun headerName(): String = HEADER_NAME

        @JvmStatic
        fun headerValue(): String = this.userAgent

        @JvmStatic
        fun getDefaultValue(): String = this.userAgent
    }

    /**
     * The signed-in user's OAuth2 access token, read from the API config on every request.
     */
    object Authorization {
        private const val HEADER_NAME = "Authorization"

        @JvmStatic
        fun headerName(): String = HEADER_NAME

        @JvmStatic
        fun headerValue(): String = "OAuth2 " + CoreApiFactory.getInstance().apiConfig.getAccessToken()
    }
}
