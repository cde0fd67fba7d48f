package app.member;

import com.lanvaza.lanvaza.common.BasePresenter;

import app.core.MemberRepository2;

import rx.SchedulerProvider;

public class MemberActionPresenter extends BasePresenter {

    private MemberRepository2 memberApi;
    private InviteMemberView view;

    public MemberActionPresenter(InviteMemberView memberView) {
        this.view = memberView;
        this.memberApi = new MemberRepository2();
    }

    public void performMemberAction(String projectId, String orgId) {
        memberApi.listMembersInGroup(projectId, orgId)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(view::showMembers,
                        this::handleActionError);
    }

    /**
     * A failure only hides loading. The view gets no error message.
     */
    private void handleActionError(Throwable t) throws Exception {
        view.hideLoading();
    }
}
