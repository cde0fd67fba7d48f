/*
 * Loads a project and its members for a CreateContentView and delivers the results to it on the
 * Android main thread. fetchProject shows the project unless it is null or archived. On a
 * not-found or forbidden error it marks the project unavailable instead. fetchProjectDetail
 * forwards the member list. setView must be called before either fetch, because the handlers call
 * the view directly.
 */
package com.lanvaza.lanvaza.common;

import com.lanvaza.client.exceptions.HttpForbiddenException;
import com.lanvaza.client.exceptions.ResourceNotExistException;
import com.lanvaza.logic.ProjectLogic;
import com.lanvaza.model.Project;
import com.lanvaza.model.User;
import com.lanvaza.lanvaza.account.AbsUserPresenter;
import com.lanvaza.utils.Logger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class CreateContentPresenter extends AbsUserPresenter {
    private static final String TAG = CreateContentPresenter.class.getSimpleName();
    private CreateContentView view;
    private ProjectLogic projectLogic = new ProjectLogic();

    @Override
    public Observable<User> getUserObservable() {
        return userLogic.fetchUser().observeOn(AndroidSchedulers.mainThread());
    }

    private void handleProject(Project project) throws Exception {
        if (project != null && !project.isArchived()) {
            this.view.showProject(project);
        } else {
            this.view.showProjectUnavailable();
        }
    }

    private void handleProjectError(Throwable e) throws Exception {
        // Other errors leave the view as it was.
        if (e instanceof ResourceNotExistException || e instanceof HttpForbiddenException) {
            this.view.showProjectUnavailable();
        }
        // Every error is logged here, including the two kinds handled above.
        Logger.error(TAG, "get Project failed", e);
    }

    public void fetchProject(String projectId) {
        this.projectLogic.getProjectById(projectId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(project -> handleProject(project), e -> handleProjectError(e));
    }

    public void fetchProjectDetail(String projectId) {
        this.projectLogic.getProjectMembers(projectId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this.view::showProjectMembers);
    }

    protected void setView(CreateContentView view) {
        this.view = view;
    }
}
