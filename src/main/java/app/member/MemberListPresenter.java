/*
 * Loads a page of members for a project and object type through MemberHelper, and passes
 * response.members to a MemberListView on the main thread. loadMembers requests the first page
 * with a null page token; loadMembersWithPage passes the caller's token. The next-page token in
 * the response is not handed on by either path.
 */
package app.member;

import com.lanvaza.model.response.MemberListResponse;
import com.lanvaza.lanvaza.common.BasePresenter;

import app.core.MemberHelper;

import schedulers.SchedulerProvider;

public class MemberListPresenter extends BasePresenter {
    private MemberHelper memberService;
    private MemberListView view;

    public MemberListPresenter(MemberListView view) {
        this.view = view;
        this.memberService = new MemberHelper();
    }

    public void loadMembers(String projectId, String objType) {
        // A null page token asks for the first page.
        memberService.listMembersPageByType(projectId, objType, null)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(members -> onMembersLoaded(members), e -> onLoadFailed(e));
    }

    private void onMembersLoaded(MemberListResponse response) throws Exception {
        view.showMembers(response.members);
    }

    private void onLoadFailed(Throwable throwable) throws Exception {
        this.view.showLoadError();
    }

    public void loadMembersWithPage(String projectId, String objType, String nextPageToken) {
        memberService.listMembersPageByType(projectId, objType, nextPageToken)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(members -> onMembersReloaded(members), e -> onReloadFailed(e));
    }

    /**
     * Shows the members the same way as the first-page path; the view cannot tell the two apart.
     */
    private void onMembersReloaded(MemberListResponse response) throws Exception {
        view.showMembers(response.members);
    }

    private void onReloadFailed(Throwable throwable) throws Exception {
        this.view.showLoadError();
    }
}
