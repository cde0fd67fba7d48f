/*
 * Callbacks that CalendarPresenter uses to redraw the calendar, update its title, open the agenda
 * or jump to a date.
 */
package com.lanvaza.lanvaza.calendar;

import java.util.Date;

public interface CalendarView {

    void showCalendarView(Date date, ViewSpecification.ViewType viewType);

    void updateDateTitle(Date date, ViewSpecification.ViewType viewType);

    void openAgendaView(Date date);

    void showDate(Date date);

}
