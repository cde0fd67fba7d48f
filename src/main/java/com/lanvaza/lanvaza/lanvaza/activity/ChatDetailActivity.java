/*
 * Opens a chat screen for either a project or a single user, picking the target from the launching
 * intent, and decides where back navigation goes. showChatFragment records a chat category from
 * the intent categories and builds a ChatFragment, finishing when no target can be found.
 * onBackPressed first lets fragments consume the press. At an empty back stack, a chat opened with
 * a chat category returns to HomeActivity carrying that category, and any other chat sets
 * RESULT_OK and finishes.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.appcompat.widget.Toolbar;
import android.view.MenuItem;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.github.ikidou.fragmentBackHandler.BackHandlerHelper;
import com.lanvaza.lanvaza.R;
import com.lanvaza.model.Message;
import com.lanvaza.lanvaza.lanvaza.fragment.ChatFragment;
import com.lanvaza.utils.StringUtils;

public class ChatDetailActivity extends BaseActivity {
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    private String chatCategory;
    private Fragment chatFragment;
    private Message message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_detail);
        ButterKnife.inject(this);
        a(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        getSupportActionBar().setTitle("");
        showChatFragment();
    }


    public void showChatFragment() {
        // If both categories are present, the private one wins. With neither, chatCategory stays
        // null.
        if (getIntent().getCategories() != null && getIntent().getCategories().contains("category_private_chat")) {
            chatCategory = "category_private_chat";
        } else if (getIntent().getCategories() != null && getIntent().getCategories().contains("category_group_chat")) {
            chatCategory = "category_group_chat";
        }

        // Targets are tried in order: a message in data_obj, then projectId, then userId. The
        // first one present decides.
        if (getIntent().getSerializableExtra("data_obj") != null) {
            message = (Message) getIntent().getSerializableExtra("data_obj");
            // Only room messages open a chat: a message with a project opens the project chat,
            // otherwise the creator's user chat. The second newInstance argument is true for user
            // ids and false for project ids.
            if (message != null && message.getObjectType().equals(Message.MessageType.room.toString())) {
                if (message.getProject() != null) {
                    chatFragment = ChatFragment.newInstance(message.getProject().get_id(), false);
                } else if (message.getCreator() != null) {
                    chatFragment = ChatFragment.newInstance(message.getCreator().get_id(), true);
                }
            }
        } else if (StringUtils.isNotEmpty(getIntent().getStringExtra("projectId"))) {
            chatFragment = ChatFragment.newInstance(getIntent().getStringExtra("projectId"), false);
        } else if (StringUtils.isNotEmpty(getIntent().getStringExtra("userId"))) {
            chatFragment = ChatFragment.newInstance(getIntent().getStringExtra("userId"), true);
        }
        // For example, a data_obj message of another type, or no usable extra, leaves chatFragment
        // null and closes the screen.
        if (chatFragment == null) {
            finish();
            return;
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.container, chatFragment).commit();

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // When a fragment handles back, nothing else runs.
        if (BackHandlerHelper.handleBackPress(this)) {
            return;
        }

        if (getSupportFragmentManager().getBackStackEntryCount() == 0)  {
            if ("category_private_chat".equals(chatCategory) || "category_group_chat".equals(chatCategory)) {
                Intent intent = new Intent(this, HomeActivity.class);
                // The category is copied onto the HomeActivity intent.
                intent.addCategory(chatCategory);
                startActivity(intent);
                finish();
                return;
            } else {
                // Without a chat category the caller gets RESULT_OK, and the press still reaches
                // the superclass call below.
                setResult(RESULT_OK);
                finish();
            }
        } else {
            // With fragments on the back stack, the default handling pops one.
            super.onBackPressed();
            return;
        }
        super.onBackPressed();
    }


}
