/*
 * Backs the room repository with three daos: chat messages, rooms and room activities. Each read
 * fetches entities from one dao and maps them to models with IterableKt.map and a converter, and
 * each write converts models back to entities before one dao call. Messages are kept by page:
 * saveMessages replaces a whole page. clearMessages and clearRooms act on the read and unread
 * states that the message dao reports.
 */
package app.dao;

import app.convert2.ActivityConverter;
import app.convert2.MessageMapper;
import app.convert2.RoomConverter;
import app.dao2.ChatMessageDao;
import app.dao2.RoomActivityDao;
import app.dao2.RoomDao;
import app.draft.RoomRepository;
import app.model.ChatMessageEntity;
import app.model.RoomActivityEntity;
import app.model.RoomEntity;

import com.lanvaza.model.Activity;
import com.lanvaza.model.Message;
import com.lanvaza.model.Room;
import com.lanvaza.utils.IterableKt;

import java.util.Date;
import java.util.List;

public class ChatStore implements RoomRepository {
    /**
     * Chat message dao; the message-list, message-delete and read-state methods all use this one
     * field.
     */
    ChatMessageDao messageDao;
    RoomDao roomDao;
    RoomActivityDao activityDao;

    public ChatStore(ChatMessageDao messageDao,
                     RoomDao roomDao,
                     RoomActivityDao activityDao) {
        this.messageDao = messageDao;
        this.roomDao = roomDao;
        this.activityDao = activityDao;
    }

    @Override
    public List<Message> listMessages(int limit, int page) {
        List<ChatMessageEntity> liveData =
                this.messageDao.getChatMessagesByPage(page, limit);

        return IterableKt.map(liveData, MessageMapper::toMessage);
    }

    @Override
    public void saveMessages(int page, List<Message> list) {
        this.messageDao.deleteChatMessagesByPage(page);

        // Stamps the page on the caller's Message objects, so the list passed in is changed as
        // well.
        for (Message message : list) {
            message.setPage(page);
        }
        List<ChatMessageEntity> dataList = IterableKt.map(list, MessageMapper::toMessageData);
        // An array of exactly the list's size lets List.toArray fill it and return it without
        // allocating another one.
        ChatMessageEntity[] dataArray = new ChatMessageEntity[dataList.size()];

        this.messageDao.insertChatMessages(dataList.toArray(dataArray));
    }

    @Override
    public void clearMessages() {
        List<ChatMessageEntity> liveData =
                this.messageDao.getReadChatMessages();
        List<ChatMessageEntity> value = liveData;
        if (value != null && !value.isEmpty()) {
            ChatMessageEntity[] dataArray = new ChatMessageEntity[value.size()];
            ChatMessageEntity[] dataList = value.toArray(dataArray);
            this.messageDao.deleteChatMessages(dataList);
        }
    }

    @Override
    public void saveRoom(Room room) {
        this.roomDao.insert(RoomConverter.toRoomData(room));
    }

    @Override
    public Room getRoom(String id) {
        RoomEntity liveData =
                this.roomDao.findGroupRoom(id);

        return RoomConverter.toRoom(liveData);
    }

    @Override
    public List<Activity> listActivities(String roomId, int pageSize, Date min) {
        List<RoomActivityEntity> liveData =
                this.activityDao.getRecentActivities(roomId, pageSize, min);
        return IterableKt.map(liveData, ActivityConverter::toActivity);
    }

    @Override
    public void deleteActivities(String id) {
        ChatMessageEntity liveData =
                this.messageDao.getChatMessageById(id);
        ChatMessageEntity dataList = liveData;

        if (dataList != null) {
            this.messageDao.deleteChatMessages(dataList);
        }
    }

    @Override
    public void saveActivities(String roomId, List<Activity> list) {
        List<RoomActivityEntity> dataList = IterableKt.map(list, ActivityConverter::toActivityData);
        if (dataList != null) {
            RoomActivityEntity[] dataArray = new RoomActivityEntity[dataList.size()];
            this.activityDao.insertActivities(dataList.toArray(dataArray));
        }
    }

    @Override
    public void clearRooms() {
        List<ChatMessageEntity> msgList =
                this.messageDao.getUnreadOrActiveChatMessages();
        for(ChatMessageEntity msg : msgList) {
            msg.isRead = true;
            msg.unreadActivitiesCount = 0;
        }
        ChatMessageEntity[] dataArray = new ChatMessageEntity[msgList.size()];
        messageDao.updateChatMessages(msgList.toArray(dataArray));
    }

    @Override
    public Room findRoomByTitle(String title) {
        RoomEntity liveData =
                this.roomDao.findByUserChannel(title);
        return RoomConverter.toRoom(liveData);
    }

    @Override
    public Room findRoomById(String roomId) {
        RoomEntity liveData =
                this.roomDao.findById(roomId);
        return RoomConverter.toRoom(liveData);
    }

    @Override
    public Room findRoomByKey(String key) {
        RoomEntity liveData =
                this.roomDao.findByProjectId(key);
        return RoomConverter.toRoom(liveData);
    }
}
