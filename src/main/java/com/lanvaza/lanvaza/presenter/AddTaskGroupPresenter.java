/*
 * Adds, edits and deletes task lists for an AddTaskGroupView, keeping a local TaskListDataManager
 * copy in step with each server change. Add and edit reject a blank title or a blank id with a
 * prompt before any request is sent. Each request updates the local store in doOnNext, before
 * results move to the main thread, so the store already reflects the change when the view hears of
 * success. The view callbacks then dismiss the wait dialog and show a prompt.
 */
package com.lanvaza.lanvaza.presenter;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.client.request.AddTaskListRequest;
import com.lanvaza.lanvaza.client.request.EditTaskListRequest;
import com.lanvaza.model.TaskList;
import com.lanvaza.lanvaza.realm.manager.TaskListDataManager;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.lanvaza.view.AddTaskGroupView;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class AddTaskGroupPresenter extends BasePresenter {

    private TaskListDataManager taskListDataManager;
    private AddTaskGroupView callBack;

    public AddTaskGroupPresenter(AddTaskGroupView view) {
        this.callBack = view;
        taskListDataManager = new TaskListDataManager();
    }

    public void addTaskGroup(String projectId, String title, String description) {
        // The title is checked before the project id, so a blank title together with a blank id
        // shows only the title prompt. Neither early return shows the wait dialog.
        if (StringUtils.isBlank(title)) {
            callBack.onPrompt(R.string.title_empty_tip);
            return;
        }

        if(StringUtils.isBlank(projectId)) {
            callBack.onPrompt(R.string.add_taskgroup_failed);
            return;
        }

        callBack.showProgressDialog(R.string.wait);
        final AddTaskListRequest request = new AddTaskListRequest(projectId, title, description);

        // If the request fails, doOnNext is skipped and nothing is written locally.
        api.addTaskList(request)
                .doOnNext(new Action1<TaskList>() {
                    @Override
                    public void call(TaskList tasklist) {
                        // This runs before observeOn, so the write happens on the thread that
                        // emits the response rather than on the main thread.
                        taskListDataManager.insertOrUpdateTaskList(tasklist);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<TaskList>() {
                    @Override
                    public void call(TaskList tasklist) {
                        callBack.dismissProgressDialog();
                        callBack.onPrompt(R.string.add_taskgroup_suc);
                        callBack.addTaskGroupSuc(tasklist);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callBack.dismissProgressDialog();
                        callBack.onPrompt(R.string.add_taskgroup_failed);
                    }
                });

    }

    /**
     * Mirrors addTaskGroup. The id of the list being edited is passed separately, and the request
     * body carries only the new title and description.
     */
    public void editTaskGroup(String tasklistId, String title, String description) {
        if (StringUtils.isBlank(title)) {
            callBack.onPrompt(R.string.title_empty_tip);
            return;
        }

        if(StringUtils.isBlank(tasklistId)) {
            callBack.onPrompt(R.string.edit_taskgroup_failed);
            return;
        }

        callBack.showProgressDialog(R.string.wait);
        EditTaskListRequest request = new EditTaskListRequest(title, description);
        api.editTaskList(tasklistId, request)
                .doOnNext(new Action1<TaskList>() {
                    @Override
                    public void call(TaskList tasklist) {
                        taskListDataManager.insertOrUpdateTaskList(tasklist);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<TaskList>() {
                    @Override
                    public void call(TaskList tasklist) {
                        callBack.dismissProgressDialog();
                        callBack.onPrompt(R.string.edit_taskgroup_suc);
                        callBack.editTaskGroupSuc(tasklist);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callBack.dismissProgressDialog();
                        callBack.onPrompt(R.string.edit_taskgroup_failed);
                    }
                });

    }

    /**
     * Unlike add and edit, this does not check the id for blank before sending the request. The
     * local copy is removed by the given id rather than by the emitted TaskList, and only after
     * the server reports success.
     */
    public void deleteTaskGroup(final String taskListId) {
        callBack.showProgressDialog(R.string.wait);
        api.deleteTaskList(taskListId)
                .doOnNext(new Action1<TaskList>() {
                    @Override
                    public void call(TaskList taskList) {
                        taskListDataManager.deleteTaskListById(taskListId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<TaskList>() {
                    @Override
                    public void call(TaskList taskList) {
                        callBack.dismissProgressDialog();
                        callBack.onPrompt(R.string.delete_tasklist_suc);
                        callBack.deleteTaskGroupSuc();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callBack.dismissProgressDialog();
                        callBack.onPrompt(R.string.delete_tasklist_failed);
                    }
                });
    }

}
