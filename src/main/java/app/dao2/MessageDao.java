/*
 * Declares Room queries for the messages table: unread rows split by the is_later flag, lookup by
 * id, inserts that replace existing rows, and deletes by primary key.
 */
package app.dao2;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import app.model.MessageEntity;

import java.util.List;

@Dao
public interface MessageDao {
    @Query("SELECT * FROM messages WHERE is_read = 0 AND is_later = 1")
    List<MessageEntity> getUnreadLaterMessages();
    @Query("SELECT * FROM messages WHERE is_read = 0 AND is_later = 0")
    List<MessageEntity> getUnreadMessages();
    @Query("SELECT * FROM messages WHERE id = :messageId")
    MessageEntity getMessageById(String messageId);
    /**
     * A message whose id already exists replaces the stored row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertMessages(MessageEntity... messageEntity);
    @Delete
    void deleteMessages(MessageEntity... messages);
}
