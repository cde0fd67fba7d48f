/*
 * Combines a network event repository with a database one behind the same event API. Reads such as
 * getEvent emit what the network returns, then what the local store returns once the network
 * stream completes. Writes either go only to the network or are followed by the matching local
 * call, and several Maybe results are written locally on success. Because concatWith subscribes to
 * the local source only after the remote one completes, a remote error ends the stream before any
 * local work runs. Some list queries move onto the io scheduler; the rest keep the delegates'
 * threading.
 */
package app.remote2;

import app.remote.EventNetworkRepository;

import com.lanvaza.model.CustomFieldValue;
import com.lanvaza.model.Event;
import com.lanvaza.model.FavoritesModel;
import com.lanvaza.model.Work;
import com.lanvaza.model.request.RecurrenceRequest;
import com.lanvaza.model.request.ReminderRequest;
import com.lanvaza.model.request.RepeatEventCommentRequest;
import com.lanvaza.model.request.RepeatEventLikeRequest;
import com.lanvaza.model.response.EventTimeConflictInfo;
import com.lanvaza.model.response.FavoriteData;
import com.lanvaza.model.response.LikeData;
import com.lanvaza.model.response.RepeatCommentResponse;
import com.lanvaza.model.response.RepeatEventLikeResponse;
import com.lanvaza.model.response.UpdateTagResponse;
import com.lanvaza.model.response.UserCollectionData;

import io.reactivex.Single;
import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import api2.EventApi;
import app.local.DbEventRepository;
import schedulers.SchedulerProvider;

public class EventFacade implements EventApi {
    /**
     * Both delegates are package-private, non-final and created inline, so every EventFacade gets
     * its own pair. Remote is used by every method except the cache methods, which go only to
     * local.
     */
    EventApi remote = new EventNetworkRepository();
    EventApi local = new DbEventRepository();

    @Override
    public Observable<Event> getEvent(String eventId, String method) {
        // Emits the network copy first and then the local copy, so a subscriber may see the event
        // twice. Taking the first item gives the network version.
        return this.remote.getEvent(eventId, method).concatWith(this.local.getEvent(eventId, method));
    }

    @Override
    public Observable<Event> addEventReminder(String eventId, ReminderRequest reminderRequest) {
        return remote.addEventReminder(eventId, reminderRequest).concatWith(this.local.addEventReminder(eventId, reminderRequest));
    }

    @Override
    public Completable deleteEvent(String eventId, String method) {
        // Goes to the network only. Unlike archiveEvent, no local call is chained after it.
        return this.remote.deleteEvent(eventId, method);
    }

    @Override
    public void cacheEvents(List<Event> events) {
        this.local.cacheEvents(events);
    }

    @Override
    public Single<List<Event>> getEventsByDate(String date, Calendar start, boolean includeCollaborators) {
        // zipWith waits for both Singles to succeed, then calls mergeEvents once with the two
        // lists. If either fails, the result fails and nothing is cached. subscribeOn puts the
        // subscription to both queries on the io scheduler.
        return this.remote.getEventsByDate(date, start, includeCollaborators).zipWith(this.local.getEventsByDate(date, start, includeCollaborators),
                (events, cached) -> this.mergeEvents(events, cached))
                .subscribeOn(SchedulerProvider.io());
    }

    /**
     * Writes the local list back through cacheEvents and the network list through cacheEventList,
     * in that order, then returns only the network list. For example, 5 remote and 3 cached events
     * yield the 5 remote ones.
     */
    private List<Event> mergeEvents(List<Event> events, List<Event> cached) throws Exception {
        this.cacheEvents(cached);
        this.cacheEventList(events);
        return events;
    }

    @Override
    public Completable removeEventMember(String eventId, String memberId) {
        return this.remote.removeEventMember(eventId, memberId);
    }

    @Override
    public Single<List<Event>> getEventsInRange(Calendar start, Calendar end, boolean includeCollaborators) {
        // Unlike getEventsByDate, no local query or caching is involved here; only the
        // subscription thread is set.
        return this.remote.getEventsInRange(start, end, includeCollaborators).subscribeOn(SchedulerProvider.io());
    }

    @Override
    public Maybe<Event> findEvent(String eventId, String key) {
        return this.remote.findEvent(eventId, key);
    }

    @Override
    public Maybe<Event> addEventWorks(String eventId, String projectId, List<Work> works) {
        return this.remote.addEventWorks(eventId, projectId, works);
    }

    @Override
    public Observable<Event> createEvent(String projectId, Date startDate, Date endDate, String[] memberIds, boolean allDay) {
        return this.remote.createEvent(projectId, startDate, endDate, memberIds, allDay).concatWith(this.local.createEvent(projectId, startDate, endDate, memberIds, allDay));
    }

    @Override
    public Single<List<Event>> getEventsBetween(Date startDate, Date endDate, List<String> projectIds, boolean includeArchived) {
        return this.remote.getEventsBetween(startDate, endDate, projectIds, includeArchived);
    }

    @Override
    public Maybe<Event> updateEventCustomFields(String eventId, String fieldId, List<CustomFieldValue> values) {
        return this.remote.updateEventCustomFields(eventId, fieldId, values);
    }

    @Override
    public Completable unlinkEventWork(String eventId, String workId) {
        // This is a Completable concat: the local unlink starts only after the network unlink
        // completes, and it is skipped if the network unlink fails.
        return this.remote.unlinkEventWork(eventId, workId).concatWith(local.unlinkEventWork(eventId, workId));
    }

    @Override
    public Maybe<Event> setEventCustomFields(String eventId, String fieldId, List<CustomFieldValue> values) {
        return this.remote.setEventCustomFields(eventId, fieldId, values);
    }

    @Override
    public Maybe<Event> updateEvent(Event event) {
        // doOnSuccess writes the returned event into the local store. An empty Maybe or an error
        // leaves the store untouched.
        return this.remote.updateEvent(event).doOnSuccess(this::cacheEvent);
    }

    @Override
    public void cacheEventList(List<Event> events) {
        this.local.cacheEventList(events);
    }

    @Override
    public Maybe<LikeData> likeEvent(String eventId) {
        // When the Maybe succeeds, the returned like data is cached for this event.
        // getEventLikeCount and getEventLikers do the same through helpers that all end in
        // cacheEventLike.
        return this.remote.likeEvent(eventId).doOnSuccess(likeData -> this.cacheLikeAfterRemove(eventId, likeData));
    }

    @Override
    public Observable<Event> getEventById(String eventId) {
        return this.remote.getEventById(eventId).concatWith(local.getEventById(eventId));
    }

    @Override
    public Observable<FavoriteData> favoriteEvent(String eventId) {
        return this.remote.favoriteEvent(eventId).concatWith(local.favoriteEvent(eventId));
    }

    @Override
    public Observable<Event> addEventToCollection(String eventId, UserCollectionData data) {
        return this.remote.addEventToCollection(eventId, data);
    }

    @Override
    public Observable<Event> getEventSummary(String eventId) {
        return this.remote.getEventSummary(eventId).concatWith(local.getEventSummary(eventId));
    }

    @Override
    public Observable<FavoriteData> unfavoriteEvent(String eventId) {
        return this.remote.unfavoriteEvent(eventId).concatWith(local.unfavoriteEvent(eventId));
    }

    @Override
    public Maybe<Event> get(String eventId) {
        return this.remote.get(eventId).doOnSuccess(this::cacheEvent);
    }

    @Override
    public Observable<Event> archiveEvent(String eventId) {
        return remote.archiveEvent(eventId).concatWith(local.archiveEvent(eventId));
    }

    @Override
    public Single<FavoritesModel> getEventFavorites(String eventId) {
        return remote.getEventFavorites(eventId);
    }

    @Override
    public void cacheEventLike(String eventId, LikeData likeData) {
        this.local.cacheEventLike(eventId, likeData);
    }

    @Override
    public Completable restoreEvent(String eventId, String projectId) {
        return remote.restoreEvent(eventId, projectId);
    }

    @Override
    public Maybe<LikeData> getEventLikeCount(String eventId) {
        return remote.getEventLikeCount(eventId).doOnSuccess(likeData -> this.cacheLikeAfterUpdate(eventId, likeData));
    }

    @Override
    public Maybe<LikeData> getEventLikers(String eventId) {
        return this.remote.getEventLikers(eventId).doOnSuccess(likeData -> this.cacheLikeAfterAdd(eventId, likeData));
    }

    @Override
    public Completable moveEvent(String eventId, String projectId) {
        return this.remote.moveEvent(eventId, projectId);
    }

    @Override
    public Observable<Event> setEventTitle(String eventId, String title) {
        // doOnNext runs fillEventTitle on each network event before passing it on, so an event
        // returned with a null title carries the requested one. The local update runs after the
        // network stream completes.
        return remote.setEventTitle(eventId, title).doOnNext(event -> fillEventTitle(title, event)).concatWith(this.local.setEventTitle(eventId, title));
    }

    @Override
    public Completable removeEventLabel(String eventId, String labelId) {
        return remote.removeEventLabel(eventId, labelId).concatWith(this.local.removeEventLabel(eventId, labelId));
    }

    @Override
    public Maybe<RepeatCommentResponse> addRepeatEventComment(String eventId, RepeatEventCommentRequest request) {
        return this.remote.addRepeatEventComment(eventId, request);
    }

    @Override
    public Observable<Event> setEventRecurrence(String eventId, RecurrenceRequest recurrenceRequest) {
        return this.remote.setEventRecurrence(eventId, recurrenceRequest).concatWith(this.local.setEventRecurrence(eventId, recurrenceRequest));
    }

    @Override
    public Single<EventTimeConflictInfo> checkEventTimeConflict(String eventId, String projectId, boolean allDay, String[] memberIds, String startDate, String endDate, String recurrence, boolean checkMembers, boolean checkRooms, List<String> userIds, List<String> roomIds, List<String> excludedIds) {
        // All twelve arguments are forwarded in order; only the subscription is moved onto the io
        // scheduler.
        return remote.checkEventTimeConflict(eventId, projectId, allDay, memberIds, startDate, endDate, recurrence, checkMembers, checkRooms, userIds, roomIds, excludedIds).subscribeOn(SchedulerProvider.io());
    }

    @Override
    public Single<List<Event>> getEventsInCalendar(String userId, Calendar start, Calendar end, boolean includeCollaborators) {
        return this.remote.getEventsInCalendar(userId, start, end, includeCollaborators);
    }

    @Override
    public Maybe<RepeatEventLikeResponse> likeRepeatEvent(String eventId, RepeatEventLikeRequest request) {
        return this.remote.likeRepeatEvent(eventId, request);
    }

    @Override
    public Single<List<Event>> getEventsInPeriod(Date from, Date to, List<String> projectIds, boolean includeArchived) {
        return this.remote.getEventsInPeriod(from, to, projectIds, includeArchived);
    }

    @Override
    public Single<List<Event>> getEventsForUser(String userId, Calendar start, Calendar end) {
        return this.remote.getEventsForUser(userId, start, end);
    }

    @Override
    public Observable<UpdateTagResponse> updateEventTags(String eventId, String[] tagIds) {
        return this.remote.updateEventTags(eventId, tagIds).concatWith(this.local.updateEventTags(eventId, tagIds));
    }

    /**
     * Writes a single event to the local store. updateEvent and get use it as their success hook.
     */
    @Override
    public void cacheEvent(Event event) {
        this.local.cacheEvent(event);
    }

    @Override
    public Single<List<Event>> getEventsWithFilters(Date from, Date to, List<String> projectIds, boolean includeArchived, boolean includeCollaborators) {
        return this.remote.getEventsWithFilters(from, to, projectIds, includeArchived, includeCollaborators);
    }

    /**
     * This has the same effect as cacheLikeAfterUpdate and cacheLikeAfterAdd: each forwards to
     * cacheEventLike. The throws clause matches what RxJava callback lambdas allow.
     */
    private void cacheLikeAfterRemove(String eventId, LikeData likeData) throws Exception {
        this.cacheEventLike(eventId, likeData);
    }

    private void cacheLikeAfterUpdate(String eventId, LikeData likeData) throws Exception {
        this.cacheEventLike(eventId, likeData);
    }

    private void cacheLikeAfterAdd(String eventId, LikeData likeData) throws Exception {

        this.cacheEventLike(eventId, likeData);
    }

    private static void fillEventTitle(String inputTitle, Event event) throws Exception {
        // Only fills a missing title, so a title sent back by the network is kept. A null event is
        // skipped rather than dereferenced.
        if (event != null && event.getTitle() == null) {
            event.setTitle(inputTitle);
        }
    }
}
