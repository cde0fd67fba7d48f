/*
 * Builds the intent a notification tap would send, holding a push body, starts the click activity
 * on it and reads which activity it starts next. Object pushes must reach the link router with a
 * link made from the object type and id. A system push must bring the home screen to the front.
 */
package com.lanvaza.agoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lanvaza.lanvaza.home.HomeActivity;
import com.lanvaza.lanvaza.router.LinkRouterActivity;
import com.lanvaza.push.AgooService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A tapped push notification opens its object: the push message that the notification carries
 * becomes the object's link, which the link router opens on its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationClickedActivityTest {

    private Intent tap(String body) {
        // The push JSON goes under the body extra of an intent aimed at the push service, and
        // createIntent wraps that intent.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), AgooService.class).putExtra("body", body);
        Intent click = NotificationClickedActivity.createIntent(RuntimeEnvironment.getApplication(), push);
        // Only create is run; the intent it starts is recorded by the shadow application instead
        // of being launched.
        Robolectric.buildActivity(NotificationClickedActivity.class, click).create();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void anEventPushOpensTheEventLinkAndAChatPushItsRoom() {
        Intent opened = tap("{\"title\":\"Design review\",\"exts\":{\"_objectId\":\"e1\",\"objectType\":\"event\"}}");
        assertEquals(LinkRouterActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("lanvaza://event/e1", opened.getDataString());

        opened = tap("{\"title\":\"Hi\",\"exts\":{\"_objectId\":\"u1\",\"objectType\":\"room.user\"}}");
        // A dotted object type becomes path segments, and the id goes in as the userId query
        // parameter: room.user with u1 gives room/user?userId=u1.
        assertEquals("lanvaza://room/user?userId=u1", opened.getDataString());
    }

    @Test
    public void aSystemPushBringsTheOpenHomeToTheFront() {
        Intent opened = tap("{\"title\":\"Orchard\",\"exts\":{\"_objectId\":\"p1\",\"objectType\":\"system\"}}");
        assertEquals(HomeActivity.class.getName(), opened.getComponent().getClassName());
        // Masking with the union of both flags and comparing to it checks that each flag is set.
        int front = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;
        assertTrue((opened.getFlags() & front) == front);
    }
}
