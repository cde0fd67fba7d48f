/*
 * Turns a server error response, made of its JSON body and HTTP status, into a typed IOException.
 * Builder takes the body and status through chained setters. build then parses the body as a JSON
 * object and chooses the exception class by error name first, then by status, and otherwise uses
 * TBApiException itself, letting Gson fill the instance from the body. A body that is not valid
 * JSON falls back to an instance chosen by status alone. TBApiException carries the server's name
 * and message and can look up localized text for the name.
 */
package com.lanvaza.exception

import android.content.Context
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import com.lanvaza.utils.LogUtils
import com.google.gson.annotations.SerializedName
import com.lanvaza.client.exceptions.*
import java.io.IOException
import java.util.HashMap
import java.util.Locale

open class TBApiException : IOException() {
    /**
     * Gson fills both fields from the "name" and "message" keys of the body, and the defaults
     * remain when a key is absent.
     */
    @SerializedName(value = "name")
    val name: String = ""
    @SerializedName(value = "message")
    private val detailMessage: String = ""

    override val message: String
        get() = detailMessage

    fun getErrorMessage(context: Context): String {
        return try {
            // The lowercased name is used as a string resource name, so "NotFound" looks up the
            // string "notfound". When no such resource exists the lookup throws, and the server's
            // message is returned instead.
            val key = this.name.lowercase(Locale.getDefault())
            context.getString(context.resources.getIdentifier(key, "string", context.packageName))
        } catch (e: Exception) {
            message
        }
    }

    class Builder {

        companion object {
            private val TAG = "TBApiException.Builder"
            /**
             * Several names share one class, and "NoImplement" maps to the same class as status
             * 404.
             */
            private val nameToExceptionClass: MutableMap<String, Class<out IOException>>
            private val statusToExceptionClass: MutableMap<Int, Class<out IOException>>


            init {
                nameToExceptionClass = HashMap()
                nameToExceptionClass.put("NotFound", ResourceNotExistException::class.java)
                nameToExceptionClass.put("NoImplement", HttpNotFoundException::class.java)
                nameToExceptionClass.put("InvalidAccessToken", InvalidAccessTokenException::class.java)
                nameToExceptionClass.put("CanNotModify", OperationNotSupportedException::class.java)
                nameToExceptionClass.put("VersionFileIsNotImage", OperationNotSupportedException::class.java)
                nameToExceptionClass.put("UnmatchedPassword", OperationNotSupportedException::class.java)
                nameToExceptionClass.put("VisibleError", VisibleErrorException::class.java)
                nameToExceptionClass.put("ExpiredPlan", PlanExpiredException::class.java)
                nameToExceptionClass.put("ParamError", ParameterInvalidException::class.java)
                nameToExceptionClass.put("PasswordRetryLimit", OperationNotSupportedException::class.java)
                nameToExceptionClass.put("MissingRequiredField", MissingFieldException::class.java)

                statusToExceptionClass = HashMap()
                statusToExceptionClass.put(400, HttpBadRequestException::class.java)
                statusToExceptionClass.put(401, HttpUnauthorizedException::class.java)
                statusToExceptionClass.put(403, HttpForbiddenException::class.java)
                statusToExceptionClass.put(404, HttpNotFoundException::class.java)
                statusToExceptionClass.put(500, HttpServerErrorException::class.java)
            }
        }

        private var json: String? = null
        /**
         * The value -1 matches no status entry, so without setStatusCode only the name mapping can
         * choose a typed class.
         */
        private var statusCode = -1

        private fun parseErrorException(root: JsonObject): IOException {

            val gson = GsonBuilder().create()
            val name = root.get("name")?.takeIf { it.isJsonPrimitive }?.asString
            // A name mapping takes precedence over the status. Name "ParamError" with status 403
            // gives ParameterInvalidException, while an unknown or missing name with 403 gives
            // HttpForbiddenException.
            val exceptionClass = name?.takeIf { nameToExceptionClass.containsKey(it) }
                                     ?.let { nameToExceptionClass[it] }
                                     ?: statusToExceptionClass[statusCode]
                                     ?: TBApiException::class.java
            return try {
                // Gson builds the chosen class reflectively from the full body. If that fails, the
                // result is a plain IOException whose message names the kind of failure.
                gson.fromJson(json, exceptionClass) as IOException
            } catch (jpe: JsonParseException) {
                LogUtils.error("$TAG", "deserialize Json from Server error response failed",
                    jpe)
                IOException("JsonParseException")
            } catch (e: Exception) {
                IOException("Unknown Exception")
            }

        }

        private fun createExceptionByStatus(statusCode: Int): IOException {
            return try {
                // Uses the class's no-argument constructor. A status with no entry, such as 502,
                // yields IOException("JsonParseException").
                statusToExceptionClass[statusCode]?.newInstance()
                ?: IOException("JsonParseException")
            } catch (e: InstantiationException) {
                LogUtils.error("$TAG", "new instance of exception failed", e)
                IOException("InstantiationException")
            } catch (e: IllegalAccessException) {
                LogUtils.error("$TAG", "new instance of exception failed", e)
                IOException("IllegalAccessException")
            }

        }

        fun build(): IOException {
            return try {
                // Malformed JSON goes to the status fallback. Valid JSON that is not an object
                // fails the cast and ends in the generic branch.
                parseErrorException(JsonParser().parse(json) as JsonObject)
            } catch (e: JsonParseException) {
                createExceptionByStatus(statusCode)
            } catch (e: Exception) {
                IOException("Unknown Exception")
            }
        }

        /**
         * Both setters return the builder for chaining and must be called before build.
         */
        fun setJson(str: String): Builder {
            this.json = str
            return this
        }

        fun setStatusCode(statusCode: Int): Builder {
            this.statusCode = statusCode
            return this
        }
    }
}
