/*
 * Keeps Message models in MessageDao, converting with MessageDataMapper in both directions. Bulk
 * deletes and inserts convert the whole list and make one dao call. deleteAllMessages and
 * deleteExpiredMessages first load entities, convert them to models, and then hand those models
 * back to batchDelete or insertAll, which convert them again.
 */
package app.dao;

import app.convert2.MessageDataMapper;
import app.dao2.MessageDao;
import app.draft.MessageRepository;
import app.model.MessageEntity;

import com.lanvaza.model.Message;
import com.lanvaza.utils.IterableKt;

import java.util.List;

public class MessageStore implements MessageRepository {
    /**
     * Dao supplied by the constructor and shared by every method.
     */
    MessageDao messageDao;

    public MessageStore(MessageDao messageDao) {
        this.messageDao = messageDao;
    }

    @Override
    public Message findMessage(String id) {
        MessageEntity dataList =
                this.messageDao.getMessageById(id);
        return MessageDataMapper.toMessage(dataList);
    }

    @Override
    public void deleteAllMessages() {
        List<MessageEntity> msgList =
                this.messageDao.getUnreadLaterMessages();
        List<Message> msgList2 =
                IterableKt.map(msgList, MessageDataMapper::toMessage);
        this.batchDelete(msgList2);
    }

    @Override
    public void deleteMessage(String id) {
        MessageEntity dataList =
                this.messageDao.getMessageById(id);
        this.messageDao.deleteMessages(dataList);
    }

    @Override
    public void batchDelete(List<Message> list) {
        List<MessageEntity> toMessageData = IterableKt.map(list, MessageDataMapper::toMessageData);

        if (toMessageData != null) {
            this.messageDao.deleteMessages(toMessageData.toArray(new MessageEntity[toMessageData.size()]));
        }
    }

    @Override
    public void deleteExpiredMessages() {
        List<MessageEntity> msgList =
                this.messageDao.getUnreadMessages();
        List<Message> msgList2 =
                IterableKt.map(msgList, MessageDataMapper::toMessage);
        for(Message msg : msgList2) {
            msg.setRead(true);
            msg.setUnreadActivitiesCount(0);
        }
        insertAll(msgList2);
    }

    @Override
    public void insertAll(List<Message> list) {
        List<MessageEntity> toMessageData = IterableKt.map(list, MessageDataMapper::toMessageData);

        if (toMessageData != null) {
            this.messageDao.insertMessages(toMessageData.toArray(new MessageEntity[toMessageData.size()]));
        }
    }

    @Override
    public void clear() {
    }

    @Override
    public void saveMessage(Message message) {
        // A single converted message is passed to the same insertMessages used for batches.
        this.messageDao.insertMessages(MessageDataMapper.toMessageData(message));
    }

    /**
     * Writes one Message; a row with the same id is replaced.
     */
    @Override
    public void insert(Message entity) {
        saveMessage(entity);
    }

    @Override
    public void update(Message entity) {
        saveMessage(entity);
    }

    @Override
    public void delete(Message entity) {
        // Only get_id() is used; deleteMessage then loads the stored row and deletes it.
        deleteMessage(entity.get_id());
    }
}
