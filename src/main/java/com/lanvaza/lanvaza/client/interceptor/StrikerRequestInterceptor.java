/*
 * Before each request, makes sure a striker auth token is stored. If the stored token is empty, it
 * fetches the user synchronously and saves the token from that user. The request is then sent with
 * the stored token as Authorization, a fresh random request ID and the shared User-Agent.
 */
package com.lanvaza.lanvaza.client.interceptor;

import androidx.annotation.NonNull;

import com.lanvaza.logic.UserLogic;
import com.lanvaza.lanvaza.client.CommonHeaders;
import com.lanvaza.utils.Logger;
import com.lanvaza.utils.StringUtils;

import java.io.IOException;
import java.util.UUID;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class StrikerRequestInterceptor implements Interceptor {

    private static final String TAG = "StrikerRequestInterceptor";

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        UserLogic userLogic = new UserLogic();
        String authToken = userLogic.getStrikerAuth();
        if (StringUtils.isEmpty(authToken)) {
            // Double-checked read: the token is read again under this instance's lock, so several
            // concurrent requests that all found it empty cause one fetch, not one each.
            synchronized (this) {
                authToken = userLogic.getStrikerAuth();
                if (StringUtils.isEmpty(authToken)) {
                    // blockingSubscribe runs the fetch on the calling OkHttp thread and waits for
                    // it. A failure is only logged, so the request still goes ahead.
                    userLogic.fetchUser().blockingSubscribe(
                            (user) -> {
                                if (user != null) {
                                    userLogic.saveStrikerAuth(user.getStrikerAuth());
                                }
                            }, (error) -> Logger.error(TAG, "set strikerAuth failed", error));
                }
            }
        }
        Request original = chain.request();
        Request.Builder requestBuilder = original.newBuilder();
        requestBuilder.addHeader("X-Request-ID", UUID.randomUUID().toString());
        // The token is read from storage again rather than taken from authToken, so a value saved
        // by the fetch above is the one sent.
        requestBuilder.addHeader(CommonHeaders.Authorization.headerName(), userLogic.getStrikerAuth());
        requestBuilder.addHeader(CommonHeaders.UserAgent.headerName(), CommonHeaders.UserAgent.headerValue());
        Request request = requestBuilder.build();
        return chain.proceed(request);
    }
}
