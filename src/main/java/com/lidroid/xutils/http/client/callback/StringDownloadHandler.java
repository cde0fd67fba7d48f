/*
 * Reads an HTTP entity's body into a String in the given charset while reporting progress to an
 * optional callback. The callback is called once before reading, after each chunk, and once at the
 * end with the final flag set. A false return from it cancels the read: before reading it yields
 * null, and during reading it yields the partial text.
 */
package com.lidroid.xutils.http.client.callback;

import com.lidroid.xutils.util.IOUtils;
import com.lidroid.xutils.util.OtherUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;

public class StringDownloadHandler {

    public String handleEntity(HttpEntity entity, RequestCallBackHandler callBackHandler,String charset) throws IOException {
        if (entity == null) {

            return null;
        }
        long current = 0;
        // HttpEntity reports a negative length when it is unknown, and that value is passed on
        // unchanged as total.
        final long total = entity.getContentLength();

        // The initial report has current 0. Refusing here returns null without opening the stream.
        if (callBackHandler != null && !callBackHandler.updateProgress(total, current, true)) {
            return null;
        }

        InputStream inputStream = null;

        try {
            final StringBuilder sb = new StringBuilder();
            inputStream = entity.getContent();
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream,charset));
            String line = null;
            // Text is read in chunks so line terminators are kept in the result and the byte count.
            char[] buffer = new char[1024];
            int len;
            while ((len = reader.read(buffer)) != -1) {
                line = new String(buffer, 0, len);
                sb.append(line);
                // Progress counts the size of the decoded text re-encoded in the charset via
                // OtherUtils.sizeOfString, not the raw bytes received.
                current += OtherUtils.sizeOfString(line,charset);
                if (callBackHandler != null && !callBackHandler.updateProgress(total, current, false)) {
                    // cancelled: return what was read so far without a final progress update
                    return sb.toString();
                }
            }

            if (callBackHandler != null) {
                callBackHandler.updateProgress(total, current, true);
            }
            return sb.toString();
        } finally {
            // Runs on every exit, including the cancellation return and thrown IOExceptions.
            IOUtils.closeQuietly(inputStream);
        }
    }
}
