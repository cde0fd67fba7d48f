/*
 * Declares the reads and writes on events, with every asynchronous result as an RxJava 2 type. A
 * Single gives one value or an error, a Maybe may finish with no value, a Completable only
 * succeeds or fails, and an Observable is a stream of values. cacheEvents, saveEvent, saveEvents
 * and saveLikeData return void, so the caller gets no signal of when the write ends or whether it
 * failed. Range queries take either a Date pair or a Calendar pair.
 */
package com.lanvaza.repo;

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
import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The operations of EventRepo, as its implementations provide them:
 * EventRepoImpl, EventRepoNetworkImpl.
 */
public interface EventRepo {
    /**
     * Single, so a missing event comes back as an error rather than as an empty result.
     */
    Single<FavoritesModel> getEventFavoritesModel(String eventId);

    /**
     * Same arguments as getEventsByTimeRange plus onlyRecurred; no matches still has to arrive as
     * a list, because a Single cannot finish empty.
     */
    Single<List<Event>> getEventsByRange(Date start, Date end, List<String> cids, boolean filterWithAllDay, boolean onlyRecurred);

    /**
     * Returns void, so any failure surfaces only inside the implementation and not to the caller.
     */
    void cacheEvents(List<Event> events);

    /**
     * Maybe: subscribers need an onComplete path as well as onSuccess, since it can finish with no
     * event.
     */
    Maybe<Event> updateEvent(Event event);

    void saveEvent(Event event);

    void saveEvents(List<Event> events);

    /**
     * Stores likeData under eventId with no completion signal; getEventLikes and its two siblings
     * read LikeData back as a Maybe.
     */
    void saveLikeData(String eventId, LikeData likeData);

    Single<List<Event>> getEventsByTimeRangeAll(Date start, Date end, List<String> cids, boolean filterWithAllDay);

    Single<List<Event>> getEventsByTimeRange(Date start, Date end, List<String> cids, boolean filterWithAllDay);

    Observable<Event> getFollowedEvents(String id, UserCollectionData userData);

    Observable<Event> updateEventTitle(String eventId, String title);

    Observable<Event> updateRecurrence(String id, RecurrenceRequest recurrenceRequest);

    Observable<Event> updateReminder(String id, ReminderRequest reminderRequest);

    /**
     * getEventLikes, getEventLikeInfo and getEventLikeStatus share this signature, so each can
     * finish empty and callers must handle that case.
     */
    Maybe<LikeData> getEventLikes(String _id);

    Maybe<LikeData> getEventLikeInfo(String _id);

    Maybe<LikeData> getEventLikeStatus(String _id);

    Completable removeEventLike(String _id, String likeId);

    Completable removeEventMember(String _id, String mid);

    /**
     * The only range query here that emits events one by one as an Observable; member ids come in
     * as an array.
     */
    Observable<Event> getEventsByDateRequest(String cid, Date startDate, Date endDate, String[] memberIds, boolean filterWithAllDay);

    Single<List<Event>> getEventsByDate(String organizationId, Calendar calendar, boolean filterWithAllDay);

    Observable<Event> getEventsByWork(String id);

    /**
     * Calendar bounds plus a single cid, where getEventsByRange takes Date bounds and a cid list.
     */
    Single<List<Event>> getEventsWithinTime(String cid, Calendar start, Calendar end, boolean filterWithAllDay);

    Single<List<Event>> getEventsBetween(Calendar start, Calendar end, boolean filterWithAllDay);

    Observable<FavoriteData> getEventFavorites(String cid);

    Observable<FavoriteData> getEventFavoriteList(String cid);

    Observable<Event> getEventsByEntry(String id);

    Observable<Event> getEventsByCollection(String id);

    Completable unlinkEvent(String eventId, String objectId);

    Completable deleteEventItem(String _id, String itemId);

    /**
     * The values list replaces or sets the field's values; the updated event may be absent, as
     * with every Maybe.
     */
    Maybe<Event> updateCustomFieldValue(String id, String customFieldId, List<CustomFieldValue> values);

    Observable<Event> updateVisible(String id, String visible);

    Maybe<Event> updateSceneFieldConfig(String organizationId, String sceneFieldConfigId);

    Maybe<Event> updateWorkCustomFieldValues(String organizationId, String cfaodId, List<Work> works);

    Completable deleteEventLink(String eventId, String objectId);

    Completable moveEvent(String eventId, String cid);

    /**
     * Takes startDate as a String and many adjacent String, boolean and List arguments, so swapped
     * arguments of the same type still compile; keep the order exact.
     */
    Single<EventTimeConflictInfo> checkTimeConflict(String organizationId, String startDate, boolean startAllDay, String[] memberIds, String eventId, String recurrence, String reminder, boolean visible, boolean getUserFreeSlot, List<String> candidateMembers, List<String> art, List<String> resource);

    Maybe<Event> updateCustomFields(String organizationId, String eventId, List<CustomFieldValue> customFieldValues);

    Maybe<RepeatCommentResponse> addRepeatEventComment(String eventId, RepeatEventCommentRequest commentRequest);

    Maybe<RepeatEventLikeResponse> likeRepeatEvent(String eventId, RepeatEventLikeRequest likeRequest);

    Observable<UpdateTagResponse> updateTags(String id, String[] tagIds);

    Single<List<Event>> getEventsByDateRangeList(String organizationId, Calendar start, Calendar end);

    /**
     * Maybe, so an unknown id can finish empty instead of erroring.
     */
    Maybe<Event> get(String id);

    /** Copies the event into the project (PUT events/{id}/fork with _projectId). */
    Completable forkEventToProject(String projectId, String eventId);

    /** Moves the event to the organization (PUT events/{id}/move with _organizationId). */
    Completable moveEventToOrganization(String organizationId, String eventId);

    /** Copies the event into the organization (PUT events/{id}/fork with _organizationId). */
    Completable forkEventToOrganization(String organizationId, String eventId);
}
