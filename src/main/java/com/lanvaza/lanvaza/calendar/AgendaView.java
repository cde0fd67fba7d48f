/*
 * Declares the view callbacks for agenda events: replace the shown list, show a list at a given
 * position, or append more events.
 */
package com.lanvaza.lanvaza.calendar;

import com.lanvaza.model.calendar.AgendaEventShowInfo;

import com.lanvaza.lanvaza.view.BaseView;

import java.util.List;

public interface AgendaView extends BaseView {
    void showAgendaEvents(List<AgendaEventShowInfo> list);

    void showAgendaEventsAt(List<AgendaEventShowInfo> events, int position);

    void appendAgendaEvents(List<AgendaEventShowInfo> events);
}
