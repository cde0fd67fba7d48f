/*
 * Defines the callbacks that deliver scrum data to a screen extending BaseView: tasks with their
 * field configs, filters and flows, sprints and sprint groups, filter methods, task deltas, status
 * changes, and refresh or empty notices.
 */
package com.lanvaza.lanvaza.scrum;

import com.lanvaza.lanvaza.view.BaseView;

import com.lanvaza.model.Task;
import com.lanvaza.model.TaskFilterMethod;
import com.lanvaza.model.response.TaskDelta;
import com.lanvaza.model.scenefieldconfig.ProjectSceneFieldConfig;
import com.lanvaza.model.scrum.Sprint;
import com.lanvaza.model.taskflow.TaskFlow;
import com.lanvaza.model.taskflow.TaskFlowStatus;
import com.lanvaza.lanvaza.task.TaskSprintGroup;

import java.util.List;

import org.javatuples.Pair;

public interface ScrumTaskView extends BaseView {

	void onTasksLoaded(List<Task> tasks,
		List<ProjectSceneFieldConfig> projectSceneFieldConfigs,
		List<String> filterSet, List<TaskFlow> taskFlows);

	void onTaskUpdated(Task task);

	/**
	 * Both the new status and completion and a Throwable arrive in one call, so an implementation
	 * decides from the arguments whether the update took effect.
	 */
	void onTaskStatusUpdated(Task task, TaskFlowStatus newStatus, Float complete,
		Throwable error);

	void onSprintGroupsLoaded(List<TaskSprintGroup> groups);

	void onRefreshFinished();

	void onSprintIdChanged(String newSprintId);

	void onProjectIdChanged(String projectId);

	void onSprintChanged(String sprint);

	void onFlowStatusTasksLoaded(Pair<TaskFlowStatus, List<Task>> pair);

	void onSprintGroupsRefreshed(List<TaskSprintGroup> groups);

	void onTaskDeltaReceived(TaskDelta taskDelta);

	void onFilterMethodsLoaded(List<TaskFilterMethod> filterMethods);

	void onDataEmpty();

	void onSprintsLoaded(List<Sprint> sprints);

	void onTaskFlowStatusChanged(String taskFlowId, TaskFlowStatus taskFlowStatus);

	void onStatusFiltered(TaskFlowStatus taskFlowStatus);

	/**
	 * The sprint here is an int, unlike the String sprint values passed to the other callbacks.
	 */
	void onGroupTasksLoaded(int sprint, List<Task> tasks);
}
