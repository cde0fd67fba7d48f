package calendar.picker;

import com.lanvaza.lanvaza.calendar.calendarpicker.model.CalendarDate;

/**
 * Interface definition for a callback to be invoked when a date is selected.
 */

public interface CalendarPickerListener {
    /**
     * Called when a date is selected
     */
    void onDateSelected(CalendarDate date);

    /**
     * Receives only a month number, with no year or day.
     */
    void onMonthSelected(int month);
}
