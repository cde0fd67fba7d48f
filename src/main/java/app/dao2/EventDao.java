/*
 * Room DAO for the events table. It offers a replacing batch insert, delete by entity or by id,
 * and lookup by id, which returns null when no row matches. The project query's start_date test is
 * inclusive, so an event starting exactly at startDate is also returned.
 */
package app.dao2;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import app.model.EventEntity;

import java.util.Date;
import java.util.List;

@Dao
public interface EventDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(EventEntity... entities);

    @Delete
    void delete(EventEntity... entities);

    @Query("SELECT * FROM events WHERE id = :eventId")
    EventEntity findById(String eventId);

    @Query("DELETE FROM events WHERE id = :eventId")
    void deleteById(String eventId);

    // 查询项目中所有循环事件以及未来时间的event
    @Query("SELECT * FROM events WHERE project_id = :projectId and (recurrence IS NOT NULL or start_date >=:startDate)")
    List<EventEntity> findRecurringOrStartingAfter(String projectId, Date startDate);
}
