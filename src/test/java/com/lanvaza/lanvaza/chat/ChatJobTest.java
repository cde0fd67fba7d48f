package com.lanvaza.lanvaza.chat;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.Backend;
import backend.SignedUp;

import chat.ChatAdapter;

import com.lanvaza.logic.ChatLogic;
import com.lanvaza.model.Activity;
import com.lanvaza.model.Message;
import com.lanvaza.model.Room;
import com.lanvaza.model.request.ChatMessageRequest;
import com.lanvaza.repoimpl.ChatRepoImpl;
import com.lanvaza.todo.R;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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

        // The room's list with the "load older" header shown, as ChatFragmentFactory sets it for a
        // full page: the message still has its row, right below the header.
        ChatAdapter adapter = new ChatAdapter(RuntimeEnvironment.getApplication(), null, null, null, null, null);
        adapter.setActivities(messages);
        adapter.setHeaderVisible(true);
        assertEquals(2, adapter.getItemCount());
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), adapter.getItemViewType(1));
        adapter.onBindViewHolder(row, 1);
        assertEquals("Thanks Bo", ((TextView) row.itemView.findViewById(R.id.tvContent)).getText().toString());
    }
}
