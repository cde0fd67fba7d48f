/*
 * Passes each request down the OkHttp chain unchanged and returns its response.
 */
package com.lanvaza.client.intercepter

import okhttp3.Interceptor
import okhttp3.Response

class EmptyInterceptor : Interceptor {
  override fun intercept(chain: Interceptor.Chain): Response {
    val request = chain.request()
    return chain.proceed(request)
  }
}
