package com.lanvaza.util;

import java.util.Calendar;
import java.util.Date;

import app.util.DateFormatUtils;

import com.lanvaza.utils.DateUtils;

/**
 * The date helpers that the older screens call under this name; each reads the device's time zone.
 */
public final class DateUtil {

    private DateUtil() {
    }

    /** Whole calendar months from start to end: a month counts once end reaches start's day in it. */
    public static int getBetweenMonths(Date start, Date end) {
        Calendar from = Calendar.getInstance();
        from.setTime(start);
        Calendar to = Calendar.getInstance();
        to.setTime(end);
        int months = (to.get(Calendar.YEAR) - from.get(Calendar.YEAR)) * 12
                + to.get(Calendar.MONTH) - from.get(Calendar.MONTH);
        if (months > 0 && to.get(Calendar.DAY_OF_MONTH) < from.get(Calendar.DAY_OF_MONTH)) {
            months--;
        }
        return months;
    }

    /** True for a day after today. */
    public static boolean isAfterToday(Date date) {
        return DateUtils.isAfterToday(date);
    }

    /** "yyyy-MM-dd". */
    public static String format_YYYY_MM_DD(Date date) {
        return DateFormatUtils.formatDate(date, "yyyy-MM-dd");
    }

    public static String formatDate(Date date, String format) {
        return DateFormatUtils.formatDate(date, format);
    }
}
