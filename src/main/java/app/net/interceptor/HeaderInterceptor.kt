/*
 * Rebuilds each request with every map entry set as a header, then sends it on down the chain.
 */
package app.net.interceptor

import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor(private val headers: Map<String, String>) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        for ((key, value) in headers.entries) {
            // header() replaces any same-named value already on the request.
            builder.header(key, value)
        }

        return chain.proceed(builder.build())
    }
}
