/*
 * Renames Apollo to Zephyr, then tries a name made only of a space. The blank rename must throw
 * and leave the stored name as Zephyr.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.lanvaza.model.request.ProjectEditRequest;

import org.junit.Test;

/** Project settings: a rename is kept, a blank name is refused. */
public class ProjectSettingsTest extends ProjectJobsTest {

    @Test
    public void renameKeepsANameAndRefusesABlankOne() {
        ProjectEditRequest request = new ProjectEditRequest();
        request.name = "Zephyr";
        assertEquals("Zephyr", new ProjectGroup().updateProject(project.get_id(), request).blockingFirst().getName());
        // A single space counts as blank, so this request must be refused.
        request.name = " ";
        try {
            new ProjectGroup().updateProject(project.get_id(), request).blockingFirst();
            fail("a blank name was kept");
        } catch (RuntimeException expected) {
            // After the failure the stored name is still the earlier rename.
            assertEquals("Zephyr", new ProjectGroup().getProjectById(project.get_id()).blockingFirst().getName());
        }
    }
}
