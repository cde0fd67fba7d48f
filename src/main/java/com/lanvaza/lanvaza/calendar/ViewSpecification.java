/*
 * Declares the calendar's view modes and two callback contracts: one for date views to show,
 * switch and retitle dates, one for feeding agenda event lists.
 */
package com.lanvaza.lanvaza.calendar;

import com.lanvaza.model.calendar.AgendaEventShowInfo;
import com.lanvaza.util.widget.base.WidgetCallback;

import java.util.Date;
import java.util.List;

public interface ViewSpecification {

    /**
     * The trailing numbers match declaration order, so ordinal() returns them.
     */
    enum ViewType {
        DAY, //0
        WEEK, //1
        MONTH, //2
        AGENDA //3

    }

    interface DateViewCallback {

        void showDate(Date date);

        void switchViewType(Date who, ViewType which);

        void openAgendaAt(Date date);

        void refreshTitle(Date date, ViewType viewType);
    }

    /**
     * Implementers must also provide WidgetCallback's methods.
     */
    interface AgendaListCallback extends WidgetCallback {
        void showAgendaEvents(List<AgendaEventShowInfo> infoList);

        void showAgendaEventsAt(List<AgendaEventShowInfo> agendaEventShowInfos, int i);

        void updateAgendaEvents(List<AgendaEventShowInfo> agendaEventShowInfos);
    }
}
