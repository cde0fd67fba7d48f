/*
 * Declares Room access to room_activities: replacing inserts, and a read of up to count activities
 * bound to one room and created strictly before a cutoff, newest first. The oldest created value
 * of one page can serve as the next cutoff.
 */
package app.dao2;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import app.model.RoomActivityEntity;

import java.util.Date;
import java.util.List;

@Dao
public interface RoomActivityDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertActivities(RoomActivityEntity... activityEntities);
    //Get recent activities in a room before a given timestamp
    @Query("SELECT * FROM room_activities WHERE bound_to_object_id = :roomId AND created < :maxCreatedExclusive ORDER BY created DESC LIMIT :count")
    List<RoomActivityEntity> getRecentActivities(String roomId, int count, Date maxCreatedExclusive);

}
