/*
 * Callbacks, added to BaseView, that deliver task lists and stages as ArrayLists.
 */
package com.lanvaza.lanvaza.view;

import com.lanvaza.model.Stage;
import com.lanvaza.model.TaskList;

import java.util.ArrayList;

public interface SwipeMemorizeView extends BaseView {
    void onTaskListLoadFinish(ArrayList<TaskList> taskGroups);
    void getStagesSuc(ArrayList<Stage> stages);
}
