/*
 * Fetches statistics for a single project or a single member of an organization, chosen by id, for
 * an OrgStatisticsSearchResultView. Each method shows the progress bar, observes the API result on
 * the main thread, hides the bar and then passes the statistics to the view. An error only hides
 * the bar.
 */
package com.lanvaza.lanvaza.presenter;

import com.lanvaza.lanvaza.model.MemberStatistics;
import com.lanvaza.lanvaza.model.ProjectStatistics;
import com.lanvaza.lanvaza.view.OrgStatisticsSearchResultView;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class OrgStatisticsSearchResultPresenter extends BasePresenter {

    private OrgStatisticsSearchResultView callback;

    public OrgStatisticsSearchResultPresenter(OrgStatisticsSearchResultView callback) {
        this.callback = callback;
    }

    public void getProjectStatisticsWithId(String orgId, String projectId) {
        callback.showProgressBar();
        // This query has no page, so the progress bar is always shown and the view receives the
        // object without a page number.
        api.queryProjectStatisticsWithId(orgId, projectId).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ProjectStatistics>() {
            @Override
            public void call(ProjectStatistics projectStatistics) {
                callback.dismissProgressBar();
                callback.queryProjectStatisticsSuc(projectStatistics);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                callback.dismissProgressBar();
            }
        });
    }

    /**
     * Mirrors getProjectStatisticsWithId, but is keyed by userId and delivers its result through
     * queryMemberStatisticsSuc.
     */
    public void getMemberStatisticsWithId(String orgId, String userId) {
        callback.showProgressBar();
        api.queryMemberStatisticsWithId(orgId, userId).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<MemberStatistics>() {
            @Override
            public void call(MemberStatistics memberStatistics) {
                callback.dismissProgressBar();
                callback.queryMemberStatisticsSuc(memberStatistics);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                callback.dismissProgressBar();
            }
        });
    }
}
