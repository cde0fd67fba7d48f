package com.lanvaza.lanvaza.work;

import com.lanvaza.client.exceptions.HttpForbiddenException;
import com.lanvaza.client.exceptions.HttpNotFoundException;
import com.lanvaza.client.exceptions.ResourceNotExistException;
import com.lanvaza.logic.WorkLogic;
import com.lanvaza.model.AbsWork;
import com.lanvaza.model.PanNodeOpenParam;
import com.lanvaza.model.Work;
import com.lanvaza.model.WorkShowInfo;

import app.activity.comment.ActivityListView;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import schedulers.SchedulerProvider;

/**
 * Loads the works that WorkPreviewFragment2 pages through: a cached list, one work, works by id
 * (a work that fails to load stays as a page that tells why), drive nodes, and further pages of
 * the list the preview was opened from. Deleting reports the index of the removed page.
 */
public class WorkPreviewPresenter {

    private final WorkLogic workLogic;
    private ActivityListView view;
    private int currentPage;
    private boolean loading;
    private String projectId;

    public WorkPreviewPresenter() {
        this(new WorkLogic());
    }

    WorkPreviewPresenter(WorkLogic workLogic) {
        this.workLogic = workLogic;
    }

    public void attachView(ActivityListView view) {
        this.view = view;
    }

    /**
     * The page the opening list has loaded so far; loadNextPage asks for the one after it.
     */
    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public boolean isLoading() {
        return loading;
    }

    public void loadWorks(List<? extends AbsWork> works, int currentIndex, boolean fromProject) {
        if (works == null || works.isEmpty()) {
            view.hideLoading();
            return;
        }
        if (fromProject) {
            projectId = works.get(0).get_projectId();
        }
        view.showWorks(new ArrayList<AbsWork>(works), currentIndex);
    }

    public void loadWork(Work work) {
        loadWorks(Collections.singletonList(work), 0, true);
    }

    public void loadWorkById(String workId) {
        loadWorksByIds(Collections.singletonList(workId), 0);
    }

    public void loadWorksByIds(List<String> workIds, int currentIndex) {
        if (workIds == null || workIds.isEmpty()) {
            view.hideLoading();
            return;
        }
        loading = true;
        Observable.fromIterable(workIds)
                .concatMap(id -> workLogic.getWork(id).onErrorReturn(WorkPreviewPresenter::toErrorWork))
                .toList()
                .observeOn(SchedulerProvider.mainThread())
                .doFinally(() -> loading = false)
                .subscribe(works -> view.showWorks(new ArrayList<AbsWork>(works), currentIndex), view::showError);
    }

    public void loadPanNodes(PanNodeOpenParam param) {
        if (param == null) {
            view.hideLoading();
            return;
        }
        view.showWorks(new ArrayList<AbsWork>(param.getNodes()), param.getIndex());
    }

    /**
     * The next page of the list the preview came from: pageType and requestKey name the object
     * of comment and chat attachments, requestKey the folder of a project file list, or "0"/"1"
     * (created, favourite) for my files. Works of the file overview are not paged.
     */
    public void loadNextPage(String pageType, String requestKey, String workOrigin, boolean isFromFileOverview) {
        if (loading || isFromFileOverview) {
            return;
        }
        String objectType = "FILE_LIST".equals(workOrigin) ? projectId
                : "MY_FILE_LIST".equals(workOrigin) ? requestKey : pageType;
        int page = currentPage + 1;
        loading = true;
        workLogic.getWorksByType(page, requestKey, objectType, workOrigin, requestKey)
                .observeOn(SchedulerProvider.mainThread())
                .doFinally(() -> loading = false)
                .subscribe(items -> {
                    currentPage = page;
                    view.showWorkPage(toWorks(items), page);
                }, view::showError);
    }

    public void deleteWork(AbsWork work, int index) {
        loading = true;
        workLogic.deleteWork(work.get_id())
                .observeOn(SchedulerProvider.mainThread())
                .doFinally(() -> loading = false)
                .subscribe(() -> view.showCount(index), view::showError);
    }

    /**
     * A newly selected page refreshes its menu state.
     */
    public void selectPage(int position) {
        view.removeItemAt(position);
    }

    private static List<Work> toWorks(List<WorkShowInfo> items) {
        List<Work> works = new ArrayList<>();
        for (WorkShowInfo item : items) {
            if (item instanceof Work) {
                works.add((Work) item);
            }
        }
        return works;
    }

    private static Work toErrorWork(Throwable error) {
        if (error instanceof HttpNotFoundException || error instanceof ResourceNotExistException) {
            return new WorkLogic.DeletedWork();
        }
        if (error instanceof HttpForbiddenException) {
            return new WorkLogic.NoPermissionWork();
        }
        return new WorkLogic.ErrorWork();
    }
}
