/*
 * Keeps a copy of one task list's stages and the index of the current stage, and turns them into
 * the rows the view shows. It also sends add, rename, delete, reload and reorder calls to the
 * server. Each call runs on the io scheduler and is handled on the main thread. There a handler
 * edits the local list, keeps currentIndex on the same stage where it can, and calls
 * view.showStages and then the matching view callback. Failures only log and show the list again.
 * Stages are matched with get_id().equals, so each stage held here needs a non-null id.
 */
package com.lanvaza.lanvaza.task;

import com.lanvaza.client.factory.CoreApiFactory;
import com.lanvaza.lanvaza.common.BasePresenter;
import com.lanvaza.model.Project;
import com.lanvaza.model.Stage;
import com.lanvaza.model.TaskList;
import com.lanvaza.model.request.AddStageRequest;
import com.lanvaza.model.request.EditStageRequest;
import com.lanvaza.permission.ProjectPermission;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.core.TaskRepository;
import io.reactivex.schedulers.Schedulers;

import static schedulers.SchedulerProvider.mainThread;

/**
 * Holds the stages of one task list for TaskStageFragment: the current one, what the user may do
 * (from the project's permissions), and adds, renames, deletes, reloads and reorders them on the
 * server.
 */
public class TaskStagePresenter extends BasePresenter {
    private static final String TAG = "TaskStagePresenter";

    private final TaskStageView view;
    private final TaskList taskList;
    private final StagePermission permission;
    private final TaskRepository taskRepository = new TaskRepository();
    private List<Stage> stages = new ArrayList<>();
    /**
     * May be out of range, for example -1 after the last stage is deleted; getCurrentStage then
     * returns null.
     */
    private int currentIndex;

    public TaskStagePresenter(TaskStageView view, TaskList taskList, Project project) {
        this.view = view;
        this.taskList = taskList;
        // With no project, StagePermission gets null and every one of its checks returns false.
        this.permission = new StagePermission(project == null ? null : new ProjectPermission(project));
    }

    public void setStages(List<Stage> stages, int currentIndex) {
        // Copied so that the later add, remove and set calls never change the caller's list.
        this.stages = stages == null ? new ArrayList<>() : new ArrayList<>(stages);
        this.currentIndex = currentIndex;
        view.showStages();
    }

    public List<StageModel.StageItem> getStages() {
        // The add row is offered only when stages may be posted and a task list is known; the edit
        // flag is set if the user may rename or delete stages.
        return new StageModel(stages, currentIndex, permission.canDrag(), permission.canPut() || canDeleteStage(),
                permission.canPost() && taskList != null).getItems();
    }

    public StagePermission getPermission() {
        return permission;
    }

    public void setCurrentStage(int position) {
        currentIndex = position;
    }

    public Stage getCurrentStage() {
        return currentIndex >= 0 && currentIndex < stages.size() ? stages.get(currentIndex) : null;
    }

    /**
     * A task list keeps at least one stage.
     */
    public boolean canDeleteStage() {
        // With a single stage this is false, even for a user who may delete stages.
        return permission.canDel() && stages.size() > 1;
    }

    public void loadStages(String taskListId) {
        taskRepository.getStagesOfList(taskListId)
                .subscribeOn(Schedulers.io())
                .observeOn(mainThread())
                .subscribe(this::onStagesLoaded, this::logError);
    }

    private void onStagesLoaded(List<Stage> loaded) {
        // Read before the list is replaced so that the same stage can be found again by id. If it
        // is gone, currentIndex keeps its old number.
        Stage current = getCurrentStage();
        stages = new ArrayList<>(loaded);
        for (int i = 0; current != null && i < stages.size(); i++) {
            if (stages.get(i).get_id().equals(current.get_id())) {
                currentIndex = i;
            }
        }
        view.showStages();
        view.onStagesRefreshed(stages);
    }

    public void addStage(String name, String taskListId) {
        AddStageRequest request = new AddStageRequest();
        request.set_tasklistId(taskListId);
        // The new stage goes after the last one; with no stages the previous id is null.
        request.set_prevId(stages.isEmpty() ? null : stages.get(stages.size() - 1).get_id());
        request.setName(name);
        taskRepository.addStage(request)
                .subscribeOn(Schedulers.io())
                .observeOn(mainThread())
                .subscribe(this::onStageAdded, this::logError);
    }

    private void onStageAdded(Stage stage) {
        stages.add(stage);
        view.showStages();
        view.onStageAdded(stage);
    }

    public void updateStageName(String stageId, String name) {
        EditStageRequest request = new EditStageRequest();
        request.setName(name);
        taskRepository.editStage(stageId, request)
                .subscribeOn(Schedulers.io())
                .observeOn(mainThread())
                .subscribe(this::onStageUpdated, this::logError);
    }

    private void onStageUpdated(Stage stage) {
        for (int i = 0; i < stages.size(); i++) {
            // Every entry with this id is replaced, not just the first.
            if (stages.get(i).get_id().equals(stage.get_id())) {
                stages.set(i, stage);
            }
        }
        view.showStages();
        view.onStageUpdated(stage);
    }

    public void deleteStage(String stageId) {
        Stage stage = null;
        for (Stage each : stages) {
            // If ids repeat, the last match wins. An unknown id returns below without calling the
            // server.
            if (each.get_id().equals(stageId)) {
                stage = each;
            }
        }
        if (stage == null) {
            return;
        }
        // stage is reassigned in the loop, so the lambda needs this separate unchanged variable.
        Stage removed = stage;
        taskRepository.onStageDelete(stage)
                .subscribeOn(Schedulers.io())
                .observeOn(mainThread())
                .subscribe(() -> onStageDeleted(removed), this::logError);
    }

    private void onStageDeleted(Stage stage) {
        // The index is read before removal. With A,B,C and current 2, deleting A gives index 0 <
        // 2, so current becomes 1, which is still C.
        int index = stages.indexOf(stage);
        if (stages.remove(stage) && index < currentIndex) {
            currentIndex--;
        }
        // Deleting C while current is 2 leaves index 2, and min(2, 1) gives 1, so the current
        // stage becomes B. Deleting the only stage gives -1.
        currentIndex = Math.min(currentIndex, stages.size() - 1);
        view.showStages();
        view.onStageDeleted();
    }

    /**
     * Saves the list's new stage order (the stage ids, the add row left out).
     */
    public void moveStages(String taskListId, List<Stage> ordered) {
        List<String> stageIds = new ArrayList<>();
        List<Stage> moved = new ArrayList<>();
        for (Stage stage : ordered) {
            // The add row sits in the dragged list but is not a real stage.
            if (!(stage instanceof AddStage)) {
                stageIds.add(stage.get_id());
                moved.add(stage);
            }
        }
        CoreApiFactory.getSharedInstance().buildTbApi()
                .moveTaskListStages(taskListId, Collections.singletonMap("stageIds", stageIds))
                .subscribeOn(Schedulers.io())
                .observeOn(mainThread())
                .subscribe(() -> onStagesMoved(moved), this::logError);
    }

    private void onStagesMoved(List<Stage> moved) {
        Stage current = getCurrentStage();
        stages = moved;
        // indexOf uses equals; if the old current stage is not in moved, the index becomes -1.
        currentIndex = current == null ? currentIndex : stages.indexOf(current);
        view.showStages();
        view.onStagesMoved();
    }

    /**
     * A failed call leaves the list as it was shown.
     */
    private void logError(Throwable throwable) {
        // The list is shown again, so a row that was edited or dragged goes back to the held data.
        Log.w(TAG, "stage call failed", throwable);
        view.showStages();
    }

    /**
     * What the user may do with the stages, from the project's permissions (none without a
     * project).
     */
    public static class StagePermission {
        private final ProjectPermission permission;

        StagePermission(ProjectPermission permission) {
            this.permission = permission;
        }

        public boolean canDrag() {
            // A null permission denies all actions.
            return permission != null && permission.canTasklistPutStageSort();
        }

        public boolean canPost() {
            return permission != null && permission.canStagePost();
        }

        public boolean canPut() {
            return permission != null && permission.canStagePut();
        }

        public boolean canDel() {
            return permission != null && permission.canStageDel();
        }
    }
}
