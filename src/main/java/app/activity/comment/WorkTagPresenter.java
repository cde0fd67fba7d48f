/*
 * Loads tag lists, updates a work's tags and reloads a work's detail for a WorkTagView. Each call
 * takes a stream from WorkLogic or ProjectGroup and moves results to the main thread before any
 * view method runs. The view passed to the constructor is the only one this presenter ever calls.
 */
package app.activity.comment;

import com.lanvaza.logic.WorkLogic;
import com.lanvaza.model.response.UpdateTagResponse;
import com.lanvaza.lanvaza.common.BasePresenter;
import com.lanvaza.utils.LogUtils;

import app.core.ProjectGroup;

import io.reactivex.disposables.Disposable;

import schedulers.SchedulerProvider;

public class WorkTagPresenter extends BasePresenter {
    private final static String TAG = "wc";

    private WorkTagView view;
    private final WorkLogic workLogic;
    private final ProjectGroup workRepo;

    public WorkTagPresenter(WorkTagView view) {
        this.view = view;
        workLogic = new WorkLogic();
        workRepo = new ProjectGroup();
    }

    /**
     * Delivers the project's tag list to the same showWorkTags callback that fetchWorkTags uses.
     */
    public void fetchTags(String projectId) {
        workRepo.getProjectTagList(projectId)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(view::showWorkTags);
    }

    public void fetchWorkTags(String workId) {
        workLogic.getTags(workId)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(view::showWorkTags);
    }

    /**
     * Reloads the work's detail and passes the result to showRenamedWork. The progress bar shows
     * on subscribe and is dismissed on success or error. Failures go to showError and are logged
     * under TAG.
     */
    public void renameWork(String collectionId, String workId) {
        workLogic.getWorkDetail(collectionId, workId)
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(this::showProgress)
                .doOnTerminate(view::dismissProgressBar)
                .subscribe(view::showRenamedWork, this::onRenameError);
    }

    /**
     * Sends the new tag ids and shows progress while the request runs. doOnTerminate dismisses the
     * bar on completion or on error.
     */
    public void updateTags(String workId, String[] tagIds) {
        workLogic.updateTags(workId, tagIds)
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(this::showTagProgress)
                .doOnTerminate(view::dismissProgressBar)
                .subscribe(this::onTagsUpdated);
    }

    private void showProgress(Disposable disposable) throws Exception {
        view.showProgressBar();
    }

    private void onRenameError(Throwable throwable) throws Exception {
        view.showError(throwable);
        LogUtils.error(TAG, "rename work failed", throwable);
    }

    private void showTagProgress(Disposable disposable) throws Exception {
        view.showProgressBar();
    }

    /**
     * The view receives the tag ids from the server's response, not the array that was sent.
     */
    private void onTagsUpdated(UpdateTagResponse updateTagResponse) throws Exception {
        view.showTags(updateTagResponse.getTagIds());
    }
}
