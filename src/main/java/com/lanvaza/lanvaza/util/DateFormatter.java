package com.lanvaza.lanvaza.util;

import android.content.Context;

import com.lanvaza.utils.DateUtils;

import java.util.Date;

import app.util.DateFormatUtils;

/**
 * Date texts and colours for lists and details, under the names the adapters call; the formats
 * themselves are those of {@link DateFormatUtils}. A null date gives null (or the default colour).
 */
public final class DateFormatter {

    private static final String DAY_PATTERN = "yyyy-MM-dd";
    private static final String TIME_PATTERN = "HH:mm";

    private DateFormatter() {
    }

    /** The date in the given SimpleDateFormat pattern, in the app's locale. */
    public static String format(Date date, String pattern) {
        return DateFormatUtils.formatDate(date, pattern);
    }

    public static String formatDate(Date date, String pattern) {
        return format(date, pattern);
    }

    /** "yyyy-MM-dd". */
    public static String format(Date date) {
        return format(date, DAY_PATTERN);
    }

    public static String formatDate(Date date) {
        return format(date, DAY_PATTERN);
    }

    /** "HH:mm". */
    public static String formatTime(Date date) {
        return format(date, TIME_PATTERN);
    }

    /** Day of the month, "1" to "31". */
    public static String formatDay(Date date) {
        return DateFormatUtils.formatDayOfMonth(date);
    }

    /** The weekday's full name. */
    public static String formatWeek(Date date) {
        return DateFormatUtils.getWeekdayName(date);
    }

    public static String formatWeekday(Date date) {
        return formatWeek(date);
    }

    public static String formatWeekDay(Date date) {
        return formatWeek(date);
    }

    /** Today, tomorrow, a weekday of the near weeks, or the date; with the time when asked. */
    public static String formatDate(Date date, Context context, boolean showTime) {
        return DateFormatUtils.formatSmartDate(date, context, showTime);
    }

    public static String format(Date date, Context context, boolean showTime) {
        return formatDate(date, context, showTime);
    }

    public static String formatDueDate(Date date, Context context, boolean showTime) {
        return formatDate(date, context, showTime);
    }

    public static String formatDisplayDate(Date date, Context context, boolean showTime) {
        return formatDate(date, context, showTime);
    }

    public static String formatReminder(Date date, Context context) {
        return formatDate(date, context, true);
    }

    /** "just now", "n minutes ago", then the date with its time. */
    public static String formatRelative(Context context, Date date) {
        return DateFormatUtils.formatRelativeTime(context, date);
    }

    public static String formatTime(Context context, Date date) {
        return formatRelative(context, date);
    }

    public static String formatCreatedTime(Context context, Date date) {
        return formatRelative(context, date);
    }

    public static String formatDisplayTime(Context context, Date date) {
        return formatRelative(context, date);
    }

    /** Amber for today, red when overdue, blue within a week, grey later. */
    public static int getDueDateColor(Date date, Context context) {
        return DateFormatUtils.getDateColor(date, context);
    }

    public static int getDateColor(Date date, Context context) {
        return getDueDateColor(date, context);
    }

    public static int getDueColor(Date date, Context context) {
        return getDueDateColor(date, context);
    }

    public static int getColor(Date date, Context context) {
        return getDueDateColor(date, context);
    }

    /** Null when the text is null or doesn't fit the pattern. */
    public static Date parseDate(String text, String pattern) {
        return text == null ? null : DateFormatUtils.parseDate(text, pattern);
    }

    public static Date parse(String text, String pattern) {
        return parseDate(text, pattern);
    }

    /** month is zero-based, as in Calendar. */
    public static Date toDate(int year, int month, int day) {
        return DateUtils.createDate(year, month, day);
    }
}
