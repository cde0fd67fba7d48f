package com.lanvaza.lanvaza.chat;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.lanvaza.lanvaza.common.BaseContainerActivity;
import com.lanvaza.todo.R;

import app.message.list.MessageListFragment;

/**
 * Container screen for the chat message list (the screen behind the "chat" deep link and the
 * chat home feature when it is not a tab). launch starts it with a plain intent that carries no
 * extras.
 */
public class ChatMessageActivity extends BaseContainerActivity {
    public static void launch(Context context) {
        context.startActivity(new Intent(context, ChatMessageActivity.class));
    }

    @Override
    @NonNull
    protected Fragment createFragment() {
        return MessageListFragment.newInstance();
    }

    @Override
    @NonNull
    protected String getToolbarTitle() {
        return getString(R.string.title_chat);
    }
}
