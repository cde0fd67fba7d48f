/*
 * Reads header lines into okhttp Headers until the first empty line. All lines read by one
 * instance share a single size budget, and each readLine shrinks it by that line's length.
 */
package app.http

import okhttp3.Headers
import okio.BufferedSource
import java.io.IOException

class HeaderReader(private val source: BufferedSource) {

    private var limit: Long = HeaderLimit

    @Throws(IOException::class)
    fun readHeaders(): Headers {
        val headers = Headers.Builder()
        while (true) {
            val line = readLine()
            if (line.isEmpty()) break
            headers.add(line)
        }
        return headers.build()
    }

    @Throws(IOException::class)
    fun readLine(): String = source.readUtf8LineStrict(limit).also { limit -= it.length }

    companion object {
        private const val HeaderLimit: Long = 256L * 1024
    }
}
