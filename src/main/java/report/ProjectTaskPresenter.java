/*
 * Loads a project's tasks page by page, 30 at a time, and hands each page to the list view.
 * loadData subscribes to ProjectGroup.getProjectTasksPage and sets the inherited loading flag from
 * subscribe until the request ends. Results are handled on the main thread by handleResult, which
 * marks the end of paging and chooses between a full replace and an append.
 */
package report;

import app.core.ProjectGroup;

import callback.ListCallback;

import com.lanvaza.lanvaza.common.base.BaseListPresenter;

import io.reactivex.disposables.Disposable;

import java.util.List;

import schedulers.SchedulerProvider;

public class ProjectTaskPresenter extends BaseListPresenter<ListCallback> {

    private ProjectGroup api = new ProjectGroup();
    private String projectId;

    public ProjectTaskPresenter(ListCallback callback, String projectId) {
        super(callback);
        this.projectId = projectId;
    }

    private void onLoadStart(Disposable disposable) throws Exception {
        loading = true;
    }

    private void onLoadEnd() throws Exception {
        loading = false;
    }

    private void handleResult(boolean isRefresh, List result) throws Exception {
        // A missing page or one under 30 rows means no later page exists; for example, a page of
        // 12 rows sets isEnd, while a page of 30 leaves it unset.
        if (result == null || result.size() < 30) {
            isEnd = true;
        }
        if (isRefresh) {
            view.onDataLoaded(result);
        } else {
            view.onMoreLoaded(result);
        }
    }

    private void onLoadFailed(Throwable throwable) throws Exception {
        view.onError();
    }

    @Override
    public void loadData(boolean isRefresh, int page) {
        api.getProjectTasksPage(projectId, page, 30)
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(this::onLoadStart)
                .doOnTerminate(this::onLoadEnd)
                .subscribe(result -> handleResult(isRefresh, result), this::onLoadFailed);
    }
}
