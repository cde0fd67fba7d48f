/*
 * Text view plus static helpers that turn an event's start and end dates into a display string.
 * Each format method picks one case from the all-day flag, null dates, and how the dates relate to
 * today, using the date predicates and formatters from the utility classes. The instance setters
 * only set the text from these. formatAgendaDate falls back to formatListEventTime, and the other
 * methods stand alone.
 */
package com.lanvaza.lanvaza.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.util.DateFormatUtils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.utils.DateKt;

import java.util.Date;

public class EventTimeTextView extends AppCompatTextView {

    public EventTimeTextView(Context context) {
        super(context);
    }

    public EventTimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EventTimeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 判断是否是全天日程
     */
    private static boolean isAllDay(Date beginTime, Date endTime) {
        // Example: 00:00 today to 09:00 tomorrow gives true, while 08:00 today to 09:00 tomorrow
        // gives false.
        return (DateKt.isStartOfDay(beginTime) || DateKt.isOnOrBeforeYesterday(beginTime)) && DateKt.isOnOrAfterTomorrow(endTime);
    }

    private static boolean isSpanningDay(Date beginDate, Date endDate) {
        // Example: 20:00 yesterday to 10:00 today gives true, and formatDate then shows the end
        // time with the deadline label.
        return DateKt.isOnOrBeforeYesterday(beginDate) && DateKt.isToday(endDate);
    }

    /**
     * Only the case where both dates are null returns empty. A single null date is passed on to
     * the date predicates.
     */
    public static String formatAgendaDate(Context context, Date start, Date end, boolean isAllDay) {
        if (start == null && end == null) {
            return "";
        }
        if (isAllDay) {
            return context.getString(R.string.is_all_day);
        }
        // Example: 00:00 Monday to 00:00 Tuesday shows as all day even when the flag is false.
        if (DateKt.isStartOfDay(start) && DateKt.isStartOfDay(end)) {
            return context.getString(R.string.is_all_day);
        }

        return formatListEventTime(context, start, end, false);
    }

    public static String formatDate(Context context, Date start, Date end, boolean isAllDay) {
        // The flag is checked before the null check, so the all-day label comes back even for null
        // dates.
        if (isAllDay) {
            return context.getResources()
                    .getString(R.string.is_all_day);
        }
        if (start == null || end == null) {
            return "";
        }

        String timeText;
        // Both same-day branches give a time range, e.g. 09:00 - 10:30.
        if (DateKt.isToday(start) && DateKt.isToday(end)) {
            timeText = String.format("%s - %s", DateFormatUtils.formatDate(start, "HH:mm"), DateFormatUtils.formatDate(end, "HH:mm"));
        } else if (DateKt.isSameDay(start, end)) {
            timeText = String.format("%s - %s", DateFormatUtils.formatDate(start, "HH:mm"), DateFormatUtils.formatDate(end, "HH:mm"));
        } else if (isSpanningDay(start, end)) {
            timeText = String.format("%s %s",
                    DateFormatUtils.formatDate(end, "HH:mm"),
                    context.getResources().getString(R.string.deadline));
        } else if (isAllDay(start, end)) {
            return context.getResources().getString(R.string.is_all_day);
        } else {
            // This last case shows only the start time followed by the start label, whatever the
            // date.
            if (DateKt.isToday(start) || start.after(new Date())) {
                timeText = String.format("%s %s", DateFormatUtils.formatDate(start, "HH:mm"),
                        context.getResources().getString(R.string.start));
            } else {
                timeText = String.format("%s %s", DateFormatUtils.formatDate(start, "HH:mm"),
                        context.getResources().getString(R.string.start));
            }
        }
        return timeText;
    }

    /**
     * Same-day events show a smart start date and then only the end time. Otherwise both ends get
     * smart dates. Only the case where both dates are null returns empty.
     */
    public static String formatListEventTime(Context context, Date start, Date end, boolean isAllDay) {
        if (start == null && end == null) {
            return "";
        }
        if (isAllDay) {
            return context.getString(R.string.is_all_day);
        }
        if (DateKt.isSameDay(start, end)) {
            return String.format("%s - %s", DateFormatUtils.formatSmartDate(start, context, true),
                    DateFormatUtils.formatTime24h(end));
        } else {
            return String.format("%s - %s", DateFormatUtils.formatSmartDate(start, context, true),
                    DateFormatUtils.formatSmartDate(end, context, true));
        }
    }

    public void setAgendaDate(Date start, Date end, boolean isAllDay) {
        setText(formatAgendaDate(getContext(), start, end, isAllDay));
    }

    public void setDate(Date start, Date end, boolean isAllDay) {
        setText(formatDate(getContext(), start, end, isAllDay));
    }

    public static String formatDateRenderToday(Context context, Date start, Date end, boolean isAllDay) {
        if (start == null || end == null) {
            return "";
        }
        if (isAllDay) {
            // Date equality is exact to the millisecond, so two different times on the same day
            // take the two-date form.
            if (start.equals(end)) {
                // 开始和结束为同一天，只显示一天
                return String.format("%s %s",
                        DateFormatUtils.formatSmartDate(start, context, false),
                        context.getString(R.string.is_all_day));
            } else {
                // 开始和结束不同天，则仍分别显示 m- m
                return String.format("%s %s - %s %s",
                        DateFormatUtils.formatSmartDate(start, context, false),
                        context.getString(R.string.is_all_day),
                        DateFormatUtils.formatSmartDate(end, context, false),
                        context.getString(R.string.is_all_day));
            }
        } else {
            // Today's start and end are computed once per call, and the cases below compare epoch
            // milliseconds against them.
            Date renderToday = DateKt.startOfDay(new Date());
            Date renderTodayEnd = DateKt.endOfDay(renderToday);
            String timeText;
            // The order of the cases matters. An event inside today shows only times. One starting
            // by today's start and ending after today shows today marked all day, up to its end
            // date and time.
            if (start.getTime() >= renderToday.getTime() && end.getTime() <= renderTodayEnd.getTime()) {
                timeText = String.format("%s - %s",
                        DateFormatUtils.formatDate(start, "HH:mm"),
                        DateFormatUtils.formatDate(end, "HH:mm"));
            } else if (start.getTime() <= renderToday.getTime() && end.getTime() > renderTodayEnd.getTime()) {
                timeText = String.format("%s %s - %s %s",
                        DateFormatUtils.formatSmartDate(renderToday, context, false),
                        context.getString(R.string.is_all_day),
                        DateFormatUtils.formatSmartDate(end, context, false),
                        DateFormatUtils.formatDate(end, "HH:mm"));

            } else if (end.getTime() < renderToday.getTime() || (start.getTime() >= renderToday.getTime() && end.getTime() > renderTodayEnd.getTime())) {
                timeText = String.format("%s %s - ",
                        DateFormatUtils.formatSmartDate(start, context, false),
                        DateFormatUtils.formatDate(start, "HH:mm"));
                // Same-day ranges, including past ones, show only the end time after the dash.
                if (DateKt.isSameDay(start, end)) {
                    timeText += DateFormatUtils.formatDate(end, "HH:mm");
                } else {
                    timeText += DateFormatUtils.formatSmartDate(end, context, false) + " " + DateFormatUtils.formatDate(end, "HH:mm");
                }

            } else {
                // The remaining case is an event that began before today and ends today, e.g.
                // 20:00 yesterday to 10:00 today gives 10:00 joined directly to the deadline
                // label.
                timeText = DateFormatUtils.formatDate(end, "HH:mm") + context.getString(R.string.deadline);
            }
            return timeText;
        }
    }


    public void setDateRenderTodayStr(Date start, Date end, boolean isAllDay) {
        setText(formatDateRenderToday(getContext(), start, end, isAllDay));
    }

    /**
     * Uses the context passed in, not the view's own context, to look up resources.
     */
    public void setListEventData(Context context, Date beginDate, Date endDate, boolean isAllDay) {
        setText(formatListEventTime(context, beginDate, endDate, isAllDay));
    }
}
