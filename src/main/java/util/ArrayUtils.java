package util;

import androidx.annotation.NonNull;

import java.util.Arrays;

/**
 * Array helpers used by the image cache resources.
 */
public final class ArrayUtils {

    private ArrayUtils() {
    }

    /** A copy of the array, so that later changes to the caller's array don't reach the holder. */
    @NonNull
    public static byte[] copy(@NonNull byte[] data) {
        return Arrays.copyOf(data, data.length);
    }
}
