package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

/**
 * The invite search's invite by email or phone (InviteMemberSearchPresenter): an address that
 * nobody has signed up with is refused; a signed-up user joins the project and its organization.
 */
public class ProjectInviteSearchTest extends ProjectJobsTest {

    @Test
    public void signedUpUserJoinsByEmailAndAnUnknownAddressIsRefused() {
        try {
            new ProjectGroup().inviteEmail(project.get_id(), "zed@example.com").blockingAwait();
            fail("an unknown address joined");
        } catch (RuntimeException expected) {
            assertEquals(1, new ProjectGroup().getProjectMembers(project.get_id()).blockingFirst().size());
        }
        new ProjectGroup().inviteEmail(project.get_id(), "Bo@example.com").blockingAwait();
        String boId = backend.store().find("users", "email", "bo@example.com").get("_id").getAsString();
        assertEquals(2, new ProjectGroup().getProjectMembers(project.get_id()).blockingFirst().size());
        assertEquals(1, backend.store().list("members", "_userId", boId).stream()
                .filter(m -> organization.get_id().equals(m.get("_boundToObjectId").getAsString())).count());
    }
}
