/*
 * Handles messages and their reminders through a network repository, using a local message store
 * only to update a stored copy after snooze calls. Most methods return the network result
 * unchanged. getSnooze and snoozeMessage look up the local copy of the message once the server
 * answers. They set its reminder and later flag, save it, and still emit the server's response
 * whether or not a local copy existed.
 */
package app.remote2;

import com.lanvaza.model.Message;
import com.lanvaza.model.response.SnoozeResponse;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.Date;

import api2.MessageService;
import app.local.MessageRepositoryImpl;
import app.remote.NetworkNotificationRepo;

public class ReminderFacade implements MessageService {
    MessageService remote;
    MessageService local;

    public ReminderFacade() {
        this.remote = new NetworkNotificationRepo();
        this.local = new MessageRepositoryImpl();
    }

    @Override
    public Completable markMessageRead(String messageId) {
        return this.remote.markMessageRead(messageId);
    }


    @Override
    public Maybe<Message> getMessage(String messageId) {
        return this.remote.getMessage(messageId);
    }

    @Override
    public Completable markAllRead() {
        return this.remote.markAllRead();
    }


    @Override
    public Observable<Message> listMessages(String filter, boolean read, int skip) {
        return this.remote.listMessages(filter, read, skip);
    }

    @Override
    public Observable<SnoozeResponse> getSnooze(String messageId) {
        // Each server response goes through snoozeThenMarkLater, which stores the cached message
        // with later set to false.
        return this.remote.getSnooze(messageId).flatMap(s -> this.snoozeThenMarkLater(messageId, s));
    }

    @Override
    public void saveMessage(Message message) {
        // This is the only write path to the local store; markLater and markNotLater both end
        // here.
        this.local.saveMessage(message);
    }

    @Override
    public Completable clearMessages() {
        return this.remote.clearMessages();
    }

    @Override
    public Completable deleteAllMessages() {
        return this.remote.deleteAllMessages();
    }

    @Override
    public Completable cancelSnooze() {
        return this.remote.cancelSnooze();
    }

    @Override
    public Completable unsnoozeAll() {
        return this.remote.unsnoozeAll();
    }

    @Override
    public Completable clearSnoozed() {
        return this.remote.clearSnoozed();
    }

    private ObservableSource snoozeThenMarkLater(String id, SnoozeResponse s) throws Exception {
        // If the message is cached, doOnSuccess updates and saves it before map swaps it for the
        // response. If not, defaultIfEmpty emits the response anyway, so a missing local copy does
        // not hide the server's SnoozeResponse.
        return this.local.getMessage(id)
                .doOnSuccess(message ->markNotLater(s,message))
                .map(message -> ReminderFacade.passResponse(s,message))
                .defaultIfEmpty(s)
                .toObservable();
    }

    /**
     * Ignores the message and returns the response, so the stream's element type stays
     * SnoozeResponse.
     */
    private static SnoozeResponse passResponse(SnoozeResponse snoozeResponse, Message message) throws Exception {
        return snoozeResponse;
    }


    private void markNotLater(SnoozeResponse snoozeResponse,Message message) throws Exception {
        SnoozeResponse.Reminder snoozeReminder = snoozeResponse.getReminder();
        if (snoozeReminder != null)
            message.setReminder(new Message.Reminder(snoozeReminder.getUpdated(), snoozeReminder.getReminderDate()));
        else
            message.setReminder(new Message.Reminder(null, null));
        message.setLater(false);
        this.saveMessage(message);
    }

    private void markLater(SnoozeResponse snoozeResponse,Message message) throws Exception {
        SnoozeResponse.Reminder snoozeReminder = snoozeResponse.getReminder();
        if (snoozeReminder != null)
            message.setReminder(new Message.Reminder(snoozeReminder.getUpdated(), snoozeReminder.getReminderDate()));
        else
            message.setReminder(new Message.Reminder(null, null));
        message.setLater(true);
        this.saveMessage(message);
    }

    @Override
    public Observable<SnoozeResponse> snoozeMessage(String messageId, Date reminderDate) {
        // Unlike getSnooze, this path saves the local copy with later set to true, through
        // snoozeThenMarkNotLater and markLater.
        return this.remote.snoozeMessage(messageId, reminderDate).flatMap(s -> this.snoozeThenMarkNotLater(messageId, s));
    }

    private static SnoozeResponse passResponseLater(SnoozeResponse snoozeResponse, Message message) throws Exception {
        return snoozeResponse;
    }

    private ObservableSource snoozeThenMarkNotLater(String id, SnoozeResponse s) throws Exception {
        return this.local.getMessage(id)
                .doOnSuccess(message ->markLater(s,message))
                .map(message -> ReminderFacade.passResponseLater(s,message))
                .defaultIfEmpty(s)
                .toObservable();
    }

    @Override
    public Completable dismissAll() {
        return this.remote.dismissAll();
    }
}
