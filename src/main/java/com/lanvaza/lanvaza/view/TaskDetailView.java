/*
 * Callbacks for a task detail screen, extending DetailBaseView: the loaded task, like and favorite
 * changes, field updates such as repeat, note, due date, content, done state, stage and priority,
 * subtasks, tags, task lists, archive, executor, involver and project entries.
 */
package com.lanvaza.lanvaza.view;

import com.lanvaza.lanvaza.client.response.LikeData;
import com.lanvaza.lanvaza.dto.ProjectListShowInfo;
import com.lanvaza.lanvaza.model.SubTask;
import com.lanvaza.model.Task;
import com.lanvaza.model.TaskList;

import java.util.ArrayList;
import java.util.List;

public interface TaskDetailView extends DetailBaseView {
    void getTaskSuc(Task task);

    void setTaskLikSuc(LikeData likeData);

    void changeFavoriteSuc();

    void setTaskRepeatSuc(Task task);

    void setTaskNoteSuc(Task task);

    void setTaskDueDateSuc(Task task);

    void setTaskContentSuc(Task task);

    void setTaskIsDoneSuc(Task task);

    void setTaskStageSuc(Task task);

    void setTaskPrioritySuc(Task task);

    void deleteTaskSuc();

    /**
     * Like, repeat, due date, done state, stage and priority each have a matching no-argument
     * error callback; note and content updates have none.
     */
    void setTaskLikeError();

    void setTaskRepeatError();

    void setTaskDueDateError();

    void setTaskIsDoneError();

    void setTaskStageError();

    void setTaskPriorityError();

    void getTaskGroupsSuc(ArrayList<TaskList> taskGroups);

    void getSubTasksSuc(ArrayList<SubTask> subtasks);

    void createSubtaskSuc(SubTask subTask);

    void updateTagsSuc(String[] tags);

    void upDateSubTaskSuc(SubTask subTask);

    void upDateTaskListSuc(ArrayList<TaskList> sources);

    /**
     * The archive result arrives as one boolean state, not as separate archive and unarchive
     * callbacks.
     */
    void archiveCallBack(boolean isArchive);

    void setExecutorSuc(Task task);

    void setInvolverSuc(Task task);

    void getProjectInfoListSuc(List<ProjectListShowInfo> projectListShowInfo);
}
