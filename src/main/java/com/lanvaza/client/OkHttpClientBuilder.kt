/*
 * Assembles an OkHttpClient from mutable settings: interceptors, logging, an optional custom TLS
 * socket factory, timeouts in seconds, and a dispatcher backed by its own thread pool. Setters
 * only record values, so they must be called before build(). Each build() reads the current state,
 * so one builder can produce several clients. Interceptors added through configureInterceptors
 * accumulate across calls and are never cleared.
 */
package com.lanvaza.client

import app.net.interceptor.HeaderInterceptor
import com.lanvaza.client.interceptors.LanvazaApiErrorInterceptor
import java.security.KeyManagementException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.security.cert.X509Certificate
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.Dispatcher
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.internal.threadFactory
import okhttp3.logging.HttpLoggingInterceptor

class OkHttpClientBuilder {

    private val interceptors = mutableListOf<Interceptor>()
    private val headers = mutableMapOf<String, String>()

    private var loggingEnabled = false
    /**
     * Enabled by default, so LanvazaApiErrorInterceptor is installed unless this is explicitly
     * turned off.
     */
    private var apiErrorInterceptorEnabled = true
    private var trustAllCertificates = false
    /**
     * All three timeouts are whole seconds; build() applies them with TimeUnit.SECONDS, so the
     * default 10 becomes a 10-second limit, and 0 means no timeout in OkHttp.
     */
    private var connectTimeout = 10
    private var readTimeout = 10
    private var writeTimeout = 10

    /**
     * These dispatcher settings have no setters, so each client allows at most 32 concurrent calls
     * overall and 5 per host; keepAliveSeconds is how long an idle dispatcher thread survives.
     */
    private var maxRequests = 32
    private var maxRequestsPerHost = 5
    private var keepAliveSeconds = 20

    fun configureInterceptors(block: Interceptors.() -> Unit) {
        interceptors.addAll(Interceptors().apply(block))
    }

    fun setLoggingEnabled(loggingEnabled: Boolean) {
        this.loggingEnabled = loggingEnabled
    }

    fun setApiErrorInterceptorEnabled(apiErrorInterceptorEnabled: Boolean) {
        this.apiErrorInterceptorEnabled = apiErrorInterceptorEnabled
    }

    fun setTrustAllCertificates(trustAllCertificates: Boolean) {
        this.trustAllCertificates = trustAllCertificates
    }

    fun setConnectTimeout(connectTimeout: Int) {
        this.connectTimeout = connectTimeout
    }

    fun setReadTimeout(readTimeout: Int) {
        this.readTimeout = readTimeout
    }

    fun setWriteTimeout(writeTimeout: Int) {
        this.writeTimeout = writeTimeout
    }

    // Returns the platform's default trust manager; only used when trustAllCertificates is enabled
    private fun createTrustAllCertsTrustManager(): X509TrustManager {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        factory.init(null as KeyStore?)
        return factory.trustManagers.filterIsInstance<X509TrustManager>().first()
    }

    /**
     * Application interceptors run in the order they are added, so a request passes the header,
     * API-error, custom and finally logging interceptors, letting the BODY logger see the request
     * as the earlier ones left it.
     */
    fun build(): OkHttpClient {
        val builder = OkHttpClient.Builder()

        if (headers.isNotEmpty()) {
            builder.addInterceptor(HeaderInterceptor(headers))
        }

        if (apiErrorInterceptorEnabled) {
            builder.addInterceptor(LanvazaApiErrorInterceptor())
        }

        interceptors.forEach { builder.addInterceptor(it) }

        if (loggingEnabled) {
            builder.addInterceptor(HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BODY })
        }

        if (trustAllCertificates) {
            // If TLS setup throws any of the three caught exceptions, the stack trace is printed
            // and the client keeps OkHttp's default socket factory.
            try {
                val context = SSLContext.getInstance("TLS")
                val trustManager = createTrustAllCertsTrustManager()
                context.init(null, arrayOf(trustManager), SecureRandom())
                builder.sslSocketFactory(context.socketFactory, trustManager)
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
            } catch (e: KeyManagementException) {
                e.printStackTrace()
            } catch (e: KeyStoreException) {
                e.printStackTrace()
            }
        }

        builder.connectTimeout(connectTimeout.toLong(), TimeUnit.SECONDS)
        builder.readTimeout(readTimeout.toLong(), TimeUnit.SECONDS)
        builder.writeTimeout(writeTimeout.toLong(), TimeUnit.SECONDS)

        // Zero core threads, an unbounded maximum and a SynchronousQueue mean every task either
        // reuses an idle thread or starts a new one. Concurrency is bounded only by the dispatcher
        // limits below, and idle non-daemon threads exit after keepAliveSeconds (20).
        val executor = ThreadPoolExecutor(
                0,
                Integer.MAX_VALUE,
                keepAliveSeconds.toLong(),
                TimeUnit.SECONDS,
                SynchronousQueue(),
                threadFactory("OkHttp Dispatcher", false))
        val dispatcher = Dispatcher(executor)
        dispatcher.maxRequests = maxRequests
        dispatcher.maxRequestsPerHost = maxRequestsPerHost
        builder.dispatcher(dispatcher)

        return builder.build()
    }
}
