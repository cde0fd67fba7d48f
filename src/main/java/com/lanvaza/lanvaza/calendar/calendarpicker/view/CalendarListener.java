/*
 * Callback contract for reporting a picked date or a changed month.
 */
package com.lanvaza.lanvaza.calendar.calendarpicker.view;

import java.util.Date;

public interface CalendarListener {
    void onDateSelected(Date date);
    void onMonthChanged(Date date);
}
