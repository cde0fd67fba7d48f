/*
 * Fetches paged member statistics and the organization's teams for an OrgMemberStatisticsView.
 * Results are observed on the Android main thread. Statistics go to the view together with their
 * page number, so the view can tell a first load from a later page. The team list has its first
 * team of type "default" removed before it reaches the view.
 */
package com.lanvaza.lanvaza.presenter;

import com.lanvaza.lanvaza.client.response.MemberStatisticsResponse;
import com.lanvaza.model.Team;
import com.lanvaza.lanvaza.view.OrgMemberStatisticsView;

import java.util.ArrayList;
import java.util.Iterator;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class OrgMemberStatisticsPresenter extends BasePresenter {

    public static final String TYPE_DONE = "done";
    public static final String TYPE_DELAY = "delay";
    public static final String MEMBER_ALL = "all";
    public static final String MEMBER_NEW = "new";
    /**
     * Page size sent with every member statistics query.
     */
    public static final int COUNT = 30;

    private OrgMemberStatisticsView callback;

    public OrgMemberStatisticsPresenter(OrgMemberStatisticsView callback) {
        this.callback = callback;
    }

    /**
     * Only page 1 shows the progress bar, so loading later pages does not cover the screen, but
     * both the success and the error handler still dismiss it. On failure, dismissing the bar is
     * the only action taken.
     */
    public void queryMemberStatistics(String orgId, String type, String teamId, final int page) {
        if (page == 1) {
            callback.showProgressBar();
        }
        api.queryMemberStatistics(orgId, type, teamId, COUNT, page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MemberStatisticsResponse>() {
                    @Override
                    public void call(MemberStatisticsResponse memberStatisticsResponse) {
                        callback.dismissProgressBar();
                        callback.queryMemberStatisticsSuc(memberStatisticsResponse, page);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callback.dismissProgressBar();
                    }
                });
    }

    public void loadTeams(String orgId) {
        callback.showProgressBar();
        api.getTeamsInOrganization(orgId).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ArrayList<Team>>() {
            @Override
            public void call(ArrayList<Team> teams) {
                // A null or empty list skips the filtering and is passed to loadTeamsSuc as it is,
                // so the view may receive null. For [default, A, B] the view receives [A, B]. A
                // second "default" team would stay, because the loop breaks after the first
                // removal.
                if (teams != null && teams.size() > 0) {
                    // drop the first team of type "default"
                    for (Iterator<Team> iterator = teams.iterator(); iterator.hasNext(); ) {
                        Team team = iterator.next();
                        if ("default".equals(team.getType())) {
                            iterator.remove();
                            break;
                        }
                    }
                }
                callback.dismissProgressBar();
                callback.loadTeamsSuc(teams);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                callback.dismissProgressBar();
                callback.loadTeamFailed();
            }
        });
    }
}
