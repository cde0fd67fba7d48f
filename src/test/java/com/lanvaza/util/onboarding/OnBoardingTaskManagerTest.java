/*
 * Shared preferences are initialised before each test, and both tests work on the manager's
 * singleton through a minimal OnBoardingTask subclass with a chosen key. One test observes a step,
 * marks it done and drains the main looper before reading what the observer heard. The other dates
 * a step a year ahead and compares it with ClickGlobalCreateButton.
 */
package com.lanvaza.util.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.lanvaza.utils.SharedPrefProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** An onboarding step is done once marked, or once its end date has passed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OnBoardingTaskManagerTest {

    /**
     * Adds nothing to OnBoardingTask; it only builds a step with a chosen key.
     */
    static final class Step extends OnBoardingTask {
        Step(String key) {
            super(key);
        }
    }

    @Before
    public void setUp() {
        // Runs before each test so the manager finds its preferences ready.
        SharedPrefProvider.INSTANCE.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void markingAStepTellsItsObservers() {
        Step step = new Step("TEST_STEP");
        List<Boolean> heard = new ArrayList<>();

        OnBoardingTaskManager.INSTANCE.observeAllDone(heard::add, step);
        OnBoardingTaskManager.INSTANCE.markDone(step);
        // Observer updates may be posted to the main looper, and idling it delivers them before
        // the asserts.
        ShadowLooper.idleMainLooper();

        // The first value heard is false, given at observe time, and the last is true after
        // markDone. Values in between are not checked.
        assertEquals(false, heard.get(0));
        assertEquals(true, heard.get(heard.size() - 1));
        assertTrue(OnBoardingTaskManager.INSTANCE.allDone(step));
    }

    @Test
    public void stepPastItsEndDateCountsAsDoneWithoutAMark() {
        Step current = new Step("CURRENT_STEP");
        Calendar future = Calendar.getInstance();
        future.add(Calendar.YEAR, 1);
        // Unmarked and ending a year from now, so allDone must be false.
        current.setDate(future);

        assertFalse(OnBoardingTaskManager.INSTANCE.allDone(current));
        // ClickGlobalCreateButton is never marked in this test, so true here rests on its end date
        // alone.
        assertTrue(OnBoardingTaskManager.INSTANCE.allDone(ClickGlobalCreateButton.INSTANCE));
    }
}
