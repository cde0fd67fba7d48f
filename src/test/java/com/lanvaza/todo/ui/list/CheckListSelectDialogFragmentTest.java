/*
 * Robolectric drives a bare FragmentActivity through setup and shows the checklist sheet with a
 * null first argument and a callback that only returns Unit. It then recreates the activity and
 * looks the sheet up by tag in the new activity's fragment manager. A backend is started before
 * each test and stopped after it.
 */
package com.lanvaza.todo.ui.list;

import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import backend.Backend;
import backend.SignedUp;

import kotlin.Unit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The checklist sheet stays open when the system re-creates the screen (a rotation). */
@RunWith(RobolectricTestRunner.class)
public class CheckListSelectDialogFragmentTest {
    private Backend backend;

    @Before
    public void setUp() {
        // Each test gets its own backend, which tearDown stops.
        backend = SignedUp.start("Ann Lee");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void sheetSurvivesRecreation() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentManager fm = controller.get().getSupportFragmentManager();
        CheckListSelectDialogFragment.newInstance(null, checklistId -> Unit.INSTANCE).show(fm);
        // show() only queues a transaction, so running it now makes the sheet added before the
        // activity is recreated.
        fm.executePendingTransactions();

        controller.recreate();
        // recreate() replaces the activity, so the manager has to be fetched again from the new
        // instance.
        fm = controller.get().getSupportFragmentManager();
        fm.executePendingTransactions();

        // The lookup uses the tag that show(fm) is expected to give. If the sheet is missing, this
        // line fails with a NullPointerException, not an assertion error.
        assertTrue(fm.findFragmentByTag("CheckListSelectDialogFragment").isAdded());
    }
}
