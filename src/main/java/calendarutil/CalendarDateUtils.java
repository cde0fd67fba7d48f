package calendarutil;

import android.content.Context;

import com.lanvaza.lanvaza.calendar.calendarpicker.model.CalendarDate;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * Date arithmetic of the calendar picker: conversions between CalendarDate and java.util.Date,
 * month lengths, the first row's offset and week bounds, and the marked dates that the day cells
 * show (keyed by CalendarDate.toString()).
 */
public final class CalendarDateUtils {

    private static final HashMap<String, String> markedDates = new HashMap<>();

    private CalendarDateUtils() {
    }

    /** Midnight of the given day in the default time zone; null stays null. */
    public static Date toDate(CalendarDate date) {
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(date.year, date.month - 1, date.day);
        return calendar.getTime();
    }

    public static CalendarDate toCalendarDate(Date date) {
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return new CalendarDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH));
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** Days in the month (1 to 12); month 0 is December of the year before, 13 January after. */
    public static int getDaysInMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Cells of the first row that precede day 1 of the month. firstDayOfWeek 1 means weeks start
     * on Sunday, any other value Monday.
     */
    public static int getFirstDayOffset(int year, int month, int firstDayOfWeek) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK); // 1 = Sunday ... 7 = Saturday
        return firstDayOfWeek == 1 ? dayOfWeek - 1 : (dayOfWeek + 5) % 7;
    }

    /** The last day (Saturday) of the Sunday-based week that holds the date. */
    public static CalendarDate getWeekStartSunday(CalendarDate date) {
        int offset = toCalendar(date).get(Calendar.DAY_OF_WEEK) - 1;
        return date.modifyDay(date.day - offset + 6);
    }

    /** The last day (Sunday) of the Monday-based week that holds the date. */
    public static CalendarDate getWeekStartMonday(CalendarDate date) {
        int offset = (toCalendar(date).get(Calendar.DAY_OF_WEEK) + 5) % 7;
        return date.modifyDay(date.day - offset + 6);
    }

    public static HashMap<String, String> getMarkedDates() {
        return markedDates;
    }

    private static Calendar toCalendar(CalendarDate date) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(date.year, date.month - 1, date.day);
        return calendar;
    }
}
