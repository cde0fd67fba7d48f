package com.lanvaza.lanvaza.invite;

import com.lanvaza.lanvaza.common.BasePresenter;

import app.core.MemberHelper;
import io.reactivex.disposables.Disposable;
import schedulers.SchedulerProvider;

/**
 * Searches an organization's members by name, email or phone on the server. A new search drops
 * the answer of the one before, so that the last keyword typed decides what shows.
 */
public class MemberSearchPresenter extends BasePresenter {

    private final MemberSearchView view;
    private final MemberHelper memberHelper = new MemberHelper();
    private Disposable running;

    public MemberSearchPresenter(MemberSearchView view) {
        this.view = view;
    }

    public void search(String organizationId, String keyword) {
        if (running != null) {
            running.dispose();
        }
        running = memberHelper.listMembersPageByType(organizationId, keyword, null)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(response -> view.showTeamMembers(response.members), this::onSearchFailed);
    }

    private void onSearchFailed(Throwable throwable) {
        handleError(throwable);
        view.showTeamMembers(null);
    }
}
