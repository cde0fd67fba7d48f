/*
 * Throws a LanvazaApiException for any response whose status falls outside 200 to 399, so
 * redirects and successes pass through.
 */
package com.lanvaza.client.interceptors

import com.lanvaza.client.exceptions.LanvazaApiException
import okhttp3.Interceptor
import okhttp3.Response

class LanvazaApiErrorInterceptor : Interceptor {
  override fun intercept(chain: Interceptor.Chain): Response {

    val request = chain.request()
    val response = chain.proceed(request)

    if (response.code !in 200..399) {
      // thrown status-code's related exception if body's empty
      val builder = LanvazaApiException.ExceptionBuilder()
      builder.withStatusCode(response.code)
      // Reading the body consumes it, and a missing body becomes an empty string.
      builder.withJson(response.body?.string()?:"")
      throw builder.build()
    }
    return response
  }
}
