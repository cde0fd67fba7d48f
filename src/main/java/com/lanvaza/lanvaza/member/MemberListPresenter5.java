/*
 * Loads a project's members page by page for a TeamListView. loadData picks one of two paths: a
 * refresh zips the first member page with the organization's teams and delivers both, while a
 * later load fetches only the next member page. Both paths keep the shared loading flag true
 * between subscribe and terminate. Both store the response's next page token in keyword and set
 * isEnd once that token is empty. Failures end in view.onError.
 */
package com.lanvaza.lanvaza.member;

import com.lanvaza.logic.OrganizationLogic;
import com.lanvaza.model.Member;
import com.lanvaza.model.response.MemberListResponse;
import com.lanvaza.lanvaza.common.base.NewBaseListPresenter;
import com.lanvaza.utils.ValidationUtils;

import app.core.MemberHelper;

import io.reactivex.disposables.Disposable;

import java.util.List;

import org.javatuples.Pair;

import schedulers.SchedulerProvider;

public class MemberListPresenter5 extends NewBaseListPresenter<TeamListView> {

    private MemberHelper memberRepository;
    private OrganizationLogic organizationLogic;
    private String organizationId;
    private String projectId;

    public MemberListPresenter5(TeamListView view, String organizationId, String projectId) {
        super(view);
        this.organizationId = organizationId;
        this.projectId = projectId;
        memberRepository = new MemberHelper();
        organizationLogic = new OrganizationLogic();
    }

    private void onLoadError(Throwable e) throws Exception {
        view.onError();
    }

    private void loadMembers(String projectId, String keyword) {
        memberRepository.searchAllMembers(projectId, keyword, 30)
            .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(this::onMembersLoadStart)
                .doOnTerminate(this::onMembersLoadEnd)
                .subscribe(this::onMembersLoaded, this::onMembersLoadError);
    }


    // Loads the member page together with the teams of the organization
    private void loadMembersWithOrganization(String organizationId, String projectId, String keyword) {
        // zip emits one Pair only when both sources have emitted, so teams and members reach the
        // view together; an error from either source aborts the pair.
        io.reactivex.Observable.zip(
                memberRepository.searchAllMembers(projectId, keyword, 30),
                organizationLogic.getTeams(organizationId, projectId),
                Pair::new)
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(this::onMembersZipStart)
                .doOnTerminate(this::onMembersZipEnd)
                .subscribe(this::onMembersZipped, this::onLoadError);
    }

    private void onMembersLoadStart(Disposable disposable) throws Exception {
        loading = true;
    }

    private void onMembersLoadEnd() throws Exception {
        loading = false;
    }

    private void onMembersLoaded(MemberListResponse response) throws Exception {
        if (ValidationUtils.isEmpty(response.nextPageToken)) {
            isEnd = true;
        }
        // Stored even when empty, so keyword mirrors the latest response's token.
        keyword = response.nextPageToken;
        view.onMoreLoaded(response.members);
    }

    private void onMembersLoadError(Throwable e) throws Exception {
        view.onError();
    }


    private void onMembersZipStart(Disposable disposable) throws Exception {
        loading = true;
    }

    private void onMembersZipEnd() throws Exception {
        loading = false;
    }

    private void onMembersZipped(Pair pair) throws Exception {
        List<Member> members = ((MemberListResponse) pair.getValue0()).members;
        List teams = (List) pair.getValue1();
        keyword = ((MemberListResponse) pair.getValue0()).nextPageToken;
        if (ValidationUtils.isEmpty(keyword)) {
            isEnd = true;
        }
        // Teams are pushed before members, so the view already has them when the first page
        // arrives.
        view.showTeams(teams);
        view.onDataLoaded(members);
    }

    @Override
    public void loadData(boolean refresh, String keyword) {
        // Example: refresh true takes the zip path and ends in onDataLoaded; false takes the
        // single search and ends in onMoreLoaded.
        if (refresh) {
            loadMembersWithOrganization(organizationId, projectId, keyword);
        } else {
            loadMembers(projectId, keyword);
        }
    }

}
