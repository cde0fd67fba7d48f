/*
 * Serves the event API from the local event store, which is resolved once into a shared field.
 * Edit streams load the event by id, change fields only when it exists, save it back with
 * store.update, and complete without emitting, so callers only learn that the step finished. These
 * streams do their store work on the DbExecutors scheduler when subscribed. The cache methods
 * queue their writes on the DbExecutors executor and return nothing. Methods the store does not
 * back return empty or default results, or report UnsupportedOperationException, either by
 * throwing at call time or as a stream error.
 */
package app.local;

import app.core.EventLogic;

import app.draft.EventRepository;
import app.draft.Repositories;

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
import io.reactivex.CompletableEmitter;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import api2.EventApi;

import dbthread.DbExecutors;

public class DbEventRepository implements EventApi {

    /**
     * Resolved once when the repository is constructed, and every store call in the class goes
     * through this one instance. A later change in what Repositories returns is therefore not
     * picked up here.
     */
    private EventRepository store = Repositories.getEventRepository();

    @Override
    public Maybe<Event> get(String eventId) {
        // Completes empty without reading the store, whatever the id.
        return Maybe.empty();
    }

    @Override
    public Observable<Event> getEventById(String eventId) {
        // Makes the same store call as getEventSummary. The stream completes without emitting an
        // Event.
        return Observable.<Event>create(emitter -> removeEventById(eventId, emitter))
                .subscribeOn(DbExecutors.getScheduler());
    }

    @Override
    public Completable deleteEvent(String eventId, String reason) {
        // Throws as soon as the method is called, before any Completable exists, so an onError
        // handler on the result never sees this. moveEvent instead returns a Completable that
        // fails.
        throw new UnsupportedOperationException("Db repository is not in charge of this");
    }

    @Override
    public Observable<Event> getEventSummary(String eventId) {
        // Nothing runs until subscription; each subscription then calls store.deleteEvent for this
        // id on the DB scheduler and completes with no items, so subscribing twice deletes twice.
        return Observable.<Event>create(emitter -> deleteEventById(eventId, emitter))
                .subscribeOn(DbExecutors.getScheduler());
    }

    @Override
    public Observable<Event> setEventTitle(String eventId, String title) {
        // Sets the title on the stored event and completes without emitting the edited Event. An
        // unknown id also completes normally.
        return Observable.<Event>create(emitter -> updateTitle(eventId, title, emitter))
                .subscribeOn(DbExecutors.getScheduler());
    }

    @Override
    public Observable<Event> getEvent(String eventId, String visibility) {
        // Writes the visibility argument into the stored event through updateVisibility.
        // Subscribers get only completion, never an Event.
        return Observable.<Event>create(emitter -> updateVisibility(eventId, visibility, emitter))
                .subscribeOn(DbExecutors.getScheduler());
    }

    @Override
    public void cacheEvent(Event event) {
        // No-op in the local store.
    }

    @Override
    public void cacheEvents(List<Event> events) {
        // The lambda captures this list reference and hands it to store.batchDelete later, on the
        // executor's thread. Edits made to the list after this call may be seen by that task, and
        // the caller gets no completion or error back.
        DbExecutors.getExecutor().execute(() -> batchDeleteEvents(events));
    }

    @Override
    public Maybe<Event> updateEvent(Event event) {
        return Maybe.empty();
    }

    @Override
    public Single<EventTimeConflictInfo> checkEventTimeConflict(String eventId,
                                                              String time,
                                                              boolean isAllDay,
                                                              String[] recurrence,
                                                              String timeStart,
                                                              String timeEnd,
                                                              String timezone,
                                                              boolean hasRecurRange,
                                                              boolean hasNewJoin,
                                                              List<String> sections,
                                                              List<String> members,
                                                              List<String> boardIds) {
        // Returns a newly built EventTimeConflictInfo with its default field values, whatever the
        // arguments, and does no store lookup.
        return Single.just(new EventTimeConflictInfo());
    }

    @Override
    public Observable<Event> addEventToCollection(String id, UserCollectionData collectionData) {
        // Completes at once with no event, and the collection data is not stored.
        return Observable.empty();
    }

    @Override
    public Completable removeEventMember(String id, String memberId) {
        // Thrown at call time, like deleteEvent, rather than signalled through the returned
        // Completable.
        throw new UnsupportedOperationException("Db repository is not in charge of this");
    }

    @Override
    public Single<List<Event>> getEventsInCalendar(String type, Calendar startDate, Calendar endDate, boolean isRecover) {
        // Each call yields a new empty ArrayList, so a caller that adds to it does not affect the
        // result of any other call.
        return Single.just(new ArrayList<>());
    }

    @Override
    public Single<List<Event>> getEventsBetween(Date startDate, Date endDate, List<String> typeIds, boolean isRecover) {
        return Single.just(new ArrayList<>());
    }

    @Override
    public void cacheEventList(List<Event> events) {
        // Inserts through store.insertAll on the DB executor, whereas cacheEvents sends its list
        // to store.batchDelete. As with cacheEvents, any failure stays on the executor thread.
        DbExecutors.getExecutor().execute(() -> insertEvents(events));
    }

    @Override
    public Single<List<Event>> getEventsByDate(String date, Calendar startDate, boolean isRecover) {
        // The Calendar is turned into a Date inside fetchEventsByDate on the DB scheduler. A null
        // startDate therefore shows up as an error from the Single, not as an exception from this
        // call.
        return Single.<List<Event>>create(emitter -> fetchEventsByDate(date, startDate, emitter))
                .subscribeOn(DbExecutors.getScheduler());
    }

    @Override
    public Single<List<Event>> getEventsForUser(String infoCode, Calendar startDate, Calendar endDate) {
        // Fails on subscription rather than at call time, so this can be composed and handled with
        // onError like the other Single methods.
        return Single.error(new UnsupportedOperationException("operation not supported by db implementation"));
    }

    @Override
    public Observable<UpdateTagResponse> updateEventTags(String eventId, String[] tagIds) {
        // Completes without emitting an UpdateTagResponse; see updateTagIds for how a null array
        // is handled.
        return Observable.<UpdateTagResponse>create(emitter -> updateTagIds(eventId, tagIds, emitter))
                .subscribeOn(DbExecutors.getScheduler());
    }

    @Override
    public Maybe<Event> setEventCustomFields(String eventId, String taskId, List<CustomFieldValue> data) {
        return Maybe.empty();
    }

    @Override
    public Maybe<Event> updateEventCustomFields(String eventId, String eventId2, List<CustomFieldValue> data) {
        return Maybe.empty();
    }

    @Override
    public Observable<Event> createEvent(String eventId,
                                  Date startTime,
                                  Date endTime,
                                  String[] recurrence,
                                  boolean isAllDay) {
        // The argument order differs from updateDateTime, which takes isAllDay before the two
        // dates. Keep the two aligned when editing either one.
        return Observable.<Event>create(emitter -> updateDateTime(eventId, isAllDay, startTime, endTime, recurrence, emitter))
                .subscribeOn(DbExecutors.getScheduler());
    }

    @Override
    public Completable unlinkEventWork(String eventId, String location) {
        // Stores the second argument as the event's location through updateLocation. The
        // Completable finishes even when no event matches the id.
        return Completable.create(emitter -> updateLocation(eventId, location, emitter)).subscribeOn(DbExecutors.getScheduler());
    }

    @Override
    public Maybe<Event> addEventWorks(String eventId, String eventId2, List<Work> data) {
        return Maybe.empty();
    }

    @Override
    public Completable removeEventLabel(String eventId, String content) {
        // Stores the second argument as the event's content through updateContent, and completes
        // whether or not the event exists.
        return Completable.create(emitter -> updateContent(eventId, content, emitter)).subscribeOn(DbExecutors.getScheduler());
    }

    @Override
    public Completable moveEvent(String eventId, String typeId) {
        // The unsupported case arrives as a Completable error on subscribe, not as an exception
        // thrown at call time as in deleteEvent.
        return Completable.error(new UnsupportedOperationException("Db repository is not in charge of this"));
    }

    @Override
    public Observable<Event> setEventRecurrence(String eventId, RecurrenceRequest recurrence) {
        // Besides replacing the recurrence, the edit stamps the event's updated date with the
        // current time; see updateRecurrence.
        return Observable.<Event>create(emitter -> updateRecurrence(eventId, recurrence, emitter))
                .subscribeOn(DbExecutors.getScheduler());
    }

    @Override
    public Maybe<LikeData> likeEvent(String eventId) {
        return Maybe.empty();
    }

    @Override
    public Completable restoreEvent(String boardId, String eventId) {
        // Completes at once without touching the store.
        return Completable.complete();
    }

    @Override
    public Maybe<LikeData> getEventLikeCount(String eventId) {
        return Maybe.empty();
    }

    @Override
    public Maybe<LikeData> getEventLikers(String eventId) {
        return Maybe.empty();
    }

    @Override
    public Single<FavoritesModel> getEventFavorites(String eventId) {
        // Thrown synchronously, so placing this call inside a stream chain does not turn it into
        // an onError signal.
        throw new UnsupportedOperationException("Db repository is not in charge of verifying favorite event");
    }

    @Override
    public Observable<Event> addEventReminder(String eventId, ReminderRequest reminders) {
        // Only the reminder list inside the request is copied onto the stored event, and the
        // stream completes without emitting.
        return Observable.<Event>create(emitter -> updateReminders(eventId, reminders, emitter))
                .subscribeOn(DbExecutors.getScheduler());
    }

    @Override
    public Observable<Event> archiveEvent(String eventId) {
        // Goes to unarchiveEvent, which sets the archived flag to false on the stored event and
        // completes.
        return Observable.<Event>create(emitter -> unarchiveEvent(eventId, emitter))
                .subscribeOn(DbExecutors.getScheduler());
    }

    @Override
    public Observable<FavoriteData> favoriteEvent(String eventId) {
        // Sets the favorite flag to true on the stored event and completes without emitting
        // FavoriteData. unfavoriteEvent is the same steps with false.
        return Observable.<FavoriteData>create(emitter -> favoriteEventLocal(eventId, emitter))
                .subscribeOn(DbExecutors.getScheduler());
    }

    @Override
    public void cacheEventLike(String eventId, LikeData likeData) {
        // Fire and forget: the like fields are copied into the stored event on the DB executor. If
        // no event has this id, nothing is written.
        DbExecutors.getExecutor().execute(() -> applyLike(eventId, likeData));
    }

    @Override
    public Observable<FavoriteData> unfavoriteEvent(String eventId) {
        return Observable.<FavoriteData>create(emitter -> unfavoriteEventLocal(eventId, emitter))
                .subscribeOn(DbExecutors.getScheduler());
    }

    @Override
    public Maybe<Event> findEvent(String eventId, String info) {
        return Maybe.empty();
    }

    @Override
    public Maybe<RepeatCommentResponse> addRepeatEventComment(String id, RepeatEventCommentRequest request) {
        return Maybe.empty();
    }

    @Override
    public Maybe<RepeatEventLikeResponse> likeRepeatEvent(String id, RepeatEventLikeRequest request) {
        return Maybe.empty();
    }

    @Override
    public Single<List<Event>> getEventsInRange(Calendar startDate, Calendar endDate, boolean isRecover) {
        // subscribeOn makes the error reach subscribers on the DB scheduler thread.
        // getEventsForUser, which has no subscribeOn, signals on the subscribing thread.
        return Single.<List<Event>>error(new UnsupportedOperationException("Not implemented yet")).subscribeOn(DbExecutors.getScheduler());
    }

    @Override
    public Single<List<Event>> getEventsWithFilters(Date startDate, Date endDate, List<String> typeIds, boolean isMember, boolean isParticipator) {
        return Single.just(new ArrayList<>());
    }

    @Override
    public Single<List<Event>> getEventsInPeriod(Date startDate, Date endDate, List<String> typeIds, boolean isRecover) {
        return Single.just(new ArrayList<>());
    }

    /**
     * store.deleteEvent runs first, and onComplete is reached only if it returns. An exception it
     * throws is turned into onError by Observable.create.
     */
    private void deleteEventById(String eventId, ObservableEmitter<Event> emitter) throws Exception {
        store.deleteEvent(eventId);
        emitter.onComplete();
    }

    /**
     * Same two steps as deleteEventById; this one backs getEventById.
     */
    private void removeEventById(String eventId, ObservableEmitter<Event> emitter) throws Exception {
        store.deleteEvent(eventId);
        emitter.onComplete();
    }

    private void batchDeleteEvents(List<Event> events) {
        store.batchDelete(events);
    }

    private void insertEvents(List<Event> events) {
        store.insertAll(events);
    }

    /**
     * Copies the like flag, count and group from data onto the stored event, then saves all three
     * with one update. An unknown id writes nothing.
     */
    private void applyLike(String eventId, LikeData data) {
        Event event = store.findEvent(eventId);
        if (event != null) {
            event.setLike(data.isLike());
            event.setLikesCount(data.getLikesCount());
            event.setLikesGroup(data.getLikesGroup());
            store.update(event);
        }
    }

    /**
     * Sets archived to false before saving. A missing event is skipped, and the stream still
     * completes.
     */
    private void unarchiveEvent(String eventId, ObservableEmitter<Event> emitter) throws Exception {
        Event event = store.findEvent(eventId);
        if (event != null) {
            event.setIsArchived(false);
            store.update(event);
        }
        emitter.onComplete();
    }

    private void unfavoriteEventLocal(String eventId, ObservableEmitter<FavoriteData> emitter) throws Exception {
        Event event = store.findEvent(eventId);
        if (event != null) {
            event.setIsFavorite(false);
            store.update(event);
        }
        emitter.onComplete();
    }

    private void favoriteEventLocal(String eventId, ObservableEmitter<FavoriteData> emitter) throws Exception {
        Event event = store.findEvent(eventId);
        if (event != null) {
            event.setIsFavorite(true);
            store.update(event);
        }
        emitter.onComplete();
    }

    private void fetchEventsByDate(String date, Calendar startDate, SingleEmitter<List<Event>> emitter) throws Exception {
        // onSuccess receives whatever store.listEvents returns for the date string and the
        // Calendar's instant. RxJava reports a null list as a NullPointerException error instead
        // of a success.
        emitter.onSuccess(store.listEvents(date, startDate.getTime()));
    }

    private void updateLocation(String eventId, String location, CompletableEmitter emitter) throws Exception {
        Event event = store.findEvent(eventId);
        if (event != null) {
            event.setLocation(location);
            store.update(event);
        }
        emitter.onComplete();
    }

    private void updateContent(String eventId, String content, CompletableEmitter emitter) throws Exception {
        Event event = store.findEvent(eventId);
        if (event != null) {
            event.setContent(content);
            store.update(event);
        }
        emitter.onComplete();
    }

    private void updateReminders(String eventId, ReminderRequest reminders, ObservableEmitter<Event> emitter) throws Exception {
        Event event = store.findEvent(eventId);
        if (event != null) {
            // reminders must be non-null whenever the event exists, because getReminders is called
            // on it. If it is null, Observable.create turns the resulting exception into onError.
            event.setReminders(reminders.getReminders());
            store.update(event);
        }
        emitter.onComplete();
    }

    private void updateRecurrence(String eventId, RecurrenceRequest recurrence, ObservableEmitter<Event> emitter) throws Exception {
        Event event = store.findEvent(eventId);
        if (event != null) {
            // The updated time comes from the clock before the recurrence is copied, and both are
            // saved in one store.update.
            event.setUpdated(new Date());
            event.setRecurrence(recurrence.getRecurrence());
            store.update(event);
        }
        emitter.onComplete();
    }

    private void updateDateTime(String eventId,
                                boolean isAllDay,
                                Date startTime,
                                Date endTime,
                                String[] recurrence,
                                ObservableEmitter<Event> emitter) throws Exception {
        Event event = store.findEvent(eventId);
        if (event != null) {
            // All-day edits store strings produced by EventLogic.formatDate, while timed edits
            // store the Date objects directly, and each branch changes only its own fields. For
            // example, isAllDay true with only startTime given updates allDayStart and leaves
            // allDayEnd, startDate and endDate as they were.
            if (isAllDay) {
                if (startTime != null) {
                    event.setAllDayStart(EventLogic.formatDate(false, true, startTime));
                }
                if (endTime != null) {
                    event.setAllDayEnd(EventLogic.formatDate(false, true, endTime));
                }
            } else {
                if (startTime != null) {
                    event.setStartDate(startTime);
                }
                if (endTime != null) {
                    event.setEndDate(endTime);
                }
            }
            // Set on every edit, whether or not either time was given. A call with both dates null
            // can still switch an event between all-day and timed.
            event.setAllDay(isAllDay);
            // A null recurrence keeps the stored rule, whereas an empty array replaces it.
            if (recurrence != null) {
                event.setRecurrence(recurrence);
            }
            store.update(event);
        }
        emitter.onComplete();
    }

    private void updateTagIds(String eventId, String[] tagIds, ObservableEmitter<UpdateTagResponse> emitter) throws Exception {
        Event event = store.findEvent(eventId);
        // A null tagIds leaves the event as stored, while an empty array clears its tags; both
        // cases complete.
        if (event != null && tagIds != null) {
            event.setTagIds(tagIds);
            store.update(event);
        }
        emitter.onComplete();
    }

    private void updateTitle(String eventId, String title, ObservableEmitter<Event> emitter) throws Exception {
        Event event = store.findEvent(eventId);
        if (event != null) {
            event.setTitle(title);
            store.update(event);
        }
        emitter.onComplete();
    }

    private void updateVisibility(String eventId, String visibility, ObservableEmitter<Event> emitter) throws Exception {
        Event event = store.findEvent(eventId);
        if (event != null) {
            event.setVisible(visibility);
            store.update(event);
        }
        emitter.onComplete();
    }

}
