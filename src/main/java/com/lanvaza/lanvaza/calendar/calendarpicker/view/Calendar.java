/*
 * Each tap is turned into a click on one grid cell. ACTION_DOWN stores the touch point. ACTION_UP
 * counts as a tap only if the finger moved less than the touch slop on both axes. The column and
 * row are then found from the down point over a 7 x 6 split of the view. The select listener's
 * cancel and update calls wrap the populator's click, and the view then redraws.
 */
package com.lanvaza.lanvaza.calendar.calendarpicker.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.lanvaza.lanvaza.calendar.calendarpicker.component.CalendarAttr;
import com.lanvaza.lanvaza.calendar.calendarpicker.component.CalendarPopulator;
import com.lanvaza.lanvaza.calendar.calendarpicker.model.CalendarDate;

import calendar.picker.AdapterSelectListener;
import calendar.picker.CalendarDecorator;
import calendar.picker.CalendarPickerListener;

/**
 * One page of the calendar picker: draws the 6 x 7 day grid that its CalendarPopulator fills
 * (a week page shows the first row only) and turns a tap into a click on the cell under it.
 */
public class Calendar extends View {

    private final CalendarAttr.CalendarType calendarType;
    private final CalendarPopulator populator;
    /**
     * The largest movement, in pixels, between down and up that still counts as a tap.
     */
    private final int touchSlop;
    private AdapterSelectListener onAdapterSelectListener;
    /**
     * Starts as today, so the populator has a date before showDate is ever called.
     */
    private CalendarDate seedDate = new CalendarDate();
    /**
     * The cell is chosen from the down position, not the up position.
     */
    private float downX;
    private float downY;

    public Calendar(Context context, CalendarPickerListener listener, CalendarAttr.CalendarType type) {
        super(context);
        this.calendarType = type;
        this.populator = new CalendarPopulator(this, new CalendarAttr(type), context);
        this.populator.setActionListener(listener);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.populator.setCurrentDate(seedDate);
    }

    public CalendarAttr.CalendarType getCalendarType() {
        return calendarType;
    }

    public void setOnAdapterSelectListener(AdapterSelectListener listener) {
        this.onAdapterSelectListener = listener;
    }

    public void setDayRenderer(CalendarDecorator renderer) {
        populator.setDayRenderer(renderer);
    }

    /** Shows the month (or, after updateWeek, the week) of the given date. */
    public void showDate(CalendarDate date) {
        // A null date falls back to today, so seedDate is never null.
        seedDate = date != null ? date : new CalendarDate();
        populator.setCurrentDate(seedDate);
    }

    public CalendarDate getSeedDate() {
        return seedDate;
    }

    public void refresh() {
        populator.refresh();
    }

    public void clearSelection() {
        populator.clearSelection();
    }

    /** Fills the given row with the week of the shown date. */
    public void updateWeek(int rowIndex) {
        populator.fillWeekRow(rowIndex);
        // The populator only changes the cells, so invalidate is needed to redraw them.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        populator.drawDays(canvas);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // Returning true claims the gesture, which is what makes this view receive the
                // matching ACTION_UP.
                return true;
            case MotionEvent.ACTION_UP:
                // The size check stops the cell math from dividing by a zero width or height.
                if (Math.abs(event.getX() - downX) < touchSlop && Math.abs(event.getY() - downY) < touchSlop
                        && getWidth() > 0 && getHeight() > 0) {
                    // For example, width 700 gives cells 100 wide, so downX 250 is column 2.
                    // Height 600 gives rows 100 high, so downY 130 is row 1.
                    int col = (int) (downX / (getWidth() / 7f));
                    int row = (int) (downY / (getHeight() / 6f));
                    if (onAdapterSelectListener != null) {
                        // The old selection is cancelled before the populator handles the click,
                        // and updateSelectState runs after it.
                        onAdapterSelectListener.cancelSelectState();
                    }
                    populator.onDayClicked(col, row);
                    if (onAdapterSelectListener != null) {
                        onAdapterSelectListener.updateSelectState();
                    }
                    invalidate();
                }
                // An ACTION_UP is consumed whether or not it counted as a tap.
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
