/*
 * Builds Retrofit service proxies from a base URL, an OkHttpClient and Gson settings that callers
 * set in advance. createService must come after setBaseUrl. Each call builds a new Gson and
 * Retrofit from the current settings, using RxJava2 async call adapters so calls are enqueued on
 * the client's dispatcher.
 */
package app.http2

import com.lanvaza.client.adapters.ISODateAdapter
import com.google.gson.GsonBuilder
import retrofit2.converter.gson.GsonConverterFactory
import java.util.Date
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

class RetrofitClient {
    /**
     * Starts blank, so createService fails until setBaseUrl is called with a non-blank value.
     */
    private var baseUrl: String = ""
    /**
     * Default client with OkHttp's stock settings; replace it with setClient to use one built by
     * create.
     */
    private var client: OkHttpClient = OkHttpClient.Builder().build()
    private var gsonConfig: GsonConfig = GsonConfigBuilder().build()

    fun <T> createService(clazz: Class<T>): T {
        // Blank means empty or whitespace only; for example, "  " is rejected here before Retrofit
        // parses the URL.
        if (baseUrl.isBlank()) {
            throw RuntimeException("Invalid url.")
        }

        // Date handling is set up twice, by a fixed UTC-style pattern and by an ISODateAdapter
        // registered for java.util.Date.
        val gsonBuilder = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
            .registerTypeAdapter(Date::class.java, ISODateAdapter())
        if (gsonConfig.serializeNulls) {
            gsonBuilder.serializeNulls()
        }
        // Adapters from configureGson are registered after the Date setup, in the map's iteration
        // order.
        gsonConfig.typeAdapters.forEach { (type, adapter) ->
            gsonBuilder.registerTypeAdapter(type, adapter)
        }

        return Retrofit.Builder()
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
            .addConverterFactory(GsonConverterFactory.create(gsonBuilder.create()))
            .baseUrl(baseUrl)
            .client(client)
            .build()
            .create(clazz)
    }

    /**
     * Builds a new GsonConfig each time, so settings from an earlier call are dropped, not merged.
     */
    fun configureGson(block: GsonConfigBuilder.() -> Unit) {
        gsonConfig = GsonConfigBuilder().apply(block).build()
    }

    fun setBaseUrl(base: String) {
        baseUrl = base
    }

    fun setClient(okHttpClient: OkHttpClient) {
        client = okHttpClient
    }
}
