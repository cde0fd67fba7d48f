/*
 * Builds the IOException for a failed server call from its response body and HTTP status.
 * ExceptionBuilder collects both through chained setters, then build() prefers the body. It reads
 * the body's name and looks it up first in a name table, then falls back to a status table, and
 * lets Gson fill the chosen exception class from the same body. With no body, only the status
 * picks a class, which is made by reflection. Both tables are filled once when the companion loads
 * and are only read afterwards.
 */
package com.lanvaza.client.exceptions

import android.content.Context
import android.util.SparseArray

import com.google.gson.annotations.SerializedName

import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import com.google.gson.JsonSyntaxException

import java.io.IOException
import java.net.HttpURLConnection.HTTP_BAD_REQUEST
import java.net.HttpURLConnection.HTTP_FORBIDDEN
import java.net.HttpURLConnection.HTTP_INTERNAL_ERROR
import java.net.HttpURLConnection.HTTP_NOT_FOUND
import java.net.HttpURLConnection.HTTP_UNAUTHORIZED
import java.util.HashMap
import java.util.Locale

import android.util.Log
import com.lanvaza.exception.TBApiException

/**
 *用于处理除已定义的异常外，并且不易在异常代码中使用R.string里的值的异常
 *
 * 获取异常名称唯一方式为异常连接名称转成小写后与R.string中的key匹配，若找不到对应key值，则返回奇怪的异常错误码提示
 *
 * A TBApiException, so the screens that show a TBApiException's message show these too; the name
 * and message come from the server's body.
 */
open class LanvazaApiException : TBApiException() {

    /**
     * One builder per response: withJson and withStatusCode may be called in any order before
     * build(), which reads both.
     */
    class ExceptionBuilder {
        private var serverResponse: String? = null
        /**
         * -1 means no status was given, and it turns off every status lookup below.
         */
        private var statusCode = -1

        fun withJson(str: String): ExceptionBuilder {
            this.serverResponse = str
            return this
        }

        fun withStatusCode(statusCode: Int): ExceptionBuilder {
            this.statusCode = statusCode
            return this
        }

        fun build(): IOException {
            // Example: body {"name":"NotFound"} with status 404 yields ResourceNotExistException,
            // not HttpNotFoundException, because a non-empty body is checked first; status 401
            // alone yields HttpUnauthorizedException; neither gives a bare IOException.
            return when {
                serverResponse.isNullOrEmpty().not() -> parseServerError(serverResponse!!)
                statusCode != -1 -> createByStatus(statusCode)
                else -> IOException()
            }
        }

        private fun parseServerError(s: String): IOException {
            val gson = GsonBuilder().create()
            // The body must be a JSON object. Malformed text or any other JSON value gives
            // "malformed json".
            val elem = try {
                JsonParser().parse(s) as? JsonObject
            } catch (e: JsonParseException) {
                Log.e(TAG, "parse Json from Server error response failed", e)
                null
            } ?: return IOException("malformed json")
            // A name that is missing, or is an object, an array or JSON null, becomes null, which
            // matches no key in the name table.
            val exceptionName: String? = if (elem.has("name")) {
                elem["name"]
                    .let {
                        if (it.isJsonPrimitive) it.asString else null
                    }
            } else {
                null
            }

            // Names unknown to the table fall to the status table, and an unmapped status falls to
            // the base class; with no status either, clazz stays null.
            val clazz = when {
                exceptionClassByName.containsKey(exceptionName) -> exceptionClassByName[exceptionName]
                statusCode != -1 -> exceptionClassByStatus.get(statusCode) ?: LanvazaApiException::class.java
                else -> null
            }
            if (clazz != null) {
                return try {
                    // The whole body, not just the name, is deserialized into the chosen class.
                    gson.fromJson(s, clazz)
                } catch (e: JsonSyntaxException) {
                    Log.e(TAG, "deserialize Json from Server error response failed", e)
                    IOException()
                }
            }
            // Reached only when the name is unmapped and no status was set, even if the JSON
            // itself parsed.
            return IOException("malformed json")
        }

        private fun createByStatus(i: Int): IOException {
            return try {
                // An unmapped status such as 502 gives a plain LanvazaApiException with an
                // empty name and message. newInstance needs a public no-arg constructor.
                exceptionClassByStatus.get(i)?.newInstance() ?: LanvazaApiException()
            } catch (e: InstantiationException) {
                // Reflection failures end in a plain IOException instead of reaching the caller.
                Log.e(TAG, "new instance of exception failed", e)
                IOException()
            } catch (e: IllegalAccessException) {
                Log.e(TAG, "new instance of exception failed", e)
                IOException()
            }
        }

        companion object {
            private val TAG = LanvazaApiException::class.java.simpleName
            /**
             * Keyed by the server's exception name; several names share
             * OperationNotSupportedException, and lookups are case-sensitive.
             */
            private val exceptionClassByName = HashMap<String?, Class<out LanvazaApiException>>()

            init {
                exceptionClassByName["NotFound"] = ResourceNotExistException::class.java
                exceptionClassByName["NoImplement"] = HttpNotFoundException::class.java
                exceptionClassByName["InvalidAccessToken"] = InvalidAccessTokenException::class.java
                exceptionClassByName["CanNotModify"] = OperationNotSupportedException::class.java
                exceptionClassByName["VersionFileIsNotImage"] = OperationNotSupportedException::class.java
                exceptionClassByName["UnmatchedPassword"] = OperationNotSupportedException::class.java
                exceptionClassByName["VisibleError"] = VisibleErrorException::class.java
                exceptionClassByName["ExpiredPlan"] = PlanExpiredException::class.java
                exceptionClassByName["ParamError"] = ParameterInvalidException::class.java
                exceptionClassByName["PasswordRetryLimit"] = OperationNotSupportedException::class.java
            }

            /**
             * Keyed by HTTP status; only 400, 401, 403, 404 and 500 have entries.
             */
            private val exceptionClassByStatus: SparseArray<Class<out LanvazaApiException>>

            init {
                exceptionClassByStatus = SparseArray()
                exceptionClassByStatus.put(HTTP_BAD_REQUEST, HttpBadRequestException::class.java)
                exceptionClassByStatus.put(HTTP_UNAUTHORIZED, HttpUnauthorizedException::class.java)
                exceptionClassByStatus.put(HTTP_NOT_FOUND, HttpNotFoundException::class.java)
                exceptionClassByStatus.put(HTTP_FORBIDDEN, HttpForbiddenException::class.java)
                exceptionClassByStatus.put(HTTP_INTERNAL_ERROR, HttpServerErrorException::class.java)
            }
        }
    }
}
