/*
 * Turns Dates into display strings: relative labels such as today or yesterday plus a time,
 * elapsed-time phrases, week-relative names, fixed patterns and a status colour. It also parses
 * strings and builds dates. Most public methods end in formatDate(Date, String), which builds a
 * SimpleDateFormat with the locale of the context held by AppContextHolder, so that holder must
 * have a context before any of them run. Label text, patterns and colours come from string,
 * plural, array and colour resources, and "now" is read from the system clock on each call.
 */
package app.util;

import static com.lanvaza.utils.CalendarKt.startOfToday;
import static com.lanvaza.utils.DateKt.addDays;
import static com.lanvaza.utils.DateKt.createDate;
import static com.lanvaza.utils.DateKt.endOfDay;
import static com.lanvaza.utils.DateKt.getField;
import static com.lanvaza.utils.DateKt.isOnOrBeforeYesterday;
import static com.lanvaza.utils.DateKt.isThisYear;
import static com.lanvaza.utils.DateKt.isToday;
import static com.lanvaza.utils.DateKt.isTomorrow;
import static com.lanvaza.utils.DateKt.isYesterday;
import static com.lanvaza.utils.DateKt.startOfDay;

import android.content.Context;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import com.lanvaza.util.R;

import appcontext.AppContextHolder;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateFormatUtils {

    /**
     * Returns the date with its hour set to the current hour plus 1 or 2, and minutes, seconds and
     * milliseconds cleared.
     *
     * @param addOne true = current hour + 1, false = current hour + 2
     */
    public static Date getNextHourStart(Date date, boolean addOne) {
        if (date == null) {
            return null;
        }
        // The hour is read from a fresh Calendar before setTime, so it is the current hour of now,
        // not of the given date. For example, at 14:20 with addOne false, a date on any day
        // becomes 16:00:00.000 on that day.
        Calendar calendar = Calendar.getInstance();
        int hourOriginal = calendar.get(Calendar.HOUR_OF_DAY);
        calendar.setTime(date);
        // Calendar is lenient by default, so an hour of 24 or 25 rolls over to 00:00 or 01:00 of
        // the next day.
        calendar.set(Calendar.HOUR_OF_DAY, addOne ? hourOriginal + 1 : hourOriginal + 2);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    public static String formatRelativeDay(Date date, Context context) {
        if (date == null || context == null) {
            return "";
        }

        final String timeStr = formatTime24h(date);
        // Today, yesterday and tomorrow get a localized word plus HH:mm. Any other date falls
        // through to a date-only pattern, with the year dropped when it is the current year.
        if (isToday(date)) {
            return String.format("%s %s", context.getString(R.string.today), timeStr);
        } else if (isYesterday(date)) {
            return String.format("%s %s", context.getString(R.string.yesterday), timeStr);
        } else if (isTomorrow(date)) {
            return String.format("%s %s", context.getString(R.string.tomorrow), timeStr);
        }
        return isThisYear(date) ? formatDate(date, context.getString(R.string.format_date_without_year)) :
                formatDate(date, context.getString(R.string.format_date));
    }

    public static String formatDayOfMonth(Date date) {
        if (date == null) {
            return "";
        }
        return "" + getField(date, Calendar.DAY_OF_MONTH);
    }

    /**
     * Relative display of the time elapsed since postTime
     */
    public static String formatActivityTime(Date postTime, Context context) {
        String activityTimeStr = "";
        try {
            // Elapsed milliseconds since postTime; a time in the future gives a negative value and
            // lands in the first branch. A null postTime or context throws inside the try and
            // leaves the result as "". Example: 5,400,000 ms (90 minutes) is under 86,400,000, so
            // the hours string is formatted with 5,400,000 / 3,600,000 = 1.
            long DURATION_MILLIS = System.currentTimeMillis() - postTime.getTime();
            if (DURATION_MILLIS < 60000L) {//小于一分钟
                activityTimeStr = context.getString(R.string.project_activity_time_just);
            } else if (DURATION_MILLIS < 3600000L) {//超过一分钟，小于一小时
                activityTimeStr = String.format(context.getString(R.string.project_activity_time_minutes),
                        DURATION_MILLIS / 60000L);
            } else if (DURATION_MILLIS < 86400000L) {//超过一小时，小于一天
                activityTimeStr = String.format(context.getString(R.string.project_activity_time_hours),
                        DURATION_MILLIS / 3600000L);
            } else if (DURATION_MILLIS < 2592000000L) {//超过一天，小于一个月
                activityTimeStr = String.format(context.getString(R.string.project_activity_time_day),
                        DURATION_MILLIS / 86400000L);
            } else if (DURATION_MILLIS < 31536000000L) {//超过一个月（按30天算），小于一年
                activityTimeStr = String.format(context.getString(R.string.project_activity_time_month),
                        DURATION_MILLIS / 2592000000L);
            } else {//超过一年，显示一年
                activityTimeStr = String.format(context.getString(R.string.project_activity_time_year),
                        DURATION_MILLIS / 31536000000L);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return activityTimeStr;
    }

    public static String formatDateOrSomeday(Date date, Context context) {
        if (context == null) {
            return "";
        }
        // A null date stands for an undated item and shows the "someday" label.
        return date == null ? context.getString(R.string.someday) : formatRelativeDay(date, context);
    }

    public static String getWeekdayName(Date date) {
        if (date == null) {
            return "";
        }
        // "EEEE" is the full weekday name in the app context's locale.
        return formatDate(date, "EEEE");
    }

    /**
     * The date in the app's date format (R.string.format_date); "" for a null date.
     */
    public static String formatDate(Date date) {
        if (date == null) {
            return "";
        }
        return formatDate(date, AppContextHolder.getInstance().getContext().getString(R.string.format_date));
    }

    /**
     * Returns null, not "", for a null date, and also returns null if formatting throws. The
     * format must be a SimpleDateFormat pattern.
     */
    public static String formatDate(Date date, String format) {
        String dateStr = null;
        Locale locale = AppContextHolder.getInstance().getContext().getResources().getConfiguration().locale;
        if (date != null) {
            DateFormat df = new SimpleDateFormat(format, locale);
            try {
                dateStr = df.format(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return dateStr;
    }

    public static String formatHourMinute(int hour, int minute) {
        return String.format("%02d:%02d", hour, minute);
    }

    /**
     * strs is indexed by dayInWeek, which runs from 0 for Sunday to 6 for Saturday
     * (Calendar.DAY_OF_WEEK - 1). Each week array therefore needs seven entries, each a format
     * with one %s for the time.
     */
    private static String formatWeekRelative(int dayOfWeek, String[] strs, String tmStr) {
        return String.format(strs[dayOfWeek], tmStr);
    }

    public static String formatIsoDate(Date date) {
        if (date == null) {
            return null;
        }
        // Locale.US keeps the digits ASCII whatever the device locale, giving a four-digit year,
        // then month and day, separated by hyphens.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        return formatter.format(date);
    }

    public static
    @ColorInt
    int getDateColor(Date date, Context context) {
        // Order matters: today is amber and anything on or before yesterday is red. Dates before
        // the start of the day eight days from today (tomorrow through seven days ahead) are blue.
        // Everything later, or a null date that reaches the last check, is grey.
        if (isToday(date)) {
            return ContextCompat.getColor(context, R.color.tb_color_amber);
        }

        if (isOnOrBeforeYesterday(date)) {
            return ContextCompat.getColor(context, R.color.tb_color_red);
        }

        if (date != null && date.before(addDays(startOfDay(new Date()), 8))) {
            return ContextCompat.getColor(context, R.color.tb_color_blue);
        }
        return ContextCompat.getColor(context, R.color.tb_color_grey_64);
    }

    public static Date createDefaultDate(int year, int month, int day) {
        // Fixed at 18:00:00 on the given day; the month convention is that of createDate.
        return createDate(year, month, day, 18, 0, 0);
    }

    /**
     * Parses with Locale.US and returns null when source does not match format; the error is
     * printed rather than thrown.
     */
    public static Date parseDate(String source, String format) {
        DateFormat df = new SimpleDateFormat(format, Locale.US);
        Date d = null;
        try {
            d = df.parse(source);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return d;
    }

    public static String formatRelativeTime(Context context, Date date) {
        if (date == null) {
            return null;
        }
        // Up to 60,000 ms, including future times, reads as seconds ago. Up to one hour uses the
        // plural form with whole minutes, so 150,000 ms gives quantity 2. Anything older is handed
        // to formatSmartDate with the time shown.
        long DURATION_MILLIS = System.currentTimeMillis() - date.getTime();
        if (DURATION_MILLIS <= 60000L) {
            return context.getString(R.string.date_seconds_ago);
        }
        if (DURATION_MILLIS <= 3600000) {
            return StringFormatUtils.getQuantityString2(context, R.plurals.date_minutes_ago,
                    (int) (DURATION_MILLIS / 60000));
        }
        return formatSmartDate(date, context, true);
    }

    public static String formatSmartDate(Date date, Context context, boolean displayTime) {
        if (date == null) {
            return null;
        }

        // Start of this week is today at midnight moved to the calendar's first weekday. That
        // weekday is forced to Monday when the current locale's country is China and otherwise
        // stays at the Calendar default. Adding one week then gives the start of next week.
        Calendar startThisWeek = startOfToday();
        if (Locale.CHINA.getCountry().equals(LocaleUtils.getCurrentLocale(context).getCountry())) {
            startThisWeek.setFirstDayOfWeek(Calendar.MONDAY);
        }
        startThisWeek.set(Calendar.DAY_OF_WEEK, startThisWeek.getFirstDayOfWeek());
        long startThisWeekMills = startThisWeek.getTimeInMillis();

        startThisWeek.add(Calendar.WEEK_OF_YEAR, 1);
        long startNextWeekMills = startThisWeek.getTimeInMillis();

        int hour = getField(date, Calendar.HOUR_OF_DAY);
        int minute = getField(date, Calendar.MINUTE);

        Date todayStart = startOfDay(new Date());
        Date todayEnd = endOfDay(new Date());
        // The last-week range runs from the start of the day seven days ago up to the start of
        // this week. The next-week range runs from the start of next week to the end of the day
        // seven days ahead, so days further out fall through to plain dates.
        long lastWeekEndMills = addDays(todayStart, -7).getTime();
        long nextWeekEndMills = addDays(todayEnd, 7).getTime();

        long targetMills = date.getTime();

        int dayInWeek = getField(date, Calendar.DAY_OF_WEEK) - 1;

        // With displayTime false, tmStr is empty and the relative labels end with a trailing
        // space.
        String tmStr = displayTime ? formatDate(date, "HH:mm") : "";

        // The today, yesterday and tomorrow checks run before the week windows, which overlap
        // them, so those three days always get the plain word.
        if (isToday(date)) {
            return String.format("%s %s", context.getString(R.string.today), tmStr);
        } else if (isYesterday(date)) {
            return String.format("%s %s", context.getString(R.string.yesterday), tmStr);
        } else if (isTomorrow(date)) {
            return String.format("%s %s", context.getString(R.string.tomorrow), tmStr);
        } else if (targetMills >= lastWeekEndMills && targetMills < startThisWeekMills) {
            return formatWeekRelative(dayInWeek, context.getResources().getStringArray(R.array.date_last_week), tmStr);
        } else if (targetMills >= startThisWeekMills && targetMills < startNextWeekMills) {
            return formatWeekRelative(dayInWeek, context.getResources().getStringArray(R.array.date_this_week), tmStr);
        } else if (targetMills >= startNextWeekMills && targetMills <= nextWeekEndMills) {
            return formatWeekRelative(dayInWeek, context.getResources().getStringArray(R.array.date_next_week), tmStr);
        } else if (isThisYear(date)) {
            // A time is added only when displayTime is set and the date is not exactly at
            // midnight, so 00:00 is shown as a date with no time.
            return displayTime && (hour != 0 || minute != 0) ?
                    formatDate(date, context.getString(R.string.format_date_time_without_year)) :
                    formatDate(date, context.getString(R.string.format_date_without_year));
        } else {
            return displayTime && (hour != 0 || minute != 0) ?
                    formatDate(date, context.getString(R.string.format_date_and_time)) :
                    formatDate(date, context.getString(R.string.format_date));
        }
    }

    public static String formatTimeOfDay(Date date, boolean is24HourMode) {
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // AM uses K (hours 0–11) and PM uses h (hours 1–12), so 00:30 prints as 0:30 and 12:30 as
        // 12:30. is24HourMode only moves the AM/PM marker before the time instead of after it.
        int amOrPm = calendar.get(Calendar.AM_PM);
        if (is24HourMode) {
            return amOrPm == Calendar.AM ? formatDate(date, "a K:mm") : formatDate(date, "a h:mm");
        } else {
            if (amOrPm == Calendar.AM) {
                return formatDate(date, "K:mm a");
            } else {
                return formatDate(date, "h:mm a");
            }
        }
    }

    public static String formatTime24h(Date date) {
        if (date == null) {
            return null;
        }
        // Same as formatDate with "HH:mm", so a null date gives null.
        return formatDate(date, "HH:mm");
    }
}
