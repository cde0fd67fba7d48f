package app.dao2;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import app.model.SimpleCache2;

/**
 * Room access to the simple_caches key-value table.
 */
@Dao
public interface SimpleCacheDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(SimpleCache2 cache);

    /**
     * Returns null when no entry has this key.
     */
    @Query("SELECT * FROM simple_caches WHERE id = :key")
    SimpleCache2 findByKey(String key);

    /**
     * Deletes the rows with the same primary key as the given entities.
     */
    @Delete
    void delete(SimpleCache2... entities);
}
