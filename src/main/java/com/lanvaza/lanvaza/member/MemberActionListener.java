/*
 * Handles the choices in a member's action sheet on TeamMemberActivity, for the one member it was
 * built with. Each choice either opens a screen or calls the activity's presenter. It reads the
 * activity's project and organization ids through the activity's static accessors.
 */
package com.lanvaza.lanvaza.member;

import activity.ItemActionSheet;

import android.content.Intent;

import com.lanvaza.model.Member;
import com.lanvaza.lanvaza.account.ProfileActivity;
import com.lanvaza.lanvaza.chat.ChatDetailActivity;
import com.lanvaza.lanvaza.organization.member.OrgMemberProfileHomeActivity;

class MemberActionListener implements ItemActionSheet.ExtendedItemActionListener {

    final TeamMemberActivity teamActivity;
    final Member member;

    MemberActionListener(TeamMemberActivity teamActivity, Member member) {
        this.teamActivity = teamActivity;
        this.member = member;
    }

    @Override
    public void onReply() {
    }

    @Override
    public void onWhisper() {
        // Opens a chat detail screen, passing the member's get_id value as the userId extra.
        Intent intent = new Intent(teamActivity, ChatDetailActivity.class);
        intent.putExtra("userId", member.get_id());
        teamActivity.startActivity(intent);
    }

    @Override
    public void onReInvite() {
        // The presenter may be null, so it is checked first. This call uses get_memberId, while
        // the other actions use get_id.
        if (TeamMemberActivity.getMemberPresenter(teamActivity) != null) {
            TeamMemberActivity.getMemberPresenter(teamActivity).updateMember(
                    TeamMemberActivity.getProjectId(teamActivity), member.get_memberId());
        }
    }

    @Override
    public void onOrgHomeProfile() {
        OrgMemberProfileHomeActivity.start(teamActivity,
                TeamMemberActivity.getOrganizationId(teamActivity), member.get_id());
    }

    @Override
    public void onHomeProfile() {
        ProfileActivity.start(teamActivity, member.get_id(), TeamMemberActivity.getProjectId(teamActivity));
    }

    @Override
    public void onProjectPermission() {
        PermissionSettingActivity.start(teamActivity, TeamMemberActivity.getProjectId(teamActivity), member.get_id());
    }
}
