/*
 * View contract for showing members, teams and groups together, a load error, or an empty state.
 */
package com.lanvaza.lanvaza.member;

import com.lanvaza.lanvaza.view.BaseView;
import com.lanvaza.model.Group;
import com.lanvaza.model.Member;
import com.lanvaza.model.Team;

import java.util.List;

public interface MemberListView3 extends BaseView {

    void showData(List<Member> members, List<Team> teams, List<Group> groups);

    void onLoadError(Throwable throwable);

    void showEmpty();

}
