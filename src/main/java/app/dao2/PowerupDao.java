package app.dao2;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import app.model.PowerUpEntity;

import java.util.List;

@Dao
public interface PowerupDao {

  /**
   * An entity with an existing key is replaced in full.
   */
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void insert(PowerUpEntity... entities);

  /**
   * No ORDER BY, so order is unspecified. An empty table gives an empty list.
   */
  @Query("SELECT * FROM powerups")
  List<PowerUpEntity> getAll();

    /**
     * Deletes the rows with the same primary key as the given entities.
     */
    @Delete
    void delete(PowerUpEntity... entities);
}
