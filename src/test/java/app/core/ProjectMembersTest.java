package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.lanvaza.account.logic.AccountLogic;
import com.lanvaza.domain.ObjectType;
import com.lanvaza.logic.OrganizationLogic;
import com.lanvaza.model.Member;
import java.util.Collections;

import org.junit.Test;

/**
 * Project members: an organization member is added, given a role and removed; the only owner stays;
 * the organization's team joins the project and leaves it with its members.
 * Then a new user joins through the project's invite link (a wrong sign is refused), and so becomes
 * a member of the project and of its organization.
 */
public class ProjectMembersTest extends ProjectJobsTest {

    @Test
    public void memberIsAddedGivenARoleRemovedAndAnotherJoinsByLink() {
        new OrganizationLogic().inviteMembers(Collections.singletonList("bo@example.com"), organization.get_id()).blockingAwait();
        String boId = backend.store().find("users", "email", "bo@example.com").get("_id").getAsString();
        new ProjectGroup().updateProjectGroups(project.get_id(), Collections.singletonList(boId)).blockingAwait();

        Member bo = new MemberHelper().findMember(project.get_id(), boId).blockingFirst();
        assertEquals("Bo Chen", bo.getName());
        assertEquals("0", bo.getRoleLevel());
        assertEquals("1", new MemberHelper().getMember(bo.get_memberId(), "1").blockingFirst().getRoleLevel());

        // The only owner can't be made a member.
        Member ann = new ProjectGroup().getProjectMembers(project.get_id()).blockingFirst().get(0);
        try {
            new MemberHelper().getMember(ann.get_memberId(), "0").blockingFirst();
            fail("the project lost its owner");
        } catch (RuntimeException expected) {
            assertEquals("2", new MemberHelper().findMember(project.get_id(), ann.get_id()).blockingFirst().getRoleLevel());
        }

        new ProjectGroup().updateProjectVisibility(project.get_id(), boId, false).blockingAwait();
        assertEquals(1, new ProjectGroup().getProjectMembers(project.get_id()).blockingFirst().size());
        // The organization's root team joins (TeamPresenter.joinTeam): its members join with it.
        new app.remote2.ProjectRepository().updateProject(project.get_id(), organization.get_id()).blockingAwait();
        assertEquals(2, new ProjectGroup().getProjectMembers(project.get_id()).blockingFirst().size());
        assertEquals(organization.get_id(), new ProjectGroup().getProjectTeams(project.get_id()).blockingFirst().get(0).get_id());
        new ProjectGroup().setProjectLocked(organization.get_id(), project.get_id(), true).blockingAwait();
        assertEquals(1, new ProjectGroup().getProjectMembers(project.get_id()).blockingFirst().size());
        // The members screen counts against the limit of the organization's plan.
        assertEquals(10, ProjectGroup.getMembersCount(new ProjectGroup().getProjectById(project.get_id()).blockingFirst()));

        String link = new ProjectGroup().getInviteLink(ObjectType.PROJECT, project.get_id()).blockingGet().getQrLink();
        new AccountLogic().signupWithEmail("cy@example.com", "Cy Park", "pw-1234").blockingGet();
        try {
            new ProjectGroup().resolveQrCodeToProjectName(link.replace("sign=", "sign=x")).blockingFirst();
            fail("a wrong sign joined");
        } catch (RuntimeException expected) {
            // InvalidSignCode
        }
        assertEquals(project.get_id(), new ProjectGroup().resolveQrCodeToProjectName(link).blockingFirst());
        String cyId = backend.store().find("users", "email", "cy@example.com").get("_id").getAsString();
        assertEquals(2, backend.store().list("members", "_userId", cyId).stream().filter(m -> "0".equals(m.get("roleLevel").getAsString())
                && (organization.get_id() + project.get_id()).contains(m.get("_boundToObjectId").getAsString())).count());
    }
}
