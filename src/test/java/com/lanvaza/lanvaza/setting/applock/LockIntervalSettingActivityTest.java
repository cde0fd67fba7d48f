/*
 * Opens the interval screen twice. A click on the third option must save it and finish the
 * activity, and a fresh instance must show the check on option 3 and hide it on options 1 and 4.
 * The only link between the two instances is what the first one saved through SharedPrefProvider.
 */
package com.lanvaza.lanvaza.setting.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.lanvaza.lanvaza.R;
import com.lanvaza.utils.SharedPrefProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** App-lock interval: tapping an interval saves it and closes the screen; opened again, that interval is checked. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LockIntervalSettingActivityTest {

    /**
     * Builds, themes and sets up a fresh activity on each call, then runs queued main-thread work
     * so the check icons are set before the test reads them.
     */
    private static LockIntervalSettingActivity open() {
        ActivityController<LockIntervalSettingActivity> controller = Robolectric.buildActivity(LockIntervalSettingActivity.class);
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        LockIntervalSettingActivity activity = controller.setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void pickedIntervalIsSavedAndCheckedWhenReopened() {
        // The plain Application does no setup, so preferences are initialised before the screens
        // save or read the interval.
        SharedPrefProvider.init(RuntimeEnvironment.getApplication());

        LockIntervalSettingActivity first = open();
        // option3 pairs with icOptionCheck3 checked below.
        first.findViewById(R.id.option3).performClick();
        assertTrue(first.isFinishing());

        LockIntervalSettingActivity second = open();
        // Only options 1 and 4 are asserted as hidden; option 2 is not checked.
        assertEquals(View.VISIBLE, second.findViewById(R.id.icOptionCheck3).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.icOptionCheck1).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.icOptionCheck4).getVisibility());
    }
}
