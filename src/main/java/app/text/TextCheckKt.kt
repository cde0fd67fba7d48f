package app.text

import java.io.EOFException
import okio.Buffer

/**
 * Returns false when one of the first 16 code points of this buffer (looking at no more
 * than 64 bytes) is a control character that is not whitespace.
 */
fun Buffer.isText(): Boolean {
    try {
        // Copying into a fresh buffer leaves this buffer's bytes unread.
        Buffer().let { buffer ->
            copyTo(buffer, 0, minOf(size, 64L))
            var codeNotTextCount = 0
            while (codeNotTextCount < 16 && !buffer.exhausted()) {
                val code = buffer.readUtf8CodePoint()
                if (Character.isISOControl(code)) {
                    if (!Character.isWhitespace(code))
                        return false
                }
                codeNotTextCount++
            }
        }
    } catch (e: EOFException) {
        // Reached when a code point runs past the copied bytes, e.g. one split at the 64-byte cut.
        return false
    }
    return true
}
