/*
 * Turns any response whose effective status falls outside 200..399 into a thrown TBApiException
 * that carries that status and the body text. An X-Http-Status header that parses as an integer
 * overrides the real response code.
 */
package com.lanvaza.network

import com.lanvaza.exception.TBApiException
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

open class HttpStatusInterceptor : Interceptor {

    private fun readHttpStatusHeader(response: Response): Int? {
        return response.header("X-Http-Status")?.toIntOrNull()
    }

    private fun resolveStatusCode(response: Response): Int {
        // For example, a 200 reply with X-Http-Status: 500 counts as 500, while a header value of
        // abc is ignored and 200 stands.
        return readHttpStatusHeader(response) ?: response.code
    }

    private fun isErrorStatus(statusCode: Int): Boolean {
        return statusCode !in 200..399
    }

    /**
     * Hook for subclasses, called with the exception just before it is thrown. The default
     * implementation does nothing.
     */
    protected open fun onError(error: IOException) {
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        val statusCode = resolveStatusCode(response)
        if (isErrorStatus(statusCode)) {
            val ex: IOException = TBApiException.Builder()
                .setStatusCode(statusCode)
                .setJson(response.body?.string() ?: "")
                .build()
            onError(ex)
            throw ex
        }
        return response
    }


}
