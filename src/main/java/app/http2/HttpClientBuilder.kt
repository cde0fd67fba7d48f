/*
 * Gathers OkHttpClient options through setter calls inside create's block, then build turns them
 * into one client. build adds interceptors in a fixed order: headers, API error handling, caller
 * interceptors, then logging. It applies the TLS option and the per-operation timeouts. Last, it
 * installs a dispatcher whose own thread pool runs the asynchronous calls.
 */
package app.http2

import app.net.interceptor.ApiErrorInterceptor
import app.net.interceptor.HeaderInterceptor
import com.lanvaza.client.Interceptors
import java.security.KeyManagementException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.Dispatcher
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import okhttp3.internal.threadFactory

class HttpClientBuilder internal constructor() {

    private val interceptors = mutableListOf<Interceptor>()
    private val headers = mutableMapOf<String, String>()
    /**
     * Defaults to true, so ApiErrorInterceptor is installed unless the caller turns it off.
     */
    private var defaultInterceptor = true
    private var logging = false
    private var trustAllCertificates = false
    /**
     * All three timeouts are whole seconds, converted to Long only in build; the default is 10 s
     * each.
     */
    private var connectTimeout = 10
    private var readTimeout = 10
    private var writeTimeout = 10
    /**
     * Concurrency limits handed to the Dispatcher: at most 32 calls in flight overall and 5 to any
     * one host.
     */
    private var maxRequests = 32
    private var maxRequestsPerHost = 5
    /**
     * Seconds an idle dispatcher thread lives before the pool lets it end.
     */
    private var keepAliveSeconds = 20

    fun setDefaultInterceptor(flag: Boolean) {
        defaultInterceptor = flag
    }

    fun setLogging(flag: Boolean) {
        logging = flag
    }

    fun setTrustAllCertificates(flag: Boolean) {
        trustAllCertificates = flag
    }

    fun addInterceptors(block: Interceptors.() -> Unit) {
        interceptors.addAll(Interceptors().apply(block))
    }

    fun setConnectTimeout(timeout: Int) {
        connectTimeout = timeout
    }

    fun setReadTimeout(timeout: Int) {
        readTimeout = timeout
    }

    fun setWriteTimeout(timeout: Int) {
        writeTimeout = timeout
    }


    /**
     * Each call creates a new OkHttpClient from the current field values, so setters called after
     * build do not affect clients already built.
     */
    internal fun build(): OkHttpClient {
        val builder = OkHttpClient.Builder().apply {
            // The header interceptor is added first, so every later interceptor sees requests that
            // already carry these headers.
            if (headers.isNotEmpty()) {
                addInterceptor(HeaderInterceptor(headers))
            }

            if (defaultInterceptor) {
                addInterceptor(ApiErrorInterceptor())
            }

            // Caller interceptors run after the error interceptor and before logging, in the order
            // they were added.
            interceptors.forEach { addInterceptor(it) }

            if (logging) {
                // Added last among application interceptors, so the logged request includes
                // changes made by every earlier interceptor; BODY level logs full request and
                // response bodies.
                addInterceptor(HttpLoggingInterceptor()
                    .apply {
                        setLevel(HttpLoggingInterceptor.Level.BODY)
                    }
                )
            }

            // Builds a TLS context from the trust manager that createTrustManager returns and
            // installs its socket factory together with that same trust manager.
            if (trustAllCertificates) {
                try {
                    val sc = SSLContext.getInstance("TLS")
                    val trustManager = createTrustManager()
                    sc.init(null, arrayOf<TrustManager>(trustManager), SecureRandom())
                    // Create an ssl socket factory with the platform's default trust manager
                    val sslSocketFactory = sc.socketFactory
                    sslSocketFactory(sslSocketFactory, trustManager)

                } catch (e: NoSuchAlgorithmException) {
                    e.printStackTrace()
                } catch (e: KeyManagementException) {
                    e.printStackTrace()
                } catch (e: KeyStoreException) {
                    e.printStackTrace()
                }
            }

            connectTimeout(connectTimeout.toLong(), TimeUnit.SECONDS)
            readTimeout(readTimeout.toLong(), TimeUnit.SECONDS)
            writeTimeout(writeTimeout.toLong(), TimeUnit.SECONDS)

            // Core size 0 with a SynchronousQueue means no task waits in a queue; each task goes
            // to an idle thread or a new one. Threads are named "OkHttp Dispatcher", are not
            // daemon threads, and end after keepAliveSeconds idle.
            val executor = ThreadPoolExecutor(
                0,
                Int.MAX_VALUE,
                keepAliveSeconds.toLong(),
                TimeUnit.SECONDS,
                SynchronousQueue(),
                threadFactory("OkHttp Dispatcher", false)
            )
            // The pool itself sets no upper thread limit in practice; the dispatcher limits how
            // many calls run at once.
            val dispatch = Dispatcher(executor)
            dispatch.maxRequests = maxRequests
            dispatch.maxRequestsPerHost = maxRequestsPerHost
            dispatcher(dispatch)
        }
        return builder.build()
    }

    private fun createTrustManager(): X509TrustManager {
        // Passing a null KeyStore makes the factory use the platform's default trusted
        // certificates.
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        factory.init(null as KeyStore?)
        // first() throws NoSuchElementException if the factory yields no X509TrustManager; that
        // exception is not among those build catches.
        return factory.trustManagers.filterIsInstance<X509TrustManager>().first()
    }
}
