package app.http

import okhttp3.t_2
import okio.d_2
import java.io.IOException

class HeaderReader(private val source: d_2) {

    /**
     * One budget for all lines read by this reader: 256 * 1024 = 262144 characters, reduced by
     * each line's length.
     */
    private var limit: Long = HeaderLimit

    @Throws(IOException::class)
    fun readHeaders(): t_2 {
        val headers = t_2.a_2()
        while (true) {
            val line = readLine()
            // An empty line ends the header block.
            if (line.isEmpty()) break
            headers.c(line)
        }
        return headers.f()
    }

    @Throws(IOException::class)
    fun readLine(): String = source.k(limit).also { limit -= it.length }

    companion object {
        private const val HeaderLimit: Long = 256L * 1024
    }
}
