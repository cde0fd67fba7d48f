package com.lanvaza.agoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A tapped notification opens its own target, which gets the tracking extras, and closes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NotificationClickedActivityTest {

    @Test
    public void tapOpensTargetWithTrackingExtras() {
        Intent target = new Intent(Intent.ACTION_VIEW).putExtra("taskId", "t1");
        Intent tap = NotificationClickedActivity.createIntent(RuntimeEnvironment.getApplication(), target);
        tap.putExtra("KEY_TRACK_EVENT_NAME", 42);

        Activity activity = Robolectric.buildActivity(NotificationClickedActivity.class, tap).create().get();

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("t1", opened.getStringExtra("taskId"));
        assertEquals(42, opened.getIntExtra("KEY_TRACK_EVENT_NAME", -1));
        assertTrue(activity.isFinishing());
    }
}
