/*
 * Three entries are invited: one for an account created in setUp, a blank one, and one with no
 * account. The test checks the organization's counts and first member page. The matched account
 * appears as a member with its initials, and the unmatched address stays as an invitation in the
 * store. It then fetches that member's detail and searches members by name. Finally it counts the
 * member's tasks in a project inserted straight into the store.
 */
package com.lanvaza.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.annotation.SuppressLint;

import app.config2.ConfigBuilder;
import app.core.AppInstallationService;
import app.core.ProjectGroup;
import backend.Backend;
import backend.Store;

import api2.ServiceLocator;

import com.google.gson.JsonObject;
import com.lanvaza.account.logic.AccountLogic;
import com.lanvaza.lanvaza.MainApp;
import com.lanvaza.model.Feature;
import com.lanvaza.model.Member;
import com.lanvaza.model.Organization;
import com.lanvaza.model.report.ReportSummary;
import com.lanvaza.model.response.MemberListResponse;
import com.lanvaza.model.response.OrgMemberCountResponse;
import com.lanvaza.model.response.ReportResponse;
import com.lanvaza.utils.SharedPrefProvider;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Members invited by email: listed unassigned and opened as members. */
public class InviteOrganizationMembersTest extends OrganizationJobsTest {

    @Test
    public void invitedUsersJoinUnassignedAndOpenAsMembers() {
        OrganizationLogic logic = new OrganizationLogic();
        // blockingAwait waits for every invitation to be handled before the counts are read.
        logic.inviteMembers(Arrays.asList("bo@example.com", " ", "cy@example.com"), organization.get_id()).blockingAwait();

        OrgMemberCountResponse counts = logic.getOrgMemberCount(organization.get_id()).blockingFirst();
        // Both counts are 2, so every counted member is unassigned.
        assertEquals(2, counts.totalCount);
        assertEquals(2, counts.unassignedCount);
        MemberListResponse page = logic.getMemberList(organization.get_id(), "", 50).blockingFirst();
        assertEquals(2, page.totalSize);
        // get(1) relies on the backend's order, with Bo Chen on the second row.
        assertEquals("Bo Chen", page.members.get(1).getName());
        // Its initials, which the member lists group under letter headers.
        assertEquals("BC", page.members.get(1).getPy());
        // Nobody has signed up with the second address: its invitation waits in the store.
        assertEquals("cy@example.com", backend.store().list("invitations").get(0).get("email").getAsString());

        Member bo = ServiceLocator.getCollectionService()
                .getMember(organization.get_id(), page.members.get(1).get_id()).blockingFirst();
        assertEquals("bo@example.com", bo.getEmail());
        // The role level comes back as a string, "0" here.
        assertEquals("0", bo.getRoleLevel());

        // The address book's member search (TeamMemberSearchActivity): by any part of a name.
        app.core.MemberHelper members = new app.core.MemberHelper();
        // "CHEN" finds "Bo Chen", so the match ignores case; "Zed" below finds nobody.
        List<Member> found = members.listMembersPageByType(organization.get_id(), "CHEN", null).blockingFirst().members;
        assertEquals(1, found.size());
        assertEquals("Bo Chen", found.get(0).getName());
        assertTrue(members.listMembersPageByType(organization.get_id(), "Zed", null).blockingFirst().members.isEmpty());

        // The profile's Tasks tab: the member's tasks in the organization's projects.
        JsonObject project = new JsonObject();
        project.addProperty("_organizationId", organization.get_id());
        String projectId = backend.store().insert("projects", project).get("_id").getAsString();
        // One task has Bo as executor and one has none, both open and without a due date. Only the
        // first one counts, so the result size is 1.
        task(projectId, false, null, bo.get_id());
        task(projectId, false, null, null);
        // null as the third argument.
        assertEquals(1, logic.getTasks(organization.get_id(), bo.get_id(), null).blockingFirst().result.size());
    }
}
