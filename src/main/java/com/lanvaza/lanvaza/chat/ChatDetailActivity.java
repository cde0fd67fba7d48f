package com.lanvaza.lanvaza.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.chat.create.NewChatActivity;
import com.lanvaza.lanvaza.common.BaseActivity;
import com.lanvaza.model.Message;
import com.lanvaza.utils.StringUtils;

import java.util.ArrayList;

/**
 * Hosts the chat of one target. The target comes from a room Message in "data_obj" (its project's
 * chat, its group's chat, else a private chat with its creator), else a room id in "data_obj_id",
 * else "projectId", else "groupId" (an organization group's chat), else "userId"; with none of them
 * (the chat list's new-chat item, a forwarded message, shared files) the new-chat picker asks which
 * chat. Shared text or files in the intent are handed to the chat.
 */
public class ChatDetailActivity extends BaseActivity {

    private static final int REQUEST_PICK_CHAT = 101;

    public static void start(Context context, String action, String text, boolean immediatelySend) {
        Intent intent = new Intent(context, ChatDetailActivity.class);
        intent.setAction(action);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.putExtra("extra_is_immediately_send", immediatelySend);
        context.startActivity(intent);
    }

    public static void launch(Activity activity, String action, String text, boolean immediatelySend) {
        start(activity, action, text, immediatelySend);
    }

    public static void launchWithFiles(Activity activity, ArrayList<String> paths, String action) {
        Intent intent = new Intent(activity, ChatDetailActivity.class);
        intent.setAction(action);
        intent.putStringArrayListExtra(Intent.EXTRA_STREAM, paths);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_detail);
        setToolbar((Toolbar) findViewById(R.id.toolbar));
        if (savedInstanceState == null) {
            showChat(getIntent());
        }
    }

    /**
     * With no chat named, the chat that the new-chat picker returns ("userId", "projectId" or
     * "groupId") is shown, with the shared text or files; cancelling it closes this.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_CHAT) {
            if (resultCode == RESULT_OK && data != null && data.getExtras() != null) {
                getIntent().putExtras(data.getExtras());
                showChat(getIntent());
            } else {
                finish();
            }
        }
    }

    private void showChat(Intent intent) {
        String id = null;
        String type = null;
        Message message = intent.getParcelableExtra("data_obj");
        if (message != null && Message.MessageType.room.toString().equals(message.getObjectType())) {
            if (message.getProject() != null) {
                id = message.getProject().get_id();
                type = "project";
            } else if (message.getGroup() != null) {
                id = message.getGroup().get_id();
                type = "group";
            } else if (message.getCreator() != null) {
                id = message.getCreator().get_id();
                type = "user";
            }
        } else if (StringUtils.isNotEmpty(intent.getStringExtra("data_obj_id"))) {
            id = intent.getStringExtra("data_obj_id");
            type = "room";
        } else if (StringUtils.isNotEmpty(intent.getStringExtra("projectId"))) {
            id = intent.getStringExtra("projectId");
            type = "project";
        } else if (StringUtils.isNotEmpty(intent.getStringExtra("groupId"))) {
            id = intent.getStringExtra("groupId");
            type = "group";
        } else if (StringUtils.isNotEmpty(intent.getStringExtra("userId"))) {
            id = intent.getStringExtra("userId");
            type = "user";
        }
        if (id == null) {
            startActivityForResult(new Intent(this, NewChatActivity.class), REQUEST_PICK_CHAT);
            return;
        }
        // Opened on its own, not as a tab of its project (which passes false), a project chat
        // offers its project's detail in the menu (showGotoDetail).
        ChatFragmentFactory fragment = ChatFragmentFactory.newInstance(id, type, true, false,
                intent.getBooleanExtra("extra_is_immediately_send", false));
        if (intent.getExtras() != null) {
            fragment.getArguments().putAll(intent.getExtras());
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
