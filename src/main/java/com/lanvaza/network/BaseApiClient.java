/*
 * Lazily builds and caches a Retrofit service of type T for a subclass that supplies the base URL
 * and OkHttp client. Each buildApiClient call first checks whether getBaseUrl still matches the
 * cached Retrofit's URL. If not, it drops both the service and Retrofit and rebuilds them, so a
 * changed URL takes effect on the next call. The static helpers set TLS trust and timeouts on an
 * OkHttp builder for use in buildOkHttpClient.
 */
package com.lanvaza.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lanvaza.utils.DateTypeAdapter;
import com.lanvaza.utils.LogUtils;
import com.lanvaza.utils.ValidationUtils;

import retrofit2.converter.gson.GsonConverterFactory;

import java.lang.reflect.ParameterizedType;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Base retrofit api client
 *
 * @param <T> Retrofit service interface type
 */

public abstract class BaseApiClient<T> {

    private static final String TAG = BaseApiClient.class.getSimpleName();
    /**
     * Date fields are read and written by the DateTypeAdapter registered for Date.class;
     * subclasses can replace this whole instance through getGsonConverter.
     */
    protected static final Gson DEF_GSON_CONVERTER = new GsonBuilder()
        .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        .registerTypeAdapter(Date.class, new DateTypeAdapter())
        .create();

    protected T mApiClient;
    protected Retrofit mRetrofit;

    public synchronized T buildApiClient() {
        try {
            checkConfigExpiry();
            if (mApiClient == null && mRetrofit != null) {
                // Works only when the concrete subclass directly extends this class with a real
                // interface type, as in FooClient extends BaseApiClient<FooApi>; that type
                // argument is what Retrofit.create receives.
                ParameterizedType type = (ParameterizedType) getClass().getGenericSuperclass();
                Class<T> clazz = (Class<T>) type.getActualTypeArguments()[0];
                mApiClient = mRetrofit.create(clazz);
            }
            return mApiClient;
        } catch (IllegalArgumentException | NullPointerException e) {
            LogUtils.error(TAG, e, e);
            return null;
        }
    }

    protected abstract OkHttpClient buildOkHttpClient();

    protected abstract String getBaseUrl();

    protected Retrofit buildRetrofit() {
        String baseUrl = getBaseUrl();
        // An empty base URL yields a null Retrofit, so buildApiClient returns null. Because
        // isBaseUrlExpired treats a null Retrofit as expired, the build is retried on every call.
        if (!ValidationUtils.isEmpty(baseUrl)) {
            Retrofit.Builder builder = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync());
            Gson converter = getGsonConverter();
            if (converter != null) {
                builder.addConverterFactory(GsonConverterFactory.create(converter));
            }
            OkHttpClient client = buildOkHttpClient();
            if (client != null) {
                // Caps concurrently running asynchronous requests at 32 by changing the dispatcher
                // of the client that buildOkHttpClient returned.
                client.dispatcher().setMaxRequests(32);
                builder.client(client);
            }
            return builder.build();
        }
        return null;
    }

    protected void checkConfigExpiry() {
        if (isBaseUrlExpired()) {
            // base url has changed, drop current api impl and recreate one
            mApiClient = null;
            mRetrofit = buildRetrofit();
        }
    }

    protected Gson getGsonConverter() {
        return BaseApiClient.DEF_GSON_CONVERTER;
    }

    protected boolean isBaseUrlExpired() {
        if (mRetrofit == null) {
            return true;
        }

        // HttpUrl.parse returns null for a malformed URL, which never equals the stored URL. The
        // client is then rebuilt, and Retrofit's own URL check throws IllegalArgumentException
        // into buildApiClient's catch, which returns null.
        return !mRetrofit.baseUrl().equals(HttpUrl.parse(getBaseUrl()));
    }

    /**
     * Returns the same builder for chaining. If no X509 trust manager is found or TLS setup
     * throws, the builder comes back with its socket factory unchanged.
     */
    protected OkHttpClient.Builder trustAllCerts(OkHttpClient.Builder okBuilder) {
        // Install the platform default trust manager
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            X509TrustManager trustManager = createTrustAllCertsTrustManager();
            if (trustManager == null) {
                return okBuilder;
            }
            sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
            // Create an SSLSocketFactory with the platform default trust manager
            okBuilder.sslSocketFactory(sslContext.getSocketFactory(), trustManager);
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            LogUtils.error(TAG, e.getCause(), e);
        }
        return okBuilder;
    }

    private X509TrustManager createTrustAllCertsTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the platform's default trust store.
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (NoSuchAlgorithmException | KeyStoreException e) {
            LogUtils.error(TAG, e.getCause(), e);
        }
        return null;
    }

    protected static OkHttpClient.Builder setTimeOut(OkHttpClient.Builder okBuilder) {
        return okBuilder.writeTimeout(10L, TimeUnit.SECONDS)
            .readTimeout(10L, TimeUnit.SECONDS)
            .connectTimeout(10L, TimeUnit.SECONDS);
    }
}
