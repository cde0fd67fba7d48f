/*
 * Stores Task models through TaskDao using TaskConverter. Single and batch writes all end in one
 * insertTasks array call. Deletes hand the dao a Task2 entity: deleteTask builds one from the id
 * alone, and delete converts the full model.
 */
package app.dao;

import app.convert2.TaskConverter;
import app.dao2.TaskDao;
import app.draft.TaskRepository;
import app.model.Task2;

import com.lanvaza.model.Task;
import com.lanvaza.utils.IterableKt;

import java.util.List;
import java.util.Collections;

public class TaskStore implements TaskRepository {
    /**
     * Dao supplied by the constructor and used by every method.
     */
    private TaskDao taskDao;

    public TaskStore(TaskDao taskDao) {
        this.taskDao = taskDao;
    }

    @Override
    public void deleteTask(String taskId) {
        // Only taskId is set on the new entity, and its other fields keep their defaults.
        Task2 task = new Task2();
        task.taskId = taskId;
        this.taskDao.delete(task);
    }

    @Override
    public void insertAll(List<Task> list) {
        // Converts the list and inserts it in one array call.
        List<Task2> toTaskData = IterableKt.map(list, TaskConverter::toTaskData);

        if (toTaskData != null) {
            this.taskDao.insertTasks(toTaskData.toArray(new Task2[toTaskData.size()]));
        }
    }

    @Override
    public void clear() {
    }

    /**
     * Writes one Task; a row with the same id is replaced.
     */
    @Override
    public void insert(Task entity) {
        // Sends the task down the batch path as a fixed one-element list.
        insertAll(Collections.singletonList(entity));
    }

    @Override
    public void update(Task entity) {
        insertAll(Collections.singletonList(entity));
    }

    @Override
    public void delete(Task entity) {
        this.taskDao.delete(TaskConverter.toTaskData(entity));
    }

    @Override
    public void batchDelete(List<Task> list) {
        // One dao delete per task, in list order.
        for (Task item : list) {
            delete(item);
        }
    }
}
