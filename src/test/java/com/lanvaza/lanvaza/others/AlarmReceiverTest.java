/*
 * Sets up a signed-in app against a local backend, then calls AlarmReceiver.onReceive directly
 * with a task count and an event count. It reads the posted notification through Robolectric's
 * notification manager shadow and checks its title and text. The order in setUp matters: the base
 * URL is stored before MainApp.initialize runs, and the email sign-up comes after it, so the app
 * talks to the local backend.
 */
package com.lanvaza.lanvaza.others;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The daily reminder of a signed-in user: its notification counts today's tasks and events. */
@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {
    private Backend backend;

    @SuppressLint("ApplySharedPref")
    @Before
    public void setUp() {
        backend = Backend.start(0, null);
        // commit writes synchronously, unlike apply, so the new base URL is already in place when
        // initialize reads it; the SuppressLint silences the lint warning about commit.
        SharedPrefProvider.getAppSharedPref().edit()
                .putString(ConfigBuilder.KEY_BASE_URL, backend.getBaseUrl()).commit();
        ((MainApp) RuntimeEnvironment.getApplication()).initialize();
        new AccountLogic().signupWithEmail("ann@example.com", "Ann Lee", "pw-1234").blockingGet();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void theReminderCountsTodaysTasksAndEvents() {
        Context app = RuntimeEnvironment.getApplication();
        // One task and two events: the expected text uses the singular for 1 and the plural for 2.
        new AlarmReceiver().onReceive(app, new Intent().putExtra("taskCount", 1).putExtra("eventCount", 2));
        // The notification is looked up by the fixed id 201503, and its title and text are read
        // through the Notification shadow.
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(201503);
        assertEquals("Daily reminder", shadowOf(shown).getContentTitle().toString());
        assertEquals("Today: 1 task and 2 events", shadowOf(shown).getContentText().toString());
    }
}
