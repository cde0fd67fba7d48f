package com.lanvaza.lanvaza.chat;

import static org.junit.Assert.assertEquals;

import backend.Backend;
import backend.SignedUp;

import com.lanvaza.logic.ChatLogic;
import com.lanvaza.model.Activity;
import com.lanvaza.model.Message;
import com.lanvaza.model.Room;
import com.lanvaza.model.request.ChatMessageRequest;
import com.lanvaza.repoimpl.ChatRepoImpl;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The chat job through the app's own ChatLogic against the backend replacement: Ann opens the
 * private room with Bo, sends a message, and finds the room in her chat list (read back from the
 * app's local cache, as the chat tab shows it) and the message in the room.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatJobTest {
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
    public void aSentMessageIsInTheRoomAndTheRoomInTheList() {
        String boId = backend.store().find("users", "email", "bo@example.com").get("_id").getAsString();
        ChatLogic chat = new ChatLogic();
        Room room = chat.getRoomInfo(boId).blockingGet();
        ChatMessageRequest request = new ChatMessageRequest();
        request.setContent("Thanks Bo");
        chat.sendRoomMessage(room.get_id(), request).blockingFirst();

        List<Message> rooms = chat.getMessages(30, 1, new ChatRepoImpl().getDefaultDate()).blockingLast();
        assertEquals(1, rooms.size());
        assertEquals("Bo Chen", rooms.get(0).getTitle());
        assertEquals("Ann Lee: Thanks Bo", rooms.get(0).getSubtitle());
        List<Activity> messages = chat.getRoomActivities(room.get_id(), 20).blockingLast();
        assertEquals("Thanks Bo", messages.get(0).getContent().getComment());
    }
}
