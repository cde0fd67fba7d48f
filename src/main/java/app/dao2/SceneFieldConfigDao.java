package app.dao2;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import app.model.SceneFieldConfigEntity;

import io.reactivex.Flowable;

import java.util.List;

/**
 * Room access to the sceneFieldConfig table.
 */
@Dao
public interface SceneFieldConfigDao {
    /**
     * Emits the project's configs now and again after every change to the table.
     */
    @Query("SELECT * FROM sceneFieldConfig WHERE projectId = :projectId")
    Flowable<List<SceneFieldConfigEntity>> findByProjectId(String projectId);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(SceneFieldConfigEntity... entities);

    @Query("DELETE FROM sceneFieldConfig")
    void deleteAll();

    /**
     * Deletes the rows with the same primary key as the given entities.
     */
    @Delete
    void delete(SceneFieldConfigEntity... entities);
}
