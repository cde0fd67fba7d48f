/*
 * Builds and updates a 6×7 grid of Day cells in Week rows for one Calendar view. It draws each
 * cell through the day renderer and turns cell clicks into listener calls. fillDays labels each
 * cell as a previous-month, current-month or next-month day around currentDate. fillWeekRow fills
 * a single row for week mode. Any current-month cell equal to CalendarPagerAdapter's static today
 * is marked SELECT, and clicks update that shared value. selectedRow records the row holding
 * currentDate. setDayRenderer must be called before drawDays and setActionListener before
 * onDayClicked.
 */
package com.lanvaza.lanvaza.calendar.calendarpicker.component;

import android.content.Context;
import android.graphics.Canvas;

import com.lanvaza.lanvaza.calendar.calendarpicker.model.CalendarDate;
import com.lanvaza.lanvaza.calendar.calendarpicker.view.Calendar;
import com.lanvaza.lanvaza.calendar.calendarpicker.view.Day;
import com.lanvaza.lanvaza.calendar.calendarpicker.view.Week;

import calendar.picker.CalendarDecorator;
import calendar.picker.CalendarPickerListener;

import calendarutil.CalendarDateUtils;

/**
 * Controller for Calendar views.
 */
public class CalendarPopulator {

    private CalendarDate currentDate;
    private CalendarDate selectedDate;
    /**
     * Up to 6 rows, created lazily by the fill methods; rows never filled stay null and are
     * skipped.
     */
    private Week[] weekViews;
    private CalendarAttr attr;
    private Calendar calendarView;
    private CalendarDecorator dayRenderer;
    private CalendarPickerListener actionListener;
    private Context context;
    private int selectedRow; // The selected week index in calendar view

    public CalendarPopulator(Calendar view, CalendarAttr attr, Context context) {
        weekViews = new Week[6];
        selectedRow = 0;
        calendarView = view;
        this.attr = attr;
        this.context = context;
    }

    /**
     * Clear the selected state from the calendar view.
     */
    public void clearSelection() {
        // Any SELECT cell goes back to CURRENT_MONTH and selectedRow resets to 0. The break ends
        // only the inner loop, so each row clears at most one cell.
        for (int i = 0; i < 6; i++) {
            if (weekViews[i] != null) {
                for (int j = 0; j < 7; j++) {
                    if (weekViews[i].days[j].getState() == State.SELECT) {
                        weekViews[i].days[j].setState(State.CURRENT_MONTH);
                        resetSelectedRow();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Draw the days of the calendar view
     */
    public void drawDays(Canvas canvas) {
        // Each non-null cell is drawn by dayRenderer; setDayRenderer must have been called first.
        for (int i = 0; i < 6; i++) {
            if (weekViews[i] != null) {
                for (int j = 0; j < 7; j++) {
                    Day day = weekViews[i].days[j];
                    if (day != null) {
                        dayRenderer.drawDay(canvas, day);
                    }
                }
            }
        }
    }


    /**
     * Return the current date of this calendar view
     *
     * @return CalendarDate
     */
    public CalendarDate getCurrentDate() {
        return currentDate;
    }

    /**
     * Return the week index of the selected date.
     */
    public int getSelectedRow() {
        return selectedRow;
    }

    /**
     * Handle a click on the day at the given position of the calendar view.
     *
     * @param col the clicked col of calendar view  // (col, row)
     * @param row the clicked row of calendar view
     */
    public void onDayClicked(int col, int row) {
        // out of calendar bounds
        if (col >= 7 || row >= 6) {
            // skip
        } else if (weekViews[row] == null) {
            // skip
        } else if (attr.getCalendarType() == CalendarAttr.CalendarType.MONTH) {
            // In month mode, a current-month click selects the cell and makes it currentDate.
            // Clicks on previous-month or next-month cells leave state and currentDate unchanged;
            // they report onMonthSelected(-1 or 1) before onDateSelected.
            if (weekViews[row].days[col].getState() == State.CURRENT_MONTH) {
                weekViews[row].days[col].setState(State.SELECT);
                selectedDate = weekViews[row].days[col].getDate();
                // Updating the shared today value makes the next refill mark this date as SELECT
                // in every view.
                CalendarPagerAdapter.setToday(selectedDate);
                actionListener.onDateSelected(selectedDate);
                currentDate = selectedDate;
            } else if (weekViews[row].days[col].getState() == State.PAST_MONTH) {
                selectedDate = weekViews[row].days[col].getDate();
                CalendarPagerAdapter.setToday(selectedDate);
                actionListener.onMonthSelected(-1);
                actionListener.onDateSelected(selectedDate);
            } else if (weekViews[row].days[col].getState() == State.NEXT_MONTH) {
                selectedDate = weekViews[row].days[col].getDate();
                CalendarPagerAdapter.setToday(selectedDate);
                actionListener.onMonthSelected(1);
                actionListener.onDateSelected(selectedDate);
            }
        } else {
            // In week mode every cell is selectable, whatever its state.
            weekViews[row].days[col].setState(State.SELECT);
            selectedDate = weekViews[row].days[col].getDate();
            CalendarPagerAdapter.setToday(selectedDate);
            actionListener.onDateSelected(selectedDate);
            currentDate = selectedDate;
        }
    }

    public void resetSelectedRow() {
        selectedRow = 0;
    }


    public void setAttr(CalendarAttr attr) {
        this.attr = attr;
    }

    public void setDayRenderer(CalendarDecorator renderer) {
        dayRenderer = renderer;
    }

    // 设置监听器对象，用于将触发的事件封装并传递
    public void setActionListener(CalendarPickerListener listener) {
        actionListener = listener;
    }

    public void setSelectedRow(int row) {
        selectedRow = row;
    }

    public void setCurrentDate(CalendarDate date) {
        // A null date is replaced by a new CalendarDate instead of being stored.
        if (date != null) {
            currentDate = date;
        } else {
            currentDate = new CalendarDate();
        }
        // Refilling the grid and invalidating means every date change triggers a redraw.
        refresh();
    }

    public void refresh() {
        fillDays();
        calendarView.invalidate();
    }

    private void fillDays() {
        // The day count is taken for month - 1 to label the leading cells of the previous month.
        int beforeMonthSum =  CalendarDateUtils.getDaysInMonth(currentDate.year, currentDate.month - 1);
        int currentSum = CalendarDateUtils.getDaysInMonth(currentDate.year, currentDate.month);
        int weekOffset = CalendarDateUtils.getFirstDayOffset(currentDate.year, currentDate.month, CalendarPagerAdapter.firstDayOfWeek);//本月第一天在第一行中的偏移量
        int day = 0;
        // day carries the running day number of the current month from row to row.
        for (int i = 0; i < 6; i++) {
            day = fillMonthRow(beforeMonthSum, currentSum, weekOffset, day, i);
        }
    }

    /**
     * Fill one month row
     *
     * @return filled day until now
     */
    private int fillMonthRow(int lastMonthSum, int currentSum, int offset, int day, int row) {
        int col;
        for (col = 0; col < 7; col++) {
            // Cells are numbered 0 to 41 row by row. For example, with offset 3 and 30 days, cells
            // 0–2 are the previous month, 3–32 are days 1–30 and 33–41 are the next month.
            int difOffset = col + row * 7;
            //本月
            if (difOffset >= offset && difOffset < offset + currentSum) {
                day += 1;
                fillCurrentMonthDay(day, row, col);
            } else if (difOffset < offset) {//上个月
                fillPastMonthDay(lastMonthSum, offset, row, col, difOffset);
            } else if (difOffset >= offset + currentSum) {//下个月
                fillNextMonthDay(currentSum, offset, row, col, difOffset);
            }
        }
        return day;
    }

    /**
     * Fill one day of the previous month
     */
    private void fillPastMonthDay(int lastMonthSum, int offset, int row, int col, int difOffset) {
        // date
        int day = lastMonthSum - (offset - difOffset - 1);
        // Counts back from the previous month's last day. With lastMonthSum 31 and offset 3, cell
        // 0 gives 31 - 2 = 29 and cell 2 gives 31.
        CalendarDate date = new CalendarDate(currentDate.year, currentDate.month - 1, day);
        // if null create new day
        if (weekViews[row] == null) {
            // Existing rows and cells are updated in place and created only on first fill.
            weekViews[row] = new Week(row);
        }
        if (weekViews[row].days[col] != null) {
            weekViews[row].days[col].setDate(date);
            weekViews[row].days[col].setState(State.PAST_MONTH);
        } else {
            weekViews[row].days[col] = new Day(State.PAST_MONTH, date, row, col);
        }
    }

    /**
     * Fill one day of the current month
     */
    private void fillCurrentMonthDay(int day, int row, int col) {
        // Every current-month cell that equals the shared today value becomes SELECT; the others
        // become CURRENT_MONTH.
        CalendarDate date = currentDate.modifyDay(day);
        // if null create new day
        if (weekViews[row] == null) {
            weekViews[row] = new Week(row);
        }
        if (weekViews[row].days[col] != null) {
            if (date.equals(CalendarPagerAdapter.getToday())) {
                weekViews[row].days[col].setDate(date);
                weekViews[row].days[col].setState(State.SELECT);
            } else {
                weekViews[row].days[col].setDate(date);
                weekViews[row].days[col].setState(State.CURRENT_MONTH);
            }
        } else {
            if (date.equals(CalendarPagerAdapter.getToday())) {
                weekViews[row].days[col] = new Day(State.SELECT, date, row, col);
            } else {
                weekViews[row].days[col] = new Day(State.CURRENT_MONTH, date, row, col);
            }
        }
        // Records which row holds currentDate so callers can find its week.
        if (date.equals(currentDate)) {
            selectedRow = row;
        }
    }

    /**
     * Fill one day of the next month
     */
    private void fillNextMonthDay(int currentSum, int offset, int row, int col, int difOffset) {
        // Numbers next-month cells from 1. With offset 3 and currentSum 30, cell 33 gives 33 - 3 -
        // 30 + 1 = 1.
        CalendarDate date = new CalendarDate(currentDate.year, currentDate.month + 1, difOffset - offset - currentSum + 1);
        if (weekViews[row] == null) {
            weekViews[row] = new Week(row);
        }
        if (weekViews[row].days[col] != null) {
            weekViews[row].days[col].setDate(date);
            weekViews[row].days[col].setState(State.NEXT_MONTH);
        } else {
            weekViews[row].days[col] = new Day(State.NEXT_MONTH, date, row, col);
        }
    }

    public void fillWeekRow(int TargetRow) {
        CalendarDate sunday;
        // Picks the start of currentDate's week: Sunday-based when firstDayOfWeek is 1, and
        // Monday-based otherwise.
        if (CalendarPagerAdapter.firstDayOfWeek == 1) {//以周日为一周第一天
            sunday = CalendarDateUtils.getWeekStartSunday(currentDate);
        } else {//以周一为一周第一天
            sunday = CalendarDateUtils.getWeekStartMonday(currentDate);
        }
        int day = sunday.day;
        // Fills columns 6 down to 0. modifyDay is passed a value that starts at the week-start's
        // day number and drops by one per column, and any cell equal to the shared today value is
        // marked SELECT.
        for (int i = 6; i >= 0; i--) {
            CalendarDate date = sunday.modifyDay(day);
            if (weekViews[TargetRow] == null) {
                weekViews[TargetRow] = new Week(TargetRow);
            }
            if (weekViews[TargetRow].days[i] != null) {
                if (date.equals(CalendarPagerAdapter.getToday())) {
                    weekViews[TargetRow].days[i].setState(State.SELECT);
                    weekViews[TargetRow].days[i].setDate(date);
                } else {
                    weekViews[TargetRow].days[i].setState(State.CURRENT_MONTH);
                    weekViews[TargetRow].days[i].setDate(date);
                }
            } else {
                if (date.equals(CalendarPagerAdapter.getToday())) {
                    weekViews[TargetRow].days[i] = new Day(State.SELECT, date, TargetRow, i);
                    weekViews[TargetRow].days[i].setDate(date);
                } else {
                    weekViews[TargetRow].days[i] = new Day(State.CURRENT_MONTH, date, TargetRow, i);
                }
            }
            day -= 1;
        }
    }
}
