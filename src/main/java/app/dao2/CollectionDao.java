package app.dao2;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.lanvaza.roompersist.entity.CollectionEntity;

/**
 * Inserts also use REPLACE here.
 */
@Dao
public interface CollectionDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(CollectionEntity... first);

    /**
     * A null parentId matches no row, so nothing is deleted.
     */
    @Query("DELETE FROM collections WHERE parent_id = :parentId")
    void deleteByParentId(String parentId);

    /**
     * Deletes the rows with the same primary key as the given entities.
     */
    @Delete
    void delete(CollectionEntity... entities);
}
