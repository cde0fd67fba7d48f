/*
 * Runs a practically endless ViewPager of month or week pages using only three Calendar views,
 * reused as position % 3. A seed date determines what each view shows. The view at the current
 * slot gets the seed, and the slots before and after get the previous and next week or month.
 * setPrimaryItem records the current position, reseeds the neighbours from the shown calendar and
 * reports the month change. The static today value is shared with CalendarPopulator, which sets it
 * on clicks and marks matching cells as selected.
 */
package com.lanvaza.lanvaza.calendar.calendarpicker.component;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.lanvaza.lanvaza.calendar.calendarpicker.model.CalendarDate;
import com.lanvaza.lanvaza.calendar.calendarpicker.view.Calendar;
import com.lanvaza.lanvaza.calendar.calendarpicker.view.CalendarListener;
import com.lanvaza.lanvaza.calendar.calendarpicker.view.MonthPager;

import calendar.picker.AdapterSelectListener;
import calendar.picker.CalendarDecorator;
import calendar.picker.CalendarPickerListener;

import java.util.ArrayList;
import java.util.List;

import calendarutil.CalendarDateUtils;

public class CalendarPagerAdapter extends PagerAdapter {
    /**
     * Always holds three calendars; the slot for a pager position is position % 3.
     */
    private ArrayList<Calendar> calendars;
    private CalendarDate seedDate;
    private CalendarAttr.CalendarType calendarType;
    private CalendarListener pickerListener;
    /**
     * Static and shared across all adapters and with CalendarPopulator. Cells equal to it are
     * drawn as selected.
     */
    private static CalendarDate today = new CalendarDate();    // date(year-month-day) today
    /**
     * Read by CalendarPopulator: 1 starts weeks on Sunday, and any other value starts them on
     * Monday.
     */
    public static int firstDayOfWeek = 1;
    /**
     * Only set to 0 here and passed to each week calendar's updateWeek.
     */
    private int weekIndex;  // week row index passed to the week calendars
    private int currentPosition; // 当前显示的视图在当前适配器中的位置（position）

    /**
     * initCalendars must run before applyDayRenderers, which indexes calendars 0 to 2.
     */
    public CalendarPagerAdapter(Context context, CalendarPickerListener listener, CalendarAttr.CalendarType type, CalendarDecorator dayRenderer) {
        calendars = new ArrayList<>();

        weekIndex = 0;

        calendarType = type;

        initCalendars(context, listener);

        applyDayRenderers(dayRenderer);
    }

    private void clearCalendarSelections() {
        for (int i = 0; i < calendars.size(); ++i) {
            calendars.get(i).clearSelection();
        }
    }

    /**
     * True only for a non-null list and 0 <= index < size; it rejects the -1 that (position - 1) %
     * 3 gives at position 0.
     */
    private <T> boolean isValidIndex(int index, List<T> list) {
        if (list == null || index < 0 || index >= list.size()) {
            return false;
        }
        return true;
    }

    private void initCalendars(Context context, CalendarPickerListener listener) {
        setToday(new CalendarDate());
        seedDate = new CalendarDate();
        // Three views are enough for the current page and one neighbour on each side.
        for (int i = 0; i < 3; ++i) {
            Calendar calendar = new Calendar(context, listener, calendarType);
            calendar.setOnAdapterSelectListener(
                    new AdapterSelectListener() {
                        @Override
                        public void updateSelectState() {
                            // A selection in any calendar refreshes all three so they show the
                            // same state.
                            refreshCalendars();
                        }

                        @Override
                        public void cancelSelectState() {
                            clearCalendarSelections();
                        }
                    }
            );
            calendars.add(calendar);
        }
    }

    private void refreshCalendars() {
        for (int i = 0; i < calendars.size(); ++i) {
            Calendar calendar = calendars.get(i);
            calendar.refresh();
            // Week calendars also need their row index re-applied after a refresh.
            if (calendar.getCalendarType() == CalendarAttr.CalendarType.WEEK) {
                calendar.updateWeek(weekIndex);
            }
        }
    }

    public static CalendarDate getToday() {
        return today;
    }

    public static void setToday(CalendarDate today) {
        CalendarPagerAdapter.today = today;
    }

    /**
     * The first calendar uses the given renderer and the other two get copies, so each view has
     * its own renderer instance.
     */
    private void applyDayRenderers(CalendarDecorator dayRenderer) {
        calendars.get(0).setDayRenderer(dayRenderer);
        calendars.get(1).setDayRenderer(dayRenderer.copy());
        calendars.get(2).setDayRenderer(dayRenderer.copy());
    }

    public ArrayList<Calendar> getCalendars() {
        return calendars;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView(container);
    }

    @Override
    public int getCount() {
        // Makes paging practically endless in both directions; pages map onto the three views by
        // position % 3.
        return Integer.MAX_VALUE;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the ViewPager treat every page as changed on notifyDataSetChanged,
        // so pages are instantiated again.
        return POSITION_NONE;
    }

    /**
     * Reseeds all three views around date. For example, at position 4 slot 1 shows the seed, slot
     * 0 the previous week or month and slot 2 the next one. A null date is ignored.
     */
    public void updateSeedDate(CalendarDate date) {
        if (date == null) {
            return;
        }

        seedDate = date;
        // Also makes date the shared today value, so it is drawn as selected.
        setToday(date);

        if (calendarType == CalendarAttr.CalendarType.WEEK) {
            int position = currentPosition;
            MonthPager.currentPosition = position;
            // MonthPager.currentPosition is synced first because instantiateItem computes offsets
            // from it.
            int targetPosition = position % 3;
            if (isValidIndex(targetPosition, calendars)) {
                Calendar calendar = calendars.get(targetPosition);
                calendar.showDate(seedDate);
                calendar.updateWeek(weekIndex);
            }

            // At position 0 this is -1 in Java, so isValidIndex skips the neighbour before.
            int beforePosition = (position - 1) % 3;
            if (isValidIndex(beforePosition, calendars)) {
                Calendar calendar = calendars.get(beforePosition);
                calendar.showDate(seedDate.modifyWeek(-1));
                calendar.updateWeek(weekIndex);
            }

            int nextPosition = (position + 1) % 3;
            if (isValidIndex(nextPosition, calendars)) {
                Calendar calendar = calendars.get(nextPosition);
                calendar.showDate(seedDate.modifyWeek(1));
                calendar.updateWeek(weekIndex);
            }
        } else {
            int position = currentPosition;
            MonthPager.currentPosition = position;
            int targetPosition = position % 3;
            if (isValidIndex(targetPosition, calendars)) {
                Calendar calendar = calendars.get(targetPosition);
                calendar.showDate(seedDate);
            }

            int beforePosition = (position - 1) % 3;
            if (isValidIndex(beforePosition, calendars)) {
                Calendar calendar = calendars.get(beforePosition);
                CalendarDate beforeMonth = seedDate.modifyMonth(-1);
                // Neighbouring months are shown from their first day, while the current slot keeps
                // the seed's day.
                beforeMonth.setDay(1);
                calendar.showDate(beforeMonth);
            }

            int nextPosition = (position + 1) % 3;
            if (isValidIndex(nextPosition, calendars)) {
                Calendar calendar = calendars.get(nextPosition);
                CalendarDate nextMonth = seedDate.modifyMonth(1);
                nextMonth.setDay(1);
                calendar.showDate(nextMonth);
            }
        }
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Positions 0 and 1 get a plain object with no view attached, which isViewFromObject never
        // matches.
        if (position < 2) return new Object();

        // The offset is the page distance from MonthPager.currentPosition. For example, position 7
        // with current position 6 gives offset 1, which is the next month from its first day, or
        // the next week.
        Calendar calendar = calendars.get(position % calendars.size());

        if (calendarType == CalendarAttr.CalendarType.MONTH) {
            int offset = position - MonthPager.currentPosition;
            CalendarDate date = seedDate.modifyMonth(offset);
            date.setDay(1);
            calendar.showDate(date);
        } else if (calendarType == CalendarAttr.CalendarType.WEEK) {
            int offset = position - MonthPager.currentPosition;
            CalendarDate date = seedDate.modifyWeek(offset);
            calendar.showDate(date);
            calendar.updateWeek(weekIndex);
        }

        // With all three views attached, the reused calendar is detached first so it can be added
        // again.
        if (container.getChildCount() == calendars.size()) {
            container.removeView(calendars.get(position % 3));
        }

        // Inserts at the front while fewer than three views are attached, and otherwise at the
        // slot index.
        if (container.getChildCount() < calendars.size()) {
            container.addView(calendar, 0);
        } else {
            container.addView(calendar, position % 3);
        }

        return calendar;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    public void setCalendarListener(CalendarListener listener) {
        this.pickerListener = listener;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        // A negative position is not recorded, but it is still used for the slot lookup below.
        if (position >= 0) {
            currentPosition = position;
        }
        int targetPosition = position % calendars.size();
        if (isValidIndex(targetPosition, calendars)  && calendars.get(targetPosition) != null) {
            Calendar calendar = calendars.get(position % calendars.size());
            // The shown calendar's seed date becomes both today and the new seed, and listeners
            // get it as a Date.
            today = calendar.getSeedDate();
            updateSeedDate(today);
            if (pickerListener != null) {
                pickerListener.onMonthChanged(CalendarDateUtils.toDate(today));
            }
        }
    }
}
