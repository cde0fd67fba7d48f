package app.core;

import static org.junit.Assert.assertEquals;

import com.lanvaza.lanvaza.project.ProjectSearchViewModel;

import org.junit.Test;

/**
 * The project chooser's search (ProjectChooseFragment, opened with no organization when a shared
 * file is saved to a project's files) narrows to the caller's projects whose name holds the words.
 */
public class ProjectChooserSearchTest extends ProjectJobsTest {

    @Test
    public void searchWithNoOrganizationFindsTheCallersProjectsByName() {
        new ProjectGroup().createProject("Hermes", null, organization.get_id(), null, null).blockingFirst();
        ProjectSearchViewModel chooser = new ProjectSearchViewModel(null, false);

        assertEquals(1, chooser.search("apol").blockingGet().size());
        assertEquals("Apollo", chooser.search("APOL").blockingGet().get(0).getName());
        assertEquals(0, chooser.search("zebra").blockingGet().size());
    }
}
