/*
 * Invitation results: a member invited by account or by phone number, or a team by name.
 */
package com.lanvaza.lanvaza.view;

import com.lanvaza.lanvaza.model.Member;

public interface InviteMemberView extends BaseView {
    void inviteMemberSuc(Member member);

    void inviteMemberWithPhoneSuc(Member member, String phoneNumber);

    void inviteTeamSuc(String name);

}
