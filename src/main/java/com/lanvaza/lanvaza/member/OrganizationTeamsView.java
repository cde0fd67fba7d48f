/*
 * Callback through which OrgTeamsPresenter hands a loaded team list to its screen.
 */
package com.lanvaza.lanvaza.member;

import com.lanvaza.model.Team;

import com.lanvaza.lanvaza.view.BaseView;

import java.util.List;

public interface OrganizationTeamsView extends BaseView {
    void showTeams(List<Team> teams);
}
