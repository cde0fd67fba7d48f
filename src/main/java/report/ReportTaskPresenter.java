/*
 * Pages through a project's tasks by status, 30 at a time, for a ListCallback. loadData sets the
 * inherited loading flag while the request runs and delivers each page on the main thread. Results
 * go to onTasksLoaded, which ends paging on a short page, and errors go to onTasksError.
 */
package report;

import app.core.ProjectGroup;
import callback.ListCallback;
import com.lanvaza.lanvaza.common.base.BaseListPresenter;
import io.reactivex.disposables.Disposable;
import schedulers.SchedulerProvider;

import java.util.List;

public class ReportTaskPresenter extends BaseListPresenter<ListCallback> {

    private String projectId;
    private ProjectGroup repository;

    public ReportTaskPresenter(ListCallback view, String projectId) {
        super(view);
        repository = new ProjectGroup();
        this.projectId = projectId;
    }

    private void onTasksLoaded(boolean isRefresh, List tasks) throws Exception {
        // For example, a page of 30 tasks leaves isEnd false, while a page of 29 sets it.
        if (tasks.size() < 30) isEnd = true;
        // A refresh replaces the view's list; any other page is appended.
        if (isRefresh) view.onDataLoaded(tasks);
        else view.onMoreLoaded(tasks);
    }

    private void onTasksError(Throwable error) throws Exception {
        view.onError();
    }

    private void startLoading(Disposable disposable) throws Exception {
        loading = true;
    }

    private void stopLoading() throws Exception {
        loading = false;
    }

    @Override
    public void loadData(final boolean isRefresh, int page) {
        // Project id, page number and page size are passed in this order.
        repository.getProjectTasksByStatus(projectId, page, 30)
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(this::startLoading)
                .doOnTerminate(this::stopLoading)
                .subscribe(tasks -> onTasksLoaded(isRefresh, tasks),
                        this::onTasksError);
    }
}
