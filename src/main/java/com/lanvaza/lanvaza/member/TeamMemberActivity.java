/*
 * Shows the members of one team or one group under sticky headers, with a search box that filters
 * the list as the user types. The team or group, plus the project and organization ids, arrive as
 * intent extras. TeamMemberPresenter loads the members and calls back showMembers, which feeds
 * MemberListAdapter. Tapping a row opens an action sheet whose choices are handled by
 * MemberActionListener, which reaches this activity's fields through the static accessors.
 */
package com.lanvaza.lanvaza.member;

import activity.ItemActionSheet;

import app.common.Analytics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvaza.exception.TBApiException;
import com.lanvaza.logic.OrganizationLogic;
import com.lanvaza.model.Group;
import com.lanvaza.model.Member;
import com.lanvaza.model.Team;
import com.lanvaza.lanvaza.account.AccountManager2;
import com.lanvaza.lanvaza.common.BaseActivity;
import com.lanvaza.todo.R;
import com.lanvaza.utils.ToastUtils;
import com.lanvaza.utils.ValidationUtils;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration;

import java.util.List;

public class TeamMemberActivity extends BaseActivity implements MemberListView2, MemberListView3 {

    /**
     * Opens the screen for a team; startWithGroup does the same for a group. Both use the extra
     * keys that onCreate reads.
     */
    public static void startWithTeam(Context context, Team team, String projectId, String orgId) {
        Intent intent = new Intent(context, TeamMemberActivity.class);
        intent.putExtra("team", team);
        intent.putExtra("project_id", projectId);
        intent.putExtra("organization_id", orgId);
        context.startActivity(intent);
    }

    public static void startWithGroup(Context context, Group group, String projectId, String orgId) {
        Intent intent = new Intent(context, TeamMemberActivity.class);
        intent.putExtra("group", group);
        intent.putExtra("project_id", projectId);
        intent.putExtra("organization_id", orgId);
        context.startActivity(intent);
    }

    /**
     * These package-level accessors let MemberActionListener and the anonymous listeners here read
     * private fields. Each returns the current value, which is null until onCreate sets it.
     */
    static MemberListPresenter2 getMemberPresenter(TeamMemberActivity activity) {
        return activity.memberPresenter;
    }

    static String getOrganizationId(TeamMemberActivity activity) {
        return activity.organizationId;
    }

    static String getProjectId(TeamMemberActivity activity) {
        return activity.projectId;
    }

    static MemberListAdapter getAdapter(TeamMemberActivity activity) {
        return activity.adapter;
    }

    Toolbar toolbar;
    RecyclerView recyclerView;
    EditText searchInput;

    private Team team;
    private Group group;
    private String projectId;
    private String organizationId;

    private TeamMemberPresenter presenter;
    private MemberListPresenter2 memberPresenter;

    private MemberListAdapter adapter;

    private void showMemberMenu(final int position) {
        // Null rows, and rows whose info is not a Member, get no menu.
        MentionItem mentionItem = adapter.getItem(position);
        if (mentionItem == null || !(mentionItem.getInfo() instanceof Member)) {
            return;
        }
        Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.text_team_member_activity_44c).track(R.string.text_team_member_activity_3ad);
        Member member = (Member) mentionItem.getInfo();
        // A member counts as the current user when its user id equals the account manager's access
        // token.
        boolean isSelf = member.get_userId().equals(AccountManager2.getInstance().getAccessToken());
        // True when an organization id was given. It picks the organization profile action over
        // the plain profile action.
        boolean isPersonalWorkspace = !ValidationUtils.isEmpty(organizationId);
        // Reply is always off. Whisper is offered only for other members, and only when
        // OrganizationLogic.isLastWorkspacePersonal() is false. Re-invite is offered only for
        // virtual members.
        ItemActionSheet actionSheet = new ItemActionSheet.ItemActionSheetBuilder()
                .setReply(false)
                .setWhisper(!isSelf && !OrganizationLogic.isLastWorkspacePersonal())
                .setHomeProfile(!isPersonalWorkspace)
                .setOrgHomeProfile(isPersonalWorkspace)
                .setReInvite(member.isVirtual())
                .setListener(new MemberActionListener(this, member))
                .build();
        actionSheet.show(getSupportFragmentManager(), actionSheet.getTag());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_member);
        toolbar = (Toolbar) findViewById(com.google.android.gms.R.id.toolbar);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        searchInput = (EditText) findViewById(R.id.search_input);

        team = (Team) getIntent().getSerializableExtra("team");
        group = (Group) getIntent().getSerializableExtra("group");
        projectId = getIntent().getStringExtra("project_id");
        organizationId = getIntent().getStringExtra("organization_id");
        // Without a team or a group there is nothing to list, so the activity closes. The return
        // skips the setup below, which reads them.
        if (team == null && group == null) {
            finish();
            return;
        }
        presenter = new TeamMemberPresenter(this);
        memberPresenter = new MemberListPresenter2(this);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            // The team's name is used when a team is present; otherwise the group's name is used.
            String title = team != null ? team.getName() : group.getName();
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(com.lanvaza.account.R.drawable.ic_back);
            getSupportActionBar().setTitle(title);
        }

        if (adapter == null) {
            adapter = new MemberListAdapter(this, this::showMemberMenu);
        }
        // The sticky headers take their ids and views from the same adapter as the list.
        StickyHeaderDecoration headerDecoration = new StickyHeaderDecoration(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(this)
                .colorResId(com.lanvaza.account.R.color.tb_color_grey_85)
                .sizeResId(com.lanvaza.account.R.dimen.tb_divider_height)
                .marginResId(com.lanvaza.account.R.dimen.tb_space_large_5, com.lanvaza.account.R.dimen.tb_space_zero)
                .visibilityProvider(new FlexibleDividerDecoration.VisibilityProvider() {
                    @Override
                    public boolean shouldHideDivider(int position, RecyclerView parent) {
                        // Hides the divider under a row whose next row has a different header id,
                        // so section edges show no line. The last row is excluded and keeps its
                        // divider through showLastDivider. Example with headers A, A, B: row 1 is
                        // followed by B, so its divider is hidden, while row 0 keeps one.
                        return position < getAdapter(TeamMemberActivity.this).getItemCount() - 1
                                && getAdapter(TeamMemberActivity.this).getHeaderId(position) !=
                                getAdapter(TeamMemberActivity.this).getHeaderId(position + 1);
                    }
                })
                .showLastDivider()
                .build()
        );
        recyclerView.addItemDecoration(headerDecoration);
        // Each full data change invalidates the decoration's headers so they are rebuilt for the
        // new rows.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headerDecoration.invalidateHeaders();
            }
        });
        recyclerView.setAdapter(adapter);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit passes the whole text of the box to the adapter's filter.
                getAdapter(TeamMemberActivity.this).applyFilter(s.toString());
            }
        });
        // Both loads run when both the team and the group extras are set.
        if (team != null) {
            presenter.loadTeamMembers(team.get_id());
        }
        if (group != null) {
            presenter.loadGroupMembers(group);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showData(List<Member> members, List<Team> teams, List<Group> groups) {
    }

    @Override
    public void showMembers(List<Member> members) {
        // Only members are passed; the other two lists given to setData are null.
        adapter.setData(members, null, null);
    }

    @Override
    public void showEmpty() {
        ToastUtils.showToastRes(R.string.toast_team_member_activity_1374);
    }

    @Override
    public void onLoadError(Throwable e) {
        // API errors show their own message, and any other error shows a generic string.
        if (e instanceof TBApiException) {
            ToastUtils.showToast(e.getMessage());
        } else {
            ToastUtils.showToastRes(R.string.toast_team_member_activity_1373);
        }
    }
}
