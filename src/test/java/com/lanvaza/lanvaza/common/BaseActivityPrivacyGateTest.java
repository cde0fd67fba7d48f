package com.lanvaza.lanvaza.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.lanvaza.utils.SharedPrefProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * BaseActivity's login check waits for the privacy policy: until it is accepted, a logged-out
 * user opening a screen that forces login is neither logged out nor sent elsewhere.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseActivityPrivacyGateTest {

    public static class ForcedLoginActivity extends BaseActivity {
    }

    @Test
    public void loggedOutUserStaysBeforePrivacyPolicyIsAccepted() {
        SharedPrefProvider.init(RuntimeEnvironment.getApplication());

        ActivityController<ForcedLoginActivity> controller = Robolectric.buildActivity(ForcedLoginActivity.class);
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        ForcedLoginActivity activity = controller.setup().get();

        assertFalse(activity.isFinishing());
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
    }
}
