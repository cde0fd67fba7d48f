/*
 * Loads the events of one day, or of a week starting on the locale's first weekday, from the event
 * repository off the main thread, and lists them per day in a scrolling list built in code.
 * onViewCreated sets the requested time to local midnight, moves it back to the week start when
 * more than one day is asked for, and passes the range to loadEvents. showDays then uses
 * eventsOfDay to split the results into days. onDestroyView disposes the pending load and clears
 * dayList, which makes any late showDays call return early.
 */
package com.lanvaza.lanvaza.calendar.etar;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lanvaza.lanvaza.calendar.EventRepository;
import com.lanvaza.model.Event;
import com.lanvaza.utils.LogUtils;

import app.core.EventLogic;
import io.reactivex.disposables.Disposable;
import schedulers.SchedulerProvider;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The day (1 day) or week (7 days, from the locale's first day of the week) view of the calendar
 * screen: per day a header and the events of that day from the shared EventRepository. Tapping an
 * event sends VIEW_EVENT, tapping a day header of the week view sends GO_TO the day view, both
 * through the activity's CalendarController.
 */
public class EtarDayFragment extends Fragment {

    private static final String TAG = "EtarDayFragment";
    private static final String ARG_TIME = "time";
    private static final String ARG_NUM_DAYS = "num_days";

    private LinearLayout dayList;
    private Disposable loading;

    public static EtarDayFragment newInstance(long timeMillis, int numDays) {
        EtarDayFragment fragment = new EtarDayFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_TIME, timeMillis);
        args.putInt(ARG_NUM_DAYS, numDays);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(inflater.getContext());
        dayList = new LinearLayout(inflater.getContext());
        dayList.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(dayList);
        return scrollView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        // A missing, zero or negative day count becomes 1.
        int numDays = Math.max(1, args.getInt(ARG_NUM_DAYS, 1));
        Calendar first = Calendar.getInstance();
        first.setTimeInMillis(args.getLong(ARG_TIME, System.currentTimeMillis()));
        first.set(Calendar.HOUR_OF_DAY, 0);
        first.set(Calendar.MINUTE, 0);
        first.set(Calendar.SECOND, 0);
        first.set(Calendar.MILLISECOND, 0);
        if (numDays > 1) {
            // Adding 7 keeps the result non-negative before the modulo. With Monday (2) as the
            // first weekday and a Sunday (1), (1 - 2 + 7) % 7 = 6, so the range starts six days
            // earlier, on Monday.
            int shift = (first.get(Calendar.DAY_OF_WEEK) - first.getFirstDayOfWeek() + 7) % 7;
            first.add(Calendar.DAY_OF_MONTH, -shift);
        }
        Calendar end = (Calendar) first.clone();
        // The end is exclusive. Adding calendar days instead of milliseconds keeps it at local
        // midnight even when a day in the range has 23 or 25 hours.
        end.add(Calendar.DAY_OF_MONTH, numDays);
        loadEvents(first.getTime(), end.getTime(), numDays);
    }

    private void loadEvents(Date start, Date end, int numDays) {
        EventProvider provider = EventRepository.getInstance();
        // The subscription is kept so onDestroyView can dispose it. An error is only logged, so
        // the list stays empty.
        loading = provider.getEvents(start, end, false)
                .toList()
                .subscribeOn(SchedulerProvider.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(events -> showDays(provider, start, numDays, events),
                        error -> LogUtils.error(TAG, "loading events failed", error));
    }

    private void showDays(EventProvider provider, Date start, int numDays, List<Event> events) {
        // The view may already be gone, so there is nowhere to add rows.
        if (dayList == null) {
            return;
        }
        // Clearing the list first means a repeated call replaces the rows instead of adding a
        // second set.
        dayList.removeAllViews();
        DateFormat dayFormat = DateFormat.getDateInstance(DateFormat.FULL);
        DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);
        Calendar day = Calendar.getInstance();
        day.setTime(start);
        for (int i = 0; i < numDays; i++) {
            // Stepping the same Calendar one day at a time gives each day a half-open range, from
            // dayStart up to but not including dayEnd.
            long dayStart = day.getTimeInMillis();
            day.add(Calendar.DAY_OF_MONTH, 1);
            long dayEnd = day.getTimeInMillis();

            TextView header = newRow(dayFormat.format(new Date(dayStart)));
            // Only the headers of the multi-day view link to a single day.
            if (numDays > 1) {
                header.setOnClickListener(v -> sendGoToDay(dayStart));
            }
            dayList.addView(header);

            for (Event event : eventsOfDay(events, dayStart, dayEnd)) {
                StringBuilder text = new StringBuilder();
                // All-day events show no start time.
                if (!event.isAllDay()) {
                    text.append(timeFormat.format(EventLogic.getEventDate(event, true))).append("  ");
                }
                text.append(event.getTitle() == null ? "" : event.getTitle());
                CharSequence memberName = provider.getEventMemberName(event);
                if (!TextUtils.isEmpty(memberName)) {
                    text.append(" (").append(memberName).append(')');
                }
                TextView row = newRow(text);
                // Doubling the left padding indents event rows under their day header.
                row.setPadding(row.getPaddingLeft() * 2, row.getPaddingTop(), row.getPaddingRight(), row.getPaddingBottom());
                row.setOnClickListener(v -> sendViewEvent(event));
                dayList.addView(row);
            }
        }
    }

    private static List<Event> eventsOfDay(List<Event> events, long dayStart, long dayEnd) {
        List<Event> result = new ArrayList<>();
        for (Event event : events) {
            Date eventStart = EventLogic.getEventDate(event, true);
            Date eventEnd = EventLogic.getEventDate(event, false);
            // An event without a start date is never listed.
            if (eventStart == null) {
                continue;
            }
            // An event without an end date is treated as lasting zero time.
            long endMillis = eventEnd != null ? eventEnd.getTime() : eventStart.getTime();
            // An event from 23:00 to 01:00 appears on both days. A zero-length event exactly at
            // midnight appears only on the day it starts, because its start equals the previous
            // day's dayEnd and fails the first test.
            if (eventStart.getTime() < dayEnd && (endMillis > dayStart || eventStart.getTime() >= dayStart)) {
                result.add(event);
            }
        }
        return result;
    }

    private TextView newRow(CharSequence text) {
        TextView view = new TextView(requireContext());
        // Converts 8 dp into pixels for the current screen density.
        int padding = Math.round(8 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setText(text);
        return view;
    }

    private void sendViewEvent(Event event) {
        CalendarController.EventInfo info = new CalendarController.EventInfo();
        info.eventType = CalendarController.VIEW_EVENT;
        info.event = event;
        CalendarController.getInstance(requireActivity()).sendEvent(info);
    }

    private void sendGoToDay(long dayStart) {
        CalendarController.EventInfo info = new CalendarController.EventInfo();
        info.eventType = CalendarController.GO_TO;
        info.viewType = CalendarController.VIEW_TYPE_DAY;
        info.selectedTime = new Time();
        info.selectedTime.set(dayStart);
        // start and selectedTime are the same Time object, set to the day's midnight.
        info.start = info.selectedTime;
        CalendarController.getInstance(requireActivity()).sendEvent(info);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (loading != null) {
            loading.dispose();
        }
        // Cleared so that a result still arriving finds no list and is dropped by showDays.
        dayList = null;
    }
}
