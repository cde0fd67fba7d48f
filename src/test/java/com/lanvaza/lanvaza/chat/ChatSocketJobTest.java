package com.lanvaza.lanvaza.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.rxbus.RxBus;
import backend.Backend;
import backend.SignedUp;
import backend.Store;

import com.google.gson.JsonObject;
import com.lanvaza.MessagingProxy;
import com.lanvaza.lanvaza.snapper.event.NewChatMessageEvent;
import com.lanvaza.logic.ChatLogic;
import com.lanvaza.model.Room;

import io.reactivex.subscribers.TestSubscriber;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The real-time job through the app's own socket client (MessagingProxy, TcmSnapper over
 * engine.io) against the backend replacement's messaging socket.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatSocketJobTest {
    private Backend backend;

    @Before
    public void setUp() {
        backend = SignedUp.start("Bo Chen", "Ann Lee");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Real-time: the app's socket client is connected, and a message that Bo sends reaches it. */
    @Test
    public void aMessageFromAnotherMemberArrivesThroughTheSocket() throws Exception {
        String boId = backend.store().find("users", "email", "bo@example.com").get("_id").getAsString();
        Room room = new ChatLogic().getRoomInfo(boId).blockingGet();
        MessagingProxy.setMessagingEnabled(true);
        MessagingProxy.connectMessaging().blockingGet();
        TestSubscriber<NewChatMessageEvent> arrived = RxBus.observeEvents(NewChatMessageEvent.class).test();

        JsonObject session = new JsonObject();
        session.addProperty("_id", Store.newSecret(32));
        session.addProperty("userId", boId);
        session.addProperty("client", "web");
        String token = backend.store().insert("sessions", session).get("_id").getAsString();
        HttpURLConnection c = (HttpURLConnection) new URL(backend.getBaseUrl() + "core/send-message/" + room.get_id()).openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("Authorization", "OAuth2 " + token);
        c.setRequestProperty("Content-Type", "application/json");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write("{\"content\":\"Ten works for me\"}".getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        for (int i = 0; i < 100 && arrived.valueCount() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        MessagingProxy.stopMessaging();
        assertEquals(room.get_id(), arrived.values().get(0).getRoomId());
        assertEquals("Ten works for me", arrived.values().get(0).getActivity().getContent().getComment());
    }
}
