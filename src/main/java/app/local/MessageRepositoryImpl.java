/*
 * Backs the message service with the local message repository. Reads and edits become Maybe,
 * Observable or Completable sources whose DAO calls run on the database scheduler once subscribed,
 * while saveMessage queues a fire-and-forget write on the database executor. Each method's effect
 * comes from its helper: markMessageRead deletes the message row, deleteAllMessages calls
 * deleteAllMessages, dismissAll calls deleteExpiredMessages, and listMessages rewrites and emits
 * one message. Snooze calls and the other bulk calls throw UnsupportedOperationException.
 */
package app.local;

import app.draft.MessageRepository;
import app.draft.Repositories;

import com.lanvaza.model.Message;
import com.lanvaza.model.response.SnoozeResponse;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.Date;

import api2.MessageService;

import dbthread.DbExecutors;

public class MessageRepositoryImpl implements MessageService{

    /**
     * Fetched once in the constructor and used by every read and write of this instance.
     */
    private MessageRepository messageDao;

    public MessageRepositoryImpl() {
        messageDao = Repositories.getMessageRepository();
    }

    @Override
    public Maybe<Message> getMessage(final String messageId) {
        // The lookup is deferred until subscription and then runs on the database scheduler.
        return Maybe.<Message>create(emitter -> loadMessage(messageId, emitter)).subscribeOn(DbExecutors.getScheduler());
    }

    private void loadMessage(String messageId, MaybeEmitter<Message> emitter) throws Exception {
        Message msg = messageDao.findMessage(messageId);
        // A Maybe ends at onSuccess, so the onComplete below only takes effect when no message was
        // found; the subscriber gets one message or an empty completion.
        if (msg != null) emitter.onSuccess(msg);
        emitter.onComplete();
    }

    @Override
    public Observable<SnoozeResponse> getSnooze(String s) {
        throw new UnsupportedOperationException("Db repo is not in charge of such thing");
    }

    @Override
    public Observable<Message> listMessages(final String unread, final boolean isUnreadOnly, final int quantity) {
        // The first argument is used as a message id, not as a filter.
        return Observable.<Message>create(emitter -> updateMessageRead(unread, isUnreadOnly, quantity, emitter)).subscribeOn(DbExecutors.getScheduler());
    }

    private void updateMessageRead(String unread, boolean isUnreadOnly, int quantity, ObservableEmitter<Message> emitter) throws Exception {
        Message msg = messageDao.findMessage(unread);
        if (msg != null) {
            // isUnreadOnly becomes the read flag and quantity the unread-activity count; for
            // example listMessages("m1", true, 3) leaves message m1 marked read with count 3 and
            // emits it once.
            msg.setRead(isUnreadOnly);
            msg.setUnreadActivitiesCount(quantity);
            // The update runs synchronously on the scheduler thread before the emit, so the
            // subscriber receives the message after its row has been written.
            messageDao.update(msg);
            emitter.onNext(msg);
        }
        // An unknown id yields an empty stream rather than an error.
        emitter.onComplete();
    }

    @Override
    public Completable markAllRead() {
        throw new UnsupportedOperationException("Db repo is not in charge of such thing");
    }

    @Override
    public Completable markMessageRead(final String messageId) {
        // Completes once deleteMessage returns, or errors if it throws.
        return Completable.fromAction(() -> setMessageRead(messageId)).subscribeOn(DbExecutors.getScheduler());
    }

    private void setMessageRead(String messageId) throws Exception {
        messageDao.deleteMessage(messageId);
    }

    @Override
    public Completable cancelSnooze() {
        throw new UnsupportedOperationException("Db repo is not in charge of such thing");
    }

    @Override
    public Completable clearMessages() {
        throw new UnsupportedOperationException("Db repo is not in charge of such thing");
    }

    @Override
    public Completable deleteAllMessages() {
        return Completable.fromAction(() -> markAllMessagesReadInDb()).subscribeOn(DbExecutors.getScheduler());
    }

    private void markAllMessagesReadInDb() throws Exception {
        messageDao.deleteAllMessages();
    }

    @Override
    public Completable dismissAll() {
        // Completes after the DAO's deleteExpiredMessages call returns on the database scheduler.
        return Completable.fromAction(() -> deleteAllMessagesInDb()).subscribeOn(DbExecutors.getScheduler());
    }

    private void deleteAllMessagesInDb() throws Exception {
        messageDao.deleteExpiredMessages();
    }

    @Override
    public Completable unsnoozeAll() {
        throw new UnsupportedOperationException("Db repo is not in charge of such thing");
    }

    @Override
    public Completable clearSnoozed() {
        throw new UnsupportedOperationException("Db repo is not in charge of such thing");
    }

    @Override
    public Observable<SnoozeResponse> snoozeMessage(String s, Date date) {
        throw new UnsupportedOperationException("Db repo is not in charge of such thing");
    }

    @Override
    public void saveMessage(Message msg) {
        // Returns at once; the update runs later on the executor and its outcome is not reported
        // to the caller.
        DbExecutors.getExecutor().execute(() -> saveMessageToDb(msg));
    }

    private void saveMessageToDb(Message msg) {
        messageDao.update(msg);
    }

}
