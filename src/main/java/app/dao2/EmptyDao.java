package app.dao2;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;

import app.model.MemberUserEntity;

/**
 * Room access to the member_users table, behind the project-member store (app.dao.ResetStore).
 */
@Dao
public interface EmptyDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(MemberUserEntity... members);

    @Delete
    void delete(MemberUserEntity... members);
}
