/*
 * Full paged list of a group's members, with search and removal. GroupMemberPresenter loads pages,
 * which arrive in onDataLoaded and onMoreLoaded, while a separate MemberActionPresenter takes the
 * search queries and showMembers displays a full result list. Owner removals and added members
 * both end in RESULT_OK, which makes GroupChatSettingActivity reload. group is set only in
 * createPresenter, and onCreate skips all view setup when it is still null.
 */
package com.lanvaza.lanvaza.chat.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.ActivityNavigator;
import app.common.Analytics;
import app.common.DialogUtils;

import chat.GroupMemberListView;

import app.member.InviteMemberView;
import app.member.MemberActionPresenter;

import com.lanvaza.model.Group;
import com.lanvaza.model.Member;
import com.lanvaza.lanvaza.common.base.NewBaseListActivity;
import com.lanvaza.lanvaza.common.base.NewBaseListPresenter;
import com.lanvaza.lanvaza.widget.SimpleTextWatcher;
import com.lanvaza.todo.R;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

public class GroupMemberListActivity extends NewBaseListActivity<Member> implements GroupMemberAdapter.MemberActionListener, GroupMemberListView, InviteMemberView {
    GroupMemberAdapter adapter;
    TextView countView;
    private Group group;
    RecyclerView memberList;
    GroupMemberPresenter presenter4;
    EditText searchInput;
    /**
     * This presenter gets only the search queries, while presenter4 handles paging and removal.
     */
    private MemberActionPresenter searchPresenter;
    Toolbar toolbar3;

    private MemberActionPresenter getSearchPresenter() {
        return this.searchPresenter;
    }

    /**
     * Clears both paging flags that showMembers sets and requests the first page again.
     */
    private void resetSearchState() {
        this.loading = false;
        this.noMore = false;
        requestData();
    }

    private Group getGroup() {
        return this.group;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_chat_member_list;
    }

    @Override
    protected NewBaseListPresenter<GroupMemberListView> createPresenter() {
        this.group = (Group) getIntent().getSerializableExtra("data_obj");
        this.searchPresenter = new MemberActionPresenter(this);
        this.presenter4 = new GroupMemberPresenter(this, this.group);
        return this.presenter4;
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void onDataLoaded(List<Member> items) {
        super.onDataLoaded(items);
        // The count label uses the presenter's total count, not the size of items.
        this.countView.setText(String.format(getString(R.string.label_group_chat_setting_activity_c37), String.valueOf(this.presenter4.getTotalCount())));
        this.adapter.setCurrentUserId(this.group.get_ownerId());
        // The footer stays visible while the presenter's noMoreData is false, that is, while more
        // pages remain.
        this.adapter.setShowFooter(!this.presenter4.noMoreData);
        this.adapter.setData(items);
    }

    @Override
    public void onMoreLoaded(List<Member> items) {
        super.onMoreLoaded(items);
        this.adapter.setShowFooter(!this.presenter4.noMoreData);
        this.adapter.appendMembers(items);
    }

    @Override
    public void showMembers(List<Member> items) {
        // Replaces the list in one go with the footer hidden. The two flags stay set until
        // resetSearchState clears them.
        this.loading = true;
        this.noMore = true;
        this.adapter.setShowFooter(false);
        this.adapter.setData(items);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.toolbar3 = (Toolbar) findViewById(com.google.android.gms.R.id.toolbar);
        this.memberList = (RecyclerView) findViewById(R.id.recycler_view);
        this.searchInput = (EditText) findViewById(R.id.search_input);
        this.countView = (TextView) findViewById(R.id.member_count_view);
        // Without a group no views are set up, so the adapter stays null and the search box gets
        // no listener.
        if (this.group != null) {
            initView();
        } else {
            return;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 16908332) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRemoveMember(Member member) {
        // Only the owner can remove members: the presenter's current user id must equal the
        // group's owner id, and otherwise the tap is ignored. That id must be non-null, because
        // equals is called on it.
        if (this.presenter4.getCurrentUserId().equals(this.group.get_ownerId())) {
            GroupMemberListActivity activity = this;
            DialogUtils.showConfirmDialog(this, getString(R.string.label_group_chat_setting_activity_817), confirmed -> activity.onRemoveMemberConfirmed(member, confirmed));
        }
    }

    @Override
    public void onAddClick() {
        // Opens the add screen under request code 666, and its RESULT_OK is handled in
        // onActivityResult.
        if (this.presenter4.getGroup() != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("data_obj", this.presenter4.getGroup());
            ActivityNavigator.startActivityForResultWithExtras(this, AddGroupMemberActivity.class, 666, bundle);
        }
    }

    @Override
    public void onMemberRemoved(String memberId) {
        Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.text_add_group_member_activity_43f).putResource(R.string.a_eprop_method, R.string.text_chat_fragment_factory_40e).track(R.string.text_group_chat_setting_activity_369);
        this.adapter.removeMember(memberId);
        // The count is adjusted locally; for example, 20 becomes 19.
        this.presenter4.setTotalCount(this.presenter4.getTotalCount() - 1);
        this.countView.setText(String.format(getString(R.string.label_group_chat_setting_activity_c37), String.valueOf(this.presenter4.getTotalCount())));
        // RESULT_OK tells GroupChatSettingActivity to reload after this screen closes.
        setResult(RESULT_OK);
    }

    public void initView() {
        setSupportActionBar(this.toolbar3);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.title_group_member_list_activity_c36);
        this.adapter = new GroupMemberAdapter(this, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        this.memberList.setLayoutManager(layoutManager);
        this.memberList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).colorResId(com.lanvaza.account.R.color.tb_color_grey_85).sizeResId(com.lanvaza.account.R.dimen.tb_divider_height).marginResId(com.lanvaza.account.R.dimen.tb_space_large_5, com.lanvaza.account.R.dimen.tb_space_zero).showLastDivider().build());
        this.memberList.setAdapter(this.adapter);
        this.searchInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the box resets the base state and the paging flags and reloads page
                // one. Any other text is sent, together with the group id, to performMemberAction.
                if (TextUtils.isEmpty(s.toString())) {
                    GroupMemberListActivity.this.resetState();
                    GroupMemberListActivity.this.resetSearchState();
                } else {
                    GroupMemberListActivity.this.getSearchPresenter().performMemberAction(GroupMemberListActivity.this.getGroup().get_id(), s.toString());
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK from the add screen reloads from the first page and passes RESULT_OK on, so
        // the settings screen reloads too.
        if (resultCode == RESULT_OK) {
            resetState();
            requestData();
            setResult(resultCode);
        }
    }

    private void onRemoveMemberConfirmed(Member member, boolean isConfirmed) {
        if (isConfirmed) {
            Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.text_add_group_member_activity_43f).putResource(R.string.a_eprop_method, R.string.text_chat_fragment_factory_40e).track(R.string.text_group_chat_setting_activity_366);
            // Removal here uses the group id and the member's get_id.
            this.presenter4.removeMember(this.group.get_id(), member.get_id());
        }
    }
}
