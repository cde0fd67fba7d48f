package app.dao2;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import app.model.Task2;

@Dao
public interface TaskDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertTasks(Task2... tasks);

    /**
     * A null executorId matches no row, since `= NULL` is never true.
     */
    @Query("DELETE FROM tasks WHERE executor_id = :executorId")
    void deleteTasksByExecutorId(String executorId);

    /**
     * Deletes the rows with the same primary key as the given entities.
     */
    @Delete
    void delete(Task2... entities);
}
