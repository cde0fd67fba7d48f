/*
 * Runs the group-chat flow through the app's own logic classes against a backend replacement
 * started per test. Setup points the app's base URL at the backend, initializes the app, and signs
 * up two accounts. The test then seeds an organization and its memberships straight into the
 * backend store, so the app's group, room, message and member calls have data to read. It checks
 * the result through both the app's calls and the store.
 */
package com.lanvaza.lanvaza.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.annotation.SuppressLint;

import app.config2.ConfigBuilder;
import app.core.MemberHelper;
import backend.Backend;

import com.google.gson.JsonObject;
import com.lanvaza.account.logic.AccountLogic;
import com.lanvaza.lanvaza.MainApp;
import com.lanvaza.logic.ChatLogic;
import com.lanvaza.logic.MemberLogic;
import com.lanvaza.model.Activity;
import com.lanvaza.model.Group;
import com.lanvaza.model.Message;
import com.lanvaza.model.Room;
import com.lanvaza.model.request.ChatMessageRequest;
import com.lanvaza.repoimpl.ChatRepoImpl;
import com.lanvaza.utils.SharedPrefProvider;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The group chat job through the app's own classes against the backend replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatGroupJobTest {
    /**
     * Started fresh in setUp and stopped in tearDown, so each test gets its own store.
     */
    private Backend backend;

    @SuppressLint("ApplySharedPref")
    @Before
    public void setUp() {
        backend = Backend.start(0, null);
        // commit writes synchronously, so the base URL is stored before initialize runs on the
        // next line.
        SharedPrefProvider.getAppSharedPref().edit()
                .putString(ConfigBuilder.KEY_BASE_URL, backend.getBaseUrl()).commit();
        ((MainApp) RuntimeEnvironment.getApplication()).initialize();
        // Both accounts must exist before userId looks them up in the store's users collection.
        new AccountLogic().signupWithEmail("bo@example.com", "Bo Chen", "pw-1234").blockingGet();
        new AccountLogic().signupWithEmail("ann@example.com", "Ann Lee", "pw-1234").blockingGet();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * A group chat: Ann makes a group of her organization and adds Bo (by his email) through the
     * app's MemberHelper; the app asks for the group's room by the group's id, sends into it, lists
     * it under the group's name, reads the group's two members, and recalls a message of hers.
     */
    @Test
    public void aGroupsChatIsListedUnderItsNameWithItsMembers() {
        String boId = userId("bo@example.com");
        JsonObject organization = new JsonObject();
        organization.addProperty("name", "Studio");
        // The organization goes straight into the backend store, bypassing the app. Its id is read
        // from the "_id" of the inserted record.
        String organizationId = backend.store().insert("organizations", organization).get("_id").getAsString();
        // One membership row per user, bound to the organization, so both users count as its
        // members in the store.
        for (String userId : new String[] {userId("ann@example.com"), boId}) {
            JsonObject member = new JsonObject();
            member.addProperty("_userId", userId);
            member.addProperty("_boundToObjectId", organizationId);
            member.addProperty("boundToObjectType", "organization");
            backend.store().insert("members", member);
        }
        // The group starts with an empty list, and blockingFirst waits for the first emission.
        Group group = new MemberHelper().createGroup(organizationId, "Design team",
                Collections.emptyList()).blockingFirst();
        // The assertion expects the lookup by Bo's email to return Bo's user id as its first
        // entry.
        assertEquals(boId, new MemberHelper().listMembersInGroup(group.get_id(), "bo@example.com")
                .blockingFirst().get(0).get_id());

        ChatLogic chat = new ChatLogic();
        // The room is fetched by the group's id rather than a user's id, and it must carry the
        // group's name.
        Room room = chat.getRoom(group.get_id()).blockingGet();
        assertEquals("Design team", room.getGroup().getName());
        ChatMessageRequest request = new ChatMessageRequest();
        request.setContent("Drafts on Friday");
        Activity sent = chat.sendRoomMessage(room.get_id(), request).blockingFirst();

        // blockingLast waits for the call's final emission, so the assertions see the list after
        // every update it produces. Entry 0 must be the group room.
        Message row = chat.getMessages(30, 1, new ChatRepoImpl().getDefaultDate()).blockingLast().get(0);
        assertEquals("Design team", row.getTitle());
        assertEquals(group.get_id(), row.getGroup().get_id());
        assertEquals(2, new MemberLogic().getMembersOfGroup(group.get_id()).blockingFirst().size());
        assertTrue(ChatLogic.isMessageRecall(chat.getRoomActivity(room.get_id(), sent.get_id()).blockingFirst()));
    }

    /**
     * Reads a user's id straight from the backend store by email, so the ids do not depend on the
     * app's own responses.
     */
    private String userId(String email) {
        return backend.store().find("users", "email", email).get("_id").getAsString();
    }
}
