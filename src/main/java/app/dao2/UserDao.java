package app.dao2;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import app.model.User2;

@Dao
public interface UserDao {
  /**
   * A user with an existing key is replaced in full.
   */
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void insert(User2... stores);

  /**
   * Returns one row, or null when the table is empty.
   */
  @Query("SELECT * FROM user LIMIT 1")
  User2 getUser();

    /**
     * Deletes the rows with the same primary key as the given entities.
     */
    @Delete
    void delete(User2... entities);
}
