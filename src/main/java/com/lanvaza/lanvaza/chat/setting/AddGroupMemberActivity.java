/*
 * Screen for adding people to an existing group. MemberListPresenter loads candidate members page
 * by page, and they are shown in a MemberSelectAdapter. Tapping a member asks the presenter to add
 * them by group id and email; showMemberAdded then marks the member in the adapter and returns
 * RESULT_OK to the caller. Non-empty search text is handed to the presenter, and clearing the box
 * resets paging and reloads the full list.
 */
package com.lanvaza.lanvaza.chat.setting;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.Analytics;

import com.lanvaza.model.Group;
import com.lanvaza.model.Member;
import com.lanvaza.lanvaza.common.base.NewBaseListActivity;
import com.lanvaza.lanvaza.common.base.NewBaseListPresenter;
import com.lanvaza.lanvaza.widget.SimpleTextWatcher;
import com.lanvaza.todo.R;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

public class AddGroupMemberActivity extends NewBaseListActivity<MemberListPresenter.MemberItem> implements MemberListView, MemberSelectAdapter.OnMemberClickListener {
    MemberSelectAdapter adapter;
    TextView countView;
    private Group group;
    RecyclerView memberList;
    EditText searchInput;
    MemberListPresenter presenter3;
    Toolbar toolbar2;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_group_member;
    }

    @Override
    protected NewBaseListPresenter createPresenter() {
        // The group comes from the 'data_obj' extra, which GroupChatSettingActivity and
        // GroupMemberListActivity put there; when it is missing, finish() is called.
        this.group = (Group) getIntent().getSerializableExtra("data_obj");
        if (this.group == null) {
            finish();
        }
        this.presenter3 = new MemberListPresenter(this, this.group);
        return this.presenter3;
    }

    @Override
    public void onDataLoaded(List<MemberListPresenter.MemberItem> items) {
        super.onDataLoaded(items);
        // Replaces the adapter's rows only after the base class has handled the new first page.
        this.adapter.replaceMembers(items);
    }

    @Override
    public void onMoreLoaded(List<MemberListPresenter.MemberItem> items) {
        super.onMoreLoaded(items);
        // Extends the adapter's rows with the next page after the base class has handled it.
        this.adapter.appendMembers(items);
    }

    @Override
    public void showMembers(List<MemberListPresenter.MemberItem> items) {
        // Search results arrive as one full list. Both paging flags are set here, and setupSearch
        // clears them again once the search text is empty.
        this.noMore = true;
        this.loading = true;
        this.adapter.replaceAllMembers(items);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.toolbar2 = (Toolbar) findViewById(com.google.android.gms.R.id.toolbar);
        this.searchInput = (EditText) findViewById(R.id.edt_search_input);
        this.memberList = (RecyclerView) findViewById(R.id.recycler_view);
        this.countView = (TextView) findViewById(R.id.count_view_803);
        initView();
        setupSearch();
        this.adapter = new MemberSelectAdapter(this, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        this.memberList.setLayoutManager(layoutManager);
        this.memberList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).colorResId(com.lanvaza.account.R.color.tb_color_grey_85).sizeResId(com.lanvaza.account.R.dimen.tb_divider_height).marginResId(com.lanvaza.account.R.dimen.tb_space_large_5, com.lanvaza.account.R.dimen.tb_space_zero).showLastDivider().build());
        this.memberList.setAdapter(this.adapter);
    }

    @Override
    public void onMemberClick(Member member) {
        Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.text_add_group_member_activity_43f).putResource(R.string.a_eprop_method, R.string.text_comment_presenter_419).track(R.string.a_event_add_member);
        // The member is added by email, together with the group id.
        this.presenter3.addMember(this.group.get_id(), member.getEmail());
    }

    @Override
    public void showMemberAdded(Member member) {
        Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.text_add_group_member_activity_43f).putResource(R.string.a_eprop_method, R.string.text_comment_presenter_419).track(R.string.a_event_added_member);
        // Marking the member and setting RESULT_OK means the caller's onActivityResult reloads its
        // group data after this screen closes.
        this.adapter.selectMember(member);
        setResult(RESULT_OK);
    }

    @Override
    public void showTotalCount(int number) {
        // The label is filled with the organization name and the count; for example, 12 is
        // inserted as the string "12".
        this.countView.setText(String.format(getString(R.string.label_add_group_member_activity_112f), this.group.getOrganization().getName(), String.valueOf(number)));
        this.adapter.setTotal(number);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void initView() {
        setSupportActionBar(this.toolbar2);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.title_add_group_member_activity_6cb);
        }
    }

    private void setupSearch() {
        this.searchInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // An empty box restarts the normal list: the state is reset, both paging flags are
                // cleared and the first page is requested again.
                if (TextUtils.isEmpty(s.toString())) {
                    AddGroupMemberActivity.this.resetState();
                    AddGroupMemberActivity.this.loading = false;
                    AddGroupMemberActivity.this.noMore = false;
                    AddGroupMemberActivity.this.requestData();
                    return;
                }
                // Any non-empty text is passed to presenter3.removeMember. This runs on every text
                // change, with no delay between keystrokes.
                AddGroupMemberActivity.this.presenter3.removeMember(s.toString());
            }
        });
    }
}
