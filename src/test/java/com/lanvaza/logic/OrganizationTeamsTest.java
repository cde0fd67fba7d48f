package com.lanvaza.logic;

import static org.junit.Assert.assertEquals;

import app.core.MemberHelper;

import com.google.gson.JsonObject;
import com.lanvaza.model.Team;

import java.util.List;

import org.junit.Test;

/**
 * The Members tab's teams (OrgTeamsPresenter's list) carry their members' count, and a member's
 * details (MemberDetailPresenter) name the teams that hold the member; the team stands in the store
 * as another person's web client left it.
 */
public class OrganizationTeamsTest extends OrganizationJobsTest {

    @Test
    public void aTeamCountsItsMembersAndTheMemberNamesTheTeam() {
        String annId = backend.store().find("users", "email", "ann@example.com").get("_id").getAsString();
        JsonObject team = new JsonObject();
        team.addProperty("_organizationId", organization.get_id());
        team.addProperty("name", "Pickers");
        String teamId = backend.store().insert("teams", team).get("_id").getAsString();
        JsonObject in = new JsonObject();
        in.addProperty("_teamId", teamId);
        in.addProperty("_userId", annId);
        backend.store().insert("teammembers", in);

        List<Team> teams = new OrganizationLogic().getTeamsResponse(organization.get_id()).blockingFirst().teams;
        assertEquals("Pickers", teams.get(0).getName());
        assertEquals(1, teams.get(0).getMembersCount());
        List<Team> annsTeams = new MemberHelper().getFirstMember(organization.get_id(), annId).blockingGet().getTeams();
        assertEquals(1, annsTeams.size());
        assertEquals("Pickers", annsTeams.get(0).getName());
    }
}
