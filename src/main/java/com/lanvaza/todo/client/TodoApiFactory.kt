package com.lanvaza.todo.client

import com.lanvaza.todo.TodoFacade
import com.lanvaza.todo.client.core.CommonBusinessHeaderInjector
import com.lanvaza.todo.client.core.ResponseSchemaParser
import com.lanvaza.utils.SharedPrefProvider
import app.http2.RetrofitClient
import network.okHttpClient
import okhttp3.Interceptor
import okhttp3.OkHttpClient

object TodoApiFactory {
    // Pass-through by default; callers may replace it to add their own headers
    @JvmStatic
    var commonHeaderInterceptor: Interceptor = Interceptor { chain ->
        chain.proceed(chain.request())
    }

    @JvmStatic
    lateinit var configBuilder: TodoApiConfig.Builder

    private val okHttpClient: OkHttpClient by lazy {
        okHttpClient {
            logging = TodoFacade.enableLog
            interceptors {
                interceptor(ResponseSchemaParser)
                interceptor(commonHeaderInterceptor)
                interceptor(CommonBusinessHeaderInjector)
            }
            trustAllCertificates = TodoApiFactory.trustAllCertificates
        }
    }
    /**
     * Read once from app preferences, and false when the key is absent.
     */
    internal val trustAllCertificates: Boolean by lazy {
        SharedPrefProvider.getAppSharedPref().getBoolean(
            "trust_all_certs", false
        )
    }

    @JvmStatic
    val config: TodoApiConfig
        get() = configBuilder.build()

    @JvmStatic
    val todoApi: TodoApi
        get() {
            val client = RetrofitClient().apply {
                setBaseUrl(config.todoBaseUrl)
                setClient(okHttpClient)
            }
            return client.createService(TodoApi::class.java)
        }
}
