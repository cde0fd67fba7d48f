/*
 * Room access for FeatureEntity rows. insert replaces a conflicting row, and delete removes rows
 * matched by primary key.
 */
package app.dao2;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;

import app.model.FeatureEntity;

/**
 * Room access to the features table (app.dao.LocalStore).
 */
@Dao
public interface BaseDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(FeatureEntity... features);

    @Delete
    void delete(FeatureEntity... features);
}
