/*
 * Network-backed ChatRepo. Room lookups, message paging, sending, muting and read markers are
 * forwarded to CoreApi, each subscribed on RxJava's io() scheduler. Date cursors are turned into
 * strings with DateUtils.formatDate before they reach the api. The methods that save, observe or
 * clear local data throw UnsupportedOperationException as soon as they are called, so callers must
 * not route those operations here. The class keeps no state.
 */
package com.lanvaza.repoimpl.network;

import com.lanvaza.client.api.CoreApi;
import com.lanvaza.client.factory.CoreApiFactory;
import com.lanvaza.model.Activity;
import com.lanvaza.model.Message;
import com.lanvaza.model.Room;
import com.lanvaza.model.request.ChatMessageRequest;
import com.lanvaza.model.request.RoomMuteRequest;
import com.lanvaza.repo.ChatRepo;
import com.lanvaza.utils.DateUtils;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.List;

public class ChatRepoNetworkImpl implements ChatRepo {

    private CoreApi api(){
        return CoreApiFactory.getInstance().getCoreApi();
    }

    @Override
    public Maybe<Room> getRoomByProject(String roomId) {
        // toMaybe adapts the api's result to the Maybe that ChatRepo declares. getRoom and
        // getRoomByUser do the same.
        return api().getRoomByProject(roomId).toMaybe().subscribeOn(Schedulers.io());
    }

    /**
     * This method is not a ChatRepo override; getMessageList reaches it. The api takes the
     * formatted date first and the page size second, the reverse of this method's parameter order.
     */
    public Observable<List<Message>> fetchMessages(int pageSize, Date nextId) {
        return api().getMessages(DateUtils.formatDate(nextId), pageSize).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<List<Activity>> getLatestMessages(String roomId, int pageSize) {
        // The current time (new Date()) is the cursor handed to getMessagesBefore, and its Single
        // is turned into an Observable. No subscribeOn is needed here because getMessagesBefore
        // already applies it.
        return getMessagesBefore(roomId,pageSize,new Date()).toObservable();
    }

    @Override
    public Single<List<Activity>> getMessagesBefore(String roomId, int pageSize, Date nextId) {
        // The api's argument order differs between the two directions. The before call sends date
        // then size; the after call below sends size then date.
        return api().getMessagesBefore(roomId, DateUtils.formatDate(nextId), pageSize).subscribeOn(Schedulers.io());
    }

    @Override
    public Single<List<Activity>> getMessagesAfter(String roomId, int pageSize, Date leftBoundary) {
        return api().getMessagesAfter(roomId, pageSize, DateUtils.formatDate(leftBoundary)).subscribeOn(Schedulers.io());
    }

    @Override
    public Completable clearCache() {
        // The exception is thrown directly when the method is called, not delivered as a
        // Completable error, so a subscriber's onError never sees it. The same holds for every
        // other method here that throws UnsupportedOperationException.
        throw new UnsupportedOperationException("Network repo is not in charge of such thing");
    }

    @Override
    public Maybe<Room> getRoom(String roomId) {
        return api().getRoom(roomId).toMaybe().subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Activity> sendMessage(String roomId, ChatMessageRequest message) {
        return api().sendMessage(roomId, message).subscribeOn(Schedulers.io());
    }

    @Override
    public Completable removeRoom(String roomId) {
        return api().removeRoom(roomId).subscribeOn(Schedulers.io());
    }


    @Override
    public void saveRoom(Room activity) {
        throw new UnsupportedOperationException("Network repo is not in charge of such thing");
    }

    @Override
    public Maybe<Room> getRoomByUser(String roomId) {
        return api().getRoomByUser(roomId).toMaybe().subscribeOn(Schedulers.io());
    }

    @Override
    public Completable setRoomMuted(String roomId, boolean muted) {
        // The boolean is wrapped in a RoomMuteRequest body, so muting and unmuting go through this
        // one call.
        return api().setRoomMuted(roomId, new RoomMuteRequest(muted)).subscribeOn(Schedulers.io());
    }

    @Override
    public Completable clearUnread() {
        // clearUnread and markAllRead take no room id; they send no room-specific argument to the
        // api.
        return api().clearUnread().subscribeOn(Schedulers.io());
    }

    @Override
    public Completable markRoomRead(String roomId) {
        return api().markRoomRead(roomId).subscribeOn(Schedulers.io());
    }

    @Override
    public Completable markAllRead() {
        return api().markAllRead().subscribeOn(Schedulers.io());
    }

    @Override
    public void saveRoomMessages(String roomId, List<Activity> newList) {
        throw new UnsupportedOperationException("Network repo is not in charge of such thing");
    }

    @Override
    public void saveMessages(int pageSize, List<Message> newList) {
        throw new UnsupportedOperationException("Network repo is not in charge of such thing");
    }

    /**
     * Recalls the caller's message (the chat's recall option; ChatNetworkRepo.getChatActivity makes
     * the same call): roomId is not sent; only messageId reaches the api.
     */
    @Override
    public Observable<Activity> getMessage(String roomId, String messageId) {
        return api().recallActivity(messageId).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Room> observeRoom(String roomId) {
        throw new UnsupportedOperationException("Network repo is not in charge of such thing");
    }

    @Override
    public Observable<List<Message>> getMessageList(int messagePageSize, int roomPageSize, Date maxPinDate) {
        // Delegates to fetchMessages, with messagePageSize as the page size and maxPinDate as the
        // date cursor.
        return fetchMessages(messagePageSize,maxPinDate);
    }
}
