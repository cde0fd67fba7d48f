/*
 * Runs the status rows of project settings in one sequence. First it lists projects while only
 * Apollo has its subscription flag set. Next, quitting as Ann, the only owner, must fail. Cy then
 * joins through the invite link and quits. Finally Ann logs back in, archives Apollo and deletes
 * it. Every check reads the backend store.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.lanvaza.account.logic.AccountLogic;
import com.lanvaza.domain.ObjectType;
import com.lanvaza.model.OrderType;
import com.lanvaza.model.Project;

import org.junit.Test;

import java.util.List;

/**
 * Project settings' status rows: the suspended list holds only suspended projects; a member quits
 * (the only owner can't); the archived project is deleted.
 */
public class ProjectQuitAndDeleteTest extends ProjectJobsTest {

    @Test
    public void suspendedAreListedAMemberQuitsAndTheProjectIsDeleted() {
        ProjectGroup projects = new ProjectGroup();
        projects.createProject("Zephyr", null, organization.get_id(), null, null).blockingFirst();
        // Only Apollo gets the flag; Zephyr exists so that the list has a project it must leave
        // out.
        projects.setProjectSubscription(project.get_id(), true).blockingAwait();
        // The empty type with name ordering is the query whose result must hold Apollo alone.
        List<Project> suspended = projects.getProjectsByType(organization.get_id(), "", OrderType.name).blockingGet().result;
        assertEquals(1, suspended.size());
        assertEquals("Apollo", suspended.get(0).getName());

        // The settings' Quit row (ProjectSettingPresenter.deleteCurrentProject).
        try {
            // Ann is the caller and the only member, so leaving must fail and the store must still
            // hold one member.
            projects.leaveProject(project.get_id()).blockingAwait();
            fail("the only owner quit");
        } catch (RuntimeException expected) {
            assertEquals(1, backend.store().list("members", "_boundToObjectId", project.get_id()).size());
        }
        String link = projects.getInviteLink(ObjectType.PROJECT, project.get_id()).blockingGet().getQrLink();
        // Signing up makes Cy the caller, so the link below is resolved and the project left as
        // Cy.
        new AccountLogic().signupWithEmail("cy@example.com", "Cy Park", "pw-1234").blockingGet();
        projects.resolveQrCodeToProjectName(link).blockingFirst();
        assertEquals(2, backend.store().list("members", "_boundToObjectId", project.get_id()).size());
        // Leaving as Cy drops the member count from 2 back to 1.
        projects.leaveProject(project.get_id()).blockingAwait();
        assertEquals(1, backend.store().list("members", "_boundToObjectId", project.get_id()).size());

        // The settings' Delete row of an archived project (ProjectSettingPresenter.quitProject).
        new AccountLogic().loginWithEmail("ann@example.com", "pw-1234").blockingGet();
        // The project is archived before it is dismissed, following the Delete row of an archived
        // project.
        projects.setProjectArchived(project.get_id(), true).blockingAwait();
        projects.dismissProject(project.get_id()).blockingAwait();
        assertNull(backend.store().get("projects", project.get_id()));
    }
}
