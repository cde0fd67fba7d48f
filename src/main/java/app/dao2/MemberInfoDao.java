package app.dao2;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import app.model.MemberInfoEntity;

/**
 * Room access to the member_infos table.
 */
@Dao
public interface MemberInfoDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(MemberInfoEntity... entities);

    /**
     * Removes the members bound to one project.
     */
    @Query("DELETE FROM member_infos WHERE bound_to_object_id = :projectId")
    void deleteByProjectId(String projectId);

    /**
     * Deletes the rows with the same primary key as the given entities.
     */
    @Delete
    void delete(MemberInfoEntity... entities);
}
