/*
 * Searches the members of one team as the user types and lists the matches. An empty view appears
 * when there are no results or the load fails. Both organizationId and teamId must be non-empty,
 * or initData finishes the activity before any view is set up. Each non-empty edit asks the
 * presenter for team members matching the text, and the presenter answers through showMembers or
 * showLoadError. Clearing the text empties the list and hides the empty view.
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

import app.member.MemberFetchPresenter;
import app.member.MemberFetchView;
import com.lanvaza.account.R;
import com.lanvaza.model.Member;
import com.lanvaza.lanvaza.common.BaseActivity;

import java.util.List;

public class SearchTeamMemberListActivity extends BaseActivity implements MemberFetchView {

    Toolbar toolbar;

    EditText searchInput;

    ViewStub emptyStub;

    RecyclerView recyclerView;

    private MemberFetchPresenter presenter;
    private GroupMemberSearchAdapter adapter;
    /**
     * Set once the stub inflates. setEmptyVisible needs it because setting an uninflated ViewStub
     * to INVISIBLE would inflate it.
     */
    private boolean emptyStubInflated;

    public static void start(Context context, String organizationId, String teamId) {
        Intent intent = new Intent(context, SearchTeamMemberListActivity.class);
        intent.putExtra("organizationId", organizationId);
        intent.putExtra("teamId", teamId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_team_member_list);
        toolbar = (Toolbar) findViewById(com.google.android.gms.R.id.toolbar);
        searchInput = (EditText) findViewById(com.lanvaza.todo.R.id.search_input);
        emptyStub = (ViewStub) findViewById(R.id.empty_view_stub);
        recyclerView = (RecyclerView) findViewById(com.lanvaza.todo.R.id.recycler_view);
        initData();
    }

    @Override
    public void showLoadError() {
        setEmptyVisible(true);
    }

    @Override
    public void showMembers(List<Member> members) {
        // A null or empty result shows the empty view and hides the list. The list is still handed
        // to the adapter either way.
        setEmptyVisible(members == null || members.isEmpty());
        adapter.setData(members);
    }

    private void initData() {
        String organizationId = getIntent().getStringExtra("organizationId");
        final String teamId = getIntent().getStringExtra("teamId");
        if (TextUtils.isEmpty(organizationId) || TextUtils.isEmpty(teamId)) {
            finish();
            return;
        }
        toolbar.setTitle(R.string.search_member);
        setToolbar(toolbar);
        searchInput.setHint(R.string.search_member);

        presenter = new MemberFetchPresenter(this);
        adapter = new GroupMemberSearchAdapter(organizationId);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);

        recyclerView.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(this)
                                               .colorResId(R.color.tb_color_grey_85)
                                               .sizeResId(R.dimen.tb_divider_height)
                                               .marginResId(R.dimen.tb_space_large_5, R.dimen.tb_space_zero)
                                               .visibilityProvider(SearchTeamMemberListActivity::isDividerHidden)
                                               .showLastDivider()
                                               .build());
        emptyStub.setOnInflateListener(this::onEmptyStubInflated);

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
                    adapter.clear();
                    setEmptyVisible(false);
                } else {
                    // Every edit with text starts a fetch for the whole current text. For example,
                    // typing "ab" fetches for "a" and then for "ab".
                    presenter.fetchMembers(teamId, s.toString());
                }
            }
        });
    }

    private void setEmptyVisible(boolean visible) {
        if (visible) {
            // The first VISIBLE call inflates the stub, and later calls reach the inflated view.
            emptyStub.setVisibility(View.VISIBLE);
        } else if (emptyStubInflated) {
            emptyStub.setVisibility(View.INVISIBLE);
        }
        // The list is made INVISIBLE rather than GONE while the empty view shows, so it keeps its
        // layout space.
        recyclerView.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
    }

    private static boolean isDividerHidden(int position, RecyclerView parent) {
        return false;
    }

    private void onEmptyStubInflated(ViewStub stub, View inflated) {
        emptyStubInflated = true;
    }
}
