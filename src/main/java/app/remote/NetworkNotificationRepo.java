/*
 * Adapts the MessageService interface to remote calls, and each method builds a deferred RxJava
 * request that subscribes on AppSchedulers.io(). Single-message lookup goes through CoreApi. Every
 * other operation goes through a NotificationsApi taken from its factory at call time, so the
 * class holds no state and needs no call order. Bulk operations send
 * NotificationService.presetIdOne with a tag list built by TagFilterBuilder. Where the request
 * only signals completion (list, snooze), the emitted value is built locally after that
 * completion.
 */
package app.remote;

import com.lanvaza.client.factory.CoreApiFactory;
import com.lanvaza.model.Message;
import com.lanvaza.model.response.SnoozeResponse;
import com.lanvaza.notifications.client.NotificationsApi;
import com.lanvaza.notifications.client.NotificationsApiFactory;

import com.lanvaza.client.api.CoreApi;
import api.badge.request.SnoozeReq;

import api2.MessageService;

import app.core.NotificationService;
import app.filter.TagFilterBuilder;
import app.schedulers.AppSchedulers;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;

import java.util.Date;

public class NetworkNotificationRepo implements MessageService {

    /**
     * Looked up from the singleton factory on every call rather than kept in a field.
     */
    private CoreApi coreApi() {
        return CoreApiFactory.getInstance().getCoreApi();
    }

    private NotificationsApi notificationsApi() {
        return NotificationsApiFactory.createNotificationsService();
    }

    @Override
    public Completable markMessageRead(String id) {
        return notificationsApi()
                .markRead(id)
                .subscribeOn(AppSchedulers.io());
    }

    @Override
    public void saveMessage(Message msg) {
        // Always throws UnsupportedOperationException, so callers that store messages must go
        // through another MessageService.
        throw new UnsupportedOperationException("Network repo is not in charge of such thing");
    }

    @Override
    public Maybe<Message> getMessage(String id) {
        // Single.toMaybe means this either emits the message or errors; it never completes empty.
        return coreApi()
                .getMessage(id)
                .toMaybe()
                .subscribeOn(AppSchedulers.io());
    }

    @Override
    public Completable clearMessages() {
        // Filter chain is normal, read(true), mention-me and time(true); which notifications that
        // matches is decided by TagFilterBuilder and the server.
        return notificationsApi()
                .deleteNotifications(NotificationService.presetIdOne, new TagFilterBuilder().withNormal().withRead(true).withMentionMe().withTime(true).getTags())
                .subscribeOn(AppSchedulers.io());
    }

    @Override
    public Observable<Message> listMessages(String next, boolean withEffects, int limit) {
        // Marks the id passed as next read, then on completion emits exactly one Message that
        // carries only that id; if markRead errors, the error is passed on and nothing is emitted.
        return notificationsApi()
                .markRead(next)
                .toSingle(() -> createMessageWithId(next))
                .toObservable()
                .subscribeOn(AppSchedulers.io());
    }

    /**
     * Declared to throw Exception so it fits the Callable that Completable.toSingle takes.
     */
    private static Message createMessageWithId(String id) throws Exception {
        Message msg = new Message();
        msg.set_id(id);
        return msg;
    }

    @Override
    public Observable<SnoozeResponse> getSnooze(String msgId) {
        // Sends a SnoozeReq with false and no date, and after completion emits one SnoozeResponse
        // whose later flag is false.
        return notificationsApi()
                .snoozeNotification(msgId, new SnoozeReq(false, null))
                .toSingle(() -> createCancelSnoozeResponse())
                .toObservable()
                .subscribeOn(AppSchedulers.io());
    }

    private static SnoozeResponse createCancelSnoozeResponse() throws Exception {
        SnoozeResponse snoozeResponse = new SnoozeResponse();
        snoozeResponse.setLater(false);
        return snoozeResponse;
    }

    @Override
    public Completable cancelSnooze() {
        // Issues markAllRead for presetIdOne with only the normal and time(false) tags.
        return notificationsApi()
                .markAllRead(NotificationService.presetIdOne, new TagFilterBuilder().withNormal().withTime(false).getTags())
                .subscribeOn(AppSchedulers.io());
    }

    @Override
    public Completable deleteAllMessages() {
        // Same delete call as clearMessages but without withMentionMe, so the filter is normal,
        // read(true), time(true).
        return notificationsApi()
                .deleteNotifications(NotificationService.presetIdOne, new TagFilterBuilder().withRead(true).withNormal().withTime(true).getTags())
                .subscribeOn(AppSchedulers.io());
    }

    @Override
    public Completable markAllRead() {
        // Sends deleteNotifications with read(true) and time(false); the time flag is what sets
        // this filter apart from deleteAllMessages.
        return notificationsApi()
                .deleteNotifications(NotificationService.presetIdOne, new TagFilterBuilder().withNormal().withRead(true).withTime(false).getTags())
                .subscribeOn(AppSchedulers.io());
    }

    @Override
    public Completable unsnoozeAll() {
        // Uses markAllRead with read(false) and time(true), where cancelSnooze uses time(false)
        // and no read flag.
        return notificationsApi()
                .markAllRead(NotificationService.presetIdOne, new TagFilterBuilder().withNormal().withRead(false).withTime(true).getTags())
                .subscribeOn(AppSchedulers.io());
    }

    @Override
    public Completable clearSnoozed() {
        // Adds withMentionMe to the normal, time(true) filter that dismissAll sends.
        return notificationsApi()
                .markAllRead(NotificationService.presetIdOne, new TagFilterBuilder().withNormal().withMentionMe().withTime(true).getTags())
                .subscribeOn(AppSchedulers.io());
    }

    @Override
    public Completable dismissAll() {
        return notificationsApi()
                .markAllRead(NotificationService.presetIdOne, new TagFilterBuilder().withNormal().withTime(true).getTags())
                .subscribeOn(AppSchedulers.io());
    }

    @Override
    public Observable<SnoozeResponse> snoozeMessage(String msgId, Date reminderDate) {
        // Sends SnoozeReq(true, reminderDate); on completion it emits a response built locally
        // from the same date, so the emitted reminder is the requested date, not a value read from
        // the server.
        return notificationsApi()
                .snoozeNotification(msgId, new SnoozeReq(true, reminderDate))
                .toSingle(() -> createSnoozeResponse(reminderDate))
                .toObservable()
                .subscribeOn(AppSchedulers.io());
    }

    /**
     * Returns later set to true, with a Reminder that wraps the date the caller passed.
     */
    private static SnoozeResponse createSnoozeResponse(Date reminderDate) throws Exception {
        SnoozeResponse snoozeResponse = new SnoozeResponse();
        snoozeResponse.setLater(true);
        SnoozeResponse.Reminder reminder = new SnoozeResponse.Reminder();
        reminder.setReminderDate(reminderDate);
        snoozeResponse.setReminder(reminder);
        return snoozeResponse;
    }
}
