/*
 * Runs one chat screen, either a direct conversation with one user or a project's group room, as
 * chosen by the arguments set in newInstance. onCreateView reads those arguments, creates the
 * ChatPresenter and builds the message list. onViewCreated then asks the presenter for the room,
 * and results come back through the ChatView callbacks: the room, the first page of messages,
 * older pages and errors. Scrolling to the top requests older pages, using lastMsgId as the
 * cursor. While resumed, the fragment is registered on the event bus for incoming messages and
 * audio playback and recording events. The toolbar title and mute icon are rebuilt from room and
 * displayName.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.squareup.otto.Subscribe;
import com.lanvaza.util.event.EventBus;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.presenter.ChatPresenter;
import com.lanvaza.lanvaza.view.ChatView;
import com.lanvaza.model.Activity;
import com.lanvaza.model.Member;
import com.lanvaza.model.Project;
import com.lanvaza.model.Room;
import com.lanvaza.model.SimpleUser;
import com.lanvaza.lanvaza.snapper.event.NewMessageEvent;
import com.lanvaza.lanvaza.lanvaza.MainApp;
import com.lanvaza.lanvaza.lanvaza.common.ProjectItem;
import com.lanvaza.lanvaza.lanvaza.common.event.AudioProgressEvent;
import com.lanvaza.lanvaza.lanvaza.common.event.AudioRecordStartEvent;
import com.lanvaza.lanvaza.lanvaza.common.event.AudioRecordStopEvent;
import com.lanvaza.lanvaza.lanvaza.common.event.AudioResetEvent;
import com.lanvaza.lanvaza.lanvaza.common.event.ChatVisibilityEvent;
import com.lanvaza.lanvaza.lanvaza.adapter.ChatMessageAdapter;
import com.lanvaza.lanvaza.lanvaza.adapter.ChatMessageListener;
import com.lanvaza.lanvaza.lanvaza.adapter.VoiceViewHolder;
import com.lanvaza.lanvaza.util.EventTracker;
import com.lanvaza.lanvaza.widget.ChatListView;
import com.lanvaza.lanvaza.widget.VoiceTipLayout;
import com.lanvaza.lanvaza.widget.comment_send_view.ChatSendListener;
import com.lanvaza.lanvaza.widget.comment_send_view.ChatSendView;

import java.util.ArrayList;
import java.util.List;

public class ChatFragment extends BaseFragment implements AbsListView.OnScrollListener, com.github.ikidou.fragmentBackHandler.FragmentBackHandler, ChatView, ChatMessageListener, ChatSendListener {

    @InjectView(R.id.chatSendView)
    ChatSendView chatSendView;

    @InjectView(R.id.msgListView)
    ChatListView msgListView;

    @InjectView(R.id.no_history_layout)
    View noChatHistory;

    @InjectView(R.id.nick)
    TextView nick;

    @InjectView(R.id.description)
    TextView description;

    @InjectView(R.id.place_holder_img)
    ImageView placeHolderImg;

    @InjectView(R.id.voice_tip_layout)
    VoiceTipLayout voiceTipLayout;

    private Toolbar toolbar;
    private ChatPresenter presenter;
    private ChatMessageAdapter messageAdapter;
    /**
     * True only after a page of at least 20 messages; onScroll pages further only while this
     * holds.
     */
    private boolean hasMore = false;
    /**
     * Set when an older-page request starts and cleared when a non-empty page arrives, so at most
     * one request is in flight.
     */
    private boolean loadingMore = false;
    /**
     * Id of the first entry of the latest full page, passed as the cursor when requesting older
     * messages.
     */
    private String lastMsgId;
    private boolean isDMS = true;
    private Room room;
    private String objectId;
    /**
     * Starts true and is false only between onResume and onPause, so scroll events while paused
     * never trigger paging.
     */
    private boolean paused = true;
    /**
     * Toolbar title; stays empty until onRoomLoaded finds the peer user's or project's name.
     */
    private String displayName = "";
    private String title;
    private String placeholderTip;

    private View headerView;
    private View loadingView;

    /**
     * objectId is a user id when isDMS is true and a project id otherwise; initArguments reads
     * both values back.
     */
    public static ChatFragment newInstance(String objectId, boolean isDMS) {
        ChatFragment chatFragment = new ChatFragment();
        Bundle args = new Bundle();
        args.putString("objectId", objectId);
        args.putBoolean("isDMS", isDMS);
        chatFragment.setArguments(args);
        return chatFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat, container, false);
        // Injection must come before initViews, which uses the injected fields.
        ButterKnife.inject(this, view);
        initArguments();
        initViews();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Group chats subscribe to the project here; onDestroy unsubscribes under the same isDMS
        // test.
        if (isDMS) {
            presenter.loadUserRoom(objectId);
        } else {
            presenter.subscribeProject(objectId);
            presenter.loadProjectRoom(objectId);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        // Because registration is limited to the resumed state, a paused fragment receives no
        // new-message or audio events.
        EventBus.register(this);
        chatSendView.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        EventBus.unregister(this);
        chatSendView.pause();
    }

    @Override
    public void onDestroy() {
        chatSendView.release();
        // room stays null if onRoomLoaded never received one, and then there is no room to leave.
        if (room != null) {
            presenter.leaveRoom(room.get_id());
        }

        if (!isDMS) {
            presenter.unsubscribeProject(objectId);
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        chatSendView.onActivityResult(requestCode, resultCode, data);
    }

    private void initArguments() {
        ProjectListFragment.setNeedRefresh(true);
        presenter = new ChatPresenter(this);
        // getArguments() is used without a null check, so the fragment has to be created through
        // newInstance.
        isDMS = getArguments().getBoolean("isDMS");
        objectId = getArguments().getString("objectId");
    }

    private void initViews() {
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.chatlistview_header, msgListView, false);
        loadingView = headerView.findViewById(R.id.header_loading);

        msgListView.setOnScrollListener(this);
        // The header holds the loading spinner and sits above the first message row, so it becomes
        // row 0 of the list.
        msgListView.addHeaderView(headerView);
        if (messageAdapter == null) {
            messageAdapter = new ChatMessageAdapter(getContext(), this);
            msgListView.setAdapter(messageAdapter);
        }

        voiceTipLayout.setVisibility(View.GONE);
        chatSendView.setAttachWindowData(this, getFragmentManager(), voiceTipLayout);
        chatSendView.setChatSendListener(this);

        toolbar = getToolbar();

        if (isDMS) {
            title = getResources().getString(R.string.chat_title);
            placeHolderImg.setBackgroundResource(R.drawable.ic_inbox_chat_placeholder);
        } else {
            // Only group chats fetch the project; onProjectLoaded uses it to enable or disable
            // sending.
            presenter.loadProject(objectId);
            title = getResources().getString(R.string.start_group_chat);
            placeholderTip = getResources().getString(R.string.group_chat_placeholder_tip);
            placeHolderImg.setBackgroundResource(R.drawable.ic_inbox_chat_placeholder);
        }
    }

    @Override
    public boolean onBackPressed() {
        return chatSendView.handleBack();
    }

    @Override
    public void onActivityChanged(Activity activity) {
        // An added-content analytics event is recorded on every call, tagged private or group,
        // even when activity is null.
        if (isDMS) {
            EventTracker.getInstance()
                    .putProperty(R.string.a_eprop_type, R.string.a_type_chat)
                    .putProperty(R.string.a_eprop_page, R.string.a_page_chat)
                    .putProperty(R.string.a_eprop_control, R.string.a_control_private_chat)
                    .track(R.string.a_event_added_content);
        } else {
            EventTracker.getInstance()
                    .putProperty(R.string.a_eprop_type, R.string.a_type_chat)
                    .putProperty(R.string.a_eprop_page, R.string.a_page_chat)
                    .putProperty(R.string.a_eprop_control, R.string.a_control_group_chat)
                    .track(R.string.a_event_added_content);
        }
        // A non-null activity is appended and scrolled into view. Null drops the pending entry
        // instead, and the empty-history layout returns if nothing is left.
        if (activity != null) {
            noChatHistory.setVisibility(View.GONE);
            messageAdapter.addActivity(activity);
            scrollToBottom();
            ChatMessageFragment.setNeedFetchMessages(true);
        } else {
            messageAdapter.removePendingActivity();
            if (messageAdapter.getCount() == 0) {
                noChatHistory.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onProjectLoaded(Project project) {
        if (project != null) {
            ProjectItem item = new ProjectItem(project);
            // When project is null, the send view is left unchanged.
            if (item.isChatEnabled()) {
                chatSendView.enableSend();
            } else {
                chatSendView.disableSend(getString(R.string.project_chat_close));
            }
        }
    }

    @Override
    public void onRoomLoaded(Room roomItem) {
        if (roomItem != null) {
            room = roomItem;
            // In a direct chat, the name shown is that of the room user whose id equals objectId.
            // If no user matches, displayName and the tip stay unset.
            if (isDMS) {
                List<SimpleUser> users = roomItem.getUsers();
                for (SimpleUser simpleUser : users) {
                    if (simpleUser.get_id().equals(objectId)) {
                        displayName = simpleUser.getName();
                        placeholderTip = getResources().getString(R.string.chat_tip);
                        break;
                    }
                }
            } else {
                Room.Project project = roomItem.getProject();
                if (project != null) {
                    displayName = project.getName();
                }
            }
            // The toolbar is refreshed with the new name and the send view is given the room
            // before the first page of messages is requested.
            refreshToolbar();
            chatSendView.setArgsForChat(roomItem);
            presenter.loadMessages(roomItem.get_id());
        }
    }

    @Override
    public void onError(String msg) {
        MainApp.showToast(msg);
        // Every error closes the host activity after the toast, unless it is already finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().finish();
        }
    }

    @Override
    public void onMessagesLoaded(List<Activity> activities) {
        showLoading();
        // An empty result shows the placeholder with the title and tip chosen in initViews and
        // onRoomLoaded.
        if (activities == null || activities.size() == 0) {
            hideLoading();
            noChatHistory.setVisibility(View.VISIBLE);
            nick.setText(title);
            description.setText(placeholderTip);
            hasMore = false;
        } else {
            lastMsgId = activities.get(0).get_id();
            // 20 is a full page. For example, 20 messages keep the spinner and set hasMore, while
            // 7 hide it and end paging.
            if (activities.size() < 20) {
                hideLoading();
                hasMore = false;
            } else {
                showLoading();
                hasMore = true;
            }
            messageAdapter.setActivities(activities);
            scrollToBottom();
        }
    }

    @Override
    public void onOlderMessagesLoaded(List<Activity> activities) {
        if (activities == null || activities.isEmpty()) {
            hideLoading();
            hasMore = false;
        } else {
            // A short page ends paging and leaves lastMsgId unchanged, since no further request
            // will use it.
            if (activities.size() < 20) {
                hideLoading();
                hasMore = false;
            } else {
                lastMsgId = activities.get(0).get_id();
            }
            messageAdapter.addOlderActivities(activities);
            // Moving the selection by the number of rows inserted above keeps the same message in
            // view. For example, if row 0 was showing and 20 rows are prepended, the selection
            // becomes row 20.
            msgListView.setSelection(msgListView.getFirstVisiblePosition() + activities.size());
            loadingMore = false;
        }
    }

    @Override
    public void onChatVisible() {
        EventBus.post(new ChatVisibilityEvent(true));
    }

    @Override
    public void onMuteChanged(boolean isMute) {
        if (room != null) {
            room.setMute(isMute);
            refreshToolbar();
        }
    }

    @Override
    public void onNetworkError() {
        MainApp.showToastRes(R.string.msg_network_error);
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // Only a finger drag hides the input panels; flings and idle states leave them open.
        if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            chatSendView.hidePanels();
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Load older messages once the list is scrolled to the top
        if (totalItemCount > visibleItemCount &&
                !paused && firstVisibleItem == 0 && hasMore && !loadingMore) {
            loadingMore = true;
            showLoading();
            presenter.loadOlderMessages(room.get_id(), lastMsgId);
        }
    }

    @Subscribe
    public void onNewMessageEvent(NewMessageEvent event) {
        // Events for other rooms are ignored, and so are messages whose creator is the current
        // user.
        if (room != null && room.get_id().equals(event.getRoomId())) {
            Activity activity = event.getActivity();
            if (activity != null && !activity.get_creatorId().equals(presenter.getUserId())) {
                if (noChatHistory.getVisibility() == View.VISIBLE) {
                    noChatHistory.setVisibility(View.GONE);
                }
                List<Activity> activities = new ArrayList<>();
                activities.add(activity);
                // removeAll first drops any entry equal to this activity, so a message delivered
                // twice is listed once.
                messageAdapter.getActivities().removeAll(activities);
                messageAdapter.addNewActivities(activities);
                scrollToBottom();
                ChatMessageFragment.setNeedFetchMessages(true);
            }
        }
    }

    @Subscribe
    public void onAudioProgressChangeEvent(AudioProgressEvent event) {
        // Only on-screen rows are searched. The first row whose VoiceViewHolder tag carries this
        // activity's id gets the new progress, and rows off screen are not updated.
        int childCount = msgListView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = msgListView.getChildAt(i);
            if (child.getTag() != null && child.getTag() instanceof VoiceViewHolder) {
                VoiceViewHolder holder = (VoiceViewHolder) child.getTag();
                if (event.activity.get_id().equals(holder.getActivityId())) {
                    holder.updateProgress(event.activity.getContent().getVoice().getProgressPercentage(),
                            event.activity.getContent().getVoice().getProgressSec());
                    break;
                }
            }
        }
    }

    @Subscribe
    public void onAudioResetEvent(AudioResetEvent event) {
        int childCount = msgListView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = msgListView.getChildAt(i);
            if (child.getTag() != null && child.getTag() instanceof VoiceViewHolder) {
                VoiceViewHolder holder = (VoiceViewHolder) child.getTag();
                if (event.activity.get_id().equals(holder.getActivityId())) {
                    // A reset hides the progress bar and shows the clip's full duration where
                    // playback showed elapsed seconds.
                    holder.setProgressVisibility(View.INVISIBLE);
                    holder.updateProgress(event.activity.getContent().getVoice().getProgressPercentage(),
                            event.activity.getContent().getVoice().getDuration());
                    break;
                }
            }
        }
    }

    @Subscribe
    public void onAudioRecordStartEvent(AudioRecordStartEvent e) {
        noChatHistory.setVisibility(View.GONE);
        // A placeholder entry stands for the clip while it records; onAudioRecordStopEvent removes
        // it unless the clip was sent.
        messageAdapter.addActivity(presenter.createRecordingActivity());
        scrollToBottom();
    }

    @Subscribe
    public void onAudioRecordStopEvent(AudioRecordStopEvent e) {
        if (!e.sent) {
            messageAdapter.removePendingActivity();
        }
        if (messageAdapter.getCount() == 0) {
            noChatHistory.setVisibility(View.VISIBLE);
        }
    }

    private void scrollToBottom() {
        // The large negative offset pushes the last row as far up as the list allows, so its end
        // stays visible even when the row is tall.
        msgListView.setSelectionFromTop(msgListView.getCount() - 1, -100000);
        // Repeat after layout so the newest item is fully in view
        msgListView.post(new Runnable() {
            @Override
            public void run() {
                msgListView.setSelectionFromTop(msgListView.getCount() - 1, -100000);
            }
        });
    }

    private void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            refreshToolbar();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The mute menu exists only for group chats. Once the room is known, exactly one of the
        // two items is shown, according to room.isMute().
        if (menu != null && !isDMS) {
            inflater.inflate(R.menu.menu_chat, menu);
            if (room != null) {
                menu.findItem(R.id.action_mute_on).setVisible(!room.isMute());
                menu.findItem(R.id.action_mute_off).setVisible(room.isMute());
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_mute_on) {
            presenter.setMute(room.get_id(), true);
        } else if (item.getItemId() == R.id.action_mute_off) {
            presenter.setMute(room.get_id(), false);
        } else {
            // Any other item, such as the toolbar's home button, closes the activity.
            getActivity().finish();
        }
        return true;
    }

    private void refreshToolbar() {
        // Does nothing until initViews has assigned toolbar.
        if (toolbar == null) {
            return;
        }

        toolbar.setNavigationIcon(R.drawable.ic_back);

        AppCompatActivity appCompatActivity = (AppCompatActivity) getActivity();
        if (appCompatActivity == null) {
            return;
        }

        // Invalidating the options menu makes onCreateOptionsMenu run again, so the mute items
        // follow the room's current state.
        appCompatActivity.invalidateOptionsMenu();

        ActionBar actionBar = appCompatActivity.getSupportActionBar();
        if (actionBar != null) {
            // The layout's root is cast straight to TextView. A fresh view is inflated on every
            // refresh and replaces the previous custom view.
            View customView = LayoutInflater.from(appCompatActivity).inflate(R.layout.item_chat_toolbar, null);
            TextView title = (TextView) customView;
            title.setText(displayName);

            // The mute icon appears only for a group room that is muted.
            if (room == null || isDMS) {
                title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                title.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        room.isMute() ? R.drawable.ic_mute : 0, 0);
            }

            actionBar.setTitle("");
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setCustomView(customView);
        }
    }

    @Override
    public void onMemberSelected(Member member) {
        // Mentions are added only in group chats, and a null member is ignored.
        if (isDMS || member == null) {
            return;
        }
        chatSendView.addMention(member);
    }
}
