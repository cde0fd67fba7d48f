/*
 * Reads a JSON file from the app's assets and parses it with Gson into the requested class,
 * returning null on any failure.
 */
package com.lanvaza.lanvaza.util

import android.content.Context
import com.google.gson.Gson
import java.io.BufferedReader
import java.io.InputStreamReader

object JsonFileUtil {
    fun <T> readJsonAsset(context: Context, fileName: String, cls: Class<T>): T? {
        return try {
            val inputStream = context.assets.open(fileName)
            // Lines are joined with no separators; JSON still parses because line breaks between
            // tokens are only whitespace.
            var sb = BufferedReader(InputStreamReader(inputStream)).use { bufferedReader ->
                StringBuilder().apply {
                    var s = bufferedReader.readLine()
                    while (s != null) {
                        append(s)
                        s = bufferedReader.readLine()
                    }
                }
            }

            Gson().fromJson(sb.toString(), cls)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
