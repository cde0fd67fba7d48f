/*
 * Turns any response whose effective status falls outside 200 to 399 into a thrown TBApiException,
 * after handing it to the overridable onError hook. The effective status comes from the
 * X-Http-Status header when it parses as an integer, else from the HTTP code; the error body is
 * read in full and stored as the exception's JSON.
 */
package com.lanvaza.network

import com.lanvaza.exception.TBApiException
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

open class ApiErrorInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        val statusCode = resolveStatusCode(response)
        if (isErrorStatus(statusCode)) {
            val exceptionBuilder = TBApiException.Builder()
            exceptionBuilder.setStatusCode(statusCode)
            // Reading the body consumes it, and a missing body becomes an empty string.
            val body = response.body?.string() ?: ""
            exceptionBuilder.setJson(body)
            val error = exceptionBuilder.build()
            onError(error)
            throw error
        }
        return response
    }

    protected open fun onError(error: IOException) {}

    private fun isErrorStatus(statusCode: Int): Boolean {
        // For example, 199 and 404 count as errors, while 302 does not.
        return 200 > statusCode || 399 < statusCode
    }

    private fun resolveStatusCode(response: Response): Int {
        return parseStatusHeader(response) ?: response.code
    }

    private fun parseStatusHeader(response: Response): Int? {
        return response.header("X-Http-Status")?.toIntOrNull()
    }
}
