/*
 * Looks up single rows of the rooms table by id, group binding, user channel or project, and
 * offers a replacing batch insert. Each finder takes one match through LIMIT 1 with no ORDER BY,
 * so when several rows match, which one comes back is not fixed. When none match, the finder
 * returns null.
 */
package app.dao2;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import app.model.RoomEntity;

@Dao
public interface RoomDao {
    @Query("SELECT * FROM rooms WHERE id = :roomId LIMIT 1")
    RoomEntity findById(String roomId);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(RoomEntity... rooms);

    @Query("SELECT * FROM rooms WHERE bound_to_object_type = \"group\" and bound_to_object_id= :groupId LIMIT 1")
    RoomEntity findGroupRoom(String groupId);

    @Query("SELECT * FROM rooms WHERE user_channel = :userId LIMIT 1")
    RoomEntity findByUserChannel(String userId);

    @Query("SELECT * FROM rooms WHERE project_id= :projectId LIMIT 1")
    RoomEntity findByProjectId(String projectId);
}
