package com.lanvaza.todo.client.core

import com.google.gson.Gson
import com.lanvaza.utils.LogUtils
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody

object ResponseSchemaParser : Interceptor {

    private const val ERROR_MESSAGE_HTTP_ERROR = "http error"
    private val TAG = this::class.java.simpleName

    private fun isNotError(code: Int): Boolean {
        return code in (200..399)
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        // Read from the request's headers, not the response's.
        val bizRequestId = response.request.headers["bizRequestId"]
        if (!isNotError(response.code)) {
            response.close()
            throw TodoApiException(response.code, ERROR_MESSAGE_HTTP_ERROR, null, bizRequestId)
        }
        // Fallback kept if parsing throws before assignment, so the exception then reports code
        // 400.
        var schema = ResponseSchema(code = 400, errorMessage = "$TAG:intercept", result = null)
        try {
            val gsonObj = Gson()
            val sourceBody: ResponseBody? = response.body
            schema = gsonObj.fromJson(sourceBody?.string(), ResponseSchema::class.java)
            if (isNotError(schema.code)) {
                // Replace the envelope with its result payload
                val body: ResponseBody =
                    ResponseBody.create(response.body?.contentType(), schema.result.toString())
                return response.newBuilder().body(body).build()
            }
        } catch (e: Exception) {
            LogUtils.error(TAG, e, e)
        }
        val errorMessage: String? = schema.errorMessage
        throw TodoApiException(
            schema.code, errorMessage ?: "$TAG:intercept", schema.result, bizRequestId
        )
    }
}
