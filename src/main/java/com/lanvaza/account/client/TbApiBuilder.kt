/*
 * Builds the HTTP client for the Tb API from the tbUrl of the current config, with the same
 * interceptor chain as the account client.
 */
package com.lanvaza.account.client

import com.lanvaza.account.AccountFacade
import com.lanvaza.network.BaseApiClient
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

class TbApiBuilder : BaseApiClient<TbApi>() {
    override fun getBaseUrl(): String = AccountApiFactory.getConfig().tbUrl

    override fun buildOkHttpClient(): OkHttpClient {
        val okHttpClientBuilder = OkHttpClient.Builder()
        setTimeOut(okHttpClientBuilder)
        okHttpClientBuilder.addInterceptor(AccountApiFactory.apiInterceptor)
        // The api interceptor wraps the error interceptor, which wraps the logger when it is
        // present, so responses pass back through them in reverse order.
        okHttpClientBuilder.addInterceptor(AccountApiFactory.errorInterceptor)
        if (AccountFacade.getPreference().trustAllCerts) {
            trustAllCerts(okHttpClientBuilder)
        }
        if (AccountFacade.getPreference().enableLog) {
            okHttpClientBuilder.addInterceptor(HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BODY })
        }
        return okHttpClientBuilder.build()
    }
}
