/*
 * Declares chat operations that mix remote reads and local caching. Reads return Observable,
 * Single or Maybe, and state changes such as leaveRoom, closeRoom, syncChat and setRoomMute return
 * Completable. The three void cache methods return nothing to observe, so any failure in them
 * surfaces as an exception from the call itself.
 */
package api2;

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

public interface ChatService {
    Observable<List<Message>> listMessages(int i, int limit, Date date);

    Completable markChatRead();

    Completable leaveRoom(String roomId);

    Completable closeRoom(String roomId);

    Single<List<Activity>> listRoomActivities(String flag, int i, Date date);

    Single<List<Activity>> listRoomActivitiesBefore(String strId, int id, Date date);

    void cacheActivities(String activities, List<Activity> responses);

    Observable<Activity> getChatActivity(String value, String objectId);

    Observable<List<Activity>> listRoomMessages(String encodeValue, int limit);

    Observable<Room> getRoomById(String roomId);

    Observable<Activity> sendChatMessage(String activityId, ChatMessageRequest response);

    void cacheRoom(Room roomDetail);

    void cacheMessages(int i, List<Message> messages);

    Completable syncChat();

    Completable clearChatHistory();

    /**
     * getRoomDetail, getRoomSummary and getRoomStatus return Maybe, so a caller must handle
     * completion with no Room as well as a value.
     */
    Maybe<Room> getRoomDetail(String s);

    Maybe<Room> getRoomSummary(String s);

    Maybe<Room> getRoomStatus(String roomBaseInfo);

    Completable setRoomMute(String type, boolean isMuted);
}
