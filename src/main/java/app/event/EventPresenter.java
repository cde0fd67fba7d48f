/*
 * Loads a project's events for EventListView in one-month windows that walk backwards from an
 * anchor day. It also performs delete and favorite actions, delivering every result on the main
 * thread through RxJava. isLoading keeps the two list loads from overlapping. loadCount and
 * anchorDate are shared by loadEvents, retryLoadEvents, isEventAfter and onEventsLoaded. A load
 * with showProgress resets them, and each later call continues from the window that comes just
 * before the previous one.
 */
package app.event;

import com.lanvaza.lanvaza.R;
import com.lanvaza.model.Event;
import com.lanvaza.model.response.FavoriteData;
import com.lanvaza.model.scenefieldconfig.ProjectSceneFieldConfig;
import com.lanvaza.lanvaza.common.BasePresenter;
import com.lanvaza.utils.CalendarKt;

import app.core.EventLogic;
import app.core.ProjectGroup;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;

import java.util.Calendar;
import java.util.List;

import schedulers.SchedulerProvider;

public class EventPresenter extends BasePresenter {

    private EventListView view;
    /**
     * Both repositories are created in the constructor and are public fields.
     */
    public ProjectGroup memberRepository;
    public EventLogic eventRepository;

    /**
     * Number of month windows fetched since the last reset. It grows by one per fetch, and nothing
     * but a showProgress load resets it.
     */
    private int loadCount;
    private Calendar anchorDate;
    private boolean isLoading;
    /** Start of the earliest window requested by the current load. */
    private Calendar windowStart;

    /**
     * The anchor starts at the beginning of today, so the first window covers the month before
     * today.
     */
    public EventPresenter(EventListView view) {
        this.view = view;
        this.eventRepository = new EventLogic();
        this.memberRepository = new ProjectGroup();
        this.anchorDate = CalendarKt.startOfToday();
    }

    /**
     * Shows the progress bar while the delete runs. On success it prompts and removes the event
     * from the view; on failure it only prompts.
     */
    public void deleteEvent(String eventId) {
        eventRepository.deleteEventById(eventId)
                .observeOn(SchedulerProvider.mainThread())
                .doOnTerminate(view::dismissProgressBar)
                .doOnSubscribe(this::onEventLoading)
                .subscribe(this::onEventSuccess, this::onEventError);
    }

    /**
     * Zips the scene field configs with today's events, attaches a config to each event and shows
     * them. It shares the isLoading guard with loadEvents, so the call is skipped while either
     * load is running.
     */
    public void loadEventAndMembers(String projectId) {
        if (isLoading) {
            return;
        }

        Observable.zip(
                memberRepository.getSceneFieldConfigs(projectId, "event", false),
                eventRepository.getTodayEvents(projectId, true).toObservable(),
                this::mergeSceneConfigs
        )
                .observeOn(SchedulerProvider.mainThread())
                .doOnTerminate(view::dismissProgressBar)
                .doOnSubscribe(this::onLoadStart)
                .doAfterTerminate(this::onLoadEnd)
                .subscribe(this::onMembersLoaded);
    }

    /**
     * The window is the month ending loadCount months before the anchor. For example, after a
     * reset loadCount is 0, so the window runs from one month before today up to today. If that
     * window returned events, loadCount is now 1, and the next call without progress fetches the
     * month before that.
     */
    public void loadEvents(String projectId, boolean showProgress) {
        if (isLoading) {
            return;
        }

        if (showProgress) {
            loadCount = 0;
            anchorDate = CalendarKt.startOfToday();
        }

        Calendar endTime = CalendarKt.addMonths(anchorDate, loadCount * -1);
        Calendar startTime = CalendarKt.addMonths(endTime, -1);

        loadEventsBetween(projectId, endTime, startTime)
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(this::onEventsLoadStart)
                .doAfterTerminate(this::onEventsEnd)
                .subscribe(events -> onEventsLoaded(showProgress, events));
    }

    public void loadInvolvers(String projectId) {
        memberRepository.getActiveMembersFiltered(projectId, false)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(this::onFavoriteListLoaded);
    }

    public void favoriteEvent(String eventId) {
        eventRepository.getFavoriteData(eventId)
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(this::onFavoriteLoading)
                .doOnTerminate(view::dismissProgressBar)
                .subscribe(this::onFavorited, this::onFavoriteError);
    }

    /**
     * For each event, a config whose id equals the event's config id wins. If none matches, the
     * last default config seen before the loop ends is used, or null if there is none. Null or
     * empty configs leave the events untouched.
     */
    public void bindSceneFieldConfigs(List<Event> events, List<ProjectSceneFieldConfig> configs) {
        if (configs == null || configs.isEmpty()) {
            return;
        }

        for (Event event : events) {
            ProjectSceneFieldConfig bestConfig = null;
            ProjectSceneFieldConfig defaultConfig = null;
            for (ProjectSceneFieldConfig c : configs) {
                if (c.get_id().equals(event.getSceneFieldConfigId())) {
                    bestConfig = c;
                    break;
                }

                if (c.isDefault()) {
                    defaultConfig = c;
                }
            }

            if (bestConfig != null) {
                defaultConfig = bestConfig;
            }

            event.setSceneFieldConfig(defaultConfig);
        }
    }

    public void unfavoriteEvent(String eventId) {
        eventRepository.getFavoriteEvent(eventId)
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(this::onUnfavoriteLoading)
                .doOnTerminate(view::dismissProgressBar)
                .subscribe(this::onUnfavorited, this::onUnfavoriteError);
    }

    /**
     * Stores the window start in a field that the filter reads when it runs. After nested retries
     * the filter therefore compares against the start of the earliest window fetched.
     */
    private Observable<List<Event>> loadEventsBetween(String projectId, Calendar endTime, Calendar startTime) {
        windowStart = startTime;
        return eventRepository.getEventsForUser(projectId, startTime, endTime, true)
                .toObservable()
                // 如果获取到的数据为空
                // 则继续往前拉取，最多拉取(3*1个月）的数据
                .flatMap(events -> retryLoadEvents(projectId, events))
                .flatMap(Observable::fromIterable)
                .filter(event -> isEventAfter(windowStart, event))
                .toList()
                .toObservable();
    }

    /**
     * Counts this fetch, then tries one month further back while the result is empty and loadCount
     * is at most 2. After a reset this gives at most three windows, with counts 1, 2 and 3. Once
     * the count passes 2, later calls never retry.
     */
    private ObservableSource<List<Event>> retryLoadEvents(String projectId, List<Event> events) throws Exception {
        loadCount++;
        if (events.size() == 0 && loadCount <= 2) {
            Calendar endTime = CalendarKt.addMonths(anchorDate, loadCount * -1);
            Calendar startTime = CalendarKt.addMonths(endTime, -1);
            return loadEventsBetween(projectId, endTime, startTime);
        }
        return Observable.just(events);
    }

    /**
     * When the count is exactly 3, every event passes. Otherwise only events that start at or
     * after the window start are kept.
     */
    private boolean isEventAfter(Calendar startTime, Event event) throws Exception {
        return loadCount == 3 || EventLogic.getEventDate(event, true).compareTo(startTime.getTime()) >= 0;
    }

    private void onEventSuccess(Event event) throws Exception {
        view.onPrompt(R.string.text_work_list_presenter_1048);
        view.removeEvent(event);
    }

    private void onEventError(Throwable throwable) throws Exception {
        view.onPrompt(R.string.text_work_download_presenter3_1047);
    }

    private void onEventLoading(Disposable disposable) throws Exception {
        view.showProgressBar();
    }

    private List<Event> mergeSceneConfigs(List<ProjectSceneFieldConfig> configs, List<Event> events) throws Exception {
        bindSceneFieldConfigs(events, configs);
        return events;
    }

    private void onLoadStart(Disposable disposable) throws Exception {
        isLoading = true;
    }

    private void onLoadEnd() throws Exception {
        isLoading = false;
    }

    private void onMembersLoaded(List<Event> events) throws Exception {
        view.showEvents(events, true, false);
    }

    private void onEventsLoadStart(Disposable disposable) throws Exception {
        isLoading = true;
    }

    private void onEventsEnd() throws Exception {
        isLoading = false;
    }

    private void onEventsLoaded(boolean showProgress, List<Event> events) throws Exception {
        // The third argument is true while loadCount is at most 2, and false once three or more
        // windows have been fetched.
        view.showEvents(events, showProgress, loadCount <= 2);
    }

    private void onFavoriteLoading(Disposable disposable) throws Exception {
        view.showProgressBar();
    }

    /**
     * Passes the raw list straight to the view.
     */
    private void onFavoriteListLoaded(List members) throws Exception {
        view.showMembers(members);
    }

    /**
     * The favorite and unfavorite results both report the returned isFavorite flag to the view,
     * each with its own prompt string.
     */
    private void onFavorited(FavoriteData favoriteData) throws Exception {
        view.onPrompt(R.string.text_work_download_presenter3_a71);
        view.onFavoriteChanged(favoriteData.isFavorite());
    }

    private void onFavoriteError(Throwable throwable) throws Exception {
        view.onPrompt(R.string.text_work_download_presenter3_a6e);
    }

    private void onUnfavoriteLoading(Disposable disposable) throws Exception {
        view.showProgressBar();
    }

    private void onUnfavorited(FavoriteData favoriteData) throws Exception {
        view.onPrompt(R.string.text_work_download_presenter3_7b3);
        view.onFavoriteChanged(favoriteData.isFavorite());
    }

    private void onUnfavoriteError(Throwable throwable) throws Exception {
        view.onPrompt(R.string.text_work_download_presenter3_7b2);
    }
}
