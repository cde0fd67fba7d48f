/*
 * Loads calendar events for one-month windows and turns them into a sorted agenda list for an
 * AgendaView, with paging forward and backward. Each load fetches raw events from the repository
 * and keeps only visible ones. EventLogic expands them into AgendaEventShowInfo rows, and rows
 * that start before the window or are single-instant timed events are dropped. A placeholder row
 * may be added, the list is sorted by start date, and it is handed to the view on the Android main
 * thread. rangeStart and rangeEnd hold the loaded span. The loading flag allows only one load at a
 * time.
 */
package com.lanvaza.lanvaza.calendar;

import androidx.annotation.NonNull;

import com.lanvaza.model.Event;
import com.lanvaza.model.calendar.AgendaEventShowInfo;
import com.lanvaza.lanvaza.common.BasePresenter;
import com.lanvaza.utils.DateKt;
import com.lanvaza.utils.IterableKt;
import com.lanvaza.utils.ValidationUtils;

import app.core.EventLogic;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

import java.util.Date;
import java.util.List;

/**
 * Presenter for agenda events view, loading all events in the agenda view and flatten all the events. <br>
 */
public class AgendaEventPresenter extends BasePresenter {
    private AgendaView view;
    private EventRepository eventRepository;
    private EventLogic eventProcessor;

    /**
     * Row chosen for the day passed to reloadAround. It is cleared at the start of each reload and
     * then set to the first row on that day, or to a placeholder.
     */
    private AgendaEventShowInfo selectedEvent;
    /**
     * Position of selectedEvent in the sorted list shown to the view, or -1 when indexOf finds no
     * match.
     */
    private int selectedIndex;
    /**
     * Start of the loaded span. reloadAround sets it to the first of a month and loadPrevious
     * moves it back one month at a time.
     */
    private Date rangeStart;
    /**
     * Exclusive end of the loaded span. loadNext moves it forward one month at a time.
     */
    private Date rangeEnd;
    /**
     * Set when a load starts and cleared when its stream terminates; while true, reloadAround,
     * loadNext and loadPrevious return at once.
     */
    private boolean loading;

    public AgendaEventPresenter(AgendaView view, EventRepository eventRepository) {
        this.view = view;
        this.eventRepository = eventRepository;
        this.eventProcessor = new EventLogic();
    }

    /**
     * Selects the first row in list order that falls on date, using isEventOnDay. If none does, it
     * appends a placeholder for that date so the view still has a row to scroll to. It runs before
     * sorting, so the placeholder takes its place by start date afterwards.
     */
    @NonNull
    private void selectOrAddEvent(Date date, List<AgendaEventShowInfo> result) {
        for (int i = 0; i < result.size(); i++) {
            // The selectedEvent == null test together with the break means only the first match is
            // kept.
            if (isEventOnDay(result.get(i), date) && selectedEvent == null) {
                selectedEvent = result.get(i);
            }
            if (selectedEvent != null) {
                break;
            }
        }

        if (selectedEvent == null) {
            // add placeholder for selected day
            AgendaEventShowInfo placeholder = createPlaceholder(date);
            if (placeholder != null) {
                selectedEvent = placeholder;
                result.add(placeholder);
            }
        }
    }

    /**
     * Appends a placeholder for date unless some row already overlaps it. Because isOnDate
     * delegates to overlapsDay, any row overlapping date's month counts as a match.
     */
    @NonNull
    private void addPlaceholderIfNone(Date date, List<AgendaEventShowInfo> result) {
        boolean any = IterableKt.any(result, event -> isOnDate(date, event));
        if (!any) {
            AgendaEventShowInfo placeholder = createPlaceholder(date);
            result.add(placeholder);
        }
    }

    private AgendaEventShowInfo createPlaceholder(Date date) {
        AgendaEventShowInfo placeholder = new AgendaEventShowInfo();
        placeholder.setStartShowDate(date);
        placeholder.setEndShowDate(date);
        return placeholder;
    }

    private Boolean isOnDate(Date date, AgendaEventShowInfo event) {
        return overlapsDay(event, date);
    }

    private void onLoadedForDate(Date date, List result) throws Exception {
        selectOrAddEvent(date, result);
    }

    /**
     * Ascending by show start date; rows with a null start sort last through compareNullableDates.
     */
    private int compareByStartDate(AgendaEventShowInfo afterRemove, AgendaEventShowInfo afterCreate) {
        return compareNullableDates(afterRemove.getShowStartDate(), afterCreate.getShowStartDate());
    }

    /**
     * Runs on the sorted list, so the index matches the order the view receives.
     */
    private void findSelectedIndex(List list) throws Exception {
        selectedIndex = list.indexOf(selectedEvent);
    }

    private void onLoadStart(Disposable disposable) throws Exception {
        view.showProgressBar();
    }

    /**
     * Runs on terminate, after success or error, so a failed load does not leave the loading flag
     * stuck at true.
     */
    private void onLoadFinished() throws Exception {
        loading = false;
        view.dismissProgressBar();
    }

    private void onEventsReady(List result) throws Exception {
        view.showAgendaEventsAt(result, selectedIndex);
    }

    /**
     * Reads rangeEnd before onNextPageLoaded advances it, so the placeholder date equals the start
     * of the new window.
     */
    private void addPlaceholderAfterEnd(List result) throws Exception {
        addPlaceholderIfNone(rangeEnd, result);
    }

    private int compareByStartDateForNext(AgendaEventShowInfo afterRemove, AgendaEventShowInfo afterCreate) {
        return compareNullableDates(afterRemove.getShowStartDate(), afterCreate.getShowStartDate());
    }

    /**
     * The window end is committed only after the page arrives on the main thread.
     */
    private void onNextPageLoaded(Date nextEnd, List result) throws Exception {
        rangeEnd = nextEnd;
        view.appendAgendaEvents(result);
    }

    private void finishNextLoad() throws Exception {
        loading = false;
    }

    private void addPlaceholderBefore(Date previousStart, List result) throws Exception {
        addPlaceholderIfNone(previousStart, result);
    }

    private int compareByStartDateForPrev(AgendaEventShowInfo afterRemove, AgendaEventShowInfo afterCreate) {
        return compareNullableDates(afterRemove.getShowStartDate(), afterCreate.getShowStartDate());
    }

    private void finishPrevLoad() throws Exception {
        loading = false;
    }

    /**
     * rangeStart moves back only once the previous page has arrived.
     */
    private void onPrevPageLoaded(Date previousStart, List result) throws Exception {
        rangeStart = previousStart;
        view.showAgendaEvents(result);
    }

    /**
     * Keeps an event only if its id is not empty per ValidationUtils and the repository reports it
     * visible to the user.
     */
    private boolean isVisibleEvent(Event event) throws Exception {
        return !ValidationUtils.isEmpty(event.get_id()) && eventRepository.isVisibleToUser(event);
    }

    private List<AgendaEventShowInfo> processEvents(List<Event> events) throws Exception {
        return eventProcessor.buildAgendaList(events);
    }

    /**
     * The show start date must be non-null here, or compareTo throws.
     */
    private static boolean startsOnOrAfter(Date date, AgendaEventShowInfo event) throws Exception {
        return event.getShowStartDate().compareTo(date) >= 0;
    }

    /**
     * Keeps all-day rows and rows whose start and end differ. A timed row with start equal to end
     * is dropped.
     */
    private static boolean isAllDayOrMultiDay(AgendaEventShowInfo event) throws Exception {
        return event.isShowAllDay() || !event.getShowStartDate().equals(event.getShowEndDate());
    }

    /**
     * Compares against month bounds, not day bounds. A row matches when it starts no later than
     * endOfMonth(date) and ends strictly after startOfMonth(date). Rows with a null start or end
     * never match.
     */
    public boolean overlapsDay(AgendaEventShowInfo event, Date date) {
        if (event.getShowStartDate() == null || event.getShowEndDate() == null) {
            return false;
        }
        boolean eventStartsBeforeEndOfDay = event.getShowStartDate().compareTo(DateKt.endOfMonth(date)) <= 0;
        // Date.compareTo returns -1, 0 or 1, so == 1 means strictly after.
        boolean eventEndsAfterStartOfDay = event.getShowEndDate().compareTo(DateKt.startOfMonth(date)) == 1;
        return eventStartsBeforeEndOfDay && eventEndsAfterStartOfDay;
    }

    /*package*/ int compareNullableDates(Date leftDate, Date rightDate) {
        // Nulls sort after real dates. For example (d, null) gives -1 so d comes first, (null, d)
        // gives 1, and two nulls give 0.
        if (leftDate != null && rightDate != null) {
            return leftDate.compareTo(rightDate);
        } else if (leftDate != null) {
            return -1;
        } else if (rightDate != null) {
            return 1;
        }
        return 0;
    }

    /*package*/ void reloadAround(Date date) {
        // Rebuilds the agenda for the month containing date and selects that day. For example,
        // date 14 March gives the window 1 March to 1 April.
        if (loading) return;
        loading = true;
        selectedEvent = null;

        rangeStart = DateKt.startOfMonth(date);
        rangeEnd = DateKt.addMonths(rangeStart, 1);

        // The cache is cleared only on a full reload; loadNext and loadPrevious reuse it.
        eventRepository.clearCache();

        // The selection and placeholder are applied to the filtered window list, before it is
        // flattened and sorted. The index is then found on the sorted result.
        Observable<List<AgendaEventShowInfo>> events = eventRepository
                .getEvents(rangeStart, rangeEnd, true)
                .compose(toDayEventsMapper(rangeStart))
                .doOnNext(result -> onLoadedForDate(date, result))
                .flatMap(Observable::fromIterable)
                .toSortedList((afterRemove, afterCreate) -> compareByStartDate(afterRemove, afterCreate))
                .toObservable()
                .doOnNext(result -> findSelectedIndex(result));

        // doOnSubscribe shows the progress bar when the subscription starts. The view is updated
        // only on the main thread.
        events.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> onLoadStart(disposable))
                .doOnTerminate(() -> onLoadFinished())
                .subscribe(result -> onEventsReady(result));
    }

    /*package*/ void loadNext() {
        // Loads the month after rangeEnd and passes it to view.appendAgendaEvents. A placeholder
        // is added at the old rangeEnd when no row overlaps it.
        if (loading) return;
        loading = true;
        // The new window is [old rangeEnd, old rangeEnd + 1 month).
        Date nextEnd = DateKt.addMonths(rangeEnd, 1);
        Date nextStart = rangeEnd;
        Observable<List<AgendaEventShowInfo>> events = eventRepository
                .getEvents(nextStart, nextEnd, true)
                .compose(toDayEventsMapper(nextStart))
                .doOnNext(result -> addPlaceholderAfterEnd(result))
                .flatMap(Observable::fromIterable)
                .toSortedList((afterRemove, afterCreate) -> compareByStartDateForNext(afterRemove, afterCreate))
                .toObservable();
        events.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext(result -> onNextPageLoaded(nextEnd, result))
                .doOnTerminate(() -> finishNextLoad())
                .subscribe();
    }

    /*package*/ void loadPrevious() {
        // Loads the month before rangeStart and passes it to view.showAgendaEvents. A placeholder
        // is added at the new start when no row overlaps it.
        if (loading) return;
        loading = true;
        // The new window is [rangeStart - 1 month, rangeStart).
        Date previousEnd = rangeStart;
        Date previousStart = DateKt.addMonths(previousEnd, -1);
        Observable<List<AgendaEventShowInfo>> events = eventRepository
                .getEvents(previousStart, previousEnd, true)
                .compose(toDayEventsMapper(previousStart))
                .doOnNext(result -> addPlaceholderBefore(previousStart, result))
                .flatMap(Observable::fromIterable)
                .toSortedList((afterRemove, afterCreate) -> compareByStartDateForPrev(afterRemove, afterCreate))
                .toObservable();
        events.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnTerminate(() -> finishPrevLoad())
                .subscribe(result -> onPrevPageLoaded(previousStart, result));
    }

    /**
     * All-day rows match only when date is the same calendar day as their start. Timed rows match
     * when they start no later than endOfDay(date) and end strictly after startOfDay(date). A
     * 23:00–00:30 row therefore matches both days, while one ending exactly at midnight does not
     * match the next day.
     */
    public boolean isEventOnDay(AgendaEventShowInfo event, Date date) {
        if (event.isShowAllDay()) {
            return DateKt.isSameDay(date, event.getShowStartDate());
        }
        if (event.getShowStartDate() == null || event.getShowEndDate() == null) {
            return false;
        }
        boolean eventStartsBeforeEndOfDay = event.getShowStartDate().compareTo(DateKt.endOfDay(date)) <= 0;
        boolean eventEndsAfterStartOfDay = event.getShowEndDate().compareTo(DateKt.startOfDay(date)) == 1;
        return eventStartsBeforeEndOfDay && eventEndsAfterStartOfDay;
    }

    /*package*/ ObservableTransformer<Event, List<AgendaEventShowInfo>> toDayEventsMapper(final Date date) {
        // Wraps loadDayEvents as an operator that can be passed to compose. Its window start is
        // the only parameter.
        return events -> loadDayEvents(date, events);
    }

    /**
     * keep visible events starting on or after the given date that are all-day or span a time range
     */
    private ObservableSource loadDayEvents(Date day, Observable<Event> events) {
        // Collects the whole upstream into one list before building rows, so exactly one list is
        // emitted per window, possibly empty. The lambda parameter named eventProcessor is that
        // event list, not the field.
        ObservableSource<List<AgendaEventShowInfo>> transform = events
                .filter(event -> isVisibleEvent(event))
                .toList()
                .map(eventProcessor ->
                        processEvents(eventProcessor))
                .toObservable()
                .flatMap(Observable::fromIterable)
                .filter(event -> startsOnOrAfter(day, event))
                .filter(event -> isAllDayOrMultiDay(event))
                .toList()
                .toObservable();
        return transform;
    }
}
