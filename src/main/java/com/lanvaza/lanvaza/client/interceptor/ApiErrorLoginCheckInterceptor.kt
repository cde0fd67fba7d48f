/*
 * Turns failed HTTP responses into a thrown TBApiException for every request outside the excluded
 * paths, and sends the user home on token errors. intercept resolves the status, builds the error
 * from a peeked copy of the body, closes the response, calls onError, then throws; successful
 * responses and failures on excluded paths pass through unchanged.
 */
package com.lanvaza.lanvaza.client.interceptor

import com.lanvaza.client.exceptions.HttpUnauthorizedException
import com.lanvaza.client.exceptions.InvalidAccessTokenException
import com.lanvaza.exception.TBApiException
import com.lanvaza.network.ApiErrorInterceptor
import com.lanvaza.lanvaza.account.AccountAgent
import com.lanvaza.utils.Logger

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response

class ApiErrorLoginCheckInterceptor : ApiErrorInterceptor() {

    /**
     * Only the two token exception types act here; any other IOException is ignored, and the
     * restart happens only while an account is logged in.
     */
    override fun onError(error: IOException) {
        when (error) {
            is InvalidAccessTokenException, is HttpUnauthorizedException -> {
                Logger.error(TAG, "FATAL_handleError", error)
                if (AccountAgent.getInstance().isLogin) {
                    AccountAgent.getInstance().restartToHome()
                }
            }
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        val code = resolveStatusCode(response)

        if (!code.isSuccessful()) {
            val error = TBApiException.Builder()
                    .setStatusCode(code)
                    .setJson(response.body?.let { response.peekBody(Long.MAX_VALUE).string() } ?: "")
                    .build()
            if (!isExcludedUrl(chain)){
                response.close()
                onError(error)
                throw error
            }
        }
        return response
    }

    private fun parseStatusHeader(response: Response): Int? {
        return response.header("X-Http-Status")?.toIntOrNull()
    }

    // The status header, when present, takes precedence over the HTTP status code
    private fun resolveStatusCode(response: Response): Int {
        // A header of 401 on an HTTP 200 counts as a failure, while a non-numeric header falls
        // back to response.code.
        return parseStatusHeader(response) ?: response.code
    }

    private fun Int.isSuccessful(): Boolean {
        // Codes from 300 to 399 also count as success.
        return this in 200..399
    }

    companion object {
        private val TAG = ApiErrorLoginCheckInterceptor::class.java.name

        // Requests to these paths never raise API errors from this interceptor
        private val excludedPaths = listOf("v1/users/settings:unionAll")

        fun isExcludedUrl(chain: Interceptor.Chain): Boolean {
            // A substring test on the full URL, query string included.
            val ss =  chain.request().url.toUrl().toString()
            return excludedPaths.any { ss.contains(it) }
        }
    }
}
