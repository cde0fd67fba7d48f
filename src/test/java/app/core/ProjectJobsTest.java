package app.core;

import android.annotation.SuppressLint;

import app.config2.ConfigBuilder;
import backend.Backend;

import com.lanvaza.account.logic.AccountLogic;
import com.lanvaza.lanvaza.MainApp;
import com.lanvaza.logic.OrganizationLogic;
import com.lanvaza.model.Organization;
import com.lanvaza.model.Project;
import com.lanvaza.utils.SharedPrefProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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

    @SuppressLint("ApplySharedPref")
    @Before
    public void setUp() {
        backend = Backend.start(0, null);
        SharedPrefProvider.getAppSharedPref().edit()
                .putString(ConfigBuilder.KEY_BASE_URL, backend.getBaseUrl()).commit();
        ((MainApp) RuntimeEnvironment.getApplication()).initialize();
        new AccountLogic().signupWithEmail("bo@example.com", "Bo Chen", "pw-1234").blockingGet();
        new AccountLogic().signupWithEmail("ann@example.com", "Ann Lee", "pw-1234").blockingGet();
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
