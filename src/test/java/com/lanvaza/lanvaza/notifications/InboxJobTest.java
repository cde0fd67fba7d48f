/*
 * Runs the inbox flow end to end against a local Backend started for two signed-up users. The
 * second user, through a web session inserted straight into the store, posts an event over HTTP
 * that involves the user the app is signed in as. NotificationsLogic must then list one item with
 * the event's title, and UserLogic's badge must count one normal notification. Marking the item
 * read must drop that count to zero. Deleting the message must leave the stored notification in
 * place with a read tag. Each test gets a fresh backend in setUp, and tearDown stops it.
 */
package com.lanvaza.lanvaza.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.core.MessageLogic;
import app.inbox.InboxItem;
import backend.Backend;
import backend.SignedUp;
import backend.Store;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.lanvaza.account.logic.AccountLogic;
import com.lanvaza.logic.NotificationsLogic;
import com.lanvaza.logic.UserLogic;
import com.lanvaza.repoimpl.network.MessageRepoNetworkImpl;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The inbox job through the app's own classes against the backend replacement: another person
 * (Bo, from the web) makes an event that involves the signed-in user (Ann); her inbox lists it,
 * the badge of her normal notifications counts it, and reading it clears the count.
 */
@RunWith(RobolectricTestRunner.class)
public class InboxJobTest {
    private Backend backend;

    @Before
    public void setUp() {
        backend = SignedUp.start("Bo Chen", "Ann Lee");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void anEventThatInvolvesTheUserIsListedCountedAndRead() throws Exception {
        // The id of the app's signed-in user, which the event names in involveMembers.
        String annId = new AccountLogic().getUserId();
        String boId = backend.store().find("users", "email", "bo@example.com").get("_id").getAsString();
        JsonObject session = new JsonObject();
        // The session is written straight into the store with an id from Store.newSecret(32). The
        // _id that insert returns then serves as the OAuth2 token, so the request acts as the
        // other user from a web client without a sign-in flow.
        session.addProperty("_id", Store.newSecret(32));
        session.addProperty("userId", boId);
        session.addProperty("client", "web");
        String token = backend.store().insert("sessions", session).get("_id").getAsString();
        HttpURLConnection c = (HttpURLConnection) new URL(backend.getBaseUrl() + "events").openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("Authorization", "OAuth2 " + token);
        c.setRequestProperty("Content-Type", "application/json");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{\"title\":\"Design review\",\"startDate\":\"2026-12-16T09:00:00.000Z\",\"involveMembers\":[\"" + annId + "\"]}")
                    .getBytes(StandardCharsets.UTF_8));
        }
        // A 200 confirms the backend accepted the event before the app side reads anything.
        assertEquals(200, c.getResponseCode());

        // Reads page 0 with up to 20 items under the filter "normal,time:now". Exactly one item
        // must come back: the event just posted.
        List<InboxItem> inbox = new NotificationsLogic().getNotifications("normal,time:now", 0, 20).blockingGet();
        assertEquals(1, inbox.size());
        assertEquals("Design review", inbox.get(0).getPayload().getTitle());
        assertEquals(1, new UserLogic().getBadge().blockingFirst().getNormalCount());

        // Marks the item read through the network repository directly, then reads the badge again
        // to see the count go from 1 to 0.
        new MessageRepoNetworkImpl().markMessageRead(inbox.get(0).getId(), true, 0).blockingFirst();
        assertEquals(0, new UserLogic().getBadge().blockingFirst().getNormalCount());

        // The inbox's "Mark as read" marks it read on the server and keeps it there.
        new MessageLogic().deleteMessage(inbox.get(0).getId()).blockingAwait();
        // Reads the notification from the store itself, bypassing the app, to prove it still
        // exists and carries the "read" tag.
        JsonObject kept = backend.store().get("notifications", inbox.get(0).getId());
        assertNotNull(kept);
        assertTrue(kept.getAsJsonArray("tags").contains(new JsonPrimitive("read")));
    }
}
