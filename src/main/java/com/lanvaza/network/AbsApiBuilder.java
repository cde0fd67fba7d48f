/*
 * Lazily builds a Retrofit service proxy for the type argument T of a concrete subclass, and
 * rebuilds it whenever the base URL from getBaseUrl changes. buildApiClient first runs
 * checkConfigExpiry. When no Retrofit exists yet, or its base URL no longer matches getBaseUrl,
 * that step drops the cached proxy and calls buildRetrofit. buildRetrofit wires in the base URL,
 * an asynchronous RxJava2 call adapter, the Gson converter from getGsonConverter and the OkHttp
 * client from buildOkHttpClient. buildApiClient is synchronized, so calls made through it do not
 * interleave their updates of mRetrofit and mApiClient.
 */
package com.lanvaza.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lanvaza.utils.ISODateAdapter;
import com.lanvaza.utils.Logger;
import com.lanvaza.utils.StringUtils;

import java.lang.reflect.ParameterizedType;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class AbsApiBuilder<T> {
    /**
     * Shared default converter that getGsonConverter returns; Date values are handled by the
     * registered ISODateAdapter.
     */
    protected static final Gson DEF_GSON_CONVERTER = new GsonBuilder()
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
            .registerTypeAdapter(Date.class, new ISODateAdapter())
            .create();

    private static final String TAG = AbsApiBuilder.class.getSimpleName();

    /**
     * Null until checkConfigExpiry first builds one, and stays null while getBaseUrl is empty.
     */
    protected Retrofit mRetrofit;
    /**
     * Cleared whenever the Retrofit is rebuilt, so a proxy bound to an old base URL is never
     * returned.
     */
    protected T mApiClient;

    /**
     * Sets all three timeouts on the given builder to 10 seconds and returns that same builder, so
     * calls can be chained.
     */
    protected static OkHttpClient.Builder setTimeOut(OkHttpClient.Builder builder) {
        builder.writeTimeout(10, TimeUnit.SECONDS);
        builder.readTimeout(10, TimeUnit.SECONDS);
        builder.connectTimeout(10, TimeUnit.SECONDS);
        return builder;
    }

    /**
     * Needs the runtime class to extend AbsApiBuilder directly with a concrete interface as T,
     * because T is read from getGenericSuperclass. It returns null when getBaseUrl is empty
     * (mRetrofit stays null) or when one of the caught exceptions occurs. Because isBaseUrlExpired
     * is true while mRetrofit is null, every later call tries the build again.
     */
    public synchronized T buildApiClient() {
        try {
            checkConfigExpiry();
            if (mApiClient == null && mRetrofit != null) {
                Class<T> tClass = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
                mApiClient = mRetrofit.create(tClass);
            }
        } catch (IllegalArgumentException | NullPointerException e) {
            Logger.error(TAG, e, e);
            return null;
        }
        return mApiClient;
    }

    protected Retrofit buildRetrofit() {
        String baseUrl = getBaseUrl();

        // An empty base URL yields no Retrofit at all instead of one built on an invalid URL.
        if (!StringUtils.isEmpty(baseUrl)) {
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl(baseUrl);
            // createAsync makes the adapted calls run asynchronously on OkHttp's own threads.
            builder.addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync());
            Gson gsonConverter = getGsonConverter();
            // If an override returns null, no converter factory is added.
            if (gsonConverter != null) {
                builder.addConverterFactory(GsonConverterFactory.create(gsonConverter));
            }
            OkHttpClient okHttpClient = buildOkHttpClient();
            if (okHttpClient != null) {
                // Changes the dispatcher of the returned client itself, so any other user of that
                // client shares the cap of 32 concurrent requests; when the client is null,
                // Retrofit falls back to its own default client.
                okHttpClient.dispatcher().setMaxRequests(32);
                builder.client(okHttpClient);
            }
            return builder.build();
        }

        return null;
    }

    protected void checkConfigExpiry() {
        if (isBaseUrlExpired()) {
            mApiClient = null;
            mRetrofit = buildRetrofit();
        }
    }

    protected Gson getGsonConverter() {
        return DEF_GSON_CONVERTER;
    }

    protected abstract String getBaseUrl();

    /**
     * Compares parsed URLs rather than strings. A base URL that HttpUrl.parse rejects gives null,
     * which never equals the current URL, so each check counts as expired.
     */
    protected boolean isBaseUrlExpired() {
        if (mRetrofit == null) {
            return true;
        } else {
            return !mRetrofit.baseUrl().equals(HttpUrl.parse(getBaseUrl()));
        }
    }

    protected abstract OkHttpClient buildOkHttpClient();

    protected OkHttpClient.Builder trustAllCerts(OkHttpClient.Builder builder) {
        return builder;
    }
}
