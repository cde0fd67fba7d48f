/*
 * Callbacks, added to BaseView, for a subtask screen: loading, executor, due date and content
 * updates, deletion, completion, conversion to a task with an int id, and int errors.
 */
package com.lanvaza.lanvaza.view;

import com.lanvaza.lanvaza.model.SubTask;

public interface SubTaskDetailView extends BaseView {
    void getSubTaskSuc(SubTask subTask);
    void onUpdateSubTaskExecutorSuc(SubTask subTask);
    void onUpdateSubTaskDueDateSuc(SubTask subTask);
    void onUpdateSubTaskContentSuc(SubTask task);
    void deleteSubTaskSuc();
    void onError(int res);
    void convertSubTaskToTaskSuc(int taskId);

    void setSubTaskDoneSuc();
}
