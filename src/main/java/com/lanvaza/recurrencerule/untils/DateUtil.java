package com.lanvaza.recurrencerule.untils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Rule dates (UNTIL, DTSTART) in UTC with the pattern the caller gives, e.g.
 * "yyyyMMdd'T'HHmmss'Z'".
 */
public final class DateUtil {

    private DateUtil() {
    }

    /** null when the text doesn't match the pattern. */
    public static Date parseISO8601(String text, String pattern) {
        try {
            return utc(pattern).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String formatISO8601(Date date, String pattern) {
        return utc(pattern).format(date);
    }

    private static SimpleDateFormat utc(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }
}
