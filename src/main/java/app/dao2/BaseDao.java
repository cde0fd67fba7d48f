package app.dao2;

import androidx.room.Dao;

/**
 * Declares no methods and only carries the DAO annotation.
 */
@Dao
public interface BaseDao {
}
