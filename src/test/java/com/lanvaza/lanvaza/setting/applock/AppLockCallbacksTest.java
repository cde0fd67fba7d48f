package com.lanvaza.lanvaza.setting.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;

import app.config2.ConfigBuilder;
import backend.Backend;

import com.lanvaza.account.logic.AccountLogic;
import com.lanvaza.lanvaza.MainApp;
import com.lanvaza.utils.SharedPrefProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/**
 * The app lock on return: a signed-in user with a number password leaves the app and comes back;
 * the lock asks, also when the lock's callbacks were registered while a screen was already shown
 * (the app sets up after the privacy screen's agree).
 */
@RunWith(RobolectricTestRunner.class)
public class AppLockCallbacksTest {
    private Backend backend;

    @SuppressLint("ApplySharedPref")
    @Before
    public void setUp() {
        backend = Backend.start(0, null);
        SharedPrefProvider.getAppSharedPref().edit()
                .putString(ConfigBuilder.KEY_BASE_URL, backend.getBaseUrl()).commit();
        ((MainApp) RuntimeEnvironment.getApplication()).initialize();
        new AccountLogic().signupWithEmail("ann@example.com", "Ann Lee", "pw-1234").blockingGet();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @SuppressLint("ApplySharedPref")
    @Test
    public void theLockAsksWhenTheAppComesBack() {
        Activity shown = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.clearNextStartedActivities();
        SharedPrefProvider.getAppSecureSharedPref().edit().putString("key_app_password", "1234").commit();
        AppLockCallbacks callbacks = new AppLockCallbacks();

        // The screen that was shown before the callbacks were registered goes to the background.
        callbacks.onActivityStopped(shown);
        callbacks.onActivityStarted(shown);
        Intent lock = app.getNextStartedActivity();
        assertEquals(NumberLockActivity.class.getName(), lock.getComponent().getClassName());

        // A second screen opening over a shown one is no return: no lock.
        callbacks.onActivityStarted(shown);
        assertNull(app.getNextStartedActivity());
    }
}
