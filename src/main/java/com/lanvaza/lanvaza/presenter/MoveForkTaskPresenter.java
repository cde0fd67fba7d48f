package com.lanvaza.lanvaza.presenter;

import com.lanvaza.lanvaza.common.BasePresenter;
import com.lanvaza.lanvaza.router.Route;
import com.lanvaza.lanvaza.view.MoveForkTaskView;
import com.lanvaza.model.Project;
import com.lanvaza.model.Stage;
import com.lanvaza.model.Task;
import com.lanvaza.model.TaskList;

import java.util.Collections;
import java.util.List;

import app.core.TaskRepository;
import io.reactivex.Observable;
import schedulers.SchedulerProvider;

/**
 * Where the move/fork screen puts its tasks: a project, one of its task groups and one of that
 * group's stages. A move takes each task into the stage (PUT tasks/{id}/move), a fork puts a copy
 * of each there (PUT tasks/{id}/fork).
 */
public class MoveForkTaskPresenter extends BasePresenter {
    private final MoveForkTaskView view;
    private final TaskRepository repository = new TaskRepository();
    private final List<Task> tasks;
    private Project project;
    private TaskList taskList;
    private Stage stage;

    public MoveForkTaskPresenter(MoveForkTaskView view, Project project, TaskList defaultTaskGroup, Stage defaultStage, List<Task> tasks) {
        this.view = view;
        this.project = project;
        this.taskList = defaultTaskGroup;
        this.stage = defaultStage;
        this.tasks = tasks == null ? Collections.emptyList() : tasks;
    }

    /**
     * Shows the place the tasks are in; a task group or stage that the caller doesn't hold is read
     * from the project's task groups by the first task's ids.
     */
    @Override
    public void init() {
        super.init();
        view.bindClickListeners();
        showPlace();
        if (project != null && (taskList == null || stage == null) && !tasks.isEmpty()) {
            Task task = tasks.get(0);
            loadPlace(taskList != null ? taskList.get_id() : task.get_tasklistId(), task.get_stageId());
        }
    }

    /** Done is offered once a project, a task group and a stage are chosen. */
    public boolean canSubmit() {
        return project != null && taskList != null && stage != null;
    }

    public void chooseProject() {
        view.openRoutePicker(project);
    }

    public void chooseTaskGroup() {
        if (project != null) {
            view.openTaskListPicker(project.get_id(), taskList);
        }
    }

    public void chooseStage() {
        if (project != null && taskList != null) {
            view.openStagePicker(project.get_id(), taskList, stage);
        }
    }

    /**
     * A project picked from the route picker: its task group and stage are the ones the route
     * names (else its first ones). A project whose tasks go by task flow has no stages to take them.
     */
    public void setRoute(Route route) {
        if (route == null || route.isApplyTaskFlow()) {
            view.showInvalidRouteDialog();
            return;
        }
        project = new Project();
        project.set_id(route.getProjectId());
        project.setName(route.getProjectName());
        project.set_organizationId(route.getOrganizationId());
        taskList = null;
        stage = null;
        showPlace();
        loadPlace(route.getTaskListId(), route.getTaskStageId());
    }

    public void setTaskList(TaskList taskList) {
        this.taskList = taskList;
        showPlace();
    }

    public void setStage(Stage stage) {
        this.stage = stage;
        showPlace();
    }

    public void move() {
        if (!canSubmit()) {
            return;
        }
        // The stage tells the server the task group and the project.
        Observable.fromIterable(tasks)
                .concatMap(task -> repository.convertToSubTask(task.get_id(), stage.get_id(), null, null))
                .toList()
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(deltas -> view.onMoveSucceed(), error -> view.onMoveFailed());
    }

    public void fork() {
        if (!canSubmit()) {
            return;
        }
        // Each copy keeps its task's content; no further fields are named to copy.
        Observable.fromIterable(tasks)
                .concatMap(task -> repository.getTaskById(task.get_id(), stage.get_id(), null, task.getContent(),
                        Collections.emptyList(), Collections.emptyList()))
                .toList()
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(copies -> view.onForkSucceed(), error -> view.onForkFailed());
    }

    /** Reads the project's task groups and takes the group and stage with these ids, else the first ones. */
    private void loadPlace(String taskListId, String stageId) {
        repository.getTaskLists(project.get_id())
                .firstOrError()
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(lists -> {
                    TaskList list = find(lists, taskListId);
                    Stage[] stages = list == null ? null : list.getHasStages();
                    if (stages == null || stages.length == 0) {
                        view.showInvalidRouteDialog();
                        return;
                    }
                    Stage found = stages[0];
                    for (Stage each : stages) {
                        if (each.get_id().equals(stageId)) {
                            found = each;
                        }
                    }
                    taskList = list;
                    stage = found;
                    showPlace();
                }, error -> view.showInvalidRouteDialog());
    }

    private static TaskList find(List<TaskList> lists, String taskListId) {
        for (TaskList list : lists) {
            if (list.get_id().equals(taskListId)) {
                return list;
            }
        }
        return lists.isEmpty() ? null : lists.get(0);
    }

    private void showPlace() {
        view.showProjectName(project == null ? "" : project.getName());
        view.showTaskGroupName(taskList == null ? "" : taskList.getTitle());
        view.showStageName(stage == null ? "" : stage.getName());
        view.refreshOptionsMenu();
    }
}
