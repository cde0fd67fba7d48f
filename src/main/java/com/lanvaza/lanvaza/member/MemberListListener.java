/*
 * Callbacks a member-list screen receives when a team changes or is removed, when data changes,
 * and when loading ends.
 */
package com.lanvaza.lanvaza.member;

import com.lanvaza.lanvaza.view.BaseView;
import com.lanvaza.model.Team;

public interface MemberListListener extends BaseView {

    void onTeamChanged(Team team);

    void onTeamRemoved(Team team);

    void onDataChanged();

    void onLoadFinished();

}
