/*
 * Keeps the current date and view type, starting at now and DAY, and tells a CalendarView to
 * redraw or retitle when either changes. AGENDA is never stored as the view type; asking for it
 * opens the agenda view instead. Attention changes go through EventRepository and end in a redraw
 * on the main thread.
 */
package com.lanvaza.lanvaza.calendar;

import com.lanvaza.model.calendar.AttentionShowInfo;
import com.lanvaza.utils.DateKt;

import schedulers.SchedulerProvider;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class CalendarPresenter {

    private CalendarView calendarView;
    private ViewSpecification.ViewType viewType = ViewSpecification.ViewType.DAY;
    private Date date;
    private EventRepository eventManager;

    public CalendarPresenter(CalendarView calendarView, EventRepository eventRepository) {
        this.date = new Date();
        this.calendarView = calendarView;
        this.eventManager = eventRepository;
    }

    public void setDate(Date date) {
        this.date = date;
        calendarView.updateDateTitle(date, viewType);
        calendarView.showCalendarView(this.date, viewType);
    }

    /**
     * Updates the title only; the calendar itself is not redrawn.
     */
    public void setDateOnly(Date date) {
        this.date = date;
        calendarView.updateDateTitle(date, viewType);
    }

    /**
     * Choosing the type already shown does nothing; AGENDA opens the agenda without changing the
     * stored type.
     */
    public void setViewType(ViewSpecification.ViewType viewType) {
        if (viewType == ViewSpecification.ViewType.AGENDA) {
            calendarView.openAgendaView(date);
        } else if (this.viewType != viewType) {
            this.viewType = viewType;
            calendarView.updateDateTitle(date, viewType);
            calendarView.showCalendarView(date, this.viewType);
        }
    }

    public void setDateAndViewType(Date date, ViewSpecification.ViewType viewType) {
        if (viewType == ViewSpecification.ViewType.AGENDA) {
            calendarView.openAgendaView(date);
        } else if (this.viewType != viewType || !Objects.equals(this.date, date)) {
            this.date = date;
            this.viewType = viewType;
            calendarView.updateDateTitle(date, viewType);
            calendarView.showCalendarView(this.date, viewType);
        }
    }

    /**
     * Only DAY view reacts: tapping the day already shown opens the agenda, and any other day
     * moves to it.
     */
    public void onDateSelected(Date date) {
        if (viewType == ViewSpecification.ViewType.DAY) {
            if (DateKt.isSameDay(this.date, date)) {
                calendarView.openAgendaView(date);
            } else {
                setDate(date);
            }
        }
    }

    public void goToToday() {
        // The presenter's date is not changed here; the view handles moving to today.
        calendarView.showDate(new Date());
    }

    public void loadAttentionEvents(List<AttentionShowInfo> list) {
        // Only the relevance id sets are reloaded before the redraw; the event cache is not
        // cleared.
        eventManager.loadAttentionIdsAsync(list)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(this::reloadEvents);
    }

    public void loadAttentionEventsWithEmpty(List<AttentionShowInfo> list) {
        // Clears the id sets by loading an empty list, then replaces the member, team and project
        // lists, and finally clears the cache and redraws so that later getEvents calls fetch for
        // the new lists.
        eventManager.loadAttentionIdsAsync(Collections.emptyList())
                .andThen(eventManager.updateAttentionsAsync(list))
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(this::reloadEventsAndView);
    }

    public void updateView() {
        calendarView.updateDateTitle(date, viewType);
    }

    public void refresh() {
        eventManager.clearCache();
        calendarView.showCalendarView(date, viewType);
    }

    private void reloadEvents() throws Exception {
        calendarView.showCalendarView(date, viewType);
    }

    private void reloadEventsAndView() throws Exception {
        eventManager.clearCache();
        calendarView.showCalendarView(date, viewType);
        calendarView.updateDateTitle(date, viewType);
    }

}
