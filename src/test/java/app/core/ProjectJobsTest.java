package app.core;

import backend.Backend;
import backend.SignedUp;

import com.lanvaza.logic.OrganizationLogic;
import com.lanvaza.model.Organization;
import com.lanvaza.model.Project;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The project jobs through ProjectGroup and MemberHelper as MainApp sets them up, against the
 * backend replacement started in-process: Ann's organization and her project Apollo. Each job's
 * test is its own class, so that each runs in a new JVM as the app in a new process.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ProjectJobsTest {
    protected Backend backend;
    protected Organization organization;
    protected Project project;

    @Before
    public void setUp() {
        backend = SignedUp.start("Bo Chen", "Ann Lee");
        organization = new OrganizationLogic()
                .updateOrganization("Blue Harbor Studio", "50", "org:2", "Ann Lee", "+86-13800138000", null)
                .blockingGet();
        project = new ProjectGroup().createProject("Apollo", null, organization.get_id(), null, null).blockingFirst();
    }

    @After
    public void tearDown() {
        backend.stop();
    }
}
