/*
 * Combines a network event repository with a local db repository. Many calls go only to the
 * network. Others write network results into the db through doOnSuccess or zipWith. The rest
 * append a db source with concatWith, which emits the network items first and subscribes to the db
 * source only after the network source completes, so a network error skips the db step. Only
 * getEventsByDate, getEventsBetween and checkTimeConflict apply the io scheduler; the other
 * methods run wherever the caller subscribes.
 */
package com.lanvaza.repoimpl;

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
import com.lanvaza.repo.EventRepo;
import api2.EventApi;
import app.local.DbEventRepository;
import com.lanvaza.repoimpl.network.EventRepoNetworkImpl;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class EventRepoImpl implements EventRepo {
    /**
     * Package-private and assigned only in the constructor; every method assumes both fields are
     * set.
     */
    EventApi dbRepo;
    EventRepo networkRepo;

    /**
     * This helper, cacheRepeatLikeData and cacheUnlikeData all perform the same write and differ
     * only in which method uses them. Declaring Exception lets them serve as doOnSuccess lambdas.
     */
    private void cacheLikeData(String eventId, LikeData likeData) throws Exception {
        saveLikeData(eventId, likeData);
    }

    private void cacheRepeatLikeData(String eventId, LikeData likeData) throws Exception {
        saveLikeData(eventId, likeData);
    }

    // Replaces the locally cached events with the ones fetched from the network
    private List<Event> syncEventLists(List<Event> list, List<Event> list2) throws Exception {
        // Here list is the network result and list2 the db result. The db list is written first,
        // then the network list, and only the network list is returned. For example, with 3
        // network events and 2 db events both lists are written and the 3 network events are
        // emitted.
        cacheEvents(list2);
        saveEvents(list);
        return list;
    }

    private void cacheUnlikeData(String eventId, LikeData likeData) throws Exception {
        saveLikeData(eventId, likeData);
    }

    public EventRepoImpl() {
        this.networkRepo = new EventRepoNetworkImpl();
        this.dbRepo = new DbEventRepository();
    }

    @Override
    public Observable<Event> updateVisible(String eventId, String content) {
        // Emits the network event first, then whatever the db getEvent source emits once the
        // network stream completes.
        return this.networkRepo.updateVisible(eventId, content).concatWith(this.dbRepo.getEvent(eventId, content));
    }

    @Override
    public Observable<Event> updateReminder(String eventId, ReminderRequest reminderRequest) {
        return this.networkRepo.updateReminder(eventId, reminderRequest).concatWith(this.dbRepo.addEventReminder(eventId, reminderRequest));
    }

    @Override
    public Completable moveEvent(String eventId, String visibility) {
        return this.networkRepo.moveEvent(eventId, visibility);
    }

    @Override
    public Single<List<Event>> getEventsByDate(String projectId, Calendar calendar, boolean flag) {
        // zipWith waits for one list from each source. If either fails, the result errors and
        // syncEventLists never runs, so nothing is cached. subscribeOn io starts the subscription
        // to both sources off the caller's thread.
        return this.networkRepo.getEventsByDate(projectId, calendar, flag).zipWith(this.dbRepo.getEventsByDate(projectId, calendar, flag), (list, list2) -> syncEventLists(list, list2)).subscribeOn(Schedulers.io());
    }

    @Override
    public Completable removeEventMember(String eventId, String memberId) {
        return this.networkRepo.removeEventMember(eventId, memberId);
    }

    @Override
    public Single<List<Event>> getEventsBetween(Calendar start, Calendar end, boolean flag) {
        // Network only, although it also subscribes on io; unlike getEventsByDate, nothing in this
        // range is written to the db.
        return this.networkRepo.getEventsBetween(start, end, flag).subscribeOn(Schedulers.io());
    }

    @Override
    public Maybe<Event> updateSceneFieldConfig(String eventId, String projectId) {
        return this.networkRepo.updateSceneFieldConfig(eventId, projectId);
    }

    @Override
    public Maybe<Event> updateWorkCustomFieldValues(String eventId, String fieldId, List<Work> works) {
        return this.networkRepo.updateWorkCustomFieldValues(eventId, fieldId, works);
    }

    @Override
    public Observable<Event> getEventsByDateRequest(String eventId, Date startDate, Date endDate, String[] memberIds, boolean allDay) {
        return this.networkRepo.getEventsByDateRequest(eventId, startDate, endDate, memberIds, allDay).concatWith(this.dbRepo.createEvent(eventId, startDate, endDate, memberIds, allDay));
    }

    @Override
    public Single<List<Event>> getEventsByTimeRangeAll(Date start, Date end, List<String> ids, boolean flag) {
        return this.networkRepo.getEventsByTimeRangeAll(start, end, ids, flag);
    }

    @Override
    public Maybe<Event> updateCustomFields(String eventId, String fieldId, List<CustomFieldValue> values) {
        return this.networkRepo.updateCustomFields(eventId, fieldId, values);
    }

    @Override
    public Completable deleteEventItem(String eventId, String value) {
        // The db unlink runs only after the network delete completes successfully, and a network
        // error ends the Completable before it.
        return this.networkRepo.deleteEventItem(eventId, value).concatWith(this.dbRepo.unlinkEventWork(eventId, value));
    }

    @Override
    public Maybe<Event> updateCustomFieldValue(String eventId, String fieldId, List<CustomFieldValue> values) {
        return this.networkRepo.updateCustomFieldValue(eventId, fieldId, values);
    }

    @Override
    public Maybe<Event> updateEvent(Event event) {
        // The event is written to the db only when the network Maybe succeeds; an empty result or
        // an error writes nothing.
        return this.networkRepo.updateEvent(event).doOnSuccess(this::saveEvent);
    }

    @Override
    public void saveEvents(List<Event> list) {
        // Writes through cacheEventList, while cacheEvents below uses the db's cacheEvents;
        // syncEventLists calls both.
        this.dbRepo.cacheEventList(list);
    }

    @Override
    public Maybe<LikeData> getEventLikes(String eventId) {
        // Caches the likes under eventId only on a successful network result, and the result is
        // emitted after the write.
        return this.networkRepo.getEventLikes(eventId).doOnSuccess(likeData -> cacheLikeData(eventId, likeData));
    }

    @Override
    public Observable<Event> getEventsByWork(String eventId) {
        return this.networkRepo.getEventsByWork(eventId).concatWith(this.dbRepo.archiveEvent(eventId));
    }

    @Override
    public Observable<FavoriteData> getEventFavorites(String eventId) {
        return this.networkRepo.getEventFavorites(eventId).concatWith(this.dbRepo.favoriteEvent(eventId));
    }

    @Override
    public Observable<Event> getFollowedEvents(String eventId, UserCollectionData userCollectionData) {
        return this.networkRepo.getFollowedEvents(eventId, userCollectionData);
    }

    @Override
    public Observable<Event> getEventsByEntry(String eventId) {
        return this.networkRepo.getEventsByEntry(eventId).concatWith(this.dbRepo.getEventById(eventId));
    }

    @Override
    public Observable<FavoriteData> getEventFavoriteList(String eventId) {
        return this.networkRepo.getEventFavoriteList(eventId).concatWith(this.dbRepo.unfavoriteEvent(eventId));
    }

    @Override
    public Maybe<Event> get(String eventId) {
        return this.networkRepo.get(eventId).doOnSuccess(this::saveEvent);
    }

    @Override
    public Observable<Event> getEventsByCollection(String eventId) {
        return this.networkRepo.getEventsByCollection(eventId).concatWith(this.dbRepo.getEventSummary(eventId));
    }

    @Override
    public Single<FavoritesModel> getEventFavoritesModel(String eventId) {
        return this.networkRepo.getEventFavoritesModel(eventId);
    }

    /**
     * The three like-caching helpers above all end here, so getEventLikes, getEventLikeInfo and
     * getEventLikeStatus write to the same db slot per event.
     */
    @Override
    public void saveLikeData(String eventId, LikeData likeData) {
        this.dbRepo.cacheEventLike(eventId, likeData);
    }

    @Override
    public void cacheEvents(List<Event> list) {
        this.dbRepo.cacheEvents(list);
    }

    @Override
    public Completable removeEventLike(String eventId, String userId) {
        return this.networkRepo.removeEventLike(eventId, userId);
    }

    @Override
    public Maybe<LikeData> getEventLikeInfo(String eventId) {
        return this.networkRepo.getEventLikeInfo(eventId).doOnSuccess(likeData -> cacheRepeatLikeData(eventId, likeData));
    }

    @Override
    public Maybe<LikeData> getEventLikeStatus(String eventId) {
        return this.networkRepo.getEventLikeStatus(eventId).doOnSuccess(likeData -> cacheUnlikeData(eventId, likeData));
    }

    @Override
    public Completable unlinkEvent(String eventId, String memberId) {
        return this.networkRepo.unlinkEvent(eventId, memberId);
    }

    @Override
    public Observable<Event> updateEventTitle(String eventId, final String title) {
        // The title argument is filled in only when the network event comes back without one, so
        // the emitted event carries the new title. An event that already has a title keeps it.
        return this.networkRepo.updateEventTitle(eventId, title).doOnNext(event -> {
            if (event != null && event.getTitle() == null) {
                event.setTitle(title);
            }
        }).concatWith(this.dbRepo.setEventTitle(eventId, title));
    }

    @Override
    public Completable deleteEventLink(String eventId, String value) {
        return this.networkRepo.deleteEventLink(eventId, value).concatWith(this.dbRepo.removeEventLabel(eventId, value));
    }

    @Override
    public Maybe<RepeatCommentResponse> addRepeatEventComment(String eventId, RepeatEventCommentRequest repeatEventCommentRequest) {
        return this.networkRepo.addRepeatEventComment(eventId, repeatEventCommentRequest);
    }

    @Override
    public Observable<Event> updateRecurrence(String eventId, RecurrenceRequest recurrenceRequest) {
        return this.networkRepo.updateRecurrence(eventId, recurrenceRequest).concatWith(this.dbRepo.setEventRecurrence(eventId, recurrenceRequest));
    }

    @Override
    public Maybe<RepeatEventLikeResponse> likeRepeatEvent(String eventId, RepeatEventLikeRequest repeatEventLikeRequest) {
        return this.networkRepo.likeRepeatEvent(eventId, repeatEventLikeRequest);
    }

    @Override
    public Single<EventTimeConflictInfo> checkTimeConflict(String eventId, String projectId, boolean allDay, String[] memberIds, String startDate, String endDate, String recurrence, boolean checkMembers, boolean checkRooms, List<String> userIds, List<String> roomIds, List<String> excludedIds) {
        // All twelve arguments are forwarded in order, and subscribing on io starts the conflict
        // check off the caller's thread.
        return this.networkRepo.checkTimeConflict(eventId, projectId, allDay, memberIds, startDate, endDate, recurrence, checkMembers, checkRooms, userIds, roomIds, excludedIds).subscribeOn(Schedulers.io());
    }

    @Override
    public Single<List<Event>> getEventsWithinTime(String projectId, Calendar start, Calendar end, boolean flag) {
        return this.networkRepo.getEventsWithinTime(projectId, start, end, flag);
    }

    @Override
    public Single<List<Event>> getEventsByTimeRange(Date start, Date end, List<String> ids, boolean flag) {
        return this.networkRepo.getEventsByTimeRange(start, end, ids, flag);
    }

    @Override
    public Single<List<Event>> getEventsByDateRangeList(String userId, Calendar start, Calendar end) {
        return this.networkRepo.getEventsByDateRangeList(userId, start, end);
    }

    @Override
    public Observable<UpdateTagResponse> updateTags(String eventId, String[] tagIds) {
        return this.networkRepo.updateTags(eventId, tagIds).concatWith(this.dbRepo.updateEventTags(eventId, tagIds));
    }

    @Override
    public void saveEvent(Event event) {
        // Writes a single event; updateEvent and get call it through a method reference after a
        // network success.
        this.dbRepo.cacheEvent(event);
    }

    @Override
    public Single<List<Event>> getEventsByRange(Date start, Date end, List<String> ids, boolean flag, boolean otherFlag) {
        return this.networkRepo.getEventsByRange(start, end, ids, flag, otherFlag);
    }
    @Override
    public Completable forkEventToProject(String projectId, String eventId) {
        return this.networkRepo.forkEventToProject(projectId, eventId);
    }

    @Override
    public Completable moveEventToOrganization(String organizationId, String eventId) {
        return this.networkRepo.moveEventToOrganization(organizationId, eventId);
    }

    @Override
    public Completable forkEventToOrganization(String organizationId, String eventId) {
        return this.networkRepo.forkEventToOrganization(organizationId, eventId);
    }
}
