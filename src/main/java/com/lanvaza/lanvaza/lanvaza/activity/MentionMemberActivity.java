/*
 * Lets the user pick one member to mention and returns that member to the caller. onCreate reads
 * ids, a data object, the project visibility and an involved-members count from the extras, and
 * builds a MentionMemberPresenter. The visibility and the count decide which members are loaded
 * and whether the adapter includes an "all" entry. The presenter answers through onMembersLoaded
 * or onMembersAndGroupsLoaded, which remove the current user before filling the
 * MentionMemberAdapter. Typing in the search box filters the list, and tapping a row returns
 * RESULT_OK with the member.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.model.Group;
import com.lanvaza.model.Member;
import com.lanvaza.model.Team;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.account.AccountManager;
import com.lanvaza.lanvaza.dto.MemberListItem;
import com.lanvaza.lanvaza.presenter.MentionMemberPresenter;
import com.lanvaza.lanvaza.view.MentionMemberView;
import com.lanvaza.lanvaza.lanvaza.adapter.MentionMemberAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MentionMemberActivity extends BaseActivity implements MentionMemberView {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.search_input)
    EditText searchInput;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    MentionMemberPresenter presenter;
    MentionMemberAdapter adapter;
    String projectId, organizationId, groupId;
    private String projectVisibility;
    /**
     * Read from the extras, with -1 when absent. A negative value makes the selection mode and the
     * member group treat the list as everyone loaded.
     */
    private int involveMembersCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mention_member);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
            actionBar.setTitle(R.string.add);
        }

        // getExtras() is dereferenced directly, so the starting Intent must carry extras.
        projectId = getIntent().getExtras().getString("project_id");
        organizationId = getIntent().getExtras().getString("organization_id");
        groupId = getIntent().getExtras().getString("group_id");
        Serializable dataObject = getIntent().getSerializableExtra("data_obj");
        // A missing visibility counts as "personal", and a missing count as -1.
        projectVisibility = getIntent().getExtras().getString("project_visibility", "personal");
        involveMembersCount = getIntent().getExtras().getInt("involve_members_count", -1);

        presenter = new MentionMemberPresenter(this, dataObject);

        if (adapter == null) {
            // The chosen member goes back under "member", cast to Serializable, and the screen
            // finishes. Positions whose item is null are ignored.
            adapter = new MentionMemberAdapter(this, position -> {
                MemberListItem item = adapter.getItem(position);
                if (item != null) {
                    Intent intent = new Intent();
                    intent.putExtra("member", (Serializable) item.getMember());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        }

        // This must run after the adapter is built, because it calls setIncludeAll.
        setupSelectionMode();

        final StickyRecyclerHeadersDecoration headerDecoration = new StickyRecyclerHeadersDecoration(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The provider returns true for a row that is not the last and whose section id differs
        // from the next row's. FlexibleDivider treats true as "hide this divider". For example,
        // with rows 0 and 1 in section A and row 2 in section B, the divider after row 1 is hidden
        // and the one after row 0 is drawn.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.tb_color_grey_85)
                .sizeResId(R.dimen.tb_divider_height)
                .marginResId(R.dimen.tb_space_large_5, R.dimen.tb_space_zero)
                .visibilityProvider((FlexibleDividerDecoration.VisibilityProvider) (position, parent) -> position < adapter.getItemCount() - 1 &&
                        adapter.getSectionId(position) != adapter.getSectionId(position + 1))
                .showLastDivider()
                .build());
        recyclerView.addItemDecoration(headerDecoration);
        // Cached sticky headers are invalidated on onChanged so they match data set through
        // setData or filter. Only the onChanged notification is handled.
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
                // Every edit filters again using the box's full current text.
                adapter.filter(s.toString());
            }
        });
    }

    private void setupSelectionMode() {
        // A negative count, "personal" or any unknown visibility loads project or group members
        // without an "all" entry. "project" loads the wider member set but still without "all".
        // "organization" and "all" load the wider set and add the entry.
        if (involveMembersCount < 0) {
            adapter.setIncludeAll(false);
            loadMembers(false);
        } else {
            switch (projectVisibility) {
                case "personal":
                    adapter.setIncludeAll(false);
                    loadMembers(false);
                    break;
                case "project":
                    adapter.setIncludeAll(false);
                    loadMembers(true);
                    break;
                case "organization":
                case "all":
                    adapter.setIncludeAll(true);
                    loadMembers(true);
                    break;
                default:
                    adapter.setIncludeAll(false);
                    loadMembers(false);
                    break;
            }
        }
    }

    /**
     * Picks the first case that applies. The domain load uses projectId, then project members if
     * projectId is non-empty, then group members if groupId is non-empty. With both ids empty and
     * no domain load, nothing is requested.
     */
    public void loadMembers(boolean needLoadInDomain) {
        if (needLoadInDomain) {
            presenter.loadAllMembers(projectId);
        } else if (StringUtils.isNotEmpty(projectId)) {
            presenter.loadProjectMembers(projectId);
        } else if (StringUtils.isNotEmpty(groupId)) {
            presenter.loadGroupMembers(groupId);
        }
    }

    @Override
    public void onMembersLoaded(List<Member> data) {
        // A null or empty list leaves the adapter unchanged. removeSelf edits the received list in
        // place before it reaches the adapter.
        if (data != null && data.size() > 0) {
            removeSelf(data);
            List<Group> groups = new ArrayList<>();
            adapter.setData(data, null, groups, buildMemberGroup(data));
        }
    }

    @Override
    public void onMembersAndGroupsLoaded(List<Member> members, List<Team> teams, List<Group> groups) {
        if (members != null && members.size() > 0) {
            removeSelf(members);
            // Teams and groups are iterated without a null check, so here both must be non-null
            // whenever members is non-empty.
            removeSelfFromTeams(teams);
            removeSelfFromGroups(groups);
            adapter.setData(members, teams, groups, buildMemberGroup(members));
        }
    }

    /**
     * In each team, at most the first team member whose id equals the current user id is removed.
     * Each team member id must be non-null for the equals call.
     */
    private void removeSelfFromTeams(List<Team> teams) {
        for (Team team : teams) {
            List<Team.TeamMember> teamMembers = team.getHasMembers();
            for (int i = 0; i < teamMembers.size(); i++) {
                if (teamMembers.get(i).get_id().equals(AccountManager.getInstance().getUserId())) {
                    teamMembers.remove(i);
                    break;
                }
            }
        }
    }

    private void removeSelfFromGroups(List<Group> groups) {
        for (Group g : groups) {
            removeSelf(g.getHasMembers());
        }
    }

    /**
     * Removes only the first entry for the current user. The list must support remove.
     */
    private void removeSelf(List<Member> members) {
        int index = indexOfSelf(members);
        if (index >= 0) {
            members.remove(index);
        }
    }

    /**
     * A linear scan that returns the first index whose member id matches the current user id, or
     * -1. getUserId() must be non-null because equals is called on it.
     */
    private int indexOfSelf(List<Member> members) {
        int index = -1;
        for (int i = 0; i < members.size(); i++) {
            Member member = members.get(i);
            if (AccountManager.getInstance().getUserId().equals(member.get_id())) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Builds a pseudo-group with id "-1". For a count of 0 or more, it is named
     * add_involve_members, carries that count, and gets no member list. For a negative count, it
     * is named all_people and holds the list itself; for example, 5 loaded members including the
     * user give a count of 4 after removeSelf.
     */
    private Group buildMemberGroup(List<Member> members) {
        String projectMemberGroupName = getString(R.string.add_involve_members);
        int projectMemberGroupCount = involveMembersCount;
        Group memberGroup = new Group();
        memberGroup.set_id("-1");
        if (involveMembersCount < 0) {
            projectMemberGroupName = getString(R.string.all_people);
            projectMemberGroupCount = members.size();
            memberGroup.setHasMembers(members);
        }
        memberGroup.setName(projectMemberGroupName);
        memberGroup.setMembersCount(projectMemberGroupCount);
        return memberGroup;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        // The up arrow acts as back. Other items go to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }
}
