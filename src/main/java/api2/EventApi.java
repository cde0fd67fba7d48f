/*
 * Declares event operations and mixes four RxJava result shapes. Single gives one value or an
 * error, Maybe gives at most one value, Completable signals only success or failure, and
 * Observable is a stream. Four methods return void and take events or like data directly, so the
 * caller has nothing to subscribe to. Several range queries share the pattern of two bounds plus
 * optional calendar ids and differ only in their trailing boolean flags, so a flag passed in the
 * wrong position still compiles.
 */
package api2;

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

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * event 相关的 API
 */
public interface EventApi {
    /**
     * The order is calendar id, then event id. deleteEvent and addEventWorks take the two ids in
     * the reverse order, and since both are Strings, a swap compiles without any warning.
     */
    io.reactivex.Observable<Event> getEvent(String calendarId, String eventId);

    io.reactivex.Observable<Event> addEventReminder(String eventId, ReminderRequest reminder);

    io.reactivex.Completable deleteEvent(String eventId, String calendarId);

    /**
     * Takes a List<Event> and returns nothing. cacheEventList has exactly the same parameter type.
     */
    void cacheEvents(List<Event> events);

    io.reactivex.Single<List<Event>> getEventsByDate(String calendarId, Calendar calendar, boolean needDetail);

    io.reactivex.Completable removeEventMember(String eventId, String userId);

    /**
     * The two Calendar bounds have the same type, so their order is fixed only by position. No
     * calendar id narrows this query.
     */
    io.reactivex.Single<List<Event>> getEventsInRange(Calendar calendar, Calendar calendar2, boolean needDetail);

    /**
     * A Maybe may complete with no value, so a subscriber must handle an empty completion as well
     * as a value or an error.
     */
    io.reactivex.Maybe<Event> findEvent(String calendarId, String eventId);

    io.reactivex.Maybe<Event> addEventWorks(String eventId, String calendarId, List<Work> works);

    /**
     * customFields is a String array. allDay is a primitive boolean, so it always has a value.
     */
    io.reactivex.Observable<Event> createEvent(String calendarId, Date startDate, Date endDate, String[] customFields, boolean allDay);

    /**
     * The dates here are java.util.Date, while getEventsByDate and getEventsInRange take Calendar
     * objects.
     */
    io.reactivex.Single<List<Event>> getEventsBetween(Date fromDate, Date toDate, List<String> calendarIds, boolean needDetail);

    /**
     * The order here is eventId, then calendarId. setEventCustomFields takes the same arguments
     * with the two ids swapped.
     */
    io.reactivex.Maybe<Event> updateEventCustomFields(String eventId, String calendarId, List<CustomFieldValue> customFieldValues);

    io.reactivex.Completable unlinkEventWork(String eventId, String collectionId);

    /**
     * The order here is calendarId, then eventId, the reverse of updateEventCustomFields, even
     * though the other arguments and the Maybe<Event> result are the same.
     */
    io.reactivex.Maybe<Event> setEventCustomFields(String calendarId, String eventId, List<CustomFieldValue> fields);

    /**
     * Takes the whole Event object rather than ids and field values.
     */
    io.reactivex.Maybe<Event> updateEvent(Event event);

    void cacheEventList(List<Event> eventList);

    io.reactivex.Maybe<LikeData> likeEvent(String eventId);

    io.reactivex.Observable<Event> getEventById(String eventId);

    io.reactivex.Observable<FavoriteData> favoriteEvent(String eventId);

    io.reactivex.Observable<Event> addEventToCollection(String eventId, UserCollectionData req);

    io.reactivex.Observable<Event> getEventSummary(String eventId);

    io.reactivex.Observable<FavoriteData> unfavoriteEvent(String eventId);

    /**
     * Returns a Maybe here. EntryApi.get returns an Observable.
     */
    io.reactivex.Maybe<Event> get(String eventId);

    io.reactivex.Observable<Event> archiveEvent(String eventId);

    /**
     * Returns a Single, while EntryApi.getFavoritesModel returns an Observable of the same
     * FavoritesModel type.
     */
    io.reactivex.Single<FavoritesModel> getEventFavorites(String eventId);

    void cacheEventLike(String eventId, LikeData likeData);

    io.reactivex.Completable restoreEvent(String calendarId, String eventId);

    io.reactivex.Maybe<LikeData> getEventLikeCount(String eventId);

    io.reactivex.Maybe<LikeData> getEventLikers(String eventId);

    io.reactivex.Completable moveEvent(String fromCalendarId, String toCalendarId);

    io.reactivex.Observable<Event> setEventTitle(String eventId, String title);

    io.reactivex.Completable removeEventLabel(String eventId, String labelId);

    /**
     * Takes a request object and returns a Maybe, so a subscriber may get no response value at
     * all.
     */
    io.reactivex.Maybe<RepeatCommentResponse> addRepeatEventComment(String eventId, RepeatEventCommentRequest commentRequest);

    io.reactivex.Observable<Event> setEventRecurrence(String eventId, RecurrenceRequest recurrenceRequest);

    /**
     * Takes twelve positional arguments, and several neighbours share a type: startDate, endDate
     * and repeat are Strings; repeatType and isRecurrentCheck are booleans; memberIds, roomIds and
     * recurrenceRooms are List<String>. A misordered call in any of these groups still compiles.
     * The dates are Strings here, unlike the Date and Calendar bounds in the range queries.
     */
    io.reactivex.Single<EventTimeConflictInfo> checkEventTimeConflict(String orgId, String calendarId, boolean needColor, String[] customFieldValueIds, String startDate, String endDate, String repeat, boolean repeatType, boolean isRecurrentCheck, List<String> memberIds, List<String> roomIds, List<String> recurrenceRooms);

    io.reactivex.Single<List<Event>> getEventsInCalendar(String calendarId, Calendar fromCalendar, Calendar toCalendar, boolean needDetail);

    io.reactivex.Maybe<RepeatEventLikeResponse> likeRepeatEvent(String eventId, RepeatEventLikeRequest repeatEventLikeRequest);

    /**
     * The trailing boolean here is includeRecurrence, where getEventsBetween has needDetail at the
     * same position.
     */
    io.reactivex.Single<List<Event>> getEventsInPeriod(Date fromDate, Date toDate, List<String> calendarIds, boolean includeRecurrence);

    /**
     * Bounded by two Calendar values and keyed by a user id, not by calendar ids.
     */
    io.reactivex.Single<List<Event>> getEventsForUser(String uid, Calendar fromCalendar, Calendar toCalendar);

    /**
     * Tag ids arrive as one String array, the same as EntryApi.updateEntryTags, and the result is
     * the same UpdateTagResponse type.
     */
    io.reactivex.Observable<UpdateTagResponse> updateEventTags(String eventId, final String[] categories);

    void cacheEvent(Event event);

    /**
     * This is the only range query that takes both needDetail and isFullRecurrence, so it has two
     * adjacent booleans that are easy to swap.
     */
    io.reactivex.Single<List<Event>> getEventsWithFilters(Date fromDate, Date toDate, List<String> calendarIds, boolean needDetail, boolean isFullRecurrence);

}
