/*
 * Loads a project's tasks one page at a time, narrowed by a filter id and name, and passes each
 * page to a list callback. loadData subscribes to the repository request and sets the inherited
 * loading flag while the request runs. Results are delivered on the main thread to onTasksLoaded,
 * and errors to onTasksError. The page size of 30 is used both for the request and for the
 * end-of-list check.
 */
package report;

import app.core.ProjectGroup;
import callback.ListCallback;
import com.lanvaza.lanvaza.common.base.BaseListPresenter;
import io.reactivex.disposables.Disposable;
import schedulers.SchedulerProvider;

import java.util.List;

public class FilteredTaskPresenter extends BaseListPresenter<ListCallback> {

    private ProjectGroup repository;
    private String projectId;
    private String filterId;
    private String filterName;

    public FilteredTaskPresenter(ListCallback view, String projectId, String filterId, String filterName) {
        super(view);
        this.projectId = projectId;
        this.repository = new ProjectGroup();
        this.filterId = filterId;
        this.filterName = filterName;
    }

    private void onTasksLoaded(boolean isRefresh, List tasks) throws Exception {
        // A page shorter than the 30 requested means there is nothing further to load. For
        // example, 12 tasks sets isEnd, while exactly 30 leaves paging open for another request.
        if (tasks.size() < 30) isEnd = true;
        // A refresh replaces what the view shows; any other page is appended through onMoreLoaded.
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
        // Page number, page size, filter id and filter name go to the repository in this order;
        // the page numbering is decided by the caller of loadData.
        repository.getTasksPaged(projectId, page, 30, filterId, filterName)
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(this::startLoading)
                .doOnTerminate(this::stopLoading)
                .subscribe(tasks -> onTasksLoaded(isRefresh, tasks),
                        this::onTasksError);
    }
}
