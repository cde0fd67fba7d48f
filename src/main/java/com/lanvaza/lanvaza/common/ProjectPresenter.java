/*
 * Loads one project and its members for a ProjectView, delivering results on the main thread.
 * Archived, missing or forbidden projects get the not-found state. setView must be called before
 * either load, since the result handlers call into the view.
 */
package com.lanvaza.lanvaza.common;

import com.lanvaza.client.exceptions.HttpForbiddenException;
import com.lanvaza.client.exceptions.ResourceNotExistException;
import com.lanvaza.model.Project;
import com.lanvaza.model.User;
import com.lanvaza.lanvaza.account.BaseAccountPresenter;
import com.lanvaza.utils.LogUtils;

import app.core.ProjectGroup;

import schedulers.SchedulerProvider;

import io.reactivex.Observable;

public class ProjectPresenter extends BaseAccountPresenter {

    private static final String TAG = "l";

    private ProjectView view;
    private ProjectGroup projectApi = new ProjectGroup();

    private void handleProject(Project project) throws Exception {
        // A null or archived project shows the same not-found state as a missing one.
        if (project != null && !project.isArchived()) {
            view.showProject(project);
        } else {
            view.showNotFound();
        }
    }

    private void handleProjectError(Throwable e) throws Exception {
        // Only these two errors change the screen; every error, these included, is logged.
        if (e instanceof ResourceNotExistException || e instanceof HttpForbiddenException) {
            view.showNotFound();
        }
        LogUtils.error(TAG, "get Project failed", e);
    }

    @Override
    public Observable<User> observeCurrentUser() {
        // Refreshes the session's user and delivers it on the main thread.
        return session.refreshUser().observeOn(SchedulerProvider.mainThread());
    }

    public void loadProject(String projectId) {
        projectApi.getProjectById(projectId).observeOn(SchedulerProvider.mainThread()).subscribe(project -> handleProject(project), throwable -> handleProjectError(throwable));
    }

    public void loadMembers(String projectId) {
        // The method reference binds view when loadMembers runs, so a null view fails right there.
        projectApi.getProjectMembers(projectId).observeOn(SchedulerProvider.mainThread()).subscribe(view::showMembers);
    }

    protected void setView(ProjectView view) {
        this.view = view;
    }

}
