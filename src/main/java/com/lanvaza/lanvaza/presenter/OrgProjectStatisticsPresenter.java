/*
 * Queries organization project statistics for an OrgProjectStatisticsView, either by a divider
 * value or by an index, and checks whether a project's detail may be opened. Each request is
 * observed on the Android main thread. On success the response goes to the view, with the page
 * number for statistics or the project id for access checks. Failures only hide the progress bar.
 */
package com.lanvaza.lanvaza.presenter;

import com.lanvaza.lanvaza.client.response.ProjectAccessResponse;
import com.lanvaza.lanvaza.client.response.ProjectStatisticsResponse;
import com.lanvaza.lanvaza.view.OrgProjectStatisticsView;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class OrgProjectStatisticsPresenter extends BasePresenter {

    public static final String TYPE_DONE = "done";
    public static final String TYPE_DELAY = "delay";
    public static final String TYPE_ACTIVENESS = "activeness";

    /**
     * Page size passed with both statistics queries.
     */
    public static final int COUNT = 30;

    private OrgProjectStatisticsView callback;

    public OrgProjectStatisticsPresenter(OrgProjectStatisticsView callback) {
        this.callback = callback;
    }

    /**
     * The progress bar is shown only for page 1, so later pages load without it, yet every
     * response or error still calls dismissProgressBar. The page is passed back so the view knows
     * which page the response fills.
     */
    public void queryProjectStatistics(String orgId, String type, int divider, final int page) {
        if (page == 1) {
            callback.showProgressBar();
        }
        api.queryProjectStatistics(orgId, type, divider, COUNT, page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ProjectStatisticsResponse>() {
                    @Override
                    public void call(ProjectStatisticsResponse response) {
                        callback.dismissProgressBar();
                        callback.loadOrgProjectStatisticsSuc(response, page);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callback.dismissProgressBar();
                    }
                });
    }

    /**
     * Same paging and callback flow as queryProjectStatistics. Only the API call differs, taking
     * index in place of divider.
     */
    public void queryProjectStatisticsWithIndex(String orgId, String type, int index, final int page) {
        if (page == 1) {
            callback.showProgressBar();
        }
        api.queryProjectStatisticsWithIndex(orgId, type, index, COUNT, page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ProjectStatisticsResponse>() {
                    @Override
                    public void call(ProjectStatisticsResponse response) {
                        callback.dismissProgressBar();
                        callback.loadOrgProjectStatisticsSuc(response, page);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callback.dismissProgressBar();
                    }
                });
    }

    /**
     * projectId is captured in the closure and handed back with the response, so the view knows
     * which project the access info refers to without reading it from the response.
     */
    public void canEnterProjectDetail(final String projectId) {
        callback.showProgressBar();
        api.getProjectAccessInfo(projectId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ProjectAccessResponse>() {
                    @Override
                    public void call(ProjectAccessResponse response) {
                        callback.dismissProgressBar();
                        callback.loadProjectAccessSuc(response, projectId);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callback.dismissProgressBar();
                    }
                });
    }
}
