/*
 * Callbacks for task creation and editing: the new Task, update success, the loaded stages and a
 * stage move.
 */
package com.lanvaza.lanvaza.view;

import com.lanvaza.model.Stage;
import com.lanvaza.model.Task;

import java.util.ArrayList;

public interface AddTaskView extends BaseView {
    void onAddTaskFinish(Task task);

    void onUpdateTaskSuc();

    void getStagesSuc(ArrayList<Stage> models);

    void moveTaskStageSuc(Task task);
}
