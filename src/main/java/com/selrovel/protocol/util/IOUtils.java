/*
 * Copies byte streams and compresses or decompresses whole byte arrays with gzip, all in memory.
 * toByteArray drains a stream through copy into a growing buffer. gzip and gunzip each run their
 * own 8 KB loop and close the gzip stream in a finally block.
 */
package com.selrovel.protocol.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class IOUtils {

    /**
     * Reads until end of stream and returns the byte count, for example 10000 after three reads of
     * 4096, 4096 and 1808 bytes. Neither stream is closed.
     */
    public static long copy(InputStream from, OutputStream to)
            throws IOException {
        byte[] buf = new byte[0x1000]; // 4K
        long total = 0;
        while (true) {
            int r = from.read(buf);
            if (r == -1) {
                break;
            }
            to.write(buf, 0, r);
            total += r;
        }
        return total;
    }

    public static byte[] toByteArray(final InputStream in) throws IOException {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(in, out);
        return out.toByteArray();
    }

    public static byte[] gunzip(byte[] in) throws IOException {
        // The constructor reads the gzip header, so input that is not gzip fails with an
        // IOException here, before the try block.
        final GZIPInputStream gzis = new GZIPInputStream(new ByteArrayInputStream(in));
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            final byte[] buf = new byte[8192];
            int r;
            while ((r = gzis.read(buf)) != -1) {
                out.write(buf, 0, r);
            }
        } finally {
            gzis.close();
        }
        // Read after the gzip stream is closed; closing a ByteArrayOutputStream has no effect, so
        // its contents are still there.
        return out.toByteArray();
    }

    public static byte[] gzip(final byte[] bytes) throws IOException {
        final ByteArrayInputStream in = new ByteArrayInputStream(bytes);
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final GZIPOutputStream gz = new GZIPOutputStream(out);
        try {
            final byte[] buf = new byte[8192];
            int r;
            while ((r = in.read(buf)) != -1) {
                gz.write(buf, 0, r);
            }
            // finish writes the gzip trailer; without it the returned bytes would be incomplete.
            gz.finish();
        } finally {
            gz.close();
        }
        // close also closes out, which is still readable because ByteArrayOutputStream ignores
        // close.
        return out.toByteArray();
    }
}
