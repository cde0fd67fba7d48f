/*
 * Inserts into the backend store one read, normal notification for the user found by email, then
 * runs InboxPresenter.refreshAfterReadAll. The presenter's view is a dynamic proxy that records
 * the name of every method called on it. The main looper is pumped until onRequestFinished has
 * been recorded, and afterwards the store must still hold the single notification.
 */
package com.lanvaza.lanvaza.inbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.Backend;
import backend.SignedUp;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The inbox hears that all its normal notifications were read elsewhere (socket "readAll:normal"):
 * the list marks its rows read, and the user's notifications stay on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class InboxReadAllTest {
    private Backend backend;

    @Before
    public void setUp() {
        backend = SignedUp.start("Ann Lee");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void readAllElsewhereKeepsReadMentions() throws Exception {
        JsonObject mention = new JsonObject();
        // The owner is the user record found by that email in the store's users collection.
        mention.addProperty("userId", backend.store().find("users", "email", "ann@example.com").get("_id").getAsString());
        mention.addProperty("appId", "YOUR_NOTIFICATION_APP_ID");
        JsonArray tags = new JsonArray();
        // The tags mark a normal notification that is already read; the test checks that the
        // refresh leaves such a record in place.
        for (String tag : new String[] {"normal", "read", "time:now", "mentionMeEver"}) {
            tags.add(tag);
        }
        mention.add("tags", tags);
        mention.addProperty("badgeCount", 0);
        backend.store().insert("notifications", mention);
        // Each call on the view appends its method name here, in call order.
        List<String> told = new ArrayList<>();
        InboxPresenter presenter = new InboxPresenter();
        presenter.setView((MessageView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {MessageView.class}, (proxy, method, args) -> {
                    told.add(method.getName());
                    // Every view method gets null back, which is only valid for void or object
                    // returns; a primitive return type would throw on unboxing.
                    return null;
                }));
        presenter.refreshAfterReadAll();
        // Up to 1000 rounds of 10 ms (about 10 s), each of which first idles the main looper,
        // where the presenter's results are delivered.
        for (int i = 0; i < 1000 && !told.contains("onRequestFinished"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(told.contains("onRequestFinished"));
        // The whole collection still counts 1, so the refresh deleted nothing.
        assertEquals(1, backend.store().list("notifications").size());
    }
}
