/*
 * Checks real-time delivery through the app's socket client. Ann's app connects to the messaging
 * socket and subscribes to RxBus events. A second session for Bo, inserted straight into the
 * store, then calls the backend's HTTP API. Each call must produce a matching event on Ann's side:
 * a chat message, a task update, and a new task. Every subscription is made before the call that
 * should trigger it, and await polls until at least one event arrives.
 */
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
import com.lanvaza.lanvaza.snapper.event.NewTasksEvent;
import com.lanvaza.lanvaza.snapper.event.UpdateTaskEvent;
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
    /**
     * A fresh backend with both users signed up is started before each test and stopped after it.
     */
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
        // Messaging must be enabled before connectMessaging. blockingGet waits until the
        // connection attempt completes.
        MessagingProxy.setMessagingEnabled(true);
        MessagingProxy.connectMessaging().blockingGet();
        // Subscribed before Bo's message is sent, so an event posted as soon as it arrives still
        // reaches this subscriber.
        TestSubscriber<NewChatMessageEvent> arrived = RxBus.observeEvents(NewChatMessageEvent.class).test();

        JsonObject session = new JsonObject();
        // Bo gets a separate "web" session whose fresh secret id serves as the OAuth2 token in
        // call. The app's own session stays Ann's.
        session.addProperty("_id", Store.newSecret(32));
        session.addProperty("userId", boId);
        session.addProperty("client", "web");
        String token = backend.store().insert("sessions", session).get("_id").getAsString();
        // The backend must accept the send with status 200. The event then has to name the same
        // room and carry the comment text.
        assertEquals(200, call(token, "POST", "core/send-message/" + room.get_id(), "{\"content\":\"Ten works for me\"}"));
        await(arrived);
        assertEquals(room.get_id(), arrived.values().get(0).getRoomId());
        assertEquals("Ten works for me", arrived.values().get(0).getActivity().getContent().getComment());

        // A task of Ann's project that Bo's client edits reaches Ann's open screens as well.
        JsonObject project = new JsonObject();
        // Ann creates the project, so a task in it belongs to her project.
        project.addProperty("_creatorId", backend.store().find("users", "email", "ann@example.com").get("_id").getAsString());
        JsonObject task = new JsonObject();
        // The task's _projectId is the inserted project's "_id" element, which is reused later to
        // add a second task.
        task.add("_projectId", backend.store().insert("projects", project).get("_id"));
        String taskId = backend.store().insert("tasks", task).get("_id").getAsString();
        // Subscribed before the PUT for the same reason as the chat subscription.
        TestSubscriber<UpdateTaskEvent> changed = RxBus.observeEvents(UpdateTaskEvent.class).test();
        assertEquals(200, call(token, "PUT", "tasks/" + taskId, "{\"content\":\"Book the room\"}"));
        await(changed);
        assertEquals(taskId, changed.values().get(0).getTaskId());

        // A task that Bo's client adds to Ann's project reaches her open task table too.
        TestSubscriber<NewTasksEvent> added = RxBus.observeEvents(NewTasksEvent.class).test();
        // The JSON body is built by string concatenation around the project id.
        assertEquals(200, call(token, "POST", "tasks", "{\"content\":\"Buy crates\",\"_projectId\":\"" + task.get("_projectId").getAsString() + "\"}"));
        await(added);
        // The socket is stopped only after all three events have been awaited. Only the last
        // assertion follows it.
        MessagingProxy.stopMessaging();
        assertEquals("Buy crates", added.values().get(0).getTasks().get(0).getContent());
    }

    /**
     * Sends one raw HTTP request to the backend as the session behind token, writes body as UTF-8
     * JSON, and returns just the status code without reading the response body.
     */
    private int call(String token, String method, String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.getBaseUrl() + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Authorization", "OAuth2 " + token);
        c.setRequestProperty("Content-Type", "application/json");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        return c.getResponseCode();
    }

    /**
     * Polls for at most 100 rounds of a 100 ms sleep followed by a main-looper idle, about 10 s.
     * The idle runs anything the socket client posted to the main thread. On timeout it returns
     * quietly, and the caller's values().get(0) then fails.
     */
    private static void await(TestSubscriber<?> events) throws InterruptedException {
        for (int i = 0; i < 100 && events.valueCount() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
