/*
 * Serves chat rooms, activities and messages from the local room store, held in one field set at
 * construction. Reads and clearing steps run on the DbExecutors scheduler when subscribed.
 * cacheRoom, cacheActivities and cacheMessages queue their writes on the DbExecutors executor and
 * return at once. The Maybe room lookups fail with IOException when nothing is found, whereas
 * getRoomById just completes empty. Fetching one activity, sending a message and paging activities
 * before a time throw as soon as they are called.
 */
package app.local;

import app.draft.Repositories;

import com.lanvaza.model.Activity;
import com.lanvaza.model.Message;
import com.lanvaza.model.Room;
import com.lanvaza.model.request.ChatMessageRequest;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Single;

import java.io.IOException;
import java.util.Date;
import java.util.List;

import api2.ChatService;

import dbthread.DbExecutors;

public class RoomRepository implements ChatService {

    private app.draft.RoomRepository store;

    public RoomRepository() {
        // Looked up once here. Every method then uses this instance, including the method
        // reference in markChatRead.
        this.store = Repositories.getRoomRepository();
    }

    @Override
    public Observable<Room> getRoomById(String roomId) {
        // Emits the room at most once and then completes, so a missing room gives an empty stream
        // rather than an error.
        return Observable.<Room>create(emitter -> streamRoom(roomId, emitter))
                .subscribeOn(DbExecutors.getScheduler());
    }

    @Override
    public Maybe<Room> getRoomSummary(String conversationKey) {
        return Maybe.<Room>create(emitter -> findRoomByKey(conversationKey, emitter))
                .subscribeOn(DbExecutors.getScheduler());
    }

    @Override
    public Maybe<Room> getRoomDetail(String title) {
        return Maybe.<Room>create(emitter -> findRoomByTitle(title, emitter))
                .subscribeOn(DbExecutors.getScheduler());
    }

    @Override
    public void cacheRoom(Room data) {
        // saveRoom runs later on the DB executor, and the caller learns nothing of success or
        // failure.
        DbExecutors.getExecutor().execute(() -> saveRoom(data));
    }

    @Override
    public Observable<Activity> getChatActivity(String conversationId, String activityId) {
        // Thrown at call time, so it never reaches an onError handler on the returned Observable.
        throw new UnsupportedOperationException("Db repo is not in charge of such thing");
    }

    @Override
    public Observable<Activity> sendChatMessage(String conversationId, ChatMessageRequest payload) {
        throw new UnsupportedOperationException("Db repo is not in charge of such thing");
    }

    @Override
    public Observable<List<Activity>> listRoomMessages(String conversationId, int size) {
        // Passes the current time as the cutoff to listRoomActivities. That Single already
        // subscribes on the same DB scheduler before being turned into an Observable.
        return listRoomActivities(conversationId, size, new Date())
                .subscribeOn(DbExecutors.getScheduler()).toObservable();
    }

    @Override
    public Single<List<Activity>> listRoomActivities(String conversationId, int size, Date beforeTime) {
        // fromCallable runs the store query on subscription. A null list from the store is
        // reported as a NullPointerException error.
        return Single.fromCallable(() -> listActivities(conversationId, size, beforeTime))
                .subscribeOn(DbExecutors.getScheduler());
    }

    @Override
    public Single<List<Activity>> listRoomActivitiesBefore(String conversationId, int size, Date beforeTime) {
        throw new UnsupportedOperationException("Db repo is not in charge of such thing");
    }

    @Override
    public Maybe<Room> getRoomStatus(String conversationId) {
        return Maybe.<Room>create(emitter -> findRoomById(conversationId, emitter))
                .subscribeOn(DbExecutors.getScheduler());
    }

    @Override
    public void cacheActivities(String conversationId, List<Activity> data) {
        DbExecutors.getExecutor().execute(() -> saveActivities(conversationId, data));
    }

    @Override
    public Completable leaveRoom(String conversationId) {
        // Calls only store.deleteActivities for this conversation id. The Completable fails if
        // that call throws.
        return Completable.fromAction(() -> deleteRoom(conversationId)).subscribeOn(DbExecutors.getScheduler());
    }

    @Override
    public Observable<List<Message>> listMessages(int limit, int page, Date beforeTime) {
        // The limit reaches fetchMessages as its page parameter and page as its initialPage, and
        // both go on in that order to store.listMessages. beforeTime is not used.
        return Observable.<List<Message>>create(emitter -> fetchMessages(limit, page, emitter))
                .subscribeOn(DbExecutors.getScheduler());
    }

    @Override
    public Completable syncChat() {
        // Calls store.clearMessages on the DB scheduler. fromAction completes after that call
        // returns, or errors if it throws.
        return Completable.fromAction(() -> clearMessages()).subscribeOn(DbExecutors.getScheduler());
    }

    @Override
    public Completable clearChatHistory() {
        // Goes through clearRooms, the same store operation that markChatRead invokes directly.
        return Completable.fromAction(() -> clearRooms()).subscribeOn(DbExecutors.getScheduler());
    }

    @Override
    public void cacheMessages(int pageNum, List<Message> data) {
        // pageNum becomes the first argument of store.saveMessages, which the helper calls limit.
        DbExecutors.getExecutor().execute(() -> saveMessages(pageNum, data));
    }

    @Override
    public Completable closeRoom(String conversationId) {
        // Completes at once without touching the store, as setRoomMute also does.
        return Completable.complete();
    }

    @Override
    public Completable markChatRead() {
        // The method reference is bound to the current store when this method runs; the rooms are
        // then cleared on the DB scheduler once subscribed.
        return Completable.fromAction(store::clearRooms).subscribeOn(DbExecutors.getScheduler());
    }

    @Override
    public Completable setRoomMute(String conversationId, boolean muted) {
        return Completable.complete();
    }

    private void saveMessages(int limit, List<Message> data) {
        store.saveMessages(limit, data);
    }

    private void saveRoom(Room data) {
        store.saveRoom(data);
    }

    private void saveActivities(String conversationId, List<Activity> data) {
        store.saveActivities(conversationId, data);
    }

    private void clearMessages() throws Exception {
        store.clearMessages();
    }

    private void deleteRoom(String conversationId) throws Exception {
        store.deleteActivities(conversationId);
    }

    private void fetchMessages(int page, int initialPage, ObservableEmitter<List<Message>> emitter) throws Exception {
        emitter.onNext(store.listMessages(page, initialPage));
        emitter.onComplete();
    }

    private List<Activity> listActivities(String conversationId, int limit, Date beforeTime) throws Exception {
        return store.listActivities(conversationId, limit, beforeTime);
    }

    /**
     * When no room is found, the Maybe fails with IOException instead of completing empty. The
     * onComplete that follows is ignored, because onSuccess or onError has already terminated the
     * emitter.
     */
    private void findRoomById(String conversationKey, MaybeEmitter<Room> emitter) throws Exception {
        Room data = store.getRoom(conversationKey);
        if (data != null) {
            emitter.onSuccess(data);
        } else {
            emitter.onError(new IOException());
        }
        emitter.onComplete();
    }

    /**
     * Same pattern as findRoomById, but the lookup goes through store.findRoomByKey.
     */
    private void findRoomByKey(String conversationId, MaybeEmitter<Room> emitter) throws Exception {
        Room data = store.findRoomByKey(conversationId);
        if (data != null) {
            emitter.onSuccess(data);
        } else {
            emitter.onError(new IOException());
        }
        emitter.onComplete();
    }

    private void streamRoom(String roomId, ObservableEmitter<Room> emitter) throws Exception {
        Room data = store.findRoomById(roomId);
        if (data != null) {
            emitter.onNext(data);
        }
        emitter.onComplete();
    }

    /**
     * Same pattern again, matching on the title through store.findRoomByTitle; a miss is an
     * IOException.
     */
    private void findRoomByTitle(String conversationTitle, MaybeEmitter<Room> emitter) throws Exception {
        Room data = store.findRoomByTitle(conversationTitle);
        if (data != null) {
            emitter.onSuccess(data);
        } else {
            emitter.onError(new IOException());
        }
        emitter.onComplete();
    }

    private void clearRooms() throws Exception {
        store.clearRooms();
    }
}
