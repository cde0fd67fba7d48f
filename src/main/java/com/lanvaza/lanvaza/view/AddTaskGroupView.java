/*
 * Callbacks for adding, editing or deleting a TaskList, plus resource-id prompts.
 */
package com.lanvaza.lanvaza.view;

import com.lanvaza.model.TaskList;

public interface AddTaskGroupView extends BaseView {
    void onPrompt(int resId);

    void addTaskGroupSuc(TaskList list);
    void editTaskGroupSuc(TaskList list);

    void deleteTaskGroupSuc();

}
