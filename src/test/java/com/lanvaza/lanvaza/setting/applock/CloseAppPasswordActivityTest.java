/*
 * Stores password "1234", opens the password screen, enters a wrong code five times, then clears
 * the lockout time in AppLockStore and checks that the input is enabled again. The test reaches
 * the screen's state only through AppLockStore.INSTANCE, so the screen has to react to a new value
 * without being recreated.
 */
package com.lanvaza.lanvaza.setting.applock;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.EditText;

import com.lanvaza.lanvaza.R;
import com.lanvaza.utils.SharedPrefProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Deleting the app password: five wrong entries lock the input; once the lockout has ended, it takes input again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CloseAppPasswordActivityTest {

    @Test
    public void inputUnlocksWhenLockoutEnds() {
        // The plain Application in @Config does no setup, so preferences are initialised here
        // before AppLockStore writes to them.
        SharedPrefProvider.init(RuntimeEnvironment.getApplication());
        AppLockStore.setPassword("1234");
        ActivityController<CloseAppPasswordActivity> controller = Robolectric.buildActivity(CloseAppPasswordActivity.class);
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        CloseAppPasswordActivity activity = controller.setup().get();
        EditText input = activity.findViewById(R.id.pwdInput);
        // Each four-digit setText counts as one wrong entry, and idle runs the main-thread work
        // that checks it.
        for (int i = 0; i < 5; i++) {
            input.setText("0000");
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(input.isEnabled());

        // The lockout time has passed.
        AppPasswordInfo info = AppLockStore.INSTANCE.getValue();
        // A next active time of 0 lies in the past, so the lockout is over; setValue then
        // publishes the changed info to the screen.
        info.setNextActiveTime(0L);
        AppLockStore.INSTANCE.setValue(info);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("input still locked after the lockout ended", input.isEnabled());
    }
}
