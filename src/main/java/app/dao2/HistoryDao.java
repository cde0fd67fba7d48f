package app.dao2;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;

import app.model.HistoryEntity;

/**
 * Room access to the histories table (recently visited objects).
 */
@Dao
public interface HistoryDao {
    /**
     * A visit to an object already listed replaces its row, so last_visited moves forward.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(HistoryEntity history);

    @Delete
    void delete(HistoryEntity history);
}
