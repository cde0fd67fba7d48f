/*
 * Serves ChatRepo from a local chat store. Each supported call goes straight to one ChatService
 * instance, and its Single, Observable or Completable is returned unchanged. The three save
 * methods write synchronously and return nothing. Calls the store cannot answer throw
 * UnsupportedOperationException at call time, before any stream exists, so a caller gets a thrown
 * exception rather than an onError signal. The store reference is the only state kept.
 */
package com.lanvaza.repoimpl.db;

import com.lanvaza.model.Activity;
import com.lanvaza.model.Message;
import com.lanvaza.model.Room;
import com.lanvaza.model.request.ChatMessageRequest;
import com.lanvaza.repo.ChatRepo;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.Date;
import java.util.List;

import api2.ChatService;
import app.local.RoomRepository;

/**
 * The db side of ChatRepo: the local chat store (app.local.RoomRepository, over the Room database)
 * under ChatRepo's names. What only the server does throws, as ChatRepoNetworkImpl does for the
 * local operations.
 */
public class ChatRepoDbImpl implements ChatRepo {

    /**
     * Built along with each instance, so every ChatRepoDbImpl has its own RoomRepository. Because
     * the field is typed as ChatService, only that interface's methods are reachable.
     */
    private final ChatService local = new RoomRepository();

    @Override
    public Single<List<Activity>> getMessagesBefore(String roomId, int pageSize, Date nextId) {
        // The Date is handed on as is, and the store's Single is returned.
        return local.listRoomActivities(roomId, pageSize, nextId);
    }

    @Override
    public Observable<List<Activity>> getLatestMessages(String roomId, int pageSize) {
        // Returns the store's Observable, so updates to the room's messages reach the caller for
        // as long as the store keeps emitting.
        return local.listRoomMessages(roomId, pageSize);
    }

    @Override
    public Observable<Room> observeRoom(String roomId) {
        return local.getRoomById(roomId);
    }

    @Override
    public Observable<List<Message>> getMessageList(int messagePageSize, int roomPageSize, Date maxPinDate) {
        // All three arguments go to listMessages in the same order.
        return local.listMessages(messagePageSize, roomPageSize, maxPinDate);
    }

    @Override
    public void saveRoom(Room room) {
        local.cacheRoom(room);
    }

    @Override
    public void saveRoomMessages(String roomId, List<Activity> newList) {
        local.cacheActivities(roomId, newList);
    }

    @Override
    public void saveMessages(int pageSize, List<Message> newList) {
        local.cacheMessages(pageSize, newList);
    }

    /** Drops the cached rooms. */
    @Override
    public Completable clearCache() {
        // The result is whatever Completable markChatRead returns.
        return local.markChatRead();
    }

    /** Drops the cached message list, as the server's clearUnread does with the unread ones. */
    @Override
    public Completable clearUnread() {
        // The result is whatever Completable syncChat returns.
        return local.syncChat();
    }

    @Override
    public Completable markAllRead() {
        // Passes the call to clearChatHistory and returns its Completable.
        return local.clearChatHistory();
    }

    @Override
    public Completable markRoomRead(String roomId) {
        // Passes roomId to closeRoom and returns its Completable.
        return local.closeRoom(roomId);
    }

    @Override
    public Completable removeRoom(String roomId) {
        // Passes roomId to leaveRoom and returns its Completable.
        return local.leaveRoom(roomId);
    }

    @Override
    public Completable setRoomMuted(String roomId, boolean muted) {
        // muted goes through unchanged to setRoomMute.
        return local.setRoomMute(roomId, muted);
    }

    @Override
    public Single<List<Activity>> getMessagesAfter(String roomId, int pageSize, Date leftBoundary) {
        // Throws as soon as it is called, so even a caller that only builds the stream and never
        // subscribes gets the exception.
        throw new UnsupportedOperationException("Db repo is not in charge of such thing");
    }

    @Override
    public Maybe<Room> getRoomByProject(String roomId) {
        throw new UnsupportedOperationException("Db repo is not in charge of such thing");
    }

    @Override
    public Maybe<Room> getRoom(String roomId) {
        throw new UnsupportedOperationException("Db repo is not in charge of such thing");
    }

    @Override
    public Maybe<Room> getRoomByUser(String roomId) {
        throw new UnsupportedOperationException("Db repo is not in charge of such thing");
    }

    @Override
    public Observable<Activity> sendMessage(String roomId, ChatMessageRequest message) {
        // Sending has no local path. The request is not stored, and the method throws before
        // anything is written.
        throw new UnsupportedOperationException("Db repo is not in charge of such thing");
    }

    @Override
    public Observable<Activity> getMessage(String roomId, String messageId) {
        throw new UnsupportedOperationException("Db repo is not in charge of such thing");
    }
}
