/*
 * Fetches a team's members from the api on an io thread and hands them to the TeamMemberView on
 * the main thread, with a progress bar shown until either the list or an error arrives.
 */
package com.lanvaza.lanvaza.presenter;

import com.lanvaza.lanvaza.model.Member;
import com.lanvaza.lanvaza.view.TeamMemberView;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class TeamMemberPresenter extends BasePresenter {
    private TeamMemberView callback;

    public TeamMemberPresenter(TeamMemberView callback) {
        this.callback = callback;
    }

    public void getMembersInTeam(String teamId) {
        callback.showProgressBar();
        api.getMembersInTeam(teamId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ArrayList<Member>>() {
                    @Override
                    public void call(ArrayList<Member> members) {
                        callback.dismissProgressBar();
                        callback.getMembersSuc(members);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callback.dismissProgressBar();
                        // Failure passes a fixed English message to the view, not a string
                        // resource.
                        callback.onError("get member failed");
                    }
                });
    }
}
