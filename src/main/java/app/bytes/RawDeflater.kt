package app.bytes

import java.io.Closeable
import java.util.zip.Deflater
import okio.Buffer
import okio.ByteString
import okio.DeflaterSink

internal class RawDeflater(
        private val noContextTakeover: Boolean
) : Closeable {
    private val output = Buffer()
    /**
     * The second argument selects raw deflate output, with no zlib header or checksum.
     */
    private val deflater = Deflater(Deflater.DEFAULT_COMPRESSION, true)
    private val deflaterSink = DeflaterSink(output, deflater)

    private fun Buffer.endsWith(bytes: ByteString) =
            rangeEquals(size - bytes.size, bytes)

    /**
     * Compresses the contents of [buffer] in place, dropping the trailing empty deflate block.
     */
    fun deflate(buffer: Buffer) {
        // Output left over from an earlier call would be prepended to this message.
        require(output.size == 0L)

        if (noContextTakeover) {
            // Resetting drops the dictionary, so each message compresses without reference to
            // earlier ones.
            deflater.reset()
        }

        // Append the deflated buffer to the output buffer.
        deflaterSink.write(buffer, buffer.size)
        deflaterSink.flush()

        if (output.endsWith(ByteStringConstants.getBytes())) {
            output.readAndWriteUnsafe().use { cursor ->
                // Snip off the 4-byte "empty block" terminator.
                cursor.resizeBuffer(output.size - 4)
            }
        } else {
            // Otherwise append a single zero byte.
            output.writeByte(0x00)
        }

        // This moves all output back into buffer, leaving output empty for the next call.
        buffer.write(output, output.size)
    }

    override fun close() {
        deflaterSink.close()
    }
}
