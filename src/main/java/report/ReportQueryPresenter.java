/*
 * Loads a project's tasks page by page, 30 at a time, filtered by a query type, a target type and
 * whether only this week's data is wanted, and hands each page to the list view. The inherited
 * loading flag is set from subscribe until the request ends. Results arrive on the main thread,
 * where handleResult ends paging on a short page and picks a replace or an append by isRefresh.
 */
package report;

import app.core.ProjectGroup;

import callback.ListCallback;

import com.lanvaza.lanvaza.common.base.BaseListPresenter;

import io.reactivex.disposables.Disposable;

import java.util.List;

import schedulers.SchedulerProvider;

public class ReportQueryPresenter extends BaseListPresenter<ListCallback> {

    private ProjectGroup api;
    private String projectId;
    private String queryType;
    private String targetType;
    private boolean weekSearch; // true 代表本周数据

    public ReportQueryPresenter(ListCallback callback, String projectId, String queryType, String targetType, boolean weekSearch) {
        super(callback);
        this.projectId = projectId;
        this.api = new ProjectGroup();
        this.queryType = queryType;
        this.targetType = targetType;
        this.weekSearch = weekSearch;
    }

    private void onLoadStart(Disposable disposable) throws Exception {
        loading = true;
    }

    private void onLoadEnd() throws Exception {
        loading = false;
    }

    private void handleResult(boolean isRefresh, List result) throws Exception {
        // A missing or short page ends paging: 30 rows keep it open, while 29 close it.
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
        api.getProjectTasks(projectId, page, 30, queryType, targetType, weekSearch)
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(this::onLoadStart)
                .doOnTerminate(this::onLoadEnd)
                .subscribe(result -> handleResult(isRefresh, result), this::onLoadFailed);
    }
}
