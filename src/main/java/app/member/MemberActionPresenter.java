/*
 * Lists the members of a group through MemberHelper and passes them to an InviteMemberView on the
 * main thread.
 */
package app.member;

import com.lanvaza.lanvaza.common.BasePresenter;

import app.core.MemberHelper;

import schedulers.SchedulerProvider;

public class MemberActionPresenter extends BasePresenter {

    private MemberHelper memberApi;
    private InviteMemberView view;

    public MemberActionPresenter(InviteMemberView memberView) {
        this.view = memberView;
        this.memberApi = new MemberHelper();
    }

    public void performMemberAction(String projectId, String orgId) {
        memberApi.listMembersInGroup(projectId, orgId)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(view::showMembers,
                        this::handleActionError);
    }

    /**
     * On failure the view only hides its loading state. No message is shown, and the throwable is
     * ignored.
     */
    private void handleActionError(Throwable t) throws Exception {
        view.hideLoading();
    }
}
