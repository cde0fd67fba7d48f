/*
 * Declares Room operations on the tags table: fetch or delete one tag by id, list the tags of a
 * project or all tags, and insert tags, replacing rows with the same key.
 */
package app.dao2;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import app.model.Tag2;

import java.util.List;

@Dao
public interface TagDao {
    @Query("SELECT * FROM tags WHERE id =:tagId")
    Tag2 getTagById(String tagId);

    @Query("DELETE FROM tags WHERE id =:tagId")
    void deleteTagById(String tagId);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertTags(Tag2... tags);

    @Query("SELECT * FROM tags WHERE project_id =:projectId")
    List<Tag2> getTagsByProjectId(String projectId);
    @Query("SELECT * FROM tags")
    List<Tag2> getAllTags();
}
