/*
 * Declares a Room insert that adds or overwrites project application rows from any Iterable of
 * entities in one call.
 */
package app.dao2;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;

import app.model.ProjectEntity;

@Dao
public interface ProjectApplicationDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Iterable<ProjectEntity.ProjectApplicationEntity> entities);
}
