package app.net.interceptor

import com.lanvaza.client.exceptions.LanvazaApiException
import okhttp3.Interceptor
import okhttp3.Response

class ApiErrorInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        val code = response.code
        // 2xx and 3xx responses pass through unchanged. Any other code becomes a
        // LanvazaApiException.
        return if (code in 200..399) response
        else {
            // Reading the body consumes it. A null body is passed as an empty JSON string.
            throw LanvazaApiException.ExceptionBuilder()
                .withStatusCode(code)
                .withJson(response.body?.string() ?: "")
                .build()
        }
    }
}
