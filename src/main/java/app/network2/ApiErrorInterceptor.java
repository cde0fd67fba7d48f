/*
 * Turns unsuccessful HTTP responses into exceptions for OkHttp callers. Codes 200 to 399 pass
 * through unchanged; any other status becomes a ThoughtsApiException built from the code and body
 * text and thrown from the chain.
 */
package app.network2;

import com.lanvaza.thoughts.network.exception.ThoughtsApiException;
import com.lanvaza.thoughts.network.exception.http401.UnauthorizedException;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ApiErrorInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);

        // Redirect-range codes count as success here: a 304 is returned as is, while a 400 or 500
        // is converted.
        boolean isSuccessful2 = response.code() >= 200 && response.code() < 400;
        if (isSuccessful2) {
            return response;
        }

        //other Exceptions
        ThoughtsApiException thoughtsApiException = new ThoughtsApiException.Builder()
                .setHttpStatus(response.code())
                .setJson(response.body().string())
                .build();

        if (thoughtsApiException instanceof UnauthorizedException) {
            // nothing extra is done for unauthorized responses
        }
        // The exception carries the status and the body text, which was read in full and is
        // consumed by that read.
        if (thoughtsApiException != null) {
            throw thoughtsApiException;
        }
        return response;
    }
}
