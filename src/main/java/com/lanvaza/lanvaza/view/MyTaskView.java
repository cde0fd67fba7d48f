/*
 * Callbacks for the user's tasks: MyTaskShowInfo rows with a load-more flag, and done, delete,
 * archive, convert and favorite results for tasks and subtasks.
 */
package com.lanvaza.lanvaza.view;

import com.lanvaza.lanvaza.dto.MyTaskShowInfo;
import com.lanvaza.lanvaza.model.SubTask;
import com.lanvaza.model.Task;

import java.util.ArrayList;

public interface MyTaskView extends BaseView {
    void onPrompt(int resId);

    void getMyTasksSuc(ArrayList<MyTaskShowInfo> result, boolean isLoadMore);

    void setTaskIsDoneSuc(Task task);

    void setSubTaskIsDoneSuc(SubTask subTask);

    void deleteSubTaskSuc(SubTask subTask);

    void deleteTaskSuc(Task task);

    void archiveTaskSuc(Task task);

    void onConvertSubTaskSuc();

    void changeFavoriteSuc(Task task);

    /**
     * Receives the Task found by an existence check.
     */
    void taskExistCallBack(Task taskData);
}
