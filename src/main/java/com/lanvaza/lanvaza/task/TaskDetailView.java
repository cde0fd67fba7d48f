/*
 * Declares the display and event methods that a task detail screen implements, on top of those
 * inherited from PromptView. It holds no logic or state, so what each call does, and the order of
 * calls, depends on the implementing class and its callers. Its parameters cover the task model:
 * tasks, projects, lists and stages, custom fields, relations, sprints, tags, work-log summaries,
 * task deltas, flow statuses and a TaskPermissionExpert.
 */
package com.lanvaza.lanvaza.task;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvaza.model.CustomField;
import com.lanvaza.model.ExtensionViewData;
import com.lanvaza.model.Member;
import com.lanvaza.model.Project;
import com.lanvaza.model.Relation;
import com.lanvaza.model.Stage;
import com.lanvaza.model.Tag;
import com.lanvaza.model.Task;
import com.lanvaza.model.TaskList;
import com.lanvaza.model.WorkLogSummary;
import com.lanvaza.model.response.TaskDelta;
import com.lanvaza.model.scenefieldconfig.ProjectSceneFieldConfig;
import com.lanvaza.model.scrum.Sprint;
import com.lanvaza.model.taskflow.TaskFlowStatus;
import com.lanvaza.permission.task.TaskPermissionExpert;
import com.lanvaza.lanvaza.common.PromptView;

import java.util.List;

public interface TaskDetailView extends PromptView {

    void initView();

    void initData();

    void showTask(Task task);

    void showTaskLocation(Project project, Task task, TaskList taskList, Stage taskStage);

    void showTaskPosition(Project project, Task task, TaskList taskList, Stage taskStage);

    void showSceneTask(Task task, ProjectSceneFieldConfig sceneFieldConfig);

    void showSceneFields(ProjectSceneFieldConfig config, boolean bindAppFields);

    /**
     * Receives the error together with the flow status and the task involved, unlike
     * showStatusError, which gets no task.
     */
    void showFlowError(Throwable error, TaskFlowStatus status, Task task);

    void showColor(int color);

    void showTitle(String content);

    void showProgress(float progress);

    void showRating(int rating);

    void showParentTask(Task task);

    void showSubtask(Task task);

    void showSprint(Sprint item);

    void hideSprint();

    /**
     * Marked Nullable, so implementations must accept a null task.
     */
    void showAssignedTask(@Nullable Task task);

    void showProject(Project project);

    void setProgressRatio(float progressRatio);

    void showInvolvedMembers(List<Member> members, boolean allowManagement);

    void showSubTasks(List<Task> tasks);

    void showMembers(String membersType, List<Member> members, boolean allowManagement);

    void showRelationGroup(Relation item, List<TaskList> sameProjectTasklists);

    void showCustomField(CustomField field);

    void showCustomFields(List<CustomField> fields);

    void showRelation(Relation item);

    void clearRelations();

    void showWorkLog();

    void hideWorkLog();

    void dismissDialog();

    void hideDialog();

    void showWorkLogSummary(WorkLogSummary summary);

    void showTaskCopy(Task task);


    void showExtensionLoading();

    void showExtensionView(String viewName, ExtensionViewData data);

    void showTaskLink(String link);

    void onTaskDeleted();

    void onTaskArchived();

    void onTaskUpdated();

    void onLoadingFinished();

    void showError(Throwable throwable);

    /**
     * Callers must pass a non-null list; an empty list is still allowed.
     */
    void showDeletedIds(@NonNull List<String> deletedIds);

    void showEmptyState();

    void showToast(String message);

    void addTags(List<Tag> relations);

    void setTags(List<Tag> relations);

    void showCommentLoading();

    void setFavoriteState(boolean isFavorite);

    void showChildTask(Task task);

    void hideChildTasks();

    void showTaskMessage(String message);

    void showTaskDelta(TaskDelta taskDelta);

    void updateTaskDelta(TaskDelta taskDelta);

    void showTaskFlow(Task task);

    void setEditable2(boolean editable);

    void showPermissions(TaskPermissionExpert permissions);

    void hideTaskPreview();

    void showTaskPreview(Task task);

    void showStatusError(Throwable error, TaskFlowStatus status);

    void hideKeyboard();

    void hideTaskFlow();
}
