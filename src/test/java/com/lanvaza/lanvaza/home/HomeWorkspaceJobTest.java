/*
 * Starts the backend replacement, points the app at it, accepts the privacy policy, initializes
 * MainApp and signs a user up without creating any organization. A first home build starts
 * NoWorkspaceHintActivity. The test then creates two organizations and builds a second home. It
 * finds the workspace whose name differs from the one shown and hands it to the drawer's selection
 * callback. It then waits until home's organization name shows the picked workspace.
 */
package com.lanvaza.lanvaza.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.widget.TextView;

import app.config2.ConfigBuilder;
import app.core.UserSettings;
import backend.Backend;

import com.lanvaza.account.logic.AccountLogic;
import com.lanvaza.account.logic.OrgLogic;
import com.lanvaza.lanvaza.MainApp;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.home.project.PersonalSettingsFragment;
import com.lanvaza.logic.OrganizationLogic;
import com.lanvaza.model.Workspace;
import com.lanvaza.utils.SharedPrefProvider;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Home's workspaces against the backend replacement: with no organization home routes to the
 * no-workspace hint; with two, picking the other one in the drawer's sheet reloads home in it.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeWorkspaceJobTest {
    private Backend backend;

    @SuppressLint("ApplySharedPref")
    @Before
    public void setUp() {
        backend = Backend.start(0, null);
        SharedPrefProvider.getAppSharedPref().edit()
                .putString(ConfigBuilder.KEY_BASE_URL, backend.getBaseUrl()).commit();
        UserSettings.setPrivacyPolicyAccepted(true);
        ((MainApp) RuntimeEnvironment.getApplication()).initialize();
        new AccountLogic().signupWithEmail("ann@example.com", "Ann Lee", "pw-1234").blockingGet();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void noOrganizationShowsTheHintAndAPickReloadsHome() throws Exception {
        HomeActivity empty = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // A one-slot array lets the lambda below keep the Intent it reads.
        Intent[] started = new Intent[1];
        // Each poll takes the next started Intent off the shadow's queue, so the first non-null
        // one is kept.
        settle(() -> (started[0] = shadowOf(empty).getNextStartedActivity()) != null);
        assertEquals(NoWorkspaceHintActivity.class.getName(), started[0].getComponent().getClassName());

        new OrgLogic().newOrganization("Blue Harbor", null).blockingGet();
        new OrgLogic().newOrganization("Green Field", null).blockingGet();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Waits until the drawer shows a non-empty organization name, meaning home has loaded a
        // workspace.
        settle(() -> orgName(home) != null && !orgName(home).isEmpty());
        String first = orgName(home);
        Workspace other = null;
        for (Workspace w : OrganizationLogic.getAllWorkspaces()) {
            // Keeps the last workspace whose name differs from the shown one; with two
            // organizations that is the other one.
            other = w.name.equals(first) ? other : w;
        }
        PersonalSettingsFragment drawer = (PersonalSettingsFragment) home.getSupportFragmentManager()
                .findFragmentById(R.id.drawer_container);
        // Calls the drawer's selection callback directly instead of tapping a row in the sheet.
        drawer.onWorkspaceSelected(other, 1);
        String picked = other.name;
        // Home counts as reloaded once the shown name equals the picked workspace's name.
        settle(() -> picked.equals(orgName(home)));
        assertEquals(picked, orgName(home));
        // Guards against the picked workspace being the one that was already shown.
        assertTrue(!picked.equals(first));
    }

    private static String orgName(HomeActivity home) {
        TextView name = home.findViewById(R.id.tvOrgName);
        // Returns null when the view is not in the layout yet, which keeps the polling conditions
        // from failing.
        return name == null ? null : name.getText().toString();
    }

    /** Lets the background work and the main looper (its clock too) run until done, 10 s at most. */
    private static void settle(BooleanSupplier done) throws InterruptedException {
        // Unlike the settle in HomeCreateMenuTest, this one has no final idle; it stops as soon as
        // the condition holds or the 10 s of passes run out.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }
}
