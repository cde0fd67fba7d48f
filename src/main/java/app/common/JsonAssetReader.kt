/*
 * Loads a JSON asset file into a string and maps it onto the given class with Gson.
 */
package app.common

import android.content.Context
import com.google.gson.Gson
import java.io.BufferedReader
import java.io.InputStreamReader

object JsonAssetReader {
    fun <T> readAssetJson(context: Context, fileName: String, cls: Class<T>): T? {
        try {
            val isr = InputStreamReader(context.assets.open(fileName))
            val reader = BufferedReader(isr)
            val builder = StringBuilder()
            // Lines are joined without their line breaks. JSON only allows newlines as whitespace,
            // so the parse is unchanged.
            reader.use {
                var line: String? = reader.readLine()
                while (line != null) {
                    builder.append(line)
                    line = reader.readLine()
                }
            }
            return Gson().fromJson(builder.toString(), cls)
        } catch (e: Exception) {
            // Any failure, whether a missing asset, an I/O error or a parse error, is printed and
            // turned into null.
            e.printStackTrace()
            return null
        }
    }
}
