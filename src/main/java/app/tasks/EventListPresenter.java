/*
 * Loads events one day at a time, going back from the start of today, and drives an EventListView
 * with the results. It also opens, deletes and favorites single events and looks up an event's
 * project. loadEvents works out a day window from cursor and pageCount. loadEventsInRange and
 * fetchPreviousEvents then keep stepping back a day while a day comes back empty, raising
 * pageCount each time. The loading flag is set on subscribe and cleared after termination, so
 * loadEvents and loadNextEvents never run at once. Every response is observed on the Android main
 * thread before it reaches the view.
 */
package app.tasks;

import com.lanvaza.lanvaza.R;
import com.lanvaza.model.Event;
import com.lanvaza.model.Project;
import com.lanvaza.model.response.FavoriteData;
import com.lanvaza.lanvaza.common.BasePresenter;
import com.lanvaza.utils.CalendarKt;
import com.lanvaza.utils.LogUtils;

import app.core.EventLogic;
import app.core.ProjectGroup;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class EventListPresenter extends BasePresenter {
    /**
     * Tag passed to LogUtils when a project lookup fails.
     */
    private static final String LOG_TAG = "p0";
    private EventLogic eventRepository;
    private ProjectGroup projectRepository;
    /**
     * Start of the day that every window is counted back from; set at construction and reset only
     * by loadEvents(true).
     */
    private Calendar cursor;
    /**
     * Number of days already stepped back from cursor; each fetchPreviousEvents call adds one, and
     * values up to 2 still allow loading more.
     */
    private int pageCount;
    /**
     * True while a loadEvents or loadNextEvents chain runs; both methods return at once while it
     * is set.
     */
    private boolean loading;

    private EventListView view;

    public EventListPresenter(EventListView view) {
        this.view = view;
        eventRepository = new EventLogic();
        projectRepository = new ProjectGroup();
        cursor = CalendarKt.startOfToday();
    }

    /**
     * Fetches the window from start to end and, through fetchPreviousEvents, may chain into the
     * previous day. An event is kept when this window's own list was empty, so anything found on
     * earlier days passes through, or when isInRange accepts it against this window's start.
     * isInRange reads pageCount when the filter runs, after fetchPreviousEvents has raised it.
     */
    private Observable<List<Event>> loadEventsInRange(Calendar start, Calendar end) {
        return eventRepository.fetchEventsBetween(start, end, true)
                .flatMapObservable(list -> Observable.wrap(fetchPreviousEvents(list))
                        .flatMap(Observable::fromIterable)
                        .filter(evt -> list.isEmpty() || this.isInRange(start, evt))
                        .toList()
                        .toObservable());
    }

    /**
     * Runs on the main thread with the fetched event: prompts, then hands the event to the view.
     */
    private void onEventRetrieved(Event event) throws Exception {
        view.onPrompt(R.string.text_work_list_presenter_1048);
        view.showEvent(event);
    }

    private void onEventRetrieveError(Throwable e) throws Exception {
        view.onPrompt(R.string.text_work_download_presenter3_1047);
    }

    /** Deletes the event; the view drops it from the list once the server confirms. */
    public void deleteEvent(Event event) {
        view.showProgressBar();
        // doOnTerminate dismisses the progress bar whether the delete succeeds or fails; failure
        // only prompts.
        eventRepository.deleteEventById(event.get_id())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnTerminate(view::dismissProgressBar)
                .subscribe(deleted -> onEventDeleted(event), this::onEventDeleteFailed);
    }

    private void onEventDeleted(Event event) throws Exception {
        view.onPrompt(com.lanvaza.lanvaza.R.string.delete_success);
        view.onEventRemoved(event);
    }

    private void onEventDeleteFailed(Throwable error) throws Exception {
        view.onPrompt(com.lanvaza.lanvaza.R.string.delete_failed);
    }

    public void openEvent(Event event) {
        String eventId = event.get_id();
        view.showProgressBar();
        eventRepository.fetchEventById(eventId)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnTerminate(view::dismissProgressBar)
                .subscribe(this::onEventRetrieved, this::onEventRetrieveError);
    }

    private void onPageLoadFinished() throws Exception {
        loading = false;
    }

    private void onPageLoadStarted(Disposable b) throws Exception {
        loading = true;
    }

    /**
     * canLoadMore stays true while pageCount is 2 or less; once the third day back has been asked
     * for, pageCount is 3 and paging stops. reset is passed through as isFirstPage.
     */
    private void onEventsPage(boolean reset, List<Event> items) throws Exception {
        boolean canLoadMore = pageCount <= 2;
        view.showEvents(items, reset, canLoadMore);
    }

    private void onEventsPageError(Throwable e) throws Exception {
        view.showLoadFailed();
    }

    /**
     * Each call raises pageCount by one, whether or not it recurses. From a reset, an empty today
     * sets pageCount to 1 and loads cursor-2 to cursor-1 days. Empty again sets it to 2 and loads
     * cursor-3 to cursor-2. Empty once more sets it to 3, and the empty list is returned, which
     * ends the recursion. A non-empty list is returned unchanged.
     */
    private ObservableSource<List<Event>> fetchPreviousEvents(List<Event> list) throws Exception {
        // just step to previous date
        pageCount++;
        // loading events of the previous day
        if (list.size() == 0 && pageCount <= 2) {
            // continue to previous day
            Calendar nextEnd = CalendarKt.addDays(cursor, -1 * pageCount);
            Calendar nextStart = CalendarKt.addDays(nextEnd, -1);
            return loadEventsInRange(nextStart, nextEnd);
        } else {
            return Observable.just(list);
        }
    }

    /**
     * At pageCount 3, the last page, every event is kept; otherwise only events whose
     * getEventDate(event, true) is at or after start.
     */
    private boolean isInRange(Calendar start, Event event) throws Exception {
        // load all events when last page
        if (pageCount == 3) {
            return true;
        }
        Date date = EventLogic.getEventDate(event, true);
        return date.compareTo(start.getTime()) >= 0;
    }

    /**
     * The window ends pageCount days before cursor and starts one day earlier. A reset gives end =
     * start of today and start = start of yesterday; with pageCount 1 the window runs from two
     * days ago to yesterday.
     */
    public void loadEvents(boolean reset) {
        // cancel refresh when loading
        if (loading) return;
        // Both the day count and the cursor restart, so the next page begins again at today.
        if (reset) {
            pageCount = 0;
            cursor = CalendarKt.startOfToday();
        }
        // search range
        Calendar end = CalendarKt.addDays(cursor, -1 * pageCount);
        Calendar start = CalendarKt.addDays(end, -1);
        // load events by range
        loadEventsInRange(start, end)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doAfterTerminate(this::onPageLoadFinished)
                .doOnSubscribe(this::onPageLoadStarted)
                .subscribe(evtList -> onEventsPage(reset, evtList),
                        this::onEventsPageError);
    }

    private void onRefreshStarted(Disposable b) throws Exception {
        loading = true;
    }

    private void onRefreshFinished() throws Exception {
        loading = false;
    }

    /**
     * Upcoming events replace the list (isFirstPage true), and canLoadMore false turns paging off;
     * pageCount and cursor are left as they were.
     */
    private void onRefreshed(List<Event> events) throws Exception {
        view.showEvents(events, true, false);
    }

    private void onRefreshError(Throwable e) throws Exception {
        view.showLoadFailed();
    }

    /**
     * Shares the loading guard with loadEvents, so a refresh and a page load never overlap.
     */
    public void loadNextEvents() {
        // cancel refresh when loading
        if (loading) return;
        eventRepository
                .getUpcomingEvents(true)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(this::onRefreshStarted)
                .doAfterTerminate(this::onRefreshFinished)
                .subscribe(this::onRefreshed, this::onRefreshError);
    }

    private void onEventProjectLoaded(Event event, Project project) throws Exception {
        view.showEventInProject(event, project);
    }

    private static void logProjectError(Throwable t) throws Exception {
        LogUtils.error(LOG_TAG, "get project failed", t);
    }

    /**
     * A null event is ignored; a failed project lookup is only logged, so the view gets no
     * callback.
     */
    public void loadEventProject(Event event) {
        if (event == null) return;
        projectRepository.getProjectById(event.get_projectId())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(project -> {
                    onEventProjectLoaded(event, project);
                }, EventListPresenter::logProjectError);
    }

    private void onEventUnfavorited(FavoriteData favoriteData) throws Exception {
        view.onPrompt(R.string.text_work_download_presenter3_a71);
    }

    private void onEventUnfavoriteError(Throwable e) throws Exception {
        view.onPrompt(R.string.text_work_download_presenter3_a6e);
    }

    /**
     * Calls EventLogic.getFavoriteData with the event id and prompts the outcome; the progress bar
     * is dismissed either way.
     */
    public void removeEventFavorite(Event event) {
        view.showProgressBar();
        eventRepository.getFavoriteData(event.get_id())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnTerminate(view::dismissProgressBar)
                .subscribe(this::onEventUnfavorited, this::onEventUnfavoriteError);
    }

    private void onEventFavorited(FavoriteData event) throws Exception {
        view.onPrompt(R.string.text_work_download_presenter3_7b3);
    }

    private void onEventFavoriteError(Throwable e) throws Exception {
        view.onPrompt(R.string.text_work_download_presenter3_7b2);
    }

    /**
     * Calls EventLogic.getFavoriteEvent with the event id; the success and failure prompts are the
     * same ones FavoritesPresenter shows after its favorite actions.
     */
    public void addEventFavorite(Event event) {
        String eventId = event.get_id();
        view.showProgressBar();
        eventRepository
                .getFavoriteEvent(eventId)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnTerminate(view::dismissProgressBar)
                .subscribe(this::onEventFavorited,
                        this::onEventFavoriteError);
    }
}
