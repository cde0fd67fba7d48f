/*
 * Date helpers for report charts; each call builds a new SimpleDateFormat with the default locale
 * and time zone.
 */
package com.lanvaza.lanvaza.organization.report.chart;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class ChartTimeUtils {

    private static String format2(Date date, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }

    public static String getDateMonthsAgo(int monthAgo) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // Calendar.add clamps the day, so one month back from the 31st lands on the last day of a
        // shorter month.
        calendar.add(Calendar.MONTH, -monthAgo);
        return format2(calendar.getTime(), "yyyy-MM-dd");
    }

    public static String getToday() {
        return format2(new Date(), "yyyy-MM-dd");
    }


    public static String formatDate(Date date, String format) {
        return format2(date, format);
    }

    @Nullable
    public static Date parseDate(String date, String format) {
        try {
            // Only ParseException turns into null; an invalid pattern throws
            // IllegalArgumentException to the caller.
            return new SimpleDateFormat(format).parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    @NonNull
    public static String toShortDate(@Nullable String dateString) {
        if (TextUtils.isEmpty(dateString)) return "";
        // Drops the text through the first hyphen and turns the rest into dots, so yyyy-MM-dd
        // becomes MM.dd; a string with no hyphen comes back whole.
        return dateString.substring(dateString.indexOf("-") + 1).replace("-", ".");
    }
}
