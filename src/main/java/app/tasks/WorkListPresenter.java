/*
 * Adds its own paging of work lists to the comment package's presenter, 30 works per request.
 * loadWorks uses getMyFiles and loadWorkSummaries uses getSharedFiles, and both share one page
 * counter and one loading flag. It also looks up a work's project and renames or deletes works;
 * view and workLogic come from the parent.
 */
package app.tasks;

import com.lanvaza.model.Work;
import com.lanvaza.model.WorkShowInfo;
import com.lanvaza.lanvaza.R;
import com.lanvaza.utils.LogUtils;

import app.core.ProjectGroup;

import schedulers.SchedulerProvider;

public class WorkListPresenter extends app.activity.comment.WorkListPresenter {

    private static final String TAG = "s5";
    private ProjectGroup projectRepository;
    private int page = 1;
    /**
     * Set when a page request starts and cleared when it ends. While it is set, new page requests
     * return at once.
     */
    private boolean loading;

    public WorkListPresenter() {
        projectRepository = new ProjectGroup();
    }

    public int getPage() {
        return page;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    public void loadProjectForWork(WorkShowInfo work) {
        // Only Work instances carry a project id. view is cast to WorkListView, so it must
        // implement that interface.
        if(work instanceof Work) {
            projectRepository.getProjectById(((Work) work).get_projectId())
                    .observeOn(SchedulerProvider.mainThread())
                    .subscribe(project -> ((WorkListView) view).displayWork(work, project),
                            error -> LogUtils.error(TAG, "get project failed", error));
        }
    }

    public void loadWorks(boolean isLoadMore) {
        if (isLoading()) {
            return;
        }
        loading = true;
        // The page changes before the request is made. A new load goes back to page 1.
        page = isLoadMore ? page + 1 : 1;
        workLogic.getMyFiles(page, 30)
                .observeOn(SchedulerProvider.mainThread())
                .doOnTerminate(() -> loading = false)
                .subscribe(works -> view.showWorks(works, isLoadMore), error -> {
                    if (isLoadMore) {
                        // A failed load-more steps the page back so a retry asks for the same
                        // page. For example, page 2 becomes 3 for the request and returns to 2 on
                        // failure.
                        page--;
                    }
                    view.showErrorMessage3(R.string.empty_zy);
                });
    }

    /**
     * Renames the work on the server; the list row takes the new name once the server accepts it.
     */
    public void renameWork(String workId, String title) {
        workLogic.setWorkTitle(title, workId)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(work -> view.setWorkName(title),
                        error -> view.showError(error));
    }

    /**
     * Deleting from this list moves the work to the recycle bin; the view is told through
     * showRemoved.
     */
    public void deleteWork(String workId) {
        removeWork(workId, true);
    }

    public void loadWorkSummaries(boolean isLoadMore) {
        if (isLoading()) {
            return;
        }
        loading = true;
        // Shares page with loadWorks, so switching between the two lists starts again from page 1
        // only on a fresh load.
        page = isLoadMore ? page + 1 : 1;
        workLogic.getSharedFiles(page, 30)
                .observeOn(SchedulerProvider.mainThread())
                .doOnTerminate(() -> loading = false)
                .subscribe(works -> view.showWorks(works, isLoadMore), error -> {
                    if (isLoadMore) {
                        page--;
                    }
                    view.showErrorMessage3(R.string.empty_zy);
                });
    }
}
