/*
 * Searches for people by text and lists them so they can be added to a group. Each non-empty edit
 * of the search field sends groupId and the full text to
 * MemberActionPresenter.performMemberAction. Results come back through showMembers into
 * GroupMemberSearchAdapter, and hideLoading switches to the empty view. Clearing the field empties
 * the adapter. Both ids must come from the launching intent, or the screen closes before any
 * setup.
 */
package com.lanvaza.lanvaza.member;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.member.InviteMemberView;
import app.member.MemberActionPresenter;

import com.lanvaza.account.R;
import com.lanvaza.model.Member;
import com.lanvaza.lanvaza.common.BaseActivity;

import java.util.List;

public class GroupMemberSearchActivity extends BaseActivity implements InviteMemberView {

    Toolbar toolbar;

    EditText searchInput;

    ViewStub emptyStub;

    RecyclerView recyclerView;

    private String organizationId;

    private String groupId;
    private MemberActionPresenter presenter;
    private GroupMemberSearchAdapter adapter;
    private boolean stubInflated;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The content view must be set before the views below are looked up.
        setContentView(R.layout.activity_group_member_search);
        toolbar = findViewById(com.google.android.gms.R.id.toolbar);
        searchInput = findViewById(com.lanvaza.todo.R.id.search_input);

        emptyStub = this.findViewById(R.id.empty_stub);
        recyclerView = findViewById(com.lanvaza.todo.R.id.recycler_view);

        organizationId = getIntent().getStringExtra("organizationId");
        groupId = getIntent().getStringExtra("groupId");

        // Returning here keeps initData and initListeners from running, so no presenter, adapter
        // or text listener exists.
        if (TextUtils.isEmpty(organizationId) || TextUtils.isEmpty(groupId)) {
            finish();
            return;
        }

        initData();
        initListeners();
    }

    private void initListeners() {
        emptyStub.setOnInflateListener(this::onStubInflated);

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    // An empty field clears the results and shows the empty list instead of the
                    // empty view.
                    adapter.clear();
                    updateEmptyView(false);
                } else {
                    // Each edit starts a new request with the whole current text.
                    presenter.performMemberAction(groupId, s.toString());
                }
            }
        });
    }

    private void onStubInflated(ViewStub viewStub, View view) {
        stubInflated = true;
    }

    private void updateEmptyView(boolean empty) {
        if (empty) {
            emptyStub.setVisibility(View.VISIBLE);
        } else {
            // Hiding an uninflated stub is skipped because setVisibility(INVISIBLE) on a ViewStub
            // would inflate it.
            if (stubInflated) {
                emptyStub.setVisibility(View.INVISIBLE);
            }
        }
        recyclerView.setVisibility(empty ? View.INVISIBLE : View.VISIBLE);
    }

    private void initData() {
        // The title is set before the toolbar is installed, and the same string serves as the
        // search hint.
        toolbar.setTitle(R.string.tb_add_someone);
        setToolbar(toolbar);

        searchInput.setHint(R.string.tb_add_someone);

        presenter = new MemberActionPresenter(this);

        // The adapter gets organizationId and the presenter gets groupId.
        adapter = new GroupMemberSearchAdapter(organizationId);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(llm);
        recyclerView.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.tb_color_grey_85)
                .sizeResId(R.dimen.tb_divider_height)
                .marginResId(R.dimen.tb_space_large_5, R.dimen.tb_space_zero)
                .visibilityProvider(GroupMemberSearchActivity::shouldSkipDivider)
                .showLastDivider()
                .build());
    }

    public static void start(Context context,
                             String organizationId,
                             String groupId) {
        Intent intent = new Intent(context, GroupMemberSearchActivity.class);
        // The extra keys match the ones onCreate reads.
        intent.putExtra("organizationId", organizationId);
        intent.putExtra("groupId", groupId);
        context.startActivity(intent);
    }

    private static boolean shouldSkipDivider(int position, RecyclerView parent) {
        // Never hides a divider, so with showLastDivider every row, including the last, gets one.
        return false;
    }

    @Override
    public void showMembers(List<Member> members) {
        // Null or empty results show the empty view, and the results are still passed to setData.
        updateEmptyView(members == null || members.isEmpty());
        adapter.setData(members);
    }

    @Override
    public void hideLoading() {
        // Each call shows the empty view and hides the list. The next showMembers with results
        // makes the list visible again.
        updateEmptyView(true);
    }
}
