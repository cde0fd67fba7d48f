/*
 * Searches an organization's members as the user types and shows the matches, or an empty state
 * when nothing matches or loading fails. The organization id and an optional filter come from
 * intent extras. Each non-empty query goes to the presenter along with that filter, and the
 * presenter answers through showMembers or showLoadError. Setup runs in order: first the views,
 * then initData builds the presenter and adapter, then setupListeners, so the text watcher is
 * attached only after both exist.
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

import com.lanvaza.account.R;
import com.lanvaza.model.Member;
import com.lanvaza.lanvaza.common.BaseActivity;

import app.member.MemberListPresenter;
import app.member.MemberListView;

import java.util.List;

public class TeamMemberSearchActivity extends BaseActivity implements MemberListView {

    /**
     * The filter extra is passed unchanged with every query; UnassignedMemberActivity sends
     * "unassigned".
     */
    public static void start(Context context, String orgId, String filter) {
        Intent intent = new Intent(context, TeamMemberSearchActivity.class);
        intent.putExtra("organizationId", orgId);
        intent.putExtra("filter", filter);
        context.startActivity(intent);
    }

    Toolbar toolbar;
    EditText searchInput;
    ViewStub emptyStub;
    RecyclerView recyclerView;
    /**
     * Set once the empty stub has inflated its layout, which happens the first time it is made
     * visible.
     */
    private boolean stubInflated;

    private MemberListPresenter presenter;

    private GroupMemberSearchAdapter adapter;
    private String organizationId;
    private String filter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_member);
        toolbar = (Toolbar) findViewById(com.google.android.gms.R.id.toolbar);
        searchInput = (EditText) findViewById(com.lanvaza.todo.R.id.search_input);
        emptyStub = (ViewStub) findViewById(R.id.empty_stub);
        recyclerView = (RecyclerView) findViewById(com.lanvaza.todo.R.id.recycler_view);

        organizationId = getIntent().getStringExtra("organizationId");
        filter = getIntent().getStringExtra("filter");
        // finish() does not return from onCreate, so return right after it to skip initData and
        // setupListeners.
        if (TextUtils.isEmpty(organizationId)) {
            finish();
            return;
        }
        initData();
        setupListeners();
    }

    private void onStubInflated(ViewStub stub, View inflated) {
        stubInflated = true;
    }

    /**
     * Always false, so every row, including the last, gets a divider.
     */
    private static boolean shouldHideDivider(int position, RecyclerView parent) {
        return false;
    }

    private void setupListeners() {
        emptyStub.setOnInflateListener(this::onStubInflated);
        searchInput.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // An emptied box clears the results and shows the list area rather than
                        // the empty state.
                        if (TextUtils.isEmpty(s.toString())) {
                            adapter.clear();
                            updateEmptyState(false);
                        } else {
                            // Each non-empty edit starts a new query with the whole text, the
                            // organization id and the filter extra.
                            presenter.loadMembersWithPage(organizationId, s.toString(), filter);
                        }
                    }
                }
        );
    }

    private void updateEmptyState(boolean empty) {
        // Setting an uninflated ViewStub to INVISIBLE would inflate it, so the stub is hidden only
        // after it has been inflated. The list is hidden while the empty state shows and is shown
        // otherwise.
        if (empty) {
            emptyStub.setVisibility(View.VISIBLE);
        } else if (stubInflated) {
            emptyStub.setVisibility(View.INVISIBLE);
        }
        recyclerView.setVisibility(empty ? View.INVISIBLE : View.VISIBLE);
    }

    private void initData() {
        toolbar.setTitle(R.string.title_team_member_search_activity_107a);
        setToolbar(toolbar);

        presenter = new MemberListPresenter(this);
        adapter = new GroupMemberSearchAdapter(organizationId);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.tb_color_grey_85)
                .sizeResId(R.dimen.tb_divider_height)
                .marginResId(R.dimen.tb_space_large_5, R.dimen.tb_space_zero)
                .visibilityProvider(TeamMemberSearchActivity::shouldHideDivider)
                .showLastDivider()
                .build()
        );
    }

    @Override
    public void showMembers(List<Member> members) {
        // A null or empty result shows the empty state, and then the adapter receives the list as
        // it is.
        updateEmptyState(members == null || members.isEmpty());
        adapter.setData(members);
    }

    @Override
    public void showLoadError() {
        // A load error shows the same empty state as a search with no matches.
        updateEmptyState(true);
    }
}
