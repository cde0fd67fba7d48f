/*
 * Fills placeholders in plugin strings and downloads an extension view's data. $key$ tokens are
 * filled from a single value for URLs or from a JSON object; #prefix.name# tokens are filled from
 * variables keyed by the text after the first dot. evaluateBoolean fills one such token and parses
 * the result as a boolean. fetchExtensionView builds the request URL from the filled template, the
 * device language and fixed paging parameters, runs a blocking OkHttp call and parses the body
 * with Gson.
 */
package com.lanvaza.lanvaza.task.plugin

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.lanvaza.app.AppWrapper
import com.lanvaza.client.factory.CoreApiFactory
import com.lanvaza.model.ExtensionViewData
import java.io.IOException
import java.util.regex.Pattern
import okhttp3.Request

object PluginHelper {
    /**
     * Both patterns are non-greedy, so each pair of delimiters is its own match; group 1 is the
     * whole token and group 2 the text inside.
     */
    private val variablePattern: Pattern = Pattern.compile("(#(.+?)#)")   //找#xxx.xxx#占位符
    private val dataPattern: Pattern = Pattern.compile("(\\${'$'}(.+?)\\${'$'})")    //找$xxx$占位符

    @JvmStatic
    fun fillUrlPlaceholder(string: String, data: String): String {
        var replacedString: String = string
        // Only the first $...$ token is replaced. Example: "api/$id$/view" with "42" gives
        // "api/42/view".
        if (dataPattern.matcher(replacedString).find()) {
            replacedString =
                replacedString.replaceFirst(dataPattern.toRegex(), data)
        }
        return replacedString
    }

    @JvmStatic
    fun fillDataPlaceholders(string: String, data: JsonObject): String {
        var rets: String = string
        // The matcher scans the original string while rets is rewritten. String.replace swaps
        // every copy of the token, and keys missing from data leave their token as is: "$a$-$b$"
        // with {a:"1"} gives "1-$b$".
        val matcher = dataPattern.matcher(string)
        while (matcher.find()) {

            val key = matcher.group(2)
            if (data.has(key)) {
                rets =
                    rets.replace(matcher.group(1), data.get(key).asString)
            }
        }
        return rets
    }

    @JvmStatic
    fun fillVariablePlaceholders(string: String, variables: JsonObject): String {
        var expr = string
        val matcher = variablePattern.matcher(expr)
        while (matcher.find()) {
            // With no dot, indexOf gives -1 and the whole name is used; "#task.title#" looks up
            // "title".
            val varName = matcher.group(2).substring(
                matcher.group(2).indexOf(".") + 1
            );
            if (variables.has(varName)) {
                val s = variables[varName].asString
                expr = (expr.replace(matcher.group(1), s));
            }
        }
        return expr
    }

    @JvmStatic
    fun evaluateBoolean(jsonElement: JsonElement, variables: JsonObject): Boolean {
        var expr = jsonElement.asString
        val matcher = variablePattern.matcher(expr)
        // Only the first #...# token is filled; any later ones stay in the text.
        if (matcher.find()) {
            val varName = matcher.group(2).substring(
                matcher.group(2).indexOf(".") + 1
            );
            if (variables.has(varName)) {
                val s = variables[varName].asString
                // Re-finding on the unchanged expr yields the same token the matcher found, and
                // every copy of it is replaced.
                expr = (expr.replace(variablePattern.toRegex().find(expr)?.value ?: "", s));
            }
        }
        // Kotlin's toBoolean is true only for "true" in any case; any other text, including an
        // unfilled token, gives false.
        return expr.toBoolean()
    }


    private val gson = Gson()

    @JvmStatic
    @Throws(IOException::class)
    fun fetchExtensionView(taskId: String, url: String): ExtensionViewData {
        val locale = AppWrapper.getInstance().context.resources.configuration.locale
        // Language only, except Taiwan, which gets a "_tw" suffix, e.g. "zh_tw".
        var lang = locale.language
        if ("TW" == locale.country)
            lang += "_tw"
        val okHttpClient =
            CoreApiFactory.getInstance().defaultOkHttpClient
        // Request.Builder.url parses the filled template and rejects an invalid URL with an
        // exception; its HttpUrl is then extended with the query parameters.
        val httpUrl = Request.Builder()
            .url(fillUrlPlaceholder(url, taskId))
            .build().url.newBuilder()
            .addQueryParameter("version", "1.0.0")
            .addQueryParameter("lang", lang)
            .addQueryParameter("page", "1")
            .addQueryParameter("count", "99")
            .build()
        // execute blocks the calling thread, and use closes the response once the body has been
        // read.
        return okHttpClient.newCall(Request.Builder().url(httpUrl).build()).execute().use { resp ->
            gson.fromJson<ExtensionViewData>(resp.body?.string(), ExtensionViewData::class.java)
        }
    }
}
