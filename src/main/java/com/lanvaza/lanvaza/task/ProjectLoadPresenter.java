/*
 * Fetches a task's permission from the repository, switches to the main thread and passes each
 * emitted value to the callback. It offers two ways to run this: a self-subscribing load that
 * drives the progress bar, or a Completable that the caller subscribes to.
 */
package com.lanvaza.lanvaza.task;

import com.lanvaza.lanvaza.common.BasePresenter;

import io.reactivex.disposables.Disposable;

import schedulers.SchedulerProvider;

public class ProjectLoadPresenter extends BasePresenter {

    private TaskPermissionRepository repository = new TaskPermissionRepository();

    private ResultCallback callback;

    public ProjectLoadPresenter(ResultCallback callback) {
        this.callback = callback;
    }

    private void showLoading(Disposable d) throws Exception {
        callback.showProgressBar();
    }

    public void load(String taskId) {
        repository.getTaskPermission(taskId)
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(this::showLoading)
                .doOnTerminate(callback::dismissProgressBar)
                .doOnNext(callback::onResult)
                .subscribe();

    }

    public io.reactivex.Completable loadCompletable(String taskId) {
        // onErrorComplete turns any failure into normal completion, so subscribers cannot tell
        // success from error. Results reach the caller only through callback.onResult.
        return repository.getTaskPermission(taskId)
                .observeOn(SchedulerProvider.mainThread())
                .doOnNext(callback::onResult)
                .ignoreElements()
                .onErrorComplete();
    }
}
