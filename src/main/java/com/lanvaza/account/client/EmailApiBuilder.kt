/*
 * Builds the HTTP client for the email API; it reuses the account host rather than a separate URL,
 * placing requests under the papi/ path.
 */
package com.lanvaza.account.client

import com.lanvaza.account.AccountFacade
import com.lanvaza.network.BaseApiClient
import com.lanvaza.utils.UrlUtils
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

class EmailApiBuilder : BaseApiClient<EmailApi>() {
    /**
     * The account URL is passed through UrlUtils.normalizeUrl before papi/ is appended, and a new
     * config is built on each call.
     */
    override fun getBaseUrl(): String = "${UrlUtils.normalizeUrl(AccountApiFactory.getConfig().accountUrl)}papi/"

    override fun buildOkHttpClient(): OkHttpClient {
        val okHttpClientBuilder = OkHttpClient.Builder()
        setTimeOut(okHttpClientBuilder)
        okHttpClientBuilder.addInterceptor(AccountApiFactory.apiInterceptor)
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
