/*
 * Requests the teams of an organization from the api on an io thread and hands the list, or a
 * fixed failure message, to the view on the main thread, with a progress bar shown while the
 * request runs.
 */
package com.lanvaza.lanvaza.presenter;

import com.lanvaza.model.Team;
import com.lanvaza.lanvaza.view.SelectOrgMemberView;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SelectOrgMemberPresenter extends BasePresenter {
    private SelectOrgMemberView callback;

    public SelectOrgMemberPresenter(SelectOrgMemberView callback) {
        this.callback = callback;
    }

    /**
     * The progress bar is dismissed on both success and failure, before the view is told the
     * outcome, so it is cleared whichever path runs.
     */
    public void getTeamsInOrganization(String _organizationId) {
        callback.showProgressBar();
        api.getTeamsInOrganization(_organizationId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ArrayList<Team>>() {
                    @Override
                    public void call(ArrayList<Team> teams) {
                        callback.dismissProgressBar();
                        callback.getTeamsInOrganization(teams);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callback.dismissProgressBar();
                        callback.onError("get teams info failed");
                    }
                });
    }

    private void getMembersInOrg(String _organizationId) {
        callback.showProgressBar();
        api.getTeamsInOrganization(_organizationId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ArrayList<Team>>() {
                    @Override
                    public void call(ArrayList<Team> teams) {
                        
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        
                    }
                });
    }


}
