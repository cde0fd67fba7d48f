/*
 * Declares Room access to the drafts table: a replacing insert of any number of drafts, a delete
 * by id and a lookup by id.
 */
package app.dao2;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import app.model.DraftEntity;

@Dao
public interface DraftDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertDrafts(DraftEntity... draftEntities);
    @Query("DELETE FROM drafts WHERE id = :id")
    void deleteDraft(String id);
    @Query("SELECT * FROM drafts WHERE id = :id")
    DraftEntity findDraft(String id);
}
