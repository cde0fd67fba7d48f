/*
 * Extends BaseView with the calls a task-list screen takes: showing a project's task list, its
 * scene field configuration and its editor, and moving a task into another list at a given
 * position.
 */
package app.taskflow;

import com.lanvaza.lanvaza.view.BaseView;

import com.lanvaza.model.Project;
import com.lanvaza.model.Task;
import com.lanvaza.model.TaskList;
import com.lanvaza.model.scenefieldconfig.ProjectSceneFieldConfig;

public interface TaskListView extends BaseView {
    void showTaskList(Project project, TaskList taskList);

    void showSceneFieldConfig(Project project, TaskList taskList, ProjectSceneFieldConfig sceneFieldConfig, boolean reset);

    void showTaskListEditor(Project project, TaskList taskList);

    void moveTask(Project project, Task task, TaskList taskList, String taskListId, int pos);
}
