/*
 * Date arithmetic and formatting for calendar views: day spans, cell width, day and month
 * stepping.
 */
package app.calendar.view;

import java.util.Date;

public interface DateCalculator {
    float daysBetween(Date date, Date date2);

    float getCellWidth();

    String formatDate2(Date date);

    Date nextDay(Date date);

    Date previousDay(Date date);

    Date startOfMonth(Date date);
}
