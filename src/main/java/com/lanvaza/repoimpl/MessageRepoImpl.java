/*
 * Serves messages from a network repository while keeping a local database copy in step for snooze
 * changes. Most actions go only to the network, while saveMessage and clearCache go only to the
 * database. snooze and cancelSnooze first call the network, then look up the stored message by id.
 * They copy the returned reminder onto it, set its later flag, save it and re-emit the network
 * response. If no stored message exists, the response is still emitted unchanged.
 */
package com.lanvaza.repoimpl;

import com.lanvaza.model.Message;
import com.lanvaza.model.response.SnoozeResponse;
import com.lanvaza.repo.MessageRepo;
import com.lanvaza.repoimpl.db.MessageRepoDbImpl;
import com.lanvaza.repoimpl.network.MessageRepoNetworkImpl;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;

import java.util.Date;

public class MessageRepoImpl implements MessageRepo {
    /**
     * Package-private and non-final, so classes in the same package can replace either repository
     * after construction.
     */
    MessageRepo networkRepo;
    MessageRepo dbRepo;

    public MessageRepoImpl() {
        this.networkRepo = new MessageRepoNetworkImpl();
        this.dbRepo = new MessageRepoDbImpl();
    }

    @Override
    public Observable<Message> markMessageRead(String userId, boolean isOrdered, int amount) {
        return networkRepo.markMessageRead(userId, isOrdered, amount);
    }

    @Override
    public Maybe<Message> getMessage(String messageId) {
        return networkRepo.getMessage(messageId);
    }

    @Override
    public void saveMessage(Message message) {
        dbRepo.saveMessage(message);
    }

    @Override
    public Completable deleteMessage(String messageId) {
        return networkRepo.deleteMessage(messageId);
    }

    @Override
    public Completable markAllRead() {
        return networkRepo.markAllRead();
    }

    @Override
    public Observable<SnoozeResponse> cancelSnooze(String messageId) {
        // flatMap runs one database lookup per network response. A network error skips the local
        // update and reaches the subscriber.
        return networkRepo.cancelSnooze(messageId)
                .flatMap(snoozeResponse -> unsnoozeOnResponse(messageId, snoozeResponse));
    }

    @Override
    public Observable<SnoozeResponse> snooze(String messageId, Date date) {
        return networkRepo.snooze(messageId, date)
                .flatMap(snoozeResponse -> snoozeOnResponse(messageId, snoozeResponse));
    }

    @Override
    public Completable markAllMentionsTimed() {
        return networkRepo.markAllMentionsTimed();
    }

    @Override
    public Completable archiveAllReadMentionsTimed() {
        return networkRepo.archiveAllReadMentionsTimed();
    }

    @Override
    public Completable markAllUnreadTimed() {
        return networkRepo.markAllUnreadTimed();
    }

    /**
     * Clears only the database side; nothing is sent to the network.
     */
    @Override
    public Completable clearCache() {
        return dbRepo.clearCache();
    }

    @Override
    public Completable archiveAllReadTimed() {
        return networkRepo.archiveAllReadTimed();
    }

    @Override
    public Completable markAllReadTimed() {
        return networkRepo.markAllReadTimed();
    }

    @Override
    public Completable archiveAllRead() {
        return networkRepo.archiveAllRead();
    }

    /**
     * The database Maybe either yields the message, which is updated and then mapped to the
     * network response, or completes empty, in which case defaultIfEmpty supplies that same
     * response. Either way exactly one item is emitted, unless the lookup or the save fails.
     */
    private Observable<SnoozeResponse> unsnoozeOnResponse(String messageId, SnoozeResponse response)
            throws Exception {
        return dbRepo.getMessage(messageId)
                .doOnSuccess(message -> applyUnsnooze(response, message))
                .map(message -> response)
                .defaultIfEmpty(response)
                .toObservable();
    }

    /**
     * A response without a reminder clears the stored one by writing a Reminder with both values
     * null. The message is then marked with later false and saved.
     */
    private void applyUnsnooze(SnoozeResponse response, Message message) throws Exception {
        SnoozeResponse.Reminder reminder = response.getReminder();
        Message.Reminder messageReminder;

        if (reminder != null) {
            messageReminder = new Message.Reminder(reminder.getUpdated(), reminder.getReminderDate());
        } else {
            messageReminder = new Message.Reminder(null, null);
        }
        message.setReminder(messageReminder);
        message.setLater(false);
        saveMessage(message);
    }

    /**
     * Same reminder mapping as applyUnsnooze, but sets later to true before saving.
     */
    private void applySnooze(SnoozeResponse response, Message message) throws Exception {
        SnoozeResponse.Reminder reminder = response.getReminder();
        Message.Reminder messageReminder;

        if (reminder != null) {
            messageReminder = new Message.Reminder(reminder.getUpdated(), reminder.getReminderDate());
        } else {
            messageReminder = new Message.Reminder(null, null);
        }
        message.setReminder(messageReminder);
        message.setLater(true);
        saveMessage(message);
    }

    /**
     * Same flow as unsnoozeOnResponse, calling applySnooze instead.
     */
    private Observable<SnoozeResponse> snoozeOnResponse(String messageId, SnoozeResponse response)
            throws Exception {
        return dbRepo.getMessage(messageId)
                .doOnSuccess(message -> applySnooze(response, message))
                .map(message -> response)
                .defaultIfEmpty(response)
                .toObservable();
    }
}
