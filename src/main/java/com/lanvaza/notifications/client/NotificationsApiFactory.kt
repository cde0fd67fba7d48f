/*
 * Builds a Retrofit NotificationsApi whose base URL comes from a freshly built ApiConfig and whose
 * OkHttp client is created once, lazily, with three replaceable interceptors. configBuilder must
 * be set before getConfig or createNotificationsService runs. The interceptor properties must be
 * assigned before the first service is created, because the lazy client reads them only at that
 * moment.
 */
package com.lanvaza.notifications.client

import app.http2.RetrofitClient
import app.http2.create
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response

/**
 * Factory to create [NotificationsApi].
 */
object NotificationsApiFactory {

    /**
     * Interceptors added to the OkHttp client of [NotificationsApi].
     */
    @JvmStatic
    var defaultInterceptor: Interceptor = DefaultInterceptor

    @JvmStatic
    var secondaryInterceptor: Interceptor = SecondaryInterceptor

    /**
     * The authorization header (NotificationsSetup.initialize sets it), ahead of the other two.
     */
    @JvmStatic
    var primaryInterceptor: Interceptor = DefaultInterceptor

    /**
     * The default interceptors pass requests through unchanged.
     */
    private object DefaultInterceptor: Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            return chain.proceed(chain.request())
        }
    }

    private object SecondaryInterceptor: Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            return chain.proceed(chain.request())
        }
    }

    @JvmStatic
    lateinit var configBuilder: ApiConfig.Builder

    @JvmStatic
    fun getConfig(): ApiConfig {
        // Builds a new ApiConfig on every call, so changes made to configBuilder show up in
        // services created later.
        return configBuilder.build()
    }

    @JvmStatic
    fun createNotificationsService(): NotificationsApi {
        return RetrofitClient().apply {
            setBaseUrl(getConfig().baseUrl)
            setClient(okHttpClient)
        }.createService(NotificationsApi::class.java)
    }

    /**
     * Built on first access and then shared by every service. The logging and default-interceptor
     * flags are read from NotificationsSetup at that moment only, and the three interceptors are
     * listed in the order primary, default, secondary.
     */
    private val okHttpClient: OkHttpClient by lazy {
        create {
            setLogging(NotificationsSetup.enabled)
            setDefaultInterceptor(NotificationsSetup.INSTANCE.isInitialized)
            addInterceptors {
                interceptor(primaryInterceptor)
                interceptor(NotificationsApiFactory.defaultInterceptor)
                interceptor(secondaryInterceptor)
            }
        }
    }

}
