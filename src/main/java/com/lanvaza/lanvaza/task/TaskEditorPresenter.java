/*
 * Holds the context for editing a task and turns the user's choices into TaskOperationListener
 * callbacks. init loads the project's "task" scene field configs. It records whether they form a
 * single scene, keeping the first config if so, and then reports creation through
 * createOrAddSubtask. Until that load completes, isSingleScene is false and sceneFieldConfig is
 * null, and later choices depend on this state. onStageSelected and onTaskListSelected pick their
 * callbacks from it, and addStage feeds the stage it creates back into onStageSelected.
 */
package com.lanvaza.lanvaza.task;

import com.lanvaza.logic.OfficialApplication;
import com.lanvaza.model.Project;
import com.lanvaza.model.Stage;
import com.lanvaza.model.Task;
import com.lanvaza.model.TaskList;
import com.lanvaza.model.request.AddStageRequest;
import com.lanvaza.model.scenefieldconfig.ProjectSceneFieldConfig;
import com.lanvaza.model.taskflow.TaskFlowStatus;
import com.lanvaza.lanvaza.common.BasePresenter;

import app.core.OfficialApplicationUtils;
import app.core.ProjectGroup;
import app.core.TaskRepository;

import io.reactivex.functions.Consumer;

import schedulers.SchedulerProvider;

import java.util.List;

public class TaskEditorPresenter extends BasePresenter {
    private TaskOperationListener listener;
    private Project project;
    private TaskList taskList;
    private Stage stage;
    private Task task;
    private String taskId;
    private String extraId;
    private int position;
    private ProjectGroup projectService;
    private boolean isSingleScene;
    private boolean isSubtask;
    private boolean fromSprintView;
    private ProjectSceneFieldConfig sceneFieldConfig;

    public TaskEditorPresenter(TaskOperationListener listener,
                               Project project,
                               TaskList taskList,
                               Stage stage,
                               Task task,
                               String extraId,
                               int position,
                               boolean isSubtask,
                               boolean fromSprintView) {
        this.listener = listener;
        this.project = project;
        this.taskList = taskList;
        this.stage = stage;
        this.task = task;
        // The id is captured once and is null when there is no task; later callbacks pass this
        // value instead of reading it from task again.
        this.taskId = task == null ? null : task.get_id();
        this.extraId = extraId;
        this.position = position;
        this.isSubtask = isSubtask;
        this.fromSprintView = fromSprintView;
        projectService = new ProjectGroup();
    }

    @Override
    public void init() {
        super.init();
        boolean isTaskflow = ProjectGroup.isTaskflowProject(project);
        // project.get_id() is read without a null check, so a null project throws here.
        projectService.getSceneFieldConfigs(project.get_id(), "task", isTaskflow)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new Consumer<List<ProjectSceneFieldConfig>>() {
                    @Override
                    public void accept(List<ProjectSceneFieldConfig> configs) throws Exception {
                        isSingleScene = ProjectGroup.isSingleSceneConfig(configs);
                        if (isSingleScene) {
                            // The first config is kept only in the single-scene case; otherwise
                            // sceneFieldConfig is left as it was.
                            sceneFieldConfig = configs.get(0);
                        }
                        // Creation is reported only after the configs arrive; if the load fails,
                        // handleError runs and createOrAddSubtask is never called.
                        createOrAddSubtask();
                    }
                }, this::handleError);
    }

    public ProjectSceneFieldConfig getSceneFieldConfig() {
        return sceneFieldConfig;
    }

    public Stage getStage() {
        return stage;
    }

    public TaskList getTaskList() {
        return taskList;
    }

    /**
     * The stage is stored before the listener is notified. In a single scene, the current task
     * list and the stage are passed; otherwise onTagRemoved gets only the project id and extraId.
     */
    public void onStageSelected(Stage stage) {
        this.stage = stage;
        if (isSingleScene) {
            listener.onStageFieldsSelected(this.taskList, stage, null);
        } else {
            listener.onTagRemoved(project.get_id(), extraId);
        }
    }

    /**
     * Adds a stage with the given name at the end of the current task list; once created, it is
     * taken as the chosen stage.
     */
    public void addStage(String name) {
        if (taskList == null) {
            return;
        }
        Stage[] stages = taskList.getHasStages();
        AddStageRequest request = new AddStageRequest();
        request.set_tasklistId(taskList.get_id());
        // The last stage's id is used as prevId so that the new stage follows it; with a null or
        // empty array, prevId is null. For example, stages [s1, s2] give s2's id.
        request.set_prevId(stages != null && stages.length > 0 ? stages[stages.length - 1].get_id() : null);
        request.setName(name);
        // The created stage comes back through onStageSelected, so it becomes this.stage and fires
        // the same callback as a manual choice.
        new TaskRepository().addStage(request)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(this::onStageSelected, this::handleError);
    }

    public void onTaskListSelected(TaskList target) {
        this.taskList = target;
        // The sprint check comes first. If the project has the sprint application and was not
        // opened from the sprint view, only onTaskSelected fires, even for taskflow projects.
        if (OfficialApplicationUtils.isAppInProject(project, OfficialApplication.SPRINT) && !fromSprintView) {
            listener.onTaskSelected(project, task);
            return;
        }
        if (ProjectGroup.isTaskflowProject(project)) {
            if (isSingleScene && sceneFieldConfig != null) {
                // True whenever extraId differs from the config id, including when extraId is
                // null. The statuses are then filtered for the task using this flag.
                boolean isScrumColumn = !sceneFieldConfig.get_id().equals(extraId);
                List<TaskFlowStatus> list = TaskRepository.filterStatusesForTaskFlowOrder(sceneFieldConfig.getTaskFlowStatuses(), task, isScrumColumn);
                listener.onTaskStatusChangeRequested(
                        project.get_id(), task, taskList, position, list, isScrumColumn);
            } else {
                listener.onTaskMoveRequested(project.get_id(), task, taskList, extraId, position);
            }
        } else {
            // Projects that are not taskflow report the move as a creation request with an empty
            // stage id.
            listener.onTaskCreateRequested(taskId, taskList, "", position);
        }
    }

    /**
     * A subtask, or a missing task list, takes the subtask path, with "" as the list id when no
     * list is set. Otherwise the stage id goes with the creation request, staying "" when no stage
     * is chosen.
     */
    private void createOrAddSubtask() {
        String stageId = "";
        if (isSubtask || taskList == null) {
            String taskListId = taskList == null ? "" : taskList.get_id();
            listener.onSubtaskAdded(project.get_id(), taskListId);
        } else {
            if (stage != null) {
                stageId = stage.get_id();
            }
            listener.onTaskCreateRequested(taskId, taskList, stageId, position);
        }
    }
}
