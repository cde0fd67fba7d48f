/*
 * Declares Room operations on `posts`: lookup by id, insert-or-replace of one or more posts,
 * deletion by entity primary key, and deletion by an id string.
 */
package app.dao2;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import app.model.PostEntity;

@Dao
public interface PostDao {
    @Query("SELECT * FROM posts WHERE id = :postId")
    PostEntity findById(String postId);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(PostEntity... posts);

    @Delete
    void delete(PostEntity... posts);

    @Query("DELETE FROM posts WHERE id = :postId")
    void deleteById(String postId);
}
