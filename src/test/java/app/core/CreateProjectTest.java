/*
 * Loads the project built by ProjectJobsTest's setup and checks its name, its owner's member
 * permission and its single member. It then finds a template by name among the organization's
 * template categories and creates a project from it. The new project must belong to the same
 * organization and have its stages stored in the backend.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanvaza.model.Member;
import com.lanvaza.model.Project;
import com.lanvaza.model.ProjectTemplate;
import com.lanvaza.model.ProjectTemplateCategory;
import com.lanvaza.model.request.AddTemplateProjectReq;
import com.lanvaza.permission.ProjectPermission;
import java.util.List;

import org.junit.Test;

/** A new project opens for its owner, who may add members; another is made from a template. */
public class CreateProjectTest extends ProjectJobsTest {

    @Test
    public void createdProjectOpensForItsOwnerAndAnotherIsMadeFromATemplate() {
        Project shown = new ProjectGroup().getProjectById(project.get_id()).blockingFirst();
        assertEquals("Apollo", shown.getName());
        // The signed-in owner is allowed to add members to the project.
        assertTrue(new ProjectPermission(shown).canProjectPostMember());
        List<Member> members = new ProjectGroup().getProjectMembers(project.get_id()).blockingFirst();
        assertEquals(1, members.size());
        // The project's only member has role level "2".
        assertEquals("2", members.get(0).getRoleLevel());

        // ChooseProjectTemplateActivity's tabs, then AddProjectByTemplatesActivity's Done.
        ProjectTemplate launch = null;
        // Scans every category and keeps the last template named Product launch. If none exists,
        // launch stays null and the get_id call below fails the test.
        for (ProjectTemplateCategory category : new ProjectTemplateRepository().getOrgTemplateCategories(organization).blockingFirst()) {
            for (ProjectTemplate template : category.getProjectTemplates()) {
                if ("Product launch".equals(template.getName())) {
                    launch = template;
                }
            }
        }
        AddTemplateProjectReq request = new AddTemplateProjectReq();
        request.set_organizationId(organization.get_id());
        request.set_projectTemplateId(launch.get_id());
        request.setName("Zephyr");
        // blockingFirst waits for the created project before its id is used.
        Project zephyr = new ProjectTemplateRepository().addTemplateProject(request).blockingFirst();
        assertEquals(organization.get_id(), new ProjectGroup().getProjectById(zephyr.get_id()).blockingFirst().get_organizationId());
        // The template-made project has three stages stored under its id.
        assertEquals(3, backend.store().list("stages", "_projectId", zephyr.get_id()).size());
    }
}
