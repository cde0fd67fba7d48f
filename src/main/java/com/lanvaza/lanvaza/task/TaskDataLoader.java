/*
 * Loads the scene field configurations for one project and task when the presenter starts, and
 * hands the result to a callback on the main thread.
 */
package com.lanvaza.lanvaza.task;

import com.lanvaza.lanvaza.common.BasePresenter;

import app.core.ProjectGroup;

import schedulers.SchedulerProvider;

public class TaskDataLoader extends BasePresenter {
    private SceneFieldsCallback callback;
    private ProjectGroup projectService;

    private String projectId;
    private String taskId;

    public TaskDataLoader(SceneFieldsCallback presenter, String projectId, String taskId) {
        this.callback = presenter;
        this.projectService = new ProjectGroup();
        this.projectId = projectId;
        this.taskId = taskId;
    }

    @Override
    public void start() {
        super.start();
        // Nothing is fetched until start() runs, after the base start. Results are moved onto the
        // main-thread scheduler before the callback sees them.
        this.projectService.getSceneFieldConfigs(this.projectId, this.taskId, true)
                .observeOn(SchedulerProvider.mainThread()).subscribe(callback::onSceneFieldsLoaded);
    }
}
