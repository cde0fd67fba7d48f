/*
 * Callbacks delivering members together with teams, or a member list alone.
 */
package com.lanvaza.lanvaza.view;

import com.lanvaza.model.Member;
import com.lanvaza.model.Team;

import java.util.List;

public interface MemberView extends BaseView {
    void onLoadMemberAndTeamSuc(List<Member> members, List<Team> teams);

    void onLoadMembersFinish(List<Member> datas);

}
