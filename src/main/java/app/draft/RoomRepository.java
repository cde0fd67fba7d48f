package app.draft;

import com.lanvaza.model.Activity;
import com.lanvaza.model.Message;
import com.lanvaza.model.Room;

import java.util.Date;
import java.util.List;

/**
 * Stores rooms, room activities and messages in one interface. It does not extend BaseRepository,
 * so it has no generic insert or clear. Room here is com.lanvaza.model.Room, not the androidx
 * Room builder. Room ids are String in most methods but int in saveMessages.
 */
public interface RoomRepository {

    /**
     * 保存给定的room。
     *
     * @param room 需要保存的room
     */
    void saveRoom(Room room);

    /**
     * 通过room的id找到对应的room。
     *
     * @param roomId room的id
     * @return 找到的room或null
     */
    Room getRoom(String roomId);

    /**
     * 通过room的key找到对应的room。
     *
     * @param roomKey room的key
     * @return 找到的room或null
     */
    Room findRoomByKey(String roomKey);

    /**
     * 通过room的id找到对应的room。
     *
     * @param roomId room的id
     * @return 找到的room或null
     */
    Room findRoomById(String roomId);

    /**
     * 通过room的id找到对应的room。
     *
     * @param roomId room的id
     * @return 找到的room或null
     */
    Room findRoomByTitle(String roomId);

    /**
     * 删除表中所有room。
     */
    void clearRooms();

    /**
     * 列出指定room中所有的activities。
     *
     * @param roomId     room的id
     * @param updateTime roomActivity的更新时间
     * @return room中所有的activities
     */
    List<Activity> listActivities(String roomId, int userId, Date updateTime);

    /**
     * 保存给定activity到指定room内。
     *
     * @param roomId     room的id
     * @param activities 需要保存的activity
     */
    void saveActivities(String roomId, List<Activity> activities);

    /**
     * 删除指定room中的所有activity。
     *
     * @param room room的id
     */
    void deleteActivities(String room);

    /**
     * 列出所有的消息。
     *
     * @return 所有的消息
     */
    List<Message> listMessages(int pageSize, int pageNum);

    /**
     * 保存给定的消息到room内。
     *
     * @param roomId   room的id
     * @param messages 需要保存的消息
     */
    void saveMessages(int roomId, List<Message> messages);

    /**
     * 删除表中所有消息。
     */
    void clearMessages();
}
