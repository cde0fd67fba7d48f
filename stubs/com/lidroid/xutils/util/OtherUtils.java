/*
 * Stand-in for xUtils 2's OtherUtils (com.lidroid.xutils), which no registry serves. Only the
 * members that the app calls.
 */
package com.lidroid.xutils.util;

import java.io.UnsupportedEncodingException;

public final class OtherUtils {

    private OtherUtils() {
    }

    /** The length in bytes of the string in the given charset (UTF-8 when it is unknown). */
    public static long sizeOfString(String str, String charset) {
        if (str == null || str.isEmpty()) {
            return 0;
        }
        try {
            return str.getBytes(charset == null ? "UTF-8" : charset).length;
        } catch (UnsupportedEncodingException e) {
            return str.getBytes(java.nio.charset.StandardCharsets.UTF_8).length;
        }
    }
}
