/*
 * Inflates raw deflate data into the caller's buffer. The input plus a 00 00 FF FF trailer goes
 * into an internal buffer and is inflated back into input. With noContextTakeover, the inflater is
 * reset each call.
 */
package app.bytes

import java.io.Closeable
import java.util.zip.Inflater
import okio.Buffer
import okio.InflaterSource

internal class RawInflater(
        private val noContextTakeover: Boolean
) : Closeable {
    private val buffer = Buffer()
    private val inflater = Inflater(true)
    private val inflaterSource = InflaterSource(buffer, inflater)

    fun inflate(input: Buffer) {
        require(buffer.size == 0L)

        if (noContextTakeover) {
            inflater.reset()
        }

        buffer.writeAll(input)
        // Append the 00 00 FF FF trailer before inflating.
        buffer.writeInt(0x0000ffff)

        // bytesRead accumulates across calls unless the inflater is reset, so the target is a
        // running total.
        val remainingBytes = buffer.size + inflater.bytesRead

        while (inflater.bytesRead < remainingBytes) {
            inflaterSource.readOrInflate(input, Long.MAX_VALUE)
        }
    }

    override fun close() {
        inflaterSource.close()
    }
}
