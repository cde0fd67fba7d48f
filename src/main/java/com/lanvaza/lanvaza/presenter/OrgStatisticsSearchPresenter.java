/*
 * Supports searching an organization's statistics for an OrgStatisticsSearchView. It fetches the
 * organization's projects and members together and checks access to a chosen project. The two
 * lists are requested in parallel and joined with Observable.zip into one Bundle, which is
 * unpacked on the main thread and passed to the view in a single call. Any failure only hides the
 * progress bar.
 */
package com.lanvaza.lanvaza.presenter;

import android.os.Bundle;

import com.lanvaza.lanvaza.client.response.ProjectAccessResponse;
import com.lanvaza.model.Member;
import com.lanvaza.model.SimpleProject;
import com.lanvaza.lanvaza.view.OrgStatisticsSearchView;

import java.util.ArrayList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class OrgStatisticsSearchPresenter extends BasePresenter {

    private OrgStatisticsSearchView callback;

    public OrgStatisticsSearchPresenter(OrgStatisticsSearchView callback) {
        this.callback = callback;
    }

    public void loadProjectAndMembers(String orgId) {
        callback.showProgressBar();
        Observable<ArrayList<SimpleProject>> projects = api.getSimpleProjectsInOrg(orgId);
        Observable<ArrayList<Member>> members = api.getMembersInOrg(orgId);

        // two requests for the org's projects and members, combined into one Bundle
        Observable.zip(projects, members, new Func2<ArrayList<SimpleProject>, ArrayList<Member>, Bundle>() {
            @Override
            public Bundle call(ArrayList<SimpleProject> simpleProjects, ArrayList<Member> members) {
                Bundle bundle = new Bundle();
                // The keys "Projects" and "Members" must match the keys read back in the success
                // handler below.
                bundle.putSerializable("Projects", simpleProjects);
                bundle.putSerializable("Members", members);
                return bundle;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Bundle>() {
            @Override
            public void call(Bundle bundle) {
                // These casts are unchecked. They hold because the zip function stored exactly
                // these list types under these keys.
                ArrayList<SimpleProject> simpleProjects = (ArrayList<SimpleProject>) bundle.getSerializable("Projects");
                ArrayList<Member> members = (ArrayList<Member>) bundle.getSerializable("Members");
                callback.dismissProgressBar();
                callback.loadProjectsAndTeamsSuc(simpleProjects, members);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                callback.dismissProgressBar();
            }
        });
    }

    /**
     * Same access check as in the project statistics presenter: projectId travels with the
     * response to the view.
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
