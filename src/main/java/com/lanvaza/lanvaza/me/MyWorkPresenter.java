/*
 * Loads the user's works in pages of 30 through the work logic and view inherited from
 * WorkListPresenter, and allows only one load or refresh at a time. It can also fetch a work's
 * project so the view shows the two together.
 */
package com.lanvaza.lanvaza.me;

import com.lanvaza.logic.ProjectLogic;
import com.lanvaza.model.Project;
import com.lanvaza.model.Work;
import com.lanvaza.model.WorkShowInfo;
import com.lanvaza.lanvaza.R;
import app.activity.comment.WorkListPresenter;
import com.lanvaza.utils.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class MyWorkPresenter extends WorkListPresenter {
    private static final String TAG = "MyWorkPresenter";
    private ProjectLogic projectLogic;
    private int page;
    /**
     * Set while a load or refresh runs, and both entry points do nothing while it is true.
     * doOnTerminate clears it on completion or error.
     */
    private boolean loading;

    public MyWorkPresenter() {
        this.page = 1;
        this.projectLogic = new ProjectLogic();
    }

    @Override
    public boolean isLoading() {
        return this.loading;
    }

    /**
     * With loadMore the request is for the page after the current one, otherwise for page 1. With
     * page at 2, loadMore gives 3 and a plain load gives 1. The page is stored before the request
     * and is not rolled back if the request fails or comes back empty.
     */
    public void loadWorks(boolean loadMore) {
        if (!this.loading) {
            this.loading = true;
            int i = 1;
            if (loadMore) {
                i += this.page;
            }
            this.page = i;
            this.workLogic.getWorks(this.page, 30).observeOn(AndroidSchedulers.mainThread()).doOnTerminate(this::onLoadWorksTerminated).subscribe(list -> onWorksLoaded(loadMore, list), this::onWorksLoadFailed);
        }
    }

    private void onLoadWorksTerminated() throws Exception {
        this.loading = false;
    }

    private void onWorksLoaded(boolean loadMore, List list) throws Exception {
        this.view.showWorks(list, loadMore);
    }

    private void onWorksLoadFailed(Throwable throwable) throws Exception {
        this.view.showErrorMessage(R.string.load_failed);
    }

    /**
     * Same paging and guard as loadWorks, but through the logic's refreshWorks. It shares the
     * loading flag, so a refresh and a load never run at once.
     */
    public void refreshWorks(boolean loadMore) {
        if (!this.loading) {
            this.loading = true;
            int i = 1;
            if (loadMore) {
                i += this.page;
            }
            this.page = i;
            this.workLogic.refreshWorks(this.page, 30).observeOn(AndroidSchedulers.mainThread()).doOnTerminate(this::onRefreshWorksTerminated).subscribe(list -> onWorksRefreshed(loadMore, list), this::onWorksRefreshFailed);
        }
    }

    private void onRefreshWorksTerminated() throws Exception {
        this.loading = false;
    }

    private void onWorksRefreshed(boolean loadMore, List list) throws Exception {
        this.view.showWorks(list, loadMore);
    }

    private void onWorksRefreshFailed(Throwable throwable) throws Exception {
        this.view.showErrorMessage(R.string.load_failed);
    }

    public int getCurrentPage() {
        return this.page;
    }

    /**
     * Only Work items carry the project id read here, and other items are ignored. A failed lookup
     * is only logged under TAG.
     */
    public void loadProjectForWork(WorkShowInfo item) {
        if (item instanceof Work) {
            this.projectLogic.getProjectById(((Work) item).get_projectId()).observeOn(AndroidSchedulers.mainThread()).subscribe(project -> showWorkWithProject(item, project), e -> Logger.error(TAG, "get project failed", e));
        }
    }

    /**
     * The view must also implement WorkView, or this cast throws ClassCastException.
     */
    private void showWorkWithProject(WorkShowInfo item, Project project) throws Exception {
        ((WorkView) this.view).showWorkDetail(item, project);
    }
}
