package network

import com.lanvaza.client.Interceptors
import com.lanvaza.client.OkHttpClientBuilder
import okhttp3.OkHttpClient

/**
 * Builds an OkHttpClient from the settings the block gives: body logging, trusting every
 * certificate, and the interceptors in the order they are added. Errors are left to those
 * interceptors; no API error interceptor is added.
 */
fun okHttpClient(block: OkHttpClientSettings.() -> Unit): OkHttpClient {
    val settings = OkHttpClientSettings().apply(block)
    return OkHttpClientBuilder().apply {
        setLoggingEnabled(settings.logging)
        setTrustAllCertificates(settings.trustAllCertificates)
        setApiErrorInterceptorEnabled(false)
        configureInterceptors { addAll(settings.interceptors) }
    }.build()
}

class OkHttpClientSettings {
    var logging = false
    var trustAllCertificates = false
    internal val interceptors = Interceptors()

    fun interceptors(block: Interceptors.() -> Unit) {
        interceptors.apply(block)
    }
}
