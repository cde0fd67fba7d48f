/*
 * Caches Message rows in the local table held by db and keeps each table access off the caller's
 * thread. saveMessage hands the write to the db executor, while the Rx methods defer their work
 * until subscription and run it on the db scheduler. getMessage and markMessageRead look a message
 * up by id and signal only completion when it is missing. markMessageRead also rewrites two fields
 * and re-saves the message through saveMessage. The bulk read, archive and snooze operations throw
 * UnsupportedOperationException as soon as they are called, before any Rx type is returned.
 */
package com.lanvaza.repoimpl.db;

import com.lanvaza.concurrencies.DbConcurrency;
import com.lanvaza.db.DbFactory;
import app.draft.MessageRepository;
import com.lanvaza.model.Message;
import com.lanvaza.model.response.SnoozeResponse;
import com.lanvaza.repo.MessageRepo;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.Date;

public class MessageRepoDbImpl implements MessageRepo {

    private MessageRepository db;

    public MessageRepoDbImpl() {
        this.db = DbFactory.getTagRepo();
    }

    @Override
    public void saveMessage(Message message) {
        // Returns before the write happens; nothing reports back whether it succeeded.
        DbConcurrency.dbExecutor().execute( () -> writeMessage(message));
    }

    private void writeMessage(Message message) {
        db.saveMessage(message);
    }

    @Override
    public Completable deleteMessage(String id) {
        // fromAction defers the delete until subscription, so calling deleteMessage without
        // subscribing removes nothing. An exception from the table reaches onError.
        return Completable
                .fromAction(() -> deleteMessageRow(id))
                .subscribeOn(DbConcurrency.dbScheduler());
    }

    private void deleteMessageRow(String id) throws Exception {
        db.deleteMessage(id);
    }

    @Override
    public Completable clearCache() {
        return Completable
                .fromAction(() -> clearMessages())
                .subscribeOn(DbConcurrency.dbScheduler());
    }

    private void clearMessages() throws Exception {
        db.deleteAllMessages();
    }

    public Completable clearUnread() {
        // The helper this runs calls db.deleteExpiredMessages, whereas clearCache calls
        // db.deleteAllMessages.
        return Completable
                .fromAction(() -> deleteAllMessages())
                .subscribeOn(DbConcurrency.dbScheduler());
    }

    private void deleteAllMessages() throws Exception {
        db.deleteExpiredMessages();
    }

    @Override
    public Maybe<Message> getMessage(String messageId) {
        // Each subscription runs the lookup on the db scheduler. It yields success with the row,
        // or plain completion when findMessage returns null.
        return Maybe.<Message>create(
                emitter -> fetchMessage(messageId, emitter))
                .subscribeOn(DbConcurrency.dbScheduler());
    }

    private void fetchMessage(String messageId, MaybeEmitter<Message> emitter) throws Exception {
        Message message = db.findMessage(messageId);
        if (message != null) {
            emitter.onSuccess(message);
        }
        // If onSuccess has already fired, the Maybe is terminated and this onComplete is ignored.
        // It only has an effect on the not-found path.
        emitter.onComplete();
    }

    @Override
    public Completable markAllRead() {
        // Throws at call time, so a caller building a chain fails before subscribing rather than
        // through onError.
        throw new UnsupportedOperationException("Db repo is not in charge of such thing");
    }

    @Override
    public Observable<Message> markMessageRead(String messageId, boolean isSticky, int nullDate) {
        return Observable.<Message>create(
                emitter -> markMessageRead(messageId, isSticky, nullDate, emitter))
                .subscribeOn(DbConcurrency.dbScheduler());
    }

    /**
     * The boolean is stored with setRead and the int with setUnreadActivitiesCount; for example
     * (id, true, 0) marks the row read with a count of 0. The re-save goes through saveMessage,
     * that is the db executor, and the updated object is emitted once that hand-off is made.
     */
    private void markMessageRead(String taskId, boolean isMention, int type, ObservableEmitter emitter) throws Exception {
        Message message = db.findMessage(taskId);
        if (message != null) {
            message.setRead(isMention);
            message.setUnreadActivitiesCount(type);
            saveMessage(message);
            emitter.onNext(message);
        }
        emitter.onComplete();
    }

    @Override
    public Observable<SnoozeResponse> cancelSnooze(String messageId) {
        throw new UnsupportedOperationException("Db repo is not in charge of such thing");
    }

    @Override
    public Completable markAllUnreadTimed() {
        throw new UnsupportedOperationException("Db repo is not in charge of such thing");
    }

    @Override
    public Completable archiveAllReadMentionsTimed() {
        throw new UnsupportedOperationException("Db repo is not in charge of such thing");
    }

    @Override
    public Observable<SnoozeResponse> snooze(String messageId, Date nullDate) {
        throw new UnsupportedOperationException("Db repo is not in charge of such thing");
    }

    @Override
    public Completable archiveAllRead() {
        throw new UnsupportedOperationException("Db repo is not in charge of such thing");
    }

    @Override
    public Completable markAllMentionsTimed() {
        throw new UnsupportedOperationException("Db repo is not in charge of such thing");
    }

    @Override
    public Completable archiveAllReadTimed() {
        throw new UnsupportedOperationException("Db repo is not in charge of such thing");
    }

    @Override
    public Completable markAllReadTimed() {
        throw new UnsupportedOperationException("Db repo is not in charge of such thing");
    }
}
