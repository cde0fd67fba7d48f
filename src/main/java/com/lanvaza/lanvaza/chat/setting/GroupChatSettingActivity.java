/*
 * Settings screen for one group chat. It shows the group name, organization, member count, the
 * first page of members and the mute state, and offers rename, mute, leave, dissolve and manage
 * actions. GroupSettingPresenter is built from the 'key.groupid' extra and its data arrives
 * through showGroupInfo. Actions go to the presenter, some only after a confirmation dialog, and
 * its callbacks update the views or close the screen. The member list and add screens are opened
 * for a result, and any RESULT_OK reloads everything.
 */
package com.lanvaza.lanvaza.chat.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.ActivityNavigator;
import app.common.Analytics;
import app.common.DialogUtils;
import app.deeplink.DeepLinkHandler;

import chat.GroupSettingView;

import com.lanvaza.model.Group;
import com.lanvaza.model.Member;
import com.lanvaza.model.Room;
import com.lanvaza.model.response.MemberListResponse;
import com.lanvaza.lanvaza.common.BaseActivity;
import com.lanvaza.todo.R;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.utils.ToastUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

public class GroupChatSettingActivity extends BaseActivity implements GroupSettingView, RoomMemberAdapter.RoomMemberActionListener, View.OnClickListener {
    RoomMemberAdapter adapter;
    FrameLayout addMemberButton;
    FrameLayout exitButton;
    TextView memberCountView;
    RecyclerView memberList;
    TextView nameView;
    TextView organizationView;
    View renameButton;
    GroupSettingPresenter presenter;
    Switch muteSwitch;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_chat_setting);
        this.memberList = (RecyclerView) findViewById(R.id.recycler_view);
        this.toolbar = (Toolbar) findViewById(com.google.android.gms.R.id.toolbar);
        this.organizationView = (TextView) findViewById(R.id.tv_organization);
        this.nameView = (TextView) findViewById(R.id.name_view_3e1);
        this.addMemberButton = (FrameLayout) findViewById(R.id.button_member_add);
        this.addMemberButton.setOnClickListener(this);
        this.exitButton = (FrameLayout) findViewById(R.id.button_exit);
        this.exitButton.setOnClickListener(this);
        this.renameButton = findViewById(R.id.rename_layout);
        this.renameButton.setOnClickListener(this);
        this.muteSwitch = (Switch) findViewById(R.id.view_send_mute);
        this.muteSwitch.setOnClickListener(this);
        this.memberCountView = (TextView) findViewById(R.id.member_count_view);
        initView();
        // The group id is taken from the intent unchecked, and loadData is called before the
        // adapter below is created.
        String id = getIntent().getStringExtra("key.groupid");
        this.presenter = new GroupSettingPresenter(this, id);
        this.presenter.loadData();
        this.adapter = new RoomMemberAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // With nested scrolling off, the list does not scroll on its own inside its parent.
        this.memberList.setNestedScrollingEnabled(false);
        this.memberList.setLayoutManager(layoutManager);
        this.memberList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).colorResId(com.lanvaza.account.R.color.tb_color_grey_85).sizeResId(com.lanvaza.account.R.dimen.tb_divider_height).marginResId(com.lanvaza.account.R.dimen.tb_space_large_5, com.lanvaza.account.R.dimen.tb_space_zero).showLastDivider().build());
        this.memberList.setAdapter(this.adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 16908332) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the view id through nested checks. The add-member button and the rename
        // row act only for the owner, while the mute switch and the exit button act for anyone.
        int id = view.getId();
        if (id != R.id.button_member_add) {
            if (id != R.id.rename_layout) {
                if (id != R.id.view_send_mute) {
                    // The exit dialog shows one of two messages depending on whether the user owns
                    // the group; confirming it calls quitGroup.
                    if (id == R.id.button_exit) {
                        Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.text_group_chat_setting_activity_440).putResource(R.string.a_eprop_method, R.string.text_comment_presenter_419).track(R.string.text_group_chat_setting_activity_362);
                        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_content, null);
                        TextView content = (TextView) dialogView.findViewById(com.mobile.auth.R.id.content);
                        if (this.presenter.isOwner()) {
                            content.setText(R.string.text_group_chat_setting_activity_115e);
                        } else {
                            content.setText(R.string.text_group_chat_setting_activity_1263);
                        }
                        GroupChatSettingActivity activity = this;
                        DialogUtils.showTitledViewDialog(this, R.string.title_group_chat_setting_activity_1262, dialogView, (dialogInterface, i) -> activity.onLeaveConfirmed(dialogInterface, i));
                    }
                } else {
                    // When onClick runs the switch has already flipped, so isChecked is the new
                    // value. It is both logged as "on" or "off" and sent to setMute.
                    Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.text_group_chat_setting_activity_440).putResource(R.string.a_eprop_method, R.string.text_comment_presenter_419).put(R.string.a_eprop_category, this.muteSwitch.isChecked() ? "on" : "off").track(R.string.text_group_chat_setting_activity_3c2);
                    this.presenter.setMute(this.muteSwitch.isChecked());
                }
            } else if (this.presenter.isOwner()) {
                Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.text_group_chat_setting_activity_440).putResource(R.string.a_eprop_method, R.string.text_comment_presenter_419).track(R.string.a_event_edit_group_name);
                View dialogView2 = LayoutInflater.from(this).inflate(com.lanvaza.account.R.layout.dialog_edittext, null);
                final EditText editText = (EditText) dialogView2.findViewById(com.lanvaza.account.R.id.editText);
                // Names are capped at 25 characters as they are typed, and the field starts with
                // the current name and the cursor at its end.
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(25)});
                editText.setText(this.presenter.getGroup().getName());
                editText.setSelection(this.presenter.getGroup().getName().length());
                GroupChatSettingActivity activity2 = this;
                // The lambda receives the editText, so the typed name is read only when the dialog
                // is confirmed.
                DialogUtils.showTitledViewDialog(this, R.string.edit_group_name, dialogView2, (dialogInterface, i) -> activity2.onRenameConfirmed(editText, dialogInterface, i));
            }
        } else if (this.presenter.isOwner()) {
            // For the owner, a click on button_member_add opens the dissolve-group dialog, and
            // confirming it calls disbandGroup.
            Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.text_group_chat_setting_activity_440).putResource(R.string.a_eprop_method, R.string.text_comment_presenter_419).putResource(R.string.a_eprop_type, R.string.text_project_select_fragment_4eb).track(R.string.a_event_delete_content);
            View dialogView3 = LayoutInflater.from(this).inflate(R.layout.dialog_content, null);
            TextView content2 = (TextView) dialogView3.findViewById(com.mobile.auth.R.id.content);
            content2.setText(R.string.delete_group_tip);
            GroupChatSettingActivity activity3 = this;
            DialogUtils.showTitledViewDialog(this, R.string.delete_group, dialogView3, (dialogInterface, i) -> activity3.onDissolveConfirmed(dialogInterface, i));
        }
    }

    @Override
    public void onManage() {
        // Opens GroupMemberListActivity with the whole group as 'data_obj' under request code 666.
        // A RESULT_OK from it makes onActivityResult reload this screen.
        Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.text_group_chat_setting_activity_440).putResource(R.string.a_eprop_method, R.string.text_comment_presenter_419).track(R.string.text_chat_fragment_factory_3e1);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data_obj", this.presenter.getGroup());
        ActivityNavigator.startActivityForResultWithExtras(this, GroupMemberListActivity.class, 666, bundle);
    }

    @Override
    public void showGroupInfo(Group group, Room room, MemberListResponse members) {
        // totalSize is the group's full member count, which can be larger than the number of
        // members in this page.
        this.memberCountView.setText(String.format(getString(R.string.label_group_chat_setting_activity_c37), String.valueOf(members.totalSize)));
        this.nameView.setText(group.getName());
        this.organizationView.setText(group.getOrganization().getName());
        // A non-empty nextPageToken tells the adapter that more members exist beyond this page.
        this.adapter.setMembers(members.members, group.get_ownerId(), !TextUtils.isEmpty(members.nextPageToken));
        // Only the owner sees the add button, while the exit button is shown either way.
        if (this.presenter.isOwner()) {
            this.addMemberButton.setVisibility(View.VISIBLE);
            this.exitButton.setVisibility(View.VISIBLE);
        } else {
            this.addMemberButton.setVisibility(View.GONE);
            this.exitButton.setVisibility(View.VISIBLE);
        }
        this.muteSwitch.setChecked(room.isMute());
    }

    @Override
    public void onRemoveMember(Member member) {
        // For a non-owner no dialog appears and nothing changes.
        if (this.presenter.isOwner()) {
            GroupChatSettingActivity activity = this;
            DialogUtils.showConfirmDialog(this, getString(R.string.label_group_chat_setting_activity_817), confirmed -> activity.onRemoveMemberConfirmed(member, confirmed));
        }
    }

    @Override
    public void showGroupName(String newName) {
        this.nameView.setText(newName);
        // The new name goes back to the caller under 'data_obj' with RESULT_OK.
        Intent intent = new Intent();
        intent.putExtra("data_obj", newName);
        setResult(RESULT_OK, intent);
    }

    @Override
    public void onDisbandSuccess() {
        Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.text_group_chat_setting_activity_440).putResource(R.string.a_eprop_method, R.string.text_comment_presenter_419).putResource(R.string.a_eprop_type, R.string.text_project_select_fragment_4eb).track(R.string.a_event_deleted_content);
        // Closes this screen first, then opens home.
        finish();
        DeepLinkHandler.openHome(this);
    }

    @Override
    public void onAddClick() {
        // Nothing opens until the presenter has a group.
        if (this.presenter.getGroup() != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("data_obj", this.presenter.getGroup());
            ActivityNavigator.startActivityForResultWithExtras(this, AddGroupMemberActivity.class, 666, bundle);
        }
    }

    @Override
    public void onMemberRemoved(String memberId) {
        Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.text_group_chat_setting_activity_440).putResource(R.string.a_eprop_method, R.string.text_chat_fragment_factory_40e).track(R.string.text_group_chat_setting_activity_369);
        this.adapter.removeMember(memberId);
        // The count is adjusted locally instead of being reloaded; for example, 8 becomes 8 - 1 =
        // 7 in both the presenter and the label.
        this.presenter.setTotalCount(this.presenter.getTotalCount() - 1);
        this.memberCountView.setText(String.format(getString(R.string.label_group_chat_setting_activity_c37), String.valueOf(this.presenter.getTotalCount())));
    }

    @Override
    public void onQuitSuccess() {
        Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.text_group_chat_setting_activity_440).putResource(R.string.a_eprop_method, R.string.text_comment_presenter_419).track(R.string.text_group_chat_setting_activity_363);
        finish();
        DeepLinkHandler.openHome(this);
    }

    private void initView() {
        setSupportActionBar(this.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.title_group_chat_setting_activity_c3a);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked: a RESULT_OK from either the member list or the add
        // screen triggers a full reload through loadData.
        if (resultCode == RESULT_OK) {
            this.presenter.loadData();
        }
    }

    private void onDissolveConfirmed(DialogInterface dialog, int which) {
        this.presenter.disbandGroup();
    }

    private void onLeaveConfirmed(DialogInterface dialog, int which) {
        this.presenter.quitGroup();
    }

    /**
     * isConfirmed is false when the dialog was declined, and nothing is removed then. The member
     * is identified by get_userId.
     */
    private void onRemoveMemberConfirmed(Member member, boolean isConfirmed) {
        if (isConfirmed) {
            Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.text_group_chat_setting_activity_440).putResource(R.string.a_eprop_method, R.string.text_chat_fragment_factory_40e).track(R.string.text_group_chat_setting_activity_366);
            this.presenter.removeMember(member.get_userId());
        }
    }

    private void onRenameConfirmed(EditText editText, DialogInterface dialog, int which) {
        // Text that StringUtils.isBlank rejects shows a toast instead. Otherwise the text is sent
        // unchanged, without trimming.
        if (!StringUtils.isBlank(editText.getText().toString())) {
            this.presenter.renameGroup(editText.getText().toString());
        } else {
            ToastUtils.showToastRes(R.string.toast_group_chat_setting_activity_c39);
        }
    }
}
