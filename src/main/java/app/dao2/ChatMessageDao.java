/*
 * Declares the Room operations on the chat_messages table: inserts that replace existing rows,
 * page-based reads and deletes, lookups by id or read state, and entity updates and deletes.
 */
package app.dao2;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import app.model.ChatMessageEntity;

import java.util.List;

@Dao
public interface ChatMessageDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertChatMessages(ChatMessageEntity... messages);

    /**
     * Returns at most count rows of one page, newest bound_to_object_updated first.
     */
    @Query("SELECT * FROM chat_messages WHERE page = :page ORDER BY bound_to_object_updated DESC LIMIT :count")
    List<ChatMessageEntity> getChatMessagesByPage(int page, int count);

    @Query("DELETE FROM chat_messages WHERE page = :page")
    void deleteChatMessagesByPage(int page);

    @Query("SELECT * FROM chat_messages WHERE is_read = 1")
    List<ChatMessageEntity> getReadChatMessages();

    @Query("SELECT * from chat_messages WHERE id = :messageId LIMIT 1")
    ChatMessageEntity getChatMessageById(String messageId);

    /**
     * A read message still matches while its unread_activities_count is nonzero.
     */
    @Query("SELECT * FROM chat_messages WHERE is_read = 0 OR unread_activities_count != 0")
    List<ChatMessageEntity> getUnreadOrActiveChatMessages();

    /**
     * Rows are matched by primary key, and an entity with no stored row changes nothing.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    void updateChatMessages(ChatMessageEntity... messages);

    @Delete
    void deleteChatMessages(ChatMessageEntity... messages);
}
