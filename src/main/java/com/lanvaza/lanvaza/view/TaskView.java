/*
 * Callbacks, added to BaseView, for task screens: today's, unfinished, finished and unassigned
 * tasks, task-with-stage entries, a single task, task lists, done-state changes, added tasks and
 * prompts. Only the unfinished, finished and finished-with-stage callbacks carry a page number;
 * the others deliver a whole list.
 */
package com.lanvaza.lanvaza.view;

import com.lanvaza.lanvaza.dto.TaskAndStageShowInfo;
import com.lanvaza.model.Task;
import com.lanvaza.model.TaskList;

import java.util.ArrayList;

public interface TaskView extends BaseView {
    void getTodayTasksSuc(ArrayList<Task> tasks);

    void getUnFinishedTasksSuc(ArrayList<Task> tasks, int page);

    void getFinishedTasksSuc(ArrayList<Task> tasks, int page);

    void setTaskIsDoneSuc(Task task);

    void getFinishedTasksAndStageSuc(ArrayList<Task> tasks, int page);

    void getTaskAndStageShowInfosSuc(ArrayList<TaskAndStageShowInfo> taskShowInfos);

    void getTaskSuc(Task task);

    void getTaskGroupsSuc(ArrayList<TaskList> taskGroups);

    void getUnAssignedTasksSuc(ArrayList<Task> tasks);

    void onPrompt(int code);

    void onAddTaskFinish(Task task);
}
