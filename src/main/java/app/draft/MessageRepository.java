package app.draft;

import com.lanvaza.model.Message;

/**
 * Messages. deleteAllMessages empties the table, while deleteExpiredMessages removes only the
 * expired ones.
 */
public interface MessageRepository extends BaseRepository<Message> {
    /**
     * 找到指定的消息。
     *
     * @param messageId 需要找到的消息id
     * @return 找到的消息或null
     */
    Message findMessage(String messageId);

    /**
     * 删除指定的消息。
     *
     * @param messageId 需要删除的消息id
     */
    void deleteMessage(String messageId);

    /**
     * 删除表中所有消息。
     */
    void deleteAllMessages();

    /**
     * 删除所有过期的消息。
     */
    void deleteExpiredMessages();

    void saveMessage(Message message);
}
