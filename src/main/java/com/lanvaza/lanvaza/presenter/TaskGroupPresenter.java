package com.lanvaza.lanvaza.presenter;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.common.BasePresenter;
import com.lanvaza.lanvaza.view.TaskGroupListView;
import com.lanvaza.model.TaskList;
import com.lanvaza.model.request.MoveTaskGroupRequest;

import java.util.ArrayList;
import java.util.List;

import app.core.TaskRepository;
import schedulers.SchedulerProvider;

/**
 * Loads a project's task groups for the group list edit screen and saves their new order.
 */
public class TaskGroupPresenter extends BasePresenter {
    private final TaskGroupListView view;
    private final TaskRepository repository = new TaskRepository();

    public TaskGroupPresenter(TaskGroupListView view) {
        this.view = view;
    }

    /**
     * The first load shows the progress bar; a reload after an edit (refresh) replaces the list
     * quietly.
     */
    public void loadTaskLists(String projectId, boolean refresh) {
        if (!refresh) {
            view.showProgressBar();
        }
        repository.getTaskLists(projectId)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(this::showTaskLists, this::onLoadError);
    }

    private void showTaskLists(List<TaskList> taskLists) {
        view.dismissProgressBar();
        view.getTasklistsSuc(new ArrayList<>(taskLists));
    }

    private void onLoadError(Throwable error) {
        view.dismissProgressBar();
        view.onError(R.string.load_tasklist_failed);
    }

    /** The list is already shown in the new order, so only a failure is reported. */
    public void moveTaskLists(String projectId, MoveTaskGroupRequest request) {
        repository.moveTaskGroup(projectId, request)
                .observeOn(SchedulerProvider.mainThread())
                .doOnError(error -> view.onError(R.string.hint_group_move_failed))
                .onErrorComplete()
                .subscribe();
    }
}
