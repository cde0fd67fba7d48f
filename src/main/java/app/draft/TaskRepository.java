/*
 * Declares task storage, adding deletion by task id to the base operations.
 */
package app.draft;

import com.lanvaza.model.Task;

public interface TaskRepository extends BaseRepository<Task> {

    /**
     * 通过任务的id删除指定任务。
     *
     * @param taskId 任务的id
     */
    void deleteTask(String taskId);

}
