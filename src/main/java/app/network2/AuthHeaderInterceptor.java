/*
 * Adds headers to every outgoing OkHttp request: the device language, an access token from
 * AccountAgent prefixed "OAuth2 ", the app's User-Agent, and either a host override read from
 * shared preferences or, outside release builds, a fixed cookie. The token and override are read
 * again on each request, so changes take effect on the next call.
 */
package app.network2;

import android.content.SharedPreferences;
import android.text.TextUtils;

import app.config.BuildInfo;
import appcontext.AppContextHolder;

import com.lanvaza.thoughts.account.AccountAgent;
import com.lanvaza.utils.SharedPrefProvider;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AuthHeaderInterceptor implements Interceptor{
    private static final String userAgent = BuildInfo.USER_AGENT;

    private String getAccessToken2() {
        return AccountAgent.get().getAccessToken();
    }

    private String getApiHost() {
        SharedPreferences prefs = SharedPrefProvider.getAppSharedPref();
        // Returns "" when the preference is unset, which selects the cookie branch below.
        return prefs.getString("thoughts_x_host_api", "");
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();

        Request.Builder requestBuilder = original.newBuilder();
        String apiHost = getApiHost();

        // addHeader appends rather than replaces, so a request already carrying one of these
        // headers is sent with both values.
        requestBuilder
                .addHeader("accept-language", AppContextHolder.getInstance().getContext().getResources().getConfiguration().locale.getLanguage())
                .addHeader("Authorization", "OAuth2 " + getAccessToken2())
                .addHeader("User-Agent", userAgent);

        if (!TextUtils.isEmpty(apiHost)) {
            requestBuilder.addHeader("x-host-api", apiHost);
        } else {
            // Reached only when no host override is set; release builds then send neither header.
            if (!BuildInfo.isReleaseBuild()) {
                requestBuilder.addHeader("Cookie", "version=ga");
            }
        }

        return chain.proceed(requestBuilder.build());
    }
}
