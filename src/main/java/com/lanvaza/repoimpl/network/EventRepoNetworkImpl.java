/*
 * Implements EventRepo by forwarding each call to a CoreApi client from CoreApiFactory and
 * scheduling the Rx stream on Schedulers.io(), so the network call starts on an IO thread when
 * something subscribes. Reads and updates whose Event payload holds custom fields go through a
 * client built with CustomFieldTypeAdapter registered for CustomField, and the rest use the plain
 * client. Date and Calendar arguments become strings through DateUtils.formatDate before they
 * reach the client, and list arguments become arrays. The cache and save methods throw
 * UnsupportedOperationException, and no state is kept between calls.
 */
package com.lanvaza.repoimpl.network;

import com.lanvaza.client.api.CoreApi;
import com.lanvaza.client.factory.CoreApiFactory;
import com.lanvaza.model.CustomField;
import com.lanvaza.model.CustomFieldValue;
import com.lanvaza.model.Event;
import com.lanvaza.model.FavoritesModel;
import com.lanvaza.model.Work;
import com.lanvaza.model.request.EventDateRequest;
import com.lanvaza.model.request.EventTitleRequest;
import com.lanvaza.model.request.RecurrenceRequest;
import com.lanvaza.model.request.ReminderRequest;
import com.lanvaza.model.request.RepeatEventCommentRequest;
import com.lanvaza.model.request.RepeatEventLikeRequest;
import com.lanvaza.model.request.UpdateCustomFieldValueRequest;
import com.lanvaza.model.request.UpdateEventSceneFieldConfigRequest;
import com.lanvaza.model.request.UpdateTagRequest;
import com.lanvaza.model.request.UpdateWorkCustomFieldValueRequest;
import com.lanvaza.model.request.VisibleRequest;
import com.lanvaza.model.response.EventTimeConflictInfo;
import com.lanvaza.model.response.FavoriteData;
import com.lanvaza.model.response.LikeData;
import com.lanvaza.model.response.RepeatCommentResponse;
import com.lanvaza.model.response.RepeatEventLikeResponse;
import com.lanvaza.model.response.UpdateTagResponse;
import com.lanvaza.model.response.UserCollectionData;
import com.lanvaza.repo.EventRepo;
import com.lanvaza.repoimpl.deserializer.CustomFieldTypeAdapter;
import com.lanvaza.utils.DateUtils;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class EventRepoNetworkImpl implements EventRepo {
    /**
     * Asks the factory for the plain client on every call. Nothing is held in a field, so each
     * request uses whatever client the factory returns at that moment.
     */
    private CoreApi getEventService() {
        return CoreApiFactory.getInstance().getCoreApi();
    }

    /**
     * Asks the factory for a client whose JSON parsing uses CustomFieldTypeAdapter for CustomField
     * values. Any method whose Event payload contains custom fields goes through this client so
     * that adapter parses those values.
     */
    private CoreApi getCustomFieldEventService() {
        return CoreApiFactory.getInstance().getCoreApiWithTypeAdapter(CustomField.class, new CustomFieldTypeAdapter());
    }

    /**
     * Returns the same plain client as getEventService; only updateRecurrence and updateReminder
     * use it.
     */
    private CoreApi getScheduleEventService() {
        return CoreApiFactory.getInstance().getCoreApi();
    }

    @Override
    public Single<FavoritesModel> getEventFavoritesModel(String eventId) {
        return getEventService().getEventFavoritesModel(eventId).subscribeOn(Schedulers.io());
    }

    @Override
    public Single<List<Event>> getEventsByRange(Date start, Date end, List<String> cids, boolean filterWithAllDay, boolean onlyRecurred) {
        // Starts from a Single that already holds an empty list. An empty cids therefore yields an
        // empty result without sending any request, and a null cids throws NullPointerException at
        // isEmpty.
        Single<List<Event>> eventsFromNet = Single.just(new ArrayList());
        if (!cids.isEmpty()) {
            // filterWithAllDay picks which endpoint is called rather than being sent as a value;
            // onlyRecurred is passed to both endpoints.
            if (filterWithAllDay) {
                eventsFromNet = this.getCustomFieldEventService().getEventsByRangeWithAllDay(onlyRecurred, DateUtils.formatDate(start), DateUtils.formatDate(end), cids.toArray(new String[cids.size()]));
            } else {
                eventsFromNet = this.getCustomFieldEventService().getEventsByRange(onlyRecurred, DateUtils.formatDate(start), DateUtils.formatDate(end), cids.toArray(new String[cids.size()]));
            }
        }

        // subscribeOn applies to whichever Single was chosen above, including the empty-list one.
        return eventsFromNet.subscribeOn(Schedulers.io());
    }

    @Override
    public void cacheEvents(List<Event> events) {
        // Throws on every call, so caching has to go through a non-network EventRepo; saveEvent,
        // saveEvents and saveLikeData below behave the same way.
        throw new UnsupportedOperationException("Network repository is not in charge of caching");
    }

    @Override
    public Maybe<Event> updateEvent(Event event) {
        // Sends the whole Event through the custom-field client so the returned Event's custom
        // fields are parsed by that adapter.
        return this.getCustomFieldEventService().updateEvent(event).toMaybe().subscribeOn(Schedulers.io());
    }

    @Override
    public void saveEvent(Event event) {
        throw new UnsupportedOperationException("Network repository is not in charge of caching");
    }

    @Override
    public void saveEvents(List<Event> events) {
        throw new UnsupportedOperationException("Network repository is not in charge of caching");
    }

    @Override
    public void saveLikeData(String eventId, LikeData likeData) {
        throw new UnsupportedOperationException("Network repository is not in charge of caching");
    }

    @Override
    public Single<List<Event>> getEventsByTimeRangeAll(Date start, Date end, List<String> cids, boolean filterWithAllDay) {
        // Unlike getEventsByRange, there is no empty-list shortcut: an empty cids becomes a
        // zero-length array and the request is still sent. Here filterWithAllDay is passed as an
        // argument instead of choosing the endpoint.
        return this.getCustomFieldEventService().getEventsByTimeRangeAll(filterWithAllDay, DateUtils.formatDate(start), DateUtils.formatDate(end), cids.toArray(new String[cids.size()])).subscribeOn(Schedulers.io());
    }

    @Override
    public Single<List<Event>> getEventsByTimeRange(Date start, Date end, List<String> cids, boolean filterWithAllDay) {
        return this.getCustomFieldEventService().getEventsByTimeRange(filterWithAllDay, DateUtils.formatDate(start), DateUtils.formatDate(end), cids.toArray(new String[cids.size()])).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Event> getFollowedEvents(String id, UserCollectionData userData) {
        // Only the follower request taken from userData is sent, so userData must be non-null.
        return this.getCustomFieldEventService().getFollowedEvents(id, userData.getFollowerRequest()).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Event> updateEventTitle(String eventId, String title) {
        // Wraps the title in an EventTitleRequest and turns the client's result into an Observable
        // of the updated Event.
        return this.getCustomFieldEventService().updateEventTitle(eventId, new EventTitleRequest(title)).toObservable().subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Event> updateRecurrence(String id, RecurrenceRequest recurrenceRequest) {
        return this.getScheduleEventService().updateEventRecurrence(id, recurrenceRequest).toObservable().subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Event> updateReminder(String id, ReminderRequest reminderRequest) {
        // Unlike updateRecurrence, this returns the client's stream without converting it.
        return this.getScheduleEventService().updateEventReminder(id, reminderRequest).subscribeOn(Schedulers.io());
    }

    @Override
    public Maybe<LikeData> getEventLikes(String _id) {
        // getEventLikes, getEventLikeInfo and getEventLikeStatus all send the same getEventLikes
        // request with the same id, so for one id they return the same data.
        return this.getEventService().getEventLikes(_id).toMaybe().subscribeOn(Schedulers.io());
    }

    @Override
    public Maybe<LikeData> getEventLikeInfo(String _id) {
        return this.getEventService().getEventLikes(_id).toMaybe().subscribeOn(Schedulers.io());
    }

    @Override
    public Maybe<LikeData> getEventLikeStatus(String _id) {
        return this.getEventService().getEventLikes(_id).toMaybe().subscribeOn(Schedulers.io());
    }

    @Override
    public Completable removeEventLike(String _id, String likeId) {
        return this.getEventService().removeEventLike(_id, likeId).subscribeOn(Schedulers.io());
    }

    @Override
    public Completable removeEventMember(String _id, String mid) {
        return this.getEventService().removeEventMember(_id, mid).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Event> getEventsByDateRequest(String cid, Date startDate, Date endDate, String[] memberIds, boolean filterWithAllDay) {
        // Calls updateEventDate with cid as the target and an EventDateRequest built from both
        // dates, memberIds and filterWithAllDay.
        return this.getCustomFieldEventService().updateEventDate(cid, new EventDateRequest(startDate, endDate, memberIds, filterWithAllDay)).subscribeOn(Schedulers.io());
    }

    @Override
    public Single<List<Event>> getEventsByDate(String organizationId, Calendar calendar, boolean filterWithAllDay) {
        // Only calendar.getTime() is formatted. That yields an instant, so the Calendar's own time
        // zone is not passed on, and DateUtils.formatDate decides the string form.
        return this.getCustomFieldEventService().getEventsByDate(organizationId, DateUtils.formatDate(calendar.getTime()), filterWithAllDay).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Event> getEventsByWork(String id) {
        // Calls unarchiveEvent on the custom-field client with the given id and returns that
        // stream.
        return this.getCustomFieldEventService().unarchiveEvent(id).subscribeOn(Schedulers.io());
    }

    @Override
    public Single<List<Event>> getEventsWithinTime(String cid, Calendar start, Calendar end, boolean filterWithAllDay) {
        return this.getCustomFieldEventService().getEventsWithinTime(cid, DateUtils.formatDate(start.getTime()), DateUtils.formatDate(end.getTime()), filterWithAllDay).subscribeOn(Schedulers.io());
    }

    @Override
    public Single<List<Event>> getEventsBetween(Calendar start, Calendar end, boolean filterWithAllDay) {
        String startTime = DateUtils.formatDate(start.getTime());
        // end may be null, and then a null end string goes to the client. start has no such check
        // and must be non-null. For example, start set and end null sends the formatted start with
        // endTime null.
        String endTime = end != null ? DateUtils.formatDate(end.getTime()) : null;
        return this.getEventService().getEventsBetween(startTime, endTime, filterWithAllDay).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<FavoriteData> getEventFavorites(String cid) {
        // Calls favoriteEvent with cid.
        return this.getEventService().favoriteEvent(cid).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<FavoriteData> getEventFavoriteList(String cid) {
        // Calls unfavoriteEvent with cid.
        return this.getEventService().unfavoriteEvent(cid).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Event> getEventsByEntry(String id) {
        return this.getCustomFieldEventService().getEventsByEntry(id).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Event> getEventsByCollection(String id) {
        // Sends the same getEvent request as get(id) but exposes the single result as an
        // Observable.
        return this.getCustomFieldEventService().getEvent(id).toObservable().subscribeOn(Schedulers.io());
    }

    @Override
    public Completable unlinkEvent(String eventId, String objectId) {
        return this.getEventService().unlinkEvent(eventId, objectId).subscribeOn(Schedulers.io());
    }

    @Override
    public Completable deleteEventItem(String _id, String itemId) {
        return this.getEventService().deleteEventItem(_id, itemId).subscribeOn(Schedulers.io());
    }

    @Override
    public Maybe<Event> updateCustomFieldValue(String id, String customFieldId, List<CustomFieldValue> values) {
        // The request body pairs customFieldId with the new values, and id names the event being
        // updated.
        return this.getCustomFieldEventService().updateEventCustomFieldValues(id, new UpdateCustomFieldValueRequest(customFieldId, values)).toMaybe().subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Event> updateVisible(String id, String visible) {
        VisibleRequest visibleRequest = new VisibleRequest(visible);
        return this.getCustomFieldEventService().updateEventVisible(id, visibleRequest).subscribeOn(Schedulers.io());
    }

    @Override
    public Maybe<Event> updateSceneFieldConfig(String organizationId, String sceneFieldConfigId) {
        return this.getCustomFieldEventService().updateEventSceneFieldConfig(organizationId, new UpdateEventSceneFieldConfigRequest(sceneFieldConfigId)).toMaybe().subscribeOn(Schedulers.io());
    }

    @Override
    public Maybe<Event> updateWorkCustomFieldValues(String organizationId, String cfaodId, List<Work> works) {
        // cfaodId and the works list go into the request body, and organizationId is the id
        // argument.
        return this.getCustomFieldEventService().updateEventWorkCustomFieldValues(organizationId, new UpdateWorkCustomFieldValueRequest(cfaodId, works)).toMaybe().subscribeOn(Schedulers.io());
    }

    @Override
    public Completable deleteEventLink(String eventId, String objectId) {
        return this.getEventService().deleteEventLink(eventId, objectId).subscribeOn(Schedulers.io());
    }

    @Override
    public Completable moveEvent(String eventId, String cid) {
        return this.getEventService().moveEvent(eventId, cid).subscribeOn(Schedulers.io());
    }

    @Override
    public Single<EventTimeConflictInfo> checkTimeConflict(String organizationId, String startDate, boolean startAllDay, String[] memberIds, String eventId, String recurrence,
                                                           String reminder, boolean visible, boolean getUserFreeSlot, List<String> candidateMembers,
                                                           List<String> art, List<String> resource) {
        // Arguments are passed in a different order than they arrive, with memberIds moved last to
        // match the client's parameter list. No subscribeOn is applied here, so the request runs
        // on whatever thread subscribes unless the caller schedules it.
        return this.getCustomFieldEventService().checkEventTimeConflict(organizationId, startDate, startAllDay, eventId, recurrence, reminder, visible, getUserFreeSlot, candidateMembers, art, resource, memberIds);
    }

    @Override
    public Maybe<Event> updateCustomFields(String organizationId, String eventId, List<CustomFieldValue> customFieldValues) {
        // organizationId is passed as the id the client updates. eventId fills the first slot of
        // UpdateCustomFieldValueRequest, which is the slot updateCustomFieldValue fills with a
        // customFieldId.
        return this.getCustomFieldEventService().updateEventCustomFieldValues(organizationId, new UpdateCustomFieldValueRequest(eventId, customFieldValues)).toMaybe().subscribeOn(Schedulers.io());
    }

    @Override
    public Maybe<RepeatCommentResponse> addRepeatEventComment(String eventId, RepeatEventCommentRequest commentRequest) {
        return this.getEventService().addRepeatEventComment(eventId, commentRequest).toMaybe().subscribeOn(Schedulers.io());
    }

    @Override
    public Maybe<RepeatEventLikeResponse> likeRepeatEvent(String eventId, RepeatEventLikeRequest likeRequest) {
        return this.getEventService().likeRepeatEvent(eventId, likeRequest).toMaybe().subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<UpdateTagResponse> updateTags(String id, String[] tagIds) {
        UpdateTagRequest updateTagRequest = new UpdateTagRequest(tagIds);
        // The tag ids are sent as one array inside UpdateTagRequest, and the server's
        // UpdateTagResponse is returned as is.
        return this.getEventService().updateEventTags(id, updateTagRequest)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Single<List<Event>> getEventsByDateRangeList(String organizationId, Calendar start, Calendar end) {
        String startDate = DateUtils.formatDate(start.getTime());
        String endDate = DateUtils.formatDate(end.getTime());
        // Unwraps the response so callers receive only its result list; the mapping runs on the IO
        // thread after the request finishes.
        return this.getCustomFieldEventService().getEventsByDateRangeList(organizationId, startDate, endDate).map((it) -> {
            return it.result;
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public Maybe<Event> get(String id) {
        // Sends the same getEvent request as getEventsByCollection, converted to a Maybe.
        return this.getCustomFieldEventService().getEvent(id).toMaybe().subscribeOn(Schedulers.io());
    }
    @Override
    public Completable forkEventToProject(String projectId, String eventId) {
        // Completable, like the move and fork calls below, so success carries no payload; callers
        // only see completion or an error.
        return this.getEventService().forkEventToProject(projectId, eventId).subscribeOn(Schedulers.io());
    }

    @Override
    public Completable moveEventToOrganization(String organizationId, String eventId) {
        return this.getEventService().moveEventToOrganization(organizationId, eventId).subscribeOn(Schedulers.io());
    }

    @Override
    public Completable forkEventToOrganization(String organizationId, String eventId) {
        return this.getEventService().forkEventToOrganization(organizationId, eventId).subscribeOn(Schedulers.io());
    }
}
