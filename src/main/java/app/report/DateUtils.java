/*
 * Static helpers that format and parse dates with SimpleDateFormat patterns, build "yyyy-MM-dd"
 * strings for today or some months back, and shorten such strings to month and day.
 */
package app.report;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class DateUtils {

    private static String format2(Date date, String format) {
        return new SimpleDateFormat(format).format(date);
    }

    public static String getDateMonthsAgo(int num) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // A negative num moves forward instead; Calendar clamps the day, so March 31 minus one
        // month gives the last day of February.
        calendar.add(Calendar.MONTH, -num);
        return format2(calendar.getTime(), "yyyy-MM-dd");
    }

    public static String getTodayDate() {
        return format2(new Date(), "yyyy-MM-dd");
    }

    public static String formatDate(Date date, String format) {
        return format2(date, format);
    }

    /**
     * Returns null rather than throwing when the text does not match the pattern.
     */
    public static Date parseDate(String dateStr, String format) {
        SimpleDateFormat df = new SimpleDateFormat(format);
        try {
            return df.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    // Drops the part before the first "-" and joins the rest with dots, e.g. "2020-05-17" -> "05.17"
    public static String toMonthDay(String date) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        // Without any "-", indexOf gives -1, so the whole string is kept.
        return date.substring(date.indexOf("-") + 1).replace("-", ".");
    }
}
