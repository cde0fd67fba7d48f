package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.lanvaza.logic.OrganizationLogic;
import com.lanvaza.model.Member;
import java.util.Collections;

import org.junit.Test;

/** Project members: an organization member is added, given a role and removed; the only owner stays. */
public class ProjectMembersTest extends ProjectJobsTest {

    @Test
    public void memberIsAddedGivenARoleAndRemoved() {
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
    }
}
