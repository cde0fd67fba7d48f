/*
 * Declares chat room and message operations. Room lookups return Maybe, so a room that is not
 * found can complete empty. removeRoom, setRoomMuted and the mark and clear calls return
 * Completable, while the save methods are plain void calls.
 */
package com.lanvaza.repo;

import com.lanvaza.model.Activity;
import com.lanvaza.model.Message;
import com.lanvaza.model.Room;
import com.lanvaza.model.request.ChatMessageRequest;
import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import java.util.Date;
import java.util.List;

/**
 * The operations of ChatRepo, as its implementations provide them:
 * ChatRepoImpl, ChatRepoNetworkImpl.
 */
public interface ChatRepo {
    Maybe<Room> getRoomByProject(String roomId);

    Observable<List<Activity>> getLatestMessages(String roomId, int pageSize);

    /**
     * Both methods page from a Date on one side of it and answer once through a Single.
     */
    Single<List<Activity>> getMessagesBefore(String roomId, int pageSize, Date nextId);

    Single<List<Activity>> getMessagesAfter(String roomId, int pageSize, Date leftBoundary);

    Completable clearCache();

    Maybe<Room> getRoom(String roomId);

    Observable<Activity> sendMessage(String roomId, ChatMessageRequest message);

    Completable removeRoom(String roomId);

    void saveRoom(Room activity);

    Maybe<Room> getRoomByUser(String roomId);

    Completable setRoomMuted(String roomId, boolean muted);

    Completable clearUnread();

    Completable markRoomRead(String roomId);

    Completable markAllRead();

    void saveRoomMessages(String roomId, List<Activity> newList);

    void saveMessages(int pageSize, List<Message> newList);

    Observable<Activity> getMessage(String roomId, String messageId);

    Observable<Room> observeRoom(String roomId);

    /**
     * Pages messages and rooms at once, each with its own size, and uses maxPinDate as the Date
     * cursor.
     */
    Observable<List<Message>> getMessageList(int messagePageSize, int roomPageSize, Date maxPinDate);
}
