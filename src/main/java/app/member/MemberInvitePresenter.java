/*
 * Runs two ProjectGroup updates for a project and organization, and reports each outcome to a
 * MemberInviteView on the main thread. inviteMember calls updateProjectTemplate. setMemberEnabled
 * calls updateProjectNotify with the flag inverted. A TBApiException also shows its message in a
 * toast before the view's error callback.
 */
package app.member;

import com.lanvaza.exception.TBApiException;
import com.lanvaza.lanvaza.common.BasePresenter;
import com.lanvaza.utils.ToastUtils;

import app.core.ProjectGroup;

import schedulers.SchedulerProvider;

public class MemberInvitePresenter extends BasePresenter {
    private ProjectGroup memberService;
    private MemberInviteView inviteView;

    public MemberInvitePresenter(MemberInviteView memberView) {
        this.inviteView = memberView;
        this.memberService = new ProjectGroup();
    }

    public void inviteMember(final String organizationId, String projectId) {
        // The arguments go in as projectId then organizationId, the reverse of this method's own
        // parameter order.
        memberService.updateProjectTemplate(projectId, organizationId)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(
                        () -> inviteView.onInviteSucceeded(),
                        e -> onInviteError(e));
    }

    private void onInviteError(Throwable throwable) throws Exception {
        if (throwable instanceof TBApiException) {
            ToastUtils.showToast(throwable.getMessage());
        }
        inviteView.showInviteError();
    }

    public void setMemberEnabled(final String organizationId, String projectId, boolean isEnabled) {
        // The flag is inverted before it is sent: isEnabled true sends false.
        memberService.updateProjectNotify(projectId, organizationId, !isEnabled)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(() -> onInviteSuccess(), e -> onEnableError(e));
    }

    /**
     * Success of setMemberEnabled is reported as showRemoveSuccess, and its failure as
     * showRemoveError.
     */
    private void onInviteSuccess() throws Exception {
        inviteView.showRemoveSuccess();
    }

    private void onEnableError(Throwable throwable) throws Exception {
        if (throwable instanceof TBApiException) {
            ToastUtils.showToast(throwable.getMessage());
        }
        inviteView.showRemoveError();
    }
}
