/*
 * Serves the chat service contract straight from the remote API and keeps no state between calls.
 * Each network-backed method gets a client from api(), wraps arguments into request objects or ISO
 * date strings where needed, and subscribes on SchedulerProvider.io(). The cache methods,
 * markChatRead and getRoomById throw UnsupportedOperationException, so calling them on this class
 * fails at once.
 */
package app.remote;

import api.LanvazaApi;
import api2.ChatService;
import schedulers.SchedulerProvider;
import com.lanvaza.client.factory.CoreApiFactory;
import com.lanvaza.model.Activity;
import com.lanvaza.model.Message;
import com.lanvaza.model.Room;
import com.lanvaza.model.request.ChatMessageRequest;
import com.lanvaza.model.request.RoomMuteRequest;
import com.lanvaza.utils.DateKt;

import io.reactivex.Single;
import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;

import java.util.Date;
import java.util.List;

public class ChatNetworkRepo implements ChatService {
    /**
     * Looks the client up from the shared CoreApiFactory on every call instead of holding it in a
     * field, so the factory alone decides whether a client instance is reused.
     */
    private LanvazaApi api() {
        return CoreApiFactory.getSharedInstance().buildTbApi();
    }

    @Override
    public Maybe<Room> getRoomDetail(String id) {
        // Adapts the single-result room call to the Maybe the interface declares. Because of
        // subscribeOn, the request starts on the io scheduler whichever thread subscribes.
        return api().getUserRoom(id)
                .toMaybe()
                .subscribeOn(SchedulerProvider.io());
    }

    /**
     * Same shape as getRoomDetail, but against the project-room endpoint.
     */
    @Override
    public Maybe<Room> getRoomSummary(String id) {
        return api().getProjectRoom(id)
                .toMaybe()
                .subscribeOn(SchedulerProvider.io());
    }

    @Override
    public Observable<Activity> sendChatMessage(String appId, ChatMessageRequest content) {
        // appId and the ready-built request body are passed to sendRoomMessage unchanged.
        return api().sendRoomMessage(appId, content)
                .subscribeOn(SchedulerProvider.io());
    }

    @Override
    public Completable leaveRoom(String roomId) {
        return api().deleteMessage(roomId)
                .subscribeOn(SchedulerProvider.io());
    }

    @Override
    public Completable setRoomMute(String id, boolean mute) {
        // The flag is wrapped in a RoomMuteRequest body, so muting and unmuting both go to the
        // same endpoint and differ only by that value.
        return api().muteRoom(id, new RoomMuteRequest(mute))
                .subscribeOn(SchedulerProvider.io());
    }

    @Override
    public Observable<List<Message>> listMessages(int page, int page_size, Date time) {
        return fetchMessagePage(page, time);
    }

    @Override
    public Completable clearChatHistory() {
        return api().markAllPrivateMessagesRead()
                .subscribeOn(SchedulerProvider.io());
    }

    @Override
    public Single<List<Activity>> listRoomActivities(String roomId, int limit, Date time) {
        // formatIsoDate turns the Date into the string the query expects before it is sent with
        // roomId and limit.
        return api().getRoomActivities(roomId, limit, DateKt.formatIsoDate(time))
                .subscribeOn(SchedulerProvider.io());
    }

    @Override
    public void cacheMessages(int page, List<Message> messages) {
        // The exception is thrown synchronously at the call site, not delivered through any Rx
        // stream.
        throw new UnsupportedOperationException("Network repo is not in charge of such thing");
    }

    @Override
    public void cacheRoom(Room activity) {
        throw new UnsupportedOperationException("Network repo is not in charge of such thing");
    }

    @Override
    public Completable syncChat() {
        return api().deletePrivateMessages()
                .subscribeOn(SchedulerProvider.io());
    }

    @Override
    public Observable<Activity> getChatActivity(String roomId, String id) {
        return api().recallActivity(id)
                .subscribeOn(SchedulerProvider.io());
    }

    @Override
    public Completable markChatRead() {
        // The exception is thrown before any Completable exists, so a subscriber never sees it as
        // onError. The caller of markChatRead gets it directly.
        throw new UnsupportedOperationException("Network repo is not in charge of such thing");
    }

    @Override
    public Observable<Room> getRoomById(String roomId) {
        // As with markChatRead, this fails at call time rather than through the returned
        // Observable.
        throw new UnsupportedOperationException("Network repo is not in charge of such thing");
    }

    @Override
    public Completable closeRoom(String id) {
        return api().markRoomMessageRead(id)
                .subscribeOn(SchedulerProvider.io());
    }

    @Override
    public void cacheActivities(String roomId, List<Activity> results) {
        throw new UnsupportedOperationException("Network repo is not in charge of such thing");
    }

    @Override
    public Observable<List<Activity>> listRoomMessages(String roomId, int count) {
        // Passes new Date() as the time argument. The Single from listRoomActivities is already
        // scheduled on io, and toObservable exposes its single list as one emission.
        return listRoomActivities(roomId, count, new Date()).toObservable();
    }

    @Override
    public Single<List<Activity>> listRoomActivitiesBefore(String roomId, int size, Date beforeTimestamp) {
        // Uses the same ISO date formatting as listRoomActivities, but calls the
        // getRoomLatestActivities endpoint.
        return api().getRoomLatestActivities(roomId, size, DateKt.formatIsoDate(beforeTimestamp)).subscribeOn(SchedulerProvider.io());
    }

    /**
     * Public helper outside the interface. listMessages delegates here, and the time is formatted
     * with DateKt before the request.
     */
    public Observable<List<Message>> fetchMessagePage(int page, Date time) {
        return api().getPrivateMessages(page, DateKt.formatIsoDate(time))
                .subscribeOn(SchedulerProvider.io());
    }

    @Override
    public Maybe<Room> getRoomStatus(String id) {
        // Same shape as getRoomDetail, against the group-room endpoint.
        return api().getGroupRoom(id)
                .toMaybe()
                .subscribeOn(SchedulerProvider.io());
    }
}
