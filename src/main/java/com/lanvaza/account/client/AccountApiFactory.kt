/*
 * Shares interceptors and config among the API builders here; each get call makes a new builder
 * and OkHttpClient from the values current at that moment, so replacements affect only later
 * clients.
 */
package com.lanvaza.account.client

import com.lanvaza.account.AccountApiConfig
import okhttp3.Interceptor

object AccountApiFactory {

    @JvmStatic
    var apiInterceptor: Interceptor = Interceptor {
        val request = it.request()
        it.proceed(request)
    }

    @JvmStatic
    var errorInterceptor: Interceptor = Interceptor {
        val request = it.request()
        it.proceed(request)
    }

    @JvmStatic
    lateinit var configBuilder: AccountApiConfig.Builder

    @JvmStatic
    fun getConfig(): AccountApiConfig = configBuilder.build()

    @JvmStatic
    fun getAccountApi(): AccountApi = AccountApiBuilder().buildApiClient()

    @JvmStatic
    fun getTbApi(): TbApi = TbApiBuilder().buildApiClient()

    @JvmStatic
    fun getEmailApi(): EmailApi = EmailApiBuilder().buildApiClient()

    @JvmStatic
    fun getAuthServiceApi(): AuthServiceApi = AuthServiceApiBuilder().buildApiClient()
}
