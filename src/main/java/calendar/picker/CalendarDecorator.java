/*
 * Paints extra content for one calendar day onto a canvas and supplies a copy of itself.
 */
package calendar.picker;

import android.graphics.Canvas;

import com.lanvaza.lanvaza.calendar.calendarpicker.view.Day;

public interface CalendarDecorator {

    void drawDay(Canvas canvas, Day day);

    CalendarDecorator copy();
}
