/*
 * Adds the main API's common headers to each request: a language tag from the app's resource
 * locale, a random request ID, the shared Authorization and User-Agent values, and the device's
 * timezone offset in whole hours. Host, canary and cookie values are read from app shared
 * preferences on every call. Each of these three is added only when a value is stored.
 */
package com.lanvaza.lanvaza.client.interceptor;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvaza.app.AppWrapper;
import com.lanvaza.lanvaza.client.CommonHeaders;
import com.lanvaza.utils.SharedPrefProvider;

import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TbCommonHeadersInterceptor implements Interceptor {

    private String getCookie() {
        return SharedPrefProvider.getAppSharedPref().getString("tb_http_request_cookie", null);
    }

    @Nullable
    private String getCanary(){
        return SharedPrefProvider.getAppSharedPref().getString("x_canary", null);
    }

    @Nullable
    private String getHostApi(){
        return SharedPrefProvider.getAppSharedPref().getString("x_host_api", null);
    }

    private long getTimezoneOffsetHours() {
        Calendar cal = Calendar.getInstance(Locale.getDefault());
        // Integer division truncates toward zero, so +5:30 (19800000 ms) gives 5 and -3:30 gives
        // -3. The offset is taken at the current instant, so daylight saving is included.
        return cal.getTimeZone().getOffset(cal.getTimeInMillis())/TimeUnit.HOURS.toMillis(1);
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request original = chain.request();
        Request.Builder requestBuilder = original.newBuilder();
        Context context = AppWrapper.getInstance().getContext();
        // The language comes from the resources configuration locale, while the timezone offset
        // uses Locale.getDefault(); the two can differ.
        Locale locale = context.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        String country = locale.getCountry();
        // Only Taiwan gets a regional suffix. For example, zh with country TW becomes "zh_tw",
        // while zh with CN stays "zh".
        if("TW".equals(country)) {
            language += "_tw";
        }

        requestBuilder.addHeader("accept-language", language);
        requestBuilder.addHeader("X-Request-ID", UUID.randomUUID().toString());
        requestBuilder.addHeader(CommonHeaders.Authorization.headerName(), CommonHeaders.Authorization.headerValue());
        requestBuilder.addHeader("X-Timezone", String.valueOf(getTimezoneOffsetHours()));
        requestBuilder.addHeader(CommonHeaders.UserAgent.headerName(), CommonHeaders.UserAgent.headerValue());

        // The preferences are read on each request, so a newly stored host, canary or cookie value
        // applies from the next call without rebuilding the client.
        String hostApi = getHostApi();
        if (hostApi != null){
            requestBuilder.addHeader("x-host-api", hostApi);
        }
        String canary = getCanary();
        if (canary != null){
            requestBuilder.addHeader("X-Canary", canary);
        }
        String cookie = getCookie();
        if (cookie != null){
            requestBuilder.addHeader("Cookie", cookie);
        }
        Request request = requestBuilder.build();
        return chain.proceed(request);
    }
}
