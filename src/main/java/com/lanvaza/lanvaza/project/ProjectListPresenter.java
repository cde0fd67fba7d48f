/*
 * Loads a paged list of projects and forwards the first page, further pages, removals and failures
 * to the list view. The source is a collection when groupId is empty and a group otherwise.
 * nextPageToken is the shared paging state: it starts empty, each successful load stores the token
 * from the response, and loadNextPage does nothing while it is empty. Archive, star and delete
 * calls each show a wait dialog while the request runs and dismiss it when the request terminates.
 */
package com.lanvaza.lanvaza.project;

import com.lanvaza.model.Project;
import com.lanvaza.model.response.PagedResponse;
import com.lanvaza.lanvaza.common.BasePresenter;
import com.lanvaza.todo.R;
import com.lanvaza.utils.ValidationUtils;

import app.core.ProjectGroup;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

import java.util.List;

import schedulers.SchedulerProvider;

public class ProjectListPresenter extends BasePresenter {

    private ProjectGroup projects;
    private ProjectListView view;
    private String groupId;
    /**
     * Starts empty, so the first loadProjects asks for the first page; after that it holds
     * whatever token the last response returned.
     */
    private String nextPageToken = "";

    public ProjectListPresenter(ProjectListView view, String groupId) {
        this.view = view;
        this.groupId = groupId;
        projects = new ProjectGroup();
    }

    private void notifyProjectRemoved(Project project) throws Exception {
        view.removeProject(project.get_id());
    }

    /**
     * applyPageToken and savePageToken perform the same assignment; loadProjects uses the former
     * and loadNextPage the latter.
     */
    private void applyPageToken(PagedResponse response) throws Exception {
        nextPageToken = response.nextPageToken;
    }

    /**
     * The raw List lets the map step pass the response's result straight to the view's
     * List<Project> consumer.
     */
    private static List extractResult(PagedResponse response) throws Exception {
        return response.result;
    }

    private void showLoadingBar(Disposable disposable) throws Exception {
        view.showProgressBar();
    }

    private void onLoadFailed(Throwable throwable) throws Exception {
        view.showEmpty();
    }

    private void savePageToken(PagedResponse response) throws Exception {
        nextPageToken = response.nextPageToken;
    }

    private static List extractProjects(PagedResponse response) throws Exception {
        return response.result;
    }

    private void showProgressDialog(Disposable disposable) throws Exception {
        view.showProgressDialog(R.string.wait);
    }

    private void reportArchiveFailure(String projectId) throws Exception {
        view.showArchiveFailed(projectId);
    }

    private void showLoadingDialog(Disposable disposable) throws Exception {
        view.showProgressDialog(R.string.wait);
    }

    private void reportStarFailure(String projectId) throws Exception {
        view.showStarFailed(projectId);
    }

    private void showLoadingIndicator(Disposable disposable) throws Exception {
        view.showProgressDialog(R.string.wait);
    }

    /**
     * Pages through the same source that loadProjects uses: the collection when groupId is empty,
     * otherwise the group.
     */
    public void loadNextPage() {
        // An empty token means no further page is known, so nothing is requested; this also holds
        // before loadProjects has run.
        if (!ValidationUtils.isEmpty(nextPageToken)) {
            // The group source is an Observable turned into a Single by singleOrError, so it must
            // emit exactly one response or the Single fails.
            Single<? extends PagedResponse> source = ValidationUtils.isEmpty(groupId)
                    ? projects.getProjectsOfCollection(nextPageToken)
                    : projects.getProjectsPaged(groupId, nextPageToken).singleOrError();
            // The token is saved before mapping, so a later call made after this page arrives asks
            // for the page that follows it.
            source.observeOn(SchedulerProvider.mainThread())
                    .doOnSuccess(this::savePageToken)
                    .map(ProjectListPresenter::extractProjects)
                    .subscribe(view::appendProjects);
        }
    }

    void archiveProject(final String projectId) {
        projects.setProjectArchived(projectId, true)
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(this::showProgressDialog)
                .doOnTerminate(view::dismissProgressDialog)
                .subscribe(() -> reportArchiveFailure(projectId));
    }

    void starProject(final String projectId, final boolean isStar) {
        projects.setProjectArchived(projectId, isStar)
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(this::showLoadingDialog)
                .doOnTerminate(view::dismissProgressDialog)
                .subscribe(() -> reportStarFailure(projectId));
    }

    /**
     * When the dismissal completes, the view removes the row by the project's id.
     */
    void deleteProject(final Project project) {
        projects.dismissProject(project.get_id())
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(this::showLoadingIndicator)
                .doOnTerminate(view::dismissProgressDialog)
                .subscribe(() -> notifyProjectRemoved(project));
    }

    void loadProjects() {
        // Uses the current token, which is empty on first use; a repeat call after pages have
        // loaded continues from the stored token instead of restarting.
        Single<? extends PagedResponse> source = ValidationUtils.isEmpty(groupId)
                ? projects.getProjectsOfCollection(nextPageToken)
                : projects.getProjectsPaged(groupId, nextPageToken).singleOrError();
        // doOnSubscribe shows the progress bar, and doAfterTerminate hides it after the view has
        // received either the list or the empty state.
        source.observeOn(SchedulerProvider.mainThread())
                .doOnSuccess(this::applyPageToken)
                .map(ProjectListPresenter::extractResult)
                .doOnSubscribe(this::showLoadingBar)
                .doAfterTerminate(view::dismissProgressBar)
                .subscribe(view::showProjects, this::onLoadFailed);
    }
}
