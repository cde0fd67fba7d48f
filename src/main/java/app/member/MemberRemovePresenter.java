/*
 * Removes one member from a project by calling ProjectGroup.updateProjectGroups with a list
 * holding only that member's id. On the main thread it reports success to a MemberView by list
 * position and member id, or turns the failure into a toast.
 */
package app.member;

import com.lanvaza.client.exceptions.ParameterInvalidException;
import com.lanvaza.exception.TBApiException;
import com.lanvaza.model.Member;
import com.lanvaza.lanvaza.common.BasePresenter;
import com.lanvaza.lanvaza.member.MemberView;
import com.lanvaza.todo.R;
import com.lanvaza.utils.ToastUtils;

import app.core.ProjectGroup;

import java.util.Collections;

import schedulers.SchedulerProvider;

public class MemberRemovePresenter extends BasePresenter {
    protected MemberView memberView;
    protected ProjectGroup memberService;

    public MemberRemovePresenter(MemberView memberView) {
        this.memberView = memberView;
        this.memberService = new ProjectGroup();
    }

    public void removeMember(final String projectId, Member member, int position) {
        // member must not be null; its id is wrapped in a one-element list.
        memberService.updateProjectGroups(projectId, Collections.singletonList(member.get_id()))
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(() -> removeMemberAt(position, member), this::onRemoveError);
    }

    private void removeMemberAt(int position, Member member) throws Exception {
        // Success is reported through showErrorMessage2 with the row position and the removed
        // member's id.
        memberView.showErrorMessage2(position, member.get_id());
    }

    /**
     * Calls showProgress first, then picks the toast by exception type in this order, with the
     * first match winning. ParameterInvalidException gets the waste-basket message, TBApiException
     * gets the server's message, and anything else gets the generic failure text.
     */
    protected void onRemoveError(Throwable throwable) {
        memberView.showProgress();
        if (throwable instanceof ParameterInvalidException) {
            ToastUtils.showToastRes(R.string.failed_to_quit_project_for_waste_basket);
        } else if (throwable instanceof TBApiException) {
            ToastUtils.showToast(throwable.getMessage());
        } else {
            ToastUtils.showToastRes(R.string.failed_to_remove_member);
        }
    }
}
