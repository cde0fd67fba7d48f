/*
 * Turns a base URL, an OkHttpClient and Gson settings into Retrofit service proxies with Gson
 * conversion and RxJava2 call adapters. Configuration must come before createService, which builds
 * a fresh Gson and Retrofit from the current state on every call.
 */
package com.lanvaza.client

import app.http2.GsonConfig
import com.google.gson.GsonBuilder
import com.lanvaza.client.adapters.ISODateAdapter
import java.util.Date
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class RestfulApiBuilder {

    private var httpClient = OkHttpClient.Builder().build()
    private var baseUrl = ""
    private var gsonConfig = GsonConfigBuilder().build()

    fun configureGson(block: GsonConfigBuilder.() -> Unit) {
        gsonConfig = GsonConfigBuilder().apply(block).build()
    }

    fun setHttpClient(httpClient: OkHttpClient) {
        this.httpClient = httpClient
    }

    fun setBaseUrl(baseUrl: String) {
        this.baseUrl = baseUrl
    }

    /**
     * Throws for an empty or whitespace-only base URL before building anything; Retrofit itself
     * rejects a base URL whose path lacks a trailing slash.
     */
    fun <T> createService(clazz: Class<T>): T {
        if (baseUrl.isBlank()) {
            throw RuntimeException("Invalid url.")
        }

        val gsonBuilder = GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                .registerTypeAdapter(Date::class.java, ISODateAdapter())

        if (gsonConfig.serializeNulls) {
            gsonBuilder.serializeNulls()
        }

        for (entry in gsonConfig.typeAdapters) {
            gsonBuilder.registerTypeAdapter(entry.key, entry.value)
        }

        // createAsync makes the Rx calls enqueue on OkHttp asynchronously, so they run on the
        // client's dispatcher threads rather than on the subscribing thread.
        val retrofit = Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
                .addConverterFactory(GsonConverterFactory.create(gsonBuilder.create()))
                .baseUrl(baseUrl)
                .client(httpClient)
                .build()

        return retrofit.create(clazz)
    }
}
