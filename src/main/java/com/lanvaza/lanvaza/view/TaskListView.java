/*
 * Callbacks, added to BaseView, delivering TaskShowInfo entries, a task whose done state was set,
 * and int prompt codes.
 */
package com.lanvaza.lanvaza.view;

import com.lanvaza.lanvaza.dto.TaskShowInfo;
import com.lanvaza.model.Task;

import java.util.ArrayList;

public interface TaskListView extends BaseView {
    void getTaskShowInfosSuc(ArrayList<TaskShowInfo> taskShowInfos);

    void setTaskIsDoneSuc(Task task);

    void onPrompt(int code);
}
