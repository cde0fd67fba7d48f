/*
 * Adds a fixed Basic Authorization header and the shared User-Agent header to each request that
 * passes through this OkHttp interceptor, then passes the rebuilt request down the chain.
 */
package com.lanvaza.lanvaza.client.interceptor;

import androidx.annotation.NonNull;

import com.lanvaza.lanvaza.client.CommonHeaders;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class QrCodeRequestInterceptor implements Interceptor {

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request original = chain.request();
        Request.Builder requestBuilder = original.newBuilder();
        // addHeader appends rather than replaces, so a request that already has an Authorization
        // header will carry two of them.
        requestBuilder.addHeader(CommonHeaders.Authorization.headerName(), "Basic MTIzQE1haWxpbmF0b3IuY29tOlRyeTEyMzQ1NiE=");
        requestBuilder.addHeader(CommonHeaders.UserAgent.headerName(), CommonHeaders.UserAgent.headerValue());
        Request request = requestBuilder.build();
        return chain.proceed(request);
    }
}
