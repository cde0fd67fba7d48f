/*
 * Presenter for four one-shot task operations, each making one repository call and reporting to
 * TaskOperationView on the main thread. Each operation first checks its value with
 * ValidationUtils: when isEmpty is false but isBlank is true, it calls showPermissionDenied and
 * stops; otherwise the request goes out. The progress bar shows on subscribe and is dismissed on
 * terminate, then a toast follows success and showError follows failure. The paired private
 * handlers behave the same way and differ only in which operation uses them.
 */
package com.lanvaza.lanvaza.task;

import com.lanvaza.model.Entry;
import com.lanvaza.lanvaza.common.BasePresenter;
import com.lanvaza.utils.ValidationUtils;

import app.core.EntryRepository;
import app.core.EventLogic;
import app.core.TaskRepository;

import io.reactivex.disposables.Disposable;

import schedulers.SchedulerProvider;

public class TaskOperationPresenter extends BasePresenter {

    private TaskOperationView view;

    private TaskRepository taskService;
    private EventLogic taskRepository;
    private EntryRepository projectApi;

    public TaskOperationPresenter(TaskOperationView view) {
        this.view = view;

        taskService = new TaskRepository();
        taskRepository = new EventLogic();
        projectApi = new EntryRepository();
    }

    /**
     * 主要用于更新备注
     * @param note
     */
    public void updateTaskNote(String taskId, String note) {
        // Only this one combination stops the call; any value that isEmpty reports as empty is
        // still sent.
        if(!ValidationUtils.isEmpty(note) && ValidationUtils.isBlank(note)) {
            view.showPermissionDenied();
            return;
        }

        // Only the note field is set (PUT entries/{id}); every other field is passed as null. Loading is shown on
        // subscribe and hidden on terminate, so it is dismissed on both success and error.
        projectApi.createEntry(taskId, null, null, note, null)
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(this::showOperationLoading)
                .doOnTerminate(this::hideOperationLoading)
                .subscribe(this::showOperationNote, this::handleOperationError);

    }

    /**
     * Sends the note to EventLogic.unlinkEvent; the call completes without a value, so the toast
     * shows the note that was sent.
     */
    public void updatePermission(String taskId, String note) {
        if(!ValidationUtils.isEmpty(note) && ValidationUtils.isBlank(note)) {
            view.showPermissionDenied();
            return;
        }

        taskRepository.unlinkEvent(taskId, note)
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(this::showPermissionLoading)
                .doOnTerminate(this::hidePermissionLoading)
                .subscribe(() -> this.showPermissionMessage(note), this::handlePermissionError);

    }

    /**
     * Same guard, applied to groupId; on success the group id itself is the toast text.
     */
    public void addTaskToGroup(String taskId, String groupId) {
        if(!ValidationUtils.isEmpty(groupId) && ValidationUtils.isBlank(groupId)) {
            view.showPermissionDenied();
            return;
        }

        taskService.addToGroup(taskId, groupId)
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(this::showAddTaskLoading)
                .doOnTerminate(this::hideAddTaskLoading)
                .subscribe(() -> this.showAddTaskMessage(groupId), this::handleAddTaskError);

    }

    /**
     * groupId is passed to updateContent as its second argument; the returned task is discarded
     * and groupId is shown as the toast.
     */
    public void updateNote(String taskId, String groupId) {
        if(!ValidationUtils.isEmpty(groupId) && ValidationUtils.isBlank(groupId)) {
            view.showPermissionDenied();
            return;
        }

        taskService.updateContent(taskId, groupId)
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(this::showUpdateLoading)
                .doOnTerminate(this::hideUpdateLoading)
                .subscribe(task -> this.showUpdateMessage(groupId), this::handleUpdateError);

    }

    /**
     * The Disposable argument is unused; doOnSubscribe requires a Consumer of Disposable.
     */
    private void showOperationLoading(Disposable disposable)
        throws Exception {
    view.showProgressBar();
  }

    /**
     * doOnTerminate runs before the result reaches the subscriber, so the bar is already gone when
     * the toast or error shows.
     */
    private void hideOperationLoading() throws Exception {
      view.dismissProgressBar();
    }

    /**
     * Shows the note from the returned Entry, not the note that was sent.
     */
    private void showOperationNote(Entry response)
            throws Exception {
        view.showToast(response.getNote());
    }

    /**
     * The throwable is dropped; the view only gets a generic error call.
     */
    private void handleOperationError(Throwable throwable)
            throws Exception {
        view.showError();
    }

    private void showPermissionLoading(Disposable disposable) throws Exception {
        view.showProgressBar();
    }

    private void hidePermissionLoading() throws Exception {
        view.dismissProgressBar();
    }

    private void showPermissionMessage(String note) throws Exception {
        view.showToast(note);
    }

    private void handlePermissionError(Throwable throwable) throws Exception {
        view.showError();
    }

    private void showAddTaskLoading(Disposable disposable) throws Exception {
        view.showProgressBar();
    }

    private void hideAddTaskLoading() throws Exception {
        view.dismissProgressBar();
    }

    /**
     * Receives the group id from addTaskToGroup.
     */
    private void showAddTaskMessage(String note) throws Exception {
        view.showToast(note);
    }

    private void handleAddTaskError(Throwable throwable) throws Exception {
        view.showError();
    }

    private void showUpdateLoading(Disposable disposable) throws Exception {
        view.showProgressBar();
    }

    private void hideUpdateLoading() throws Exception {
        view.dismissProgressBar();
    }

    /**
     * Receives the groupId passed to updateNote.
     */
    private void showUpdateMessage(String note) throws Exception {
        view.showToast(note);
    }

    private void handleUpdateError(Throwable throwable) throws Exception {
        view.showError();
    }


}
