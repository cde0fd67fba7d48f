/*
 * Checks that ChatDetailActivity, given only shared file paths and no chat to send them to, first
 * starts NewChatActivity for a result. The test sets up a backend replacement, points the app at
 * it, and signs up one account.
 */
package com.lanvaza.lanvaza.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.annotation.SuppressLint;
import android.content.Intent;

import app.config2.ConfigBuilder;
import backend.Backend;

import com.lanvaza.account.logic.AccountLogic;
import com.lanvaza.lanvaza.MainApp;
import com.lanvaza.lanvaza.chat.create.NewChatActivity;
import com.lanvaza.utils.SharedPrefProvider;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Files that another app shares to "chat" (ShareToAppActivity) name no chat: ChatDetailActivity
 * asks the new-chat picker for one first.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatSharedFilesJobTest {
    private Backend backend;

    @After
    public void tearDown() {
        backend.stop();
    }

    @SuppressLint("ApplySharedPref")
    @Test
    public void filesSharedToChatAskForTheChatFirst() {
        backend = Backend.start(0, null);
        // commit stores the base URL synchronously before initialize runs.
        SharedPrefProvider.getAppSharedPref().edit()
                .putString(ConfigBuilder.KEY_BASE_URL, backend.getBaseUrl()).commit();
        ((MainApp) RuntimeEnvironment.getApplication()).initialize();
        new AccountLogic().signupWithEmail("ann@example.com", "Ann Lee", "pw-1234").blockingGet();

        // The intent carries only an EXTRA_STREAM list of paths and no chat or room id.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatDetailActivity.class)
                .putStringArrayListExtra(Intent.EXTRA_STREAM, new ArrayList<>(Collections.singletonList("/tmp/notes.txt")));
        ChatDetailActivity activity = Robolectric.buildActivity(ChatDetailActivity.class, intent).setup().get();
        // The picker must be started for a result, so the chosen chat comes back to
        // ChatDetailActivity.
        assertEquals(NewChatActivity.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
