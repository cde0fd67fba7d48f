/*
 * Stand-in for xUtils 2's IOUtils (com.lidroid.xutils), which no registry serves. Only the
 * members that the app calls.
 */
package com.lidroid.xutils.util;

import java.io.Closeable;

public final class IOUtils {

    private IOUtils() {
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable ignored) {
                // nothing to do
            }
        }
    }
}
