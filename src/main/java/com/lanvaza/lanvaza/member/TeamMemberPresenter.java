/*
 * Loads members for the view of TeamMemberActivity. A team's members come from a MemberHelper
 * search that is observed on the main thread. A group's members are already on the Group object
 * and go to the view at once.
 */
package com.lanvaza.lanvaza.member;

import com.lanvaza.lanvaza.R;
import com.lanvaza.model.Group;
import com.lanvaza.model.response.MemberListResponse;
import com.lanvaza.lanvaza.common.BasePresenter;
import com.lanvaza.utils.ToastUtils;

import app.core.MemberHelper;
import app.core.ProjectGroup;
import schedulers.SchedulerProvider;

public class TeamMemberPresenter extends BasePresenter {

    private MemberHelper memberService;
    private ProjectGroup groupService;

    private MemberListView2 view;

    public TeamMemberPresenter(MemberListView2 view) {
        this.view = view;
        memberService = new MemberHelper();
        groupService = new ProjectGroup();
    }

    public void loadTeamMembers(String teamId) {
        view.showProgressBar();
        // The progress shown above is dismissed in both the success handler and the error handler,
        // so it ends on either outcome.
        memberService.searchMembers(teamId, null, 0)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(this::onMembersLoaded, this::onLoadError);
    }

    public void loadGroupMembers(Group group) {
        // A group with a null member list gets an error toast, and the view is not updated.
        if (group.getHasMembers() == null) {
            ToastUtils.showToastRes(R.string.toast_executor_assign_activity_f6c);
            return;
        }
        view.showMembers(group.getHasMembers());
    }

    private void onMembersLoaded(MemberListResponse response) throws Exception {
        view.dismissProgressBar();
        view.showMembers(response.members);
    }

    private void onLoadError(Throwable e) throws Exception {
        view.dismissProgressBar();
        ToastUtils.showToastRes(R.string.toast_executor_assign_activity_f6c);
    }
}
