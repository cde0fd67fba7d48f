package com.selrovel.protocol.android;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats the timestamp that starts each log line. Log lines are written from many threads, so
 * every thread keeps its own SimpleDateFormat.
 */
public class TimeFormatter {
    private static final ThreadLocal<SimpleDateFormat> FORMAT = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        }
    };

    public static String format(Date date) {
        return FORMAT.get().format(date);
    }
}
