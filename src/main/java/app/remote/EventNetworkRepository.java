/*
 * Adapts the EventApi interface to remote calls. Each method converts its arguments (dates
 * formatted by DateKt.formatIsoDate, id lists copied into String arrays, request objects built
 * from loose parameters) and forwards them to a LanvazaApi client taken fresh from the shared
 * CoreApiFactory. Each call picks one of three client variants: a plain one, one with a
 * CustomField type adapter, and one with serialized nulls for recurrence and reminder updates.
 * Most returned streams subscribe on the io scheduler. The cache methods of the interface throw
 * instead of storing anything, and no state is kept between calls.
 */
package app.remote;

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
import com.lanvaza.model.response.PagedResponse;
import com.lanvaza.model.response.RepeatCommentResponse;
import com.lanvaza.model.response.RepeatEventLikeResponse;
import com.lanvaza.model.response.UpdateTagResponse;
import com.lanvaza.model.response.UserCollectionData;
import com.lanvaza.utils.DateKt;
import deserializers.CustomFieldAdapter;
import api.LanvazaApi;
import api2.EventApi;
import io.reactivex.schedulers.Schedulers;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class EventNetworkRepository implements EventApi {

  /**
   * Plain client for likes, favorites, comments, tags and the Completable calls below. No client
   * is stored in a field, so every call asks the factory again.
   */
  private LanvazaApi defaultApi() {
    return CoreApiFactory.getSharedInstance().buildTbApi();
  }

  /**
   * Client that parses CustomField values through CustomFieldAdapter. Most calls here that yield
   * Event data use it.
   */
  private LanvazaApi customFieldApi() {
    return CoreApiFactory.getSharedInstance()
        .buildTbApiWithTypeAdapter(CustomField.class, new CustomFieldAdapter());
  }

  /**
   * Client from the factory's serialized-nulls builder. Only setEventRecurrence and
   * addEventReminder use it.
   */
  private LanvazaApi serializedNullApi() {
    return CoreApiFactory.getSharedInstance().buildTbApiWithSerializedNulls();
  }

  /**
   * Keeps only the result list of a paged response, and no other field of the response is passed
   * on.
   */
  private static <TItem, TResponse extends PagedResponse<TItem>> List<TItem> unwrapResult(
      TResponse response) throws Exception {
    return response.result;
  }

  @Override
  public Single<List<Event>> getEventsInRange(Calendar startDateCalendar,
      Calendar endDateCalendar, boolean includeThrid) {
    // startDateCalendar must be non-null. endDateCalendar may be null, and then getMyEvents gets
    // null as its end date.
    String startDate = DateKt.formatIsoDate(startDateCalendar.getTime());
    String endDate =
        endDateCalendar == null ? null : DateKt.formatIsoDate(endDateCalendar.getTime());
    // subscribeOn makes the request run on RxJava's io scheduler once subscribed, off the
    // subscriber's thread. Most methods below follow the same pattern.
    return defaultApi().getMyEvents(startDate, endDate, includeThrid).subscribeOn(Schedulers.io());
  }

  @Override
  public Single<List<Event>> getEventsForUser(String organizationId, Calendar startDate,
      Calendar endDate) {
    // This endpoint returns a paged wrapper, so map unwraps it to the plain event list. If result
    // is null, RxJava's map fails the Single with a NullPointerException instead of emitting null.
    return customFieldApi().getOrganizationEvents(organizationId,
        DateKt.formatIsoDate(startDate.getTime()), DateKt.formatIsoDate(endDate.getTime()))
        .map(response -> unwrapResult(response)).subscribeOn(Schedulers.io());
  }

  @Override
  public void cacheEvents(List<Event> events) {
    // Each cache method throws UnsupportedOperationException on every call, so callers must never
    // use this class for caching.
    throw new UnsupportedOperationException("Network repository is not in charge of caching");
  }

  @Override
  public Single<List<Event>> getEventsInPeriod(Date startDate, Date endDate,
      List<String> projectIds, boolean traverse) {
    // projectIds must be non-null. It is copied into an array of exactly its size, so ["p1", "p2"]
    // is sent as a two-element String[].
    return customFieldApi()
        .getProjectEvents(traverse, DateKt.formatIsoDate(startDate), DateKt.formatIsoDate(endDate),
            projectIds.toArray(new String[projectIds.size()])).subscribeOn(Schedulers.io());
  }

  @Override
  public Single<List<Event>> getEventsInCalendar(String calendarId, Calendar startDate, Calendar endDate,
      boolean isOneWeek) {
    return customFieldApi().getProjectEventsByRange(calendarId, DateKt.formatIsoDate(startDate.getTime()),
        DateKt.formatIsoDate(endDate.getTime()), isOneWeek).subscribeOn(Schedulers.io());
  }

  @Override
  public Maybe<LikeData> getEventLikers(String eventId) {
    // toMaybe maps the Single's success to onSuccess and its error to onError, so the returned
    // Maybe never completes empty. The same holds for every toMaybe below.
    return defaultApi().getEventLikes(eventId).toMaybe().subscribeOn(Schedulers.io());
  }

  @Override
  public Maybe<LikeData> likeEvent(String eventId) {
    return defaultApi().likeEvent(eventId).toMaybe().subscribeOn(Schedulers.io());
  }

  @Override
  public Maybe<LikeData> getEventLikeCount(String eventId) {
    // Sends the same getEventLikes request as getEventLikers.
    return defaultApi().getEventLikes(eventId).toMaybe().subscribeOn(Schedulers.io());
  }

  @Override
  public Single<FavoritesModel> getEventFavorites(String eventId) {
    return defaultApi().getEventFavorite(eventId).subscribeOn(Schedulers.io());
  }

  @Override
  public Observable<FavoriteData> favoriteEvent(String eventId) {
    return defaultApi().favoriteEvent(eventId).subscribeOn(Schedulers.io());
  }

  @Override
  public Observable<FavoriteData> unfavoriteEvent(String eventId) {
    return defaultApi().unfavoriteEvent(eventId).subscribeOn(Schedulers.io());
  }

  @Override
  public Maybe<Event> get(String eventId) {
    // Same getEvent request as getEventSummary and getEventById, which differ only in exposing it
    // as an Observable.
    return customFieldApi().getEvent(eventId).toMaybe().subscribeOn(Schedulers.io());
  }

  @Override
  public void cacheEventList(List<Event> eventList) {
    throw new UnsupportedOperationException("Network repository is not in charge of caching");
  }

  @Override
  public void cacheEvent(Event event) {
    throw new UnsupportedOperationException("Network repository is not in charge of caching");
  }

  @Override
  public void cacheEventLike(String eventId, LikeData data) {
    throw new UnsupportedOperationException("Network repository is not in charge of caching");
  }

  @Override
  public Maybe<RepeatCommentResponse> addRepeatEventComment(String eventId,
      RepeatEventCommentRequest request) {
    return defaultApi().commentRepeatEvent(eventId, request).toMaybe()
        .subscribeOn(Schedulers.io());
  }

  @Override
  public Maybe<RepeatEventLikeResponse> likeRepeatEvent(String eventId,
      RepeatEventLikeRequest request) {
    return defaultApi().likeRepeatEvent(eventId, request).toMaybe().subscribeOn(Schedulers.io());
  }

  @Override
  public Single<List<Event>> getEventsWithFilters(Date startDate, Date endDate,
      List<String> userIds, boolean isOther, boolean includeThird) {
    // Starts from an already-finished empty list, which is returned unchanged when userIds is
    // empty, so no request is made. For example, an empty userIds list emits [] at once.
    Single<List<Event>> publicEvents = Single.just(new ArrayList<>());
    Single<List<Event>> filteredEvents = publicEvents;
    if (!userIds.isEmpty()) {
      // isOther picks getOtherEvents; otherwise getInvisibleEvents receives exactly the same
      // arguments.
      if (isOther) {
        publicEvents = customFieldApi()
            .getOtherEvents(includeThird, DateKt.formatIsoDate(startDate),
                DateKt.formatIsoDate(endDate), userIds.toArray(new String[userIds.size()]));
      } else {
        publicEvents = customFieldApi()
            .getInvisibleEvents(includeThird, DateKt.formatIsoDate(startDate),
                DateKt.formatIsoDate(endDate), userIds.toArray(new String[userIds.size()]));
      }
      filteredEvents = publicEvents;
    }
    return filteredEvents.subscribeOn(Schedulers.io());
  }

  @Override
  public Single<EventTimeConflictInfo> checkEventTimeConflict(
      String eventId,
      String organizationId,
      boolean includeThird,
      String[] foreverRemoved,
      String startDate,
      String endDate,
      String offset,
      boolean isAllDay,
      boolean isFollow,
      List<String> removedTagIds,
      List<String> addedTask,
      List<String> removedWorkIds
  ) {
    // Arguments are forwarded in a different order from this method's own signature, with
    // foreverRemoved moved last. No subscribeOn is set here, so the caller decides where the
    // request runs.
    return customFieldApi().detectEventTimeConflict(eventId,
        organizationId,
        includeThird,
        startDate,
        endDate,
        offset,
        isAllDay,
        isFollow,
        removedTagIds,
        addedTask,
        removedWorkIds,
        foreverRemoved);
  }

  @Override
  public Single<List<Event>> getEventsBetween(Date startDate, Date endDate,
      List<String> idList, boolean isOneWeek) {
    return customFieldApi()
        .getTeamEvents(isOneWeek, DateKt.formatIsoDate(startDate), DateKt.formatIsoDate(endDate),
            idList.toArray(new String[idList.size()])).subscribeOn(Schedulers.io());
  }

  @Override
  public Single<List<Event>> getEventsByDate(String calendarId, Calendar date,
      boolean isOneWeek) {
    // Only one date is sent, formatted from date, together with calendarId and isOneWeek.
    return customFieldApi().getEventsByProject(calendarId, DateKt.formatIsoDate(date.getTime()),
        isOneWeek).subscribeOn(Schedulers.io());
  }

  @Override
  public Observable<Event> createEvent(String eventId, Date startDate, Date endDate,
      String[] includes, boolean isAllDay) {
    // Packs the two dates, includes and isAllDay into one EventDateRequest sent to updateEventDate
    // for eventId.
    return customFieldApi()
        .updateEventDate(eventId, new EventDateRequest(startDate, endDate, includes, isAllDay))
        .subscribeOn(Schedulers.io());
  }

  @Override
  public Observable<Event> setEventTitle(String eventId, String title) {
    return customFieldApi().updateEventTitle(eventId, new EventTitleRequest(title)).toObservable()
        .subscribeOn(Schedulers.io());
  }

  @Override
  public Observable<UpdateTagResponse> updateEventTags(String eventId, String[] tagIds) {
    // Wraps tagIds in an UpdateTagRequest. The plain client parses the response without the
    // CustomField adapter.
    UpdateTagRequest request = new UpdateTagRequest(tagIds);
    return defaultApi().updateEventTagIds(eventId, request).subscribeOn(Schedulers.io());
  }

  @Override
  public Observable<Event> setEventRecurrence(String eventId, RecurrenceRequest recurrenceRequest) {
    // Recurrence goes through the serialized-nulls client, the same one addEventReminder uses.
    return serializedNullApi().updateEventRecurrence(eventId, recurrenceRequest).toObservable()
        .subscribeOn(Schedulers.io());
  }

  @Override
  public Observable<Event> addEventReminder(String eventId, ReminderRequest reminderRequest) {
    return serializedNullApi().updateEventReminder(eventId, reminderRequest)
        .subscribeOn(Schedulers.io());
  }

  @Override
  public Maybe<Event> updateEvent(Event event) {
    // Sends the whole event to the API's createEvent call and exposes its single result as a
    // Maybe.
    return customFieldApi().createEvent(event).toMaybe().subscribeOn(Schedulers.io());
  }

  @Override
  public Observable<Event> getEventSummary(String eventId) {
    return customFieldApi().getEvent(eventId).toObservable().subscribeOn(Schedulers.io());
  }

  @Override
  public Observable<Event> getEventById(String eventId) {
    return customFieldApi().getEvent(eventId).toObservable().subscribeOn(Schedulers.io());
  }

  @Override
  public Observable<Event> archiveEvent(String eventId) {
    return customFieldApi().archiveEvent(eventId).subscribeOn(Schedulers.io());
  }

  @Override
  public Observable<Event> getEvent(String eventId, String visible) {
    // Wraps visible in a VisibleRequest for updateEventVisible, and the event it returns is
    // emitted.
    VisibleRequest request = new VisibleRequest(visible);
    return customFieldApi().updateEventVisible(eventId, request).subscribeOn(Schedulers.io());
  }

  @Override
  public Maybe<Event> updateEventCustomFields(String eventId, String customFieldId,
      List<CustomFieldValue> customFieldValues) {
    // Sends the same request as setEventCustomFields: customFieldId and the values packed into one
    // UpdateCustomFieldValueRequest.
    return customFieldApi().updateEventCustomFields(eventId,
        new UpdateCustomFieldValueRequest(customFieldId, customFieldValues)).toMaybe()
        .subscribeOn(Schedulers.io());
  }

  @Override
  public Observable<Event> addEventToCollection(String eventId, UserCollectionData collectionData) {
    // Only collectionData.getFollowerRequest() is sent, and collectionData must be non-null.
    return customFieldApi().updateEventInvolveMembers(eventId, collectionData.getFollowerRequest())
        .subscribeOn(Schedulers.io());
  }

  @Override
  public Maybe<Event> findEvent(String eventId, String operator) {
    // operator is the only content of the UpdateEventSceneFieldConfigRequest sent to
    // updateEventSceneFieldConfig.
    return customFieldApi()
        .updateEventSceneFieldConfig(eventId, new UpdateEventSceneFieldConfigRequest(operator))
        .toMaybe().subscribeOn(Schedulers.io());
  }

  @Override
  public Maybe<Event> addEventWorks(String eventId, String operator, List<Work> workList) {
    // operator and workList travel together in one UpdateWorkCustomFieldValueRequest.
    return customFieldApi()
        .updateEventWorkCustomFields(eventId, new UpdateWorkCustomFieldValueRequest(operator, workList))
        .toMaybe().subscribeOn(Schedulers.io());
  }

  @Override
  public Maybe<Event> setEventCustomFields(String eventId, String customFieldId,
      List<CustomFieldValue> customFieldValues) {
    return customFieldApi().updateEventCustomFields(eventId,
        new UpdateCustomFieldValueRequest(customFieldId, customFieldValues)).toMaybe()
        .subscribeOn(Schedulers.io());
  }

  @Override
  public Completable removeEventLabel(String eventId, String label) {
    // Each Completable method below forwards its two string arguments unchanged to one
    // plain-client call and signals only completion or error. Here label goes to
    // updateEventContent.
    return defaultApi().updateEventContent(eventId, label).subscribeOn(Schedulers.io());
  }

  @Override
  public Completable moveEvent(String eventId, String memberId) {
    // memberId is the second argument of forkEventToOrganization.
    return defaultApi().forkEventToOrganization(eventId, memberId).subscribeOn(Schedulers.io());
  }

  @Override
  public Completable removeEventMember(String eventId, String memberId) {
    // memberId is passed on to moveEventToOrganization.
    return defaultApi().moveEventToOrganization(eventId, memberId).subscribeOn(Schedulers.io());
  }

  @Override
  public Completable unlinkEventWork(String eventId, String workId) {
    // workId is sent as the second argument of updateEventLocation.
    return defaultApi().updateEventLocation(eventId, workId).subscribeOn(Schedulers.io());
  }

  @Override
  public Completable restoreEvent(String eventId, String projectId) {
    // projectId is passed on to forkEventToProject.
    return defaultApi().forkEventToProject(eventId, projectId).subscribeOn(Schedulers.io());
  }

  @Override
  public Completable deleteEvent(String eventId, String projectId) {
    // projectId is passed on to the API's moveEvent call.
    return defaultApi().moveEvent(eventId, projectId).subscribeOn(Schedulers.io());
  }
}
