/*
 * Turns HTTP error statuses into thrown exceptions and logs the user out when the error is an
 * invalid-token or unauthorized exception. intercept resolves the status, preferring an
 * X-Http-Status header over the real code, and builds an exception from the status and body text.
 * Unless the URL matches an exempt path, it then closes the response, calls onError and throws;
 * exempt URLs get the error response back unchanged.
 */
package app.http.interceptors

import com.lanvaza.client.exceptions.HttpUnauthorizedException
import com.lanvaza.client.exceptions.InvalidAccessTokenException
import com.lanvaza.exception.TBApiException
import com.lanvaza.network.HttpStatusInterceptor
import com.lanvaza.lanvaza.account.AccountManager2
import com.lanvaza.utils.LogUtils
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

/**
 * 拦截 http 错误状态, 无效 AccessToken 时登出账号
 */
class AuthErrorInterceptor : HttpStatusInterceptor() {
	/**
	 * Only the two token exception types lead to logout, and only while an account is logged in;
	 * any other IOException is ignored here.
	 */
	override fun onError(error: IOException) {
		if (error is InvalidAccessTokenException || error is HttpUnauthorizedException) {
			LogUtils.error(TAG, "FATAL_handleError", error)
			if (AccountManager2.getInstance().isLogin) {
				AccountManager2.getInstance().logoutToHome()
			}
		}
	}

	companion object {
		private val TAG: String = AuthErrorInterceptor::class.java.name

		private val exemptPaths = mutableListOf("v1/users/settings:unionAll")

		fun isExemptUrl(chain: Interceptor.Chain): Boolean {
			val url = chain.request().url.toUrl().toString()
			return exemptPaths.any { url.contains(it) }
		}
	}

	override fun intercept(chain: Interceptor.Chain): Response {
		val response: Response = chain.proceed(chain.request())
		val statusCode: Int = resolveStatusCode(response)
		var error: IOException? = null
		if (isErrorStatus(statusCode)) {
			// peekBody copies the body without consuming it, so an exempt response handed back to
			// the caller can still be read.
			error = TBApiException.Builder().setStatusCode(statusCode).setJson(response.body?.let { response.peekBody(Long.MAX_VALUE).string() } ?: "").build()
		}
		if (error != null) {
			if (!isExemptUrl(chain)) {
				response.close()
				onError(error)
				throw error
			}
		}
		return response
	}

	/**
	 * 从指定的 http 响应中读取 X-Http-Status 头部，并转为一个 int 值，如果没有或者错误，则为空
	 */
	private fun readHttpStatusHeader(response: Response): Int? {
		val value: String? = response.header("X-Http-Status")
		return value?.toIntOrNull()
	}

	private fun resolveStatusCode(response: Response): Int =
		readHttpStatusHeader(response) ?: response.code

	/**
	 * Redirects count as success: 302 passes, while 401 or 500 is treated as an error.
	 */
	private fun isErrorStatus(code: Int): Boolean = code !in 200..399
}
