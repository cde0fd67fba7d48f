/*
 * Drives a TaskGroupView for one project through three operations: moving a task group, loading
 * the project's task lists, and a refresh that runs two loads together. Results are observed on
 * the main thread and pushed straight to the view. Load failures show a fixed string through
 * showTaskCount, and move outcomes become messages through the inherited showMessage.
 */
package com.lanvaza.lanvaza.task;

import com.lanvaza.model.Project;
import com.lanvaza.model.TaskList;
import com.lanvaza.model.request.MoveTaskGroupRequest;
import com.lanvaza.todo.R;
import com.lanvaza.lanvaza.common.BasePresenter;

import core.FinderTaskAdapter;
import app.core.TaskRepository;
import com.lanvaza.reactivex.RxSchedulers;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.List;

import schedulers.SchedulerProvider;

public class TaskGroupPresenter extends BasePresenter {
    private TaskGroupView listView;
    private Project project;
    private TaskRepository repository;
    /**
     * Used only by refreshTaskLists, to fetch the finder tasks that decide whether adding is
     * enabled.
     */
    private FinderTaskAdapter adapter;

    public TaskGroupPresenter(TaskGroupView view, Project project) {
        this.listView = view;
        this.project = project;
        repository = new TaskRepository();
        adapter = new FinderTaskAdapter();
    }

    public void moveTaskGroup(String projectId, MoveTaskGroupRequest data) {
        final TaskGroupView view = listView;
        // Only this chain sets subscribeOn to the io scheduler; the load chains set only
        // observeOn.
        repository.moveTaskGroup(projectId, data)
                .subscribeOn(RxSchedulers.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new Action() {
                    @Override
                    public void run() throws Exception {
                        // On success a message is shown and the view switches to its empty state;
                        // on failure only the failure message appears.
                        showMessage(R.string.move_project_success);
                        view.showEmptyState();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showMessage(R.string.move_project_failed);
                    }
                });
    }

    /**
     * Loads the lists once. Unlike refreshTaskLists, it does not show the progress bar on
     * subscribe, but it still dismisses it on success or error.
     */
    public void loadTaskLists() {
        final TaskGroupView view = listView;
        repository.getTaskLists(project.get_id())
                .observeOn(SchedulerProvider.mainThread())
                .doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        view.dismissProgressBar();
                    }
                })
                .subscribe(new Consumer<List<TaskList>>() {
                    @Override
                    public void accept(List<TaskList> taskLists) throws Exception {
                        view.showTaskLists(taskLists);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any load error shows the empty_members string through showTaskCount
                        // instead of the error itself.
                        view.showTaskCount(R.string.empty_members);
                    }
                });
    }

    public void refreshTaskLists() {
        final TaskGroupView view = listView;
        // mergeArray subscribes to both loads at once and completes only when both complete.
        // Values are handled in doOnNext, and ignoreElements drops them, so the merged Completable
        // carries only completion or the first error. If one load fails, the merge errors and
        // disposes the other, so one view update may never arrive.
        io.reactivex.Completable.mergeArray(adapter.getFinderTasks(project.get_id())
                        .observeOn(SchedulerProvider.mainThread())
                        .doOnNext(new Consumer<List>() {
                            @Override
                            public void accept(List finderTasks) throws Exception {
                                // The two loads have no fixed order, so setAddEnabled may run
                                // before or after showTaskLists.
                                view.setAddEnabled(FinderTaskAdapter.isAddEnabled(finderTasks));
                            }
                        })
                        .ignoreElements(),
                repository.getTaskLists(project.get_id())
                        .observeOn(SchedulerProvider.mainThread())
                        .doOnNext(new Consumer<List<TaskList>>() {
                            @Override
                            public void accept(List<TaskList> taskList) throws Exception {
                                view.showTaskLists(taskList);
                            }
                        })
                        .ignoreElements())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // The progress bar covers the whole merge: it is shown on subscribe and
                        // dismissed once both loads finish or either fails.
                        view.showProgressBar();
                    }
                })
                .doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        view.dismissProgressBar();
                    }
                })
                .subscribe(new Action() {
                    @Override
                    public void run() throws Exception {
                        // results are already delivered through doOnNext
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Same fallback as loadTaskLists: any error from either load shows the
                        // empty_members string.
                        view.showTaskCount(R.string.empty_members);
                    }
                });
    }
}
