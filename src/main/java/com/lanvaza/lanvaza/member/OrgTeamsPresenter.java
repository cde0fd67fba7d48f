/*
 * Loads an organization's teams together with its member counts, then appends a synthetic
 * "unassigned" team that carries the count of members in no team. The two requests are zipped into
 * a Pair and handled on the main thread, and the completed list goes straight to the view.
 */
package com.lanvaza.lanvaza.member;

import com.lanvaza.logic.OrganizationLogic;
import com.lanvaza.model.Team;
import com.lanvaza.model.response.OrgMemberCountResponse;
import com.lanvaza.model.response.TeamsResponse;
import com.lanvaza.lanvaza.common.BasePresenter;
import com.lanvaza.todo.R;
import appcontext.AppContextHolder;
import schedulers.SchedulerProvider;

import java.util.ArrayList;
import java.util.List;

import org.javatuples.Pair;

public class OrgTeamsPresenter extends BasePresenter {

    private OrganizationTeamsView view;
    private OrganizationLogic logic;

    public OrgTeamsPresenter(OrganizationTeamsView view) {
        this.view = view;
        this.logic = new OrganizationLogic();
    }

    private void addUnassignedTeam(String organizationId,
                                   Pair<OrgMemberCountResponse, TeamsResponse> response) throws Exception {
        // value1 is the teams response and value0 the counts; a null teams list becomes an empty
        // one, so the synthetic team can still be shown.
        List<Team> teams = response.getValue1().teams;
        if (teams == null) {
            teams = new ArrayList<>();
        }

        Team looseTeam = new Team();
        looseTeam.set_organizationId(organizationId);
        // The same fixed id is used for every organization.
        looseTeam.set_id("unassigned_team_id");
        looseTeam.setName(AppContextHolder.getInstance().getContext().getString(R.string.tb_org_orgnization_teams_unassigned));
        // The count is zero when the count response is missing.
        looseTeam.setMembersCount(response.getValue0() != null ? response.getValue0().unassignedCount : 0); // 成员数

        teams.add(looseTeam);
        view.showTeams(teams);
    }

    public void loadTeams(String organizationId) {
        // zip emits only once both sources have emitted, pairing the counts (value0) with the
        // teams (value1).
        io.reactivex.Observable.zip(
                logic.getOrgMemberCount(organizationId),
                logic.getTeamsResponse(organizationId),
                Pair::new
        ).observeOn(SchedulerProvider.mainThread())
                .doOnNext(res -> addUnassignedTeam(organizationId, res))
                .subscribe();
    }
}
