/*
 * Starts the backend replacement, points the app's base URL at it, marks the privacy policy
 * accepted, initializes MainApp, signs a user up and creates an organization, all before home is
 * built. The test waits for the bottom tabs, drops the screens home started by itself, and then
 * opens the "+" menu for each item in turn. It checks the started Intent's class and extras, and
 * for the project item a dialog fragment. settle alternates real sleeps with main-looper idling so
 * that background work and timed posts both get to run.
 */
package com.lanvaza.lanvaza.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;

import app.config2.ConfigBuilder;
import app.core.UserSettings;
import backend.Backend;

import com.lanvaza.account.logic.AccountLogic;
import com.lanvaza.account.logic.OrgLogic;
import com.lanvaza.lanvaza.MainApp;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.event.AddEventActivity;
import com.lanvaza.lanvaza.post.AddPostActivity;
import com.lanvaza.lanvaza.project.template.RecommendedProjectTemplatesDialogFragment;
import com.lanvaza.lanvaza.task.AddTaskActivity;
import com.lanvaza.lanvaza.widget.AHBottomNavigation;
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
 * Home's "+" menu against the backend replacement: each create item closes the menu and opens its
 * create screen with no project open (task, event and post forms in global mode, the project sheet).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeCreateMenuTest {
    /**
     * Started fresh for each test and stopped in tearDown.
     */
    private Backend backend;

    @SuppressLint("ApplySharedPref")
    @Before
    public void setUp() {
        backend = Backend.start(0, null);
        // commit writes the base URL at once, before initialize runs.
        SharedPrefProvider.getAppSharedPref().edit()
                .putString(ConfigBuilder.KEY_BASE_URL, backend.getBaseUrl()).commit();
        // With the policy accepted, home does not start the privacy gate.
        UserSettings.setPrivacyPolicyAccepted(true);
        ((MainApp) RuntimeEnvironment.getApplication()).initialize();
        new AccountLogic().signupWithEmail("ann@example.com", "Ann Lee", "pw-1234").blockingGet();
        // An organization exists before home starts; without one, home routes to the no-workspace
        // hint, as HomeWorkspaceJobTest shows.
        new OrgLogic().newOrganization("Blue Harbor", null).blockingGet();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void eachCreateItemOpensItsScreenAndClosesTheMenu() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AHBottomNavigation tabs = (AHBottomNavigation) home.getBottomNavigation();
        // The tabs are filled only after home's loading has finished.
        settle(() -> tabs.getItemsCount() > 0);
        // Drains every Intent home has started so far, so the next read returns only the menu
        // item's screen.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // screens that home started by itself before the menu is used
        }

        Intent task = tapItem(home, R.id.add_task);
        assertEquals(AddTaskActivity.class.getName(), task.getComponent().getClassName());
        // A null "project" extra means the task form opens with no project.
        assertNull(task.getSerializableExtra("project"));
        Intent event = tapItem(home, R.id.add_event);
        assertEquals(AddEventActivity.class.getName(), event.getComponent().getClassName());
        assertTrue(event.getBooleanExtra("is_global", false));
        Intent post = tapItem(home, R.id.add_post);
        assertEquals(AddPostActivity.class.getName(), post.getComponent().getClassName());
        // The event form reads "is_global" and the post form reads "isGlobal"; each key is checked
        // as it is spelled.
        assertTrue(post.getBooleanExtra("isGlobal", false));

        // The project item starts no activity; it shows the templates dialog fragment instead.
        tapItem(home, R.id.add_project);
        assertNotNull(home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof RecommendedProjectTemplatesDialogFragment).findFirst().orElse(null));
    }

    /** Opens the menu with the cross, taps the item: the menu closes; the started screen, if any. */
    private static Intent tapItem(HomeActivity home, int item) throws InterruptedException {
        // Each item needs the menu opened again, since a tap closes it.
        home.findViewById(R.id.icon_cross).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.create_layout).getVisibility());
        home.findViewById(item).performClick();
        // The condition holds at once, so this runs no loop pass, only the final 100 ms idle.
        settle(() -> true);
        assertEquals(View.GONE, home.findViewById(R.id.create_layout).getVisibility());
        // The Intent is null for an item that starts no activity, such as the project item.
        return shadowOf(home).getNextStartedActivity();
    }

    /** Lets the background work and the main looper (its clock too) run until done, 10 s at most. */
    private static void settle(BooleanSupplier done) throws InterruptedException {
        // Up to 200 passes of 50 ms give the 10 s limit, and each pass advances the looper's clock
        // by 100 ms.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        // The final idle runs even when the condition was already true, so work queued by the last
        // click still runs.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }
}
