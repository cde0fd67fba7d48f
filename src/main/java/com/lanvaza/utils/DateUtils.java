package com.lanvaza.utils;

import android.content.Context;

import java.util.Calendar;
import java.util.Date;

import app.util.DateFormatUtils;

/**
 * Date arithmetic, tests and formats for the screens, under the names they call. The work is done
 * by the date extensions in DateKt/CalendarKt and by {@link DateFormatUtils}; a null date gives
 * null, false or 0.
 */
public final class DateUtils {

    private static final String DAY_PATTERN = "yyyy-MM-dd";
    private static final String TIME_PATTERN = "HH:mm";

    private DateUtils() {
    }

    public static int getField(Date date, int field) {
        return DateKt.getField(date, field);
    }

    // ---- building dates

    /** month is zero-based, as in Calendar. */
    public static Date createDate(int year, int month, int day, int hour, int minute) {
        return DateKt.createDate(year, month, day, hour, minute, 0);
    }

    public static Date createDate(int year, int month, int day) {
        return DateKt.createDate(year, month, day, 0, 0, 0);
    }

    public static Date createDateTime(int year, int month, int day, int hour, int minute) {
        return createDate(year, month, day, hour, minute);
    }

    public static Date buildDateTime(int year, int month, int day, int hour, int minute) {
        return createDate(year, month, day, hour, minute);
    }

    public static Date buildDate(int year, int month, int day) {
        return createDate(year, month, day);
    }

    /** Text of epoch milliseconds, an ISO timestamp or a "yyyy-MM-dd" day. */
    public static Date toDate(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        String value = text.trim();
        if (value.matches("\\d{9,}")) {
            return new Date(Long.parseLong(value));
        }
        try {
            return DateKt.parseIsoDate(value);
        } catch (Exception e) {
            return parseDate(value);
        }
    }

    // ---- arithmetic

    public static Date addDays(Date date, int days) {
        return DateKt.addDays(date, days);
    }

    public static Date addHours(Date date, int hours) {
        return DateKt.addField(date, hours, Calendar.HOUR_OF_DAY);
    }

    /** Adds minutes. */
    public static Date add(Date date, int minutes) {
        return DateKt.addMinutes(date, minutes);
    }

    /** Adds amount of the Calendar field. */
    public static Date add(Date date, int amount, int field) {
        return DateKt.addField(date, amount, field);
    }

    public static Date addField(Date date, int amount, int field) {
        return DateKt.addField(date, amount, field);
    }

    public static Date addTime(Date date, int amount, int field) {
        return DateKt.addField(date, amount, field);
    }

    public static Date offset(Date date, int amount, int field) {
        return DateKt.addField(date, amount, field);
    }

    public static Date startOfDay(Date date) {
        return DateKt.startOfDay(date);
    }

    public static Date getStartOfDay(Date date) {
        return startOfDay(date);
    }

    public static Date getDayStart(Date date) {
        return startOfDay(date);
    }

    public static Date endOfDay(Date date) {
        return DateKt.endOfDay(date);
    }

    public static Date getEndOfDay(Date date) {
        return endOfDay(date);
    }

    /** The day of target with the time of day of time. */
    public static Date applyTimeOfDay(Date target, Date time) {
        return DateKt.copyTimeOfDay(time, target);
    }

    /** Whole days between the two days, whichever comes first. */
    public static int daysBetween(Date first, Date second) {
        return DateKt.daysBetween(first, second);
    }

    // ---- tests

    public static boolean isSameDay(Date first, Date second) {
        return DateKt.isSameDay(first, second);
    }

    public static boolean isThisYear(Date date) {
        return DateKt.isThisYear(date);
    }

    public static boolean isToday(Date date) {
        return DateKt.isToday(date);
    }

    public static boolean isNotToday(Date date) {
        return !isToday(date);
    }

    public static boolean isTomorrow(Date date) {
        return DateKt.isTomorrow(date);
    }

    /** Today or tomorrow, or earlier. */
    public static boolean isWithinTomorrow(Date date) {
        return DateKt.isOnOrBeforeTomorrow(date);
    }

    public static boolean isEndOfDay(Date date) {
        return DateKt.isEndOfDay(date);
    }

    public static boolean isStartOfDay(Date date) {
        return DateKt.isStartOfDay(date);
    }

    public static boolean isMidnight(Date date) {
        return isStartOfDay(date);
    }

    public static boolean isBeforeNow(Date date) {
        return date != null && date.before(new Date());
    }

    /** A due date that has passed. */
    public static boolean isOverdue(Date date) {
        return isBeforeNow(date);
    }

    /** A due date still ahead that falls today or tomorrow. */
    public static boolean isDueSoon(Date date) {
        return date != null && !isBeforeNow(date) && isWithinTomorrow(date);
    }

    public static boolean isBeforeToday(Date date) {
        return date != null && date.before(startOfDay(new Date()));
    }

    public static boolean isPastDay(Date date) {
        return isBeforeToday(date);
    }

    public static boolean isAfterToday(Date date) {
        return date != null && date.after(endOfDay(new Date()));
    }

    // ---- formats and parsing

    /** "yyyy-MM-dd". */
    public static String formatDate(Date date) {
        return DateFormatUtils.formatIsoDate(date);
    }

    /** Today, tomorrow, a weekday or a date, with the time when asked. */
    public static String formatDate(Date date, Context context, boolean showTime) {
        return DateFormatUtils.formatSmartDate(date, context, showTime);
    }

    public static String formatDate(Context context, Date date) {
        return DateFormatUtils.formatSmartDate(date, context, true);
    }

    public static String format(Date date, Context context, boolean showTime) {
        return formatDate(date, context, showTime);
    }

    public static String formatDueDate(Date date, Context context, boolean showTime) {
        return formatDate(date, context, showTime);
    }

    /** An ISO-8601 UTC timestamp, as the server takes dates. */
    public static String format(Date date) {
        return DateKt.formatIsoDate(date);
    }

    public static String formatIsoDate(Date date) {
        return DateKt.formatIsoDate(date);
    }

    public static String format(Date date, String pattern) {
        return DateFormatUtils.formatDate(date, pattern);
    }

    /** "HH:mm". */
    public static String formatTime(Date date) {
        return DateFormatUtils.formatDate(date, TIME_PATTERN);
    }

    public static String formatTimeOfDay(Date date) {
        return formatTime(date);
    }

    /** "just now", "n minutes ago", then a relative date with the time. */
    public static String formatTime(Context context, Date date) {
        return DateFormatUtils.formatRelativeTime(context, date);
    }

    /** Today, yesterday or tomorrow with the time, or the date. */
    public static String formatDay(Context context, Date date) {
        return DateFormatUtils.formatRelativeDay(date, context);
    }

    public static String getDateLabel(Context context, Date date) {
        return formatDay(context, date);
    }

    public static int getDueDateColor(Date date, Context context) {
        return DateFormatUtils.getDateColor(date, context);
    }

    /** "yyyy-MM-dd"; null when the text doesn't parse. */
    public static Date parseDate(String text) {
        return text == null ? null : DateFormatUtils.parseDate(text, DAY_PATTERN);
    }

    public static Date parse(String text) {
        return parseDate(text);
    }

    public static Date parse(String text, String pattern) {
        return text == null ? null : DateFormatUtils.parseDate(text, pattern);
    }

    /** iCalendar's UTC form, "yyyyMMdd'T'HHmmss'Z'". */
    public static Date parseIcalDateTime(String text) {
        try {
            return DateKt.parseCompactDate(text);
        } catch (Exception e) {
            return null;
        }
    }

    public static String formatIcalDateTime(Date date) {
        return DateKt.formatCompactDate(date);
    }
}
