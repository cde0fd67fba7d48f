/*
 * Static string helpers for joining values, checking for empty or blank text, printing stack
 * traces and parsing numbers. The parsing helpers return 0 instead of throwing when input is empty
 * or invalid.
 */
package com.selrovel.protocol.util;

import android.text.TextUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Iterator;

public class StringUtils {

    /**
     * Concatenates with no separator, and a null element appears as the text "null".
     */
    public static String join(Object... objs) {
        if (objs == null || objs.length == 0) return "";

        StringBuilder builder = new StringBuilder();
        for (Object o : objs) {
            builder.append(o);
        }
        return builder.toString();
    }

    /**
     * Prints the full trace, causes included, into an in-memory writer.
     */
    public static String getStackTraceString(Throwable tr) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        tr.printStackTrace(pw);
        return sw.toString();
    }

    public static boolean isNullOrEmpty(String val) {
        if (null == val || val.length() == 0) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isNotEmpty(String val) {
        if (null == val || val.length() == 0) {
            return false;
        } else {
            return true;
        }
    }

    public static boolean isNullOrBlank(String string) {
        // Also treats the literal text "null" as blank, but not " null", since the comparison uses
        // the untrimmed string.
        return string == null || string.trim().length() == 0 || "null".equals(string);
    }

    /**
     * Returns null for a null iterator and "" for an empty one. Null elements add nothing but keep
     * their separators, so a, null, b with ',' gives "a,,b".
     */
    public static String joinWithSeparator(Iterator<?> it, char separator) {
        if (it == null) {
            return null;
        }
        if (!it.hasNext()) {
            return "";
        }
        Object first = it.next();
        // A single element is returned directly, with no builder allocated.
        if (!it.hasNext()) {
            return first == null ? "" : first.toString();
        }

        final StringBuilder buf = new StringBuilder(256); // Java default is 16
        if (first != null) {
            buf.append(first);
        }

        while (it.hasNext()) {
            buf.append(separator);
            Object obj = it.next();
            if (obj != null) {
                buf.append(obj);
            }
        }
        return buf.toString();
    }

    public static long valueOrDefault(Long longVal, long defVal) {
        // Unboxes the Long only when it is not null.
        return longVal == null ? defVal : longVal;
    }

    /**
     * Returns 0 for null, empty, non-numeric or out-of-range input; "12a" and "3000000000" both
     * give 0, which callers cannot tell apart from a real "0".
     */
    public static int toInt(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }

        try {
            return Integer.parseInt(str);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Returns 0 for null, empty, non-numeric or out-of-range input, just as toInt does, but parses
     * the full long range.
     */
    public static long toLong(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }

        try {
            return Long.parseLong(str);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
