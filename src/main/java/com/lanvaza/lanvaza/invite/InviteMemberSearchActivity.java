/*
 * Lets the user search a team's members and add them to a project. initData checks the team and
 * project ids from the intent, loads the project's current members through MemberSearchPresenter2,
 * and runs a team search on every text change. Tapping a row goes to MemberRemovePresenter, and
 * the callback showErrorMessage2 marks the row added, records the member in the presenter's list
 * and posts a TaggedObjectEvent on RxBus. Rows are built by MemberWrapper.getInviteMemberList
 * against that list, so later searches can show members already added. finish returns RESULT_OK
 * once any member was added.
 */
package com.lanvaza.lanvaza.invite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.Analytics;
import app.member.MemberFetchView;
import app.member.MemberRemovePresenter;
import app.member.MemberSearchPresenter2;
import app.rxbus.RxBus;
import app.team.adapter.MemberViewHolder;

import com.lanvaza.account.R;
import com.lanvaza.model.Member;
import com.lanvaza.lanvaza.common.BaseActivity;
import com.lanvaza.lanvaza.common.event.TaggedObjectEvent;
import com.lanvaza.lanvaza.member.MemberView;
import com.lanvaza.lanvaza.member.MemberWrapper;
import com.lanvaza.lanvaza.member.MemberWrapperAdapter;

import java.util.List;

public class InviteMemberSearchActivity extends BaseActivity implements MemberFetchView, MemberView, MemberViewHolder.MemberSelectListener {

    Toolbar toolbar;
    EditText searchInput;
    ViewStub emptyStub;
    RecyclerView recyclerView;

    private MemberSearchPresenter2 presenter;
    private MemberWrapperAdapter adapter;
    private MemberRemovePresenter inviteController;

    /**
     * hasSelection decides the result code in finish; emptyStubInflated is set only by the stub's
     * inflate listener.
     */
    private boolean hasSelection;
    private boolean emptyStubInflated;

    private String projectId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_member);
        toolbar = (Toolbar) findViewById(com.google.android.gms.R.id.toolbar);
        searchInput = (EditText) findViewById(com.lanvaza.todo.R.id.search_input);
        emptyStub = (ViewStub) findViewById(R.id.empty_stub);
        recyclerView = (RecyclerView) findViewById(com.lanvaza.todo.R.id.recycler_view);
        initData();
    }

    /**
     * Setting a ViewStub to VISIBLE or INVISIBLE inflates it, so the stub is hidden only after it
     * has been inflated; before that it stays an uninflated placeholder. The list is hidden
     * whenever the empty view shows.
     */
    private void setEmptyState(boolean isEmpty) {
        if (isEmpty) {
            emptyStub.setVisibility(View.VISIBLE);
        } else {
            if (emptyStubInflated) emptyStub.setVisibility(View.INVISIBLE);
        }
        recyclerView.setVisibility(isEmpty ? View.INVISIBLE : View.VISIBLE);
    }

    private void initData() {
        projectId = getIntent().getStringExtra("projectId");
        String teamId = getIntent().getStringExtra("teamId");
        // Both ids are needed: teamId for searches and projectId for loading and adding members.
        // The screen closes when either one is null or empty.
        if (TextUtils.isEmpty(teamId) || TextUtils.isEmpty(projectId)) {
            finish();
            return;
        }
        toolbar.setTitle(R.string.title_invite_member_search_activity_1079);
        setToolbar(toolbar);
        searchInput.setHint(R.string.title_invite_member_search_activity_1079);
        presenter = new MemberSearchPresenter2(this);
        // The loaded members become presenter.getMembers(), the list that both showMembers and
        // showErrorMessage2 use.
        presenter.loadMembers(projectId);
        inviteController = new MemberRemovePresenter(this);

        adapter = new MemberWrapperAdapter(this);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // isDividerHidden always returns false, so every row, including the last, gets a divider.
        recyclerView.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(this).colorResId(R.color.tb_color_grey_85).sizeResId(R.dimen.tb_divider_height).marginResId(R.dimen.tb_space_large_5, R.dimen.tb_space_zero).visibilityProvider((position, parent) -> isDividerHidden(position, parent)).showLastDivider().build());
        emptyStub.setOnInflateListener((stub, view) -> InviteMemberSearchActivity.this.onEmptyStubInflated(stub, view));

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the text empties the list without a request and hides the empty view,
                // so a cleared box never shows the empty state. Any other text starts a search
                // within the team.
                if(TextUtils.isEmpty(editable.toString())) {
                    adapter.clear();
                    setEmptyState(false);
                } else {
                    presenter.searchMembers(teamId, editable.toString());
                }
            }
        });
    }

    private static boolean isDividerHidden(int position, RecyclerView parent) {
        return false;
    }

    private void onEmptyStubInflated(ViewStub viewStub, View view) {
        emptyStubInflated = true;
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void showLoadError() {
        // A failed load or search shows the empty view instead of the list.
        setEmptyState(true);
    }

    @Override
    public void showErrorMessage2(int position, String id) {
        // Marks the row at position as added. The member is added to presenter.getMembers(), so
        // results from later searches come back marked as added. The RxBus event carries the
        // member and its id.
        MemberWrapper item = adapter.getItems().get(position);
        item.setSelected(true);
        presenter.getMembers().add(item.getMember());
        adapter.notifyItemChanged(position);
        Toast.makeText(InviteMemberSearchActivity.this, getResources().getString(R.string.added), Toast.LENGTH_SHORT).show();
        if (item.getMember() != null) {
            RxBus.post(new TaggedObjectEvent(item.getMember(), item.getMember().get_id()));
        }
        hasSelection = true;
    }

    @Override
    public void showMembers(List<Member> infos) {
        // A null result is treated the same as an empty one.
        boolean isEmpty = infos == null || infos.isEmpty();
        setEmptyState(isEmpty);
        List<MemberWrapper> items = MemberWrapper.getInviteMemberList(infos, presenter.getMembers());
        adapter.setData(items);
    }

    @Override
    public void finish() {
        // RESULT_OK is set only if at least one member was added during this screen's life.
        setResult(hasSelection ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
        super.finish();
    }

    public static void start(Activity activity, String teamId, String projectId) {
        Intent intent = new Intent(activity, InviteMemberSearchActivity.class);
        intent.putExtra("teamId", teamId);
        intent.putExtra("projectId", projectId);
        // Started for a result with request code 1001; InviteSubTeamListActivity reacts to
        // RESULT_OK by marking itself changed and refreshing.
        activity.startActivityForResult(intent, 1001);
    }

    @Override
    public void onMemberSelected(int position, MemberWrapper item) {
        Analytics.newEvent()
                .putResource(com.lanvaza.todo.R.string.a_eprop_page, R.string.text_invite_member_qr_code_activity_422)
                .putResource(com.lanvaza.todo.R.string.a_eprop_method, R.string.text_invite_member_search_activity_412)
                .putResource(com.lanvaza.todo.R.string.a_eprop_segment, R.string.text_invite_member_search_activity_4a1)
                .track(R.string.a_event_added_member);
        Member member = item.getMember();
        // The row is not changed here; showErrorMessage2 is what marks a row by its position.
        inviteController.removeMember(projectId, member, position);
    }
}
