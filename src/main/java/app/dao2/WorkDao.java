/*
 * Declares Room access to the works table: insert or overwrite FileWork rows, fetch one by id, and
 * delete either by id or every row sharing a parent id.
 */
package app.dao2;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import app.model.FileWork;

@Dao
public interface WorkDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(FileWork... first);

    @Query("SELECT * FROM works WHERE id = :workId")
    FileWork getById(String workId);

    @Query("DELETE FROM works WHERE id = :workId")
    void deleteById(String workId);

    @Query("DELETE FROM works WHERE parent_id = :parentId")
    void deleteByParentId(String parentId);
}
