/*
 * Shows the members, teams and groups of the project passed in the launching intent as a
 * searchable, sectioned list, with a bar that compares the member count to the project's member
 * limit. onCreate binds the views, builds the adapter and its decorations, and asks
 * MemberPresenter to load data. The presenter answers through showMemberList, which fills the
 * adapter and updates the count bar. Typing in the search field filters the adapter, and tapping a
 * row opens a member action dialog or a team or group screen. Screens started with request codes
 * 1234 and 12345 cause a reload when they return RESULT_OK.
 */
package com.lanvaza.lanvaza.member;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration.VisibilityProvider;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder;
import com.lanvaza.g.MemberCounter;
import com.lanvaza.g.OrgRoleUtils;
import com.lanvaza.g.ProjectDataSource;
import com.lanvaza.j.RolePermissions;
import com.lanvaza.model.Group;
import com.lanvaza.model.Member;
import com.lanvaza.model.MentionShowInfo;
import com.lanvaza.model.Project;
import com.lanvaza.model.Team;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.account.AccountSession;
import com.lanvaza.lanvaza.account.ProfileActivity;
import com.lanvaza.lanvaza.chat.ChatDetailActivity;
import dialog.MemberActionDialog;
import com.lanvaza.lanvaza.common.BaseActivity;
import com.lanvaza.lanvaza.invite.InviteMembersActivity;
import com.lanvaza.lanvaza.organization.member.OrgMemberProfileHomeActivity;
import com.lanvaza.lanvaza.others.WebViewActivity;
import app.common.ActivityNavigator;
import com.lanvaza.lanvaza.util.CountFormatter;
import com.lanvaza.lanvaza.util.EventTracker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MemberListActivity extends BaseActivity implements View.OnClickListener, MemberListView{

    @BindView(R.id.toolbar)                                  Toolbar toolbar;
    @BindView(R.id.memberSearchListView)                     RecyclerView memberSearchListView;
    @BindView(R.id.memberCountLimitLayout)                   View memberCountLayout;
    @BindView(R.id.countLimitProgress)                       ProgressBar countProgressBar;
    @BindView(R.id.countLimitHintTv)                         TextView memberCountHintTv;
    @BindView(R.id.knowMoreBtn)                              Button updateKnowMoreBtn;
    @BindView(R.id.search_input)                             EditText searchInput;

    private MemberAdapter adapter;
    private Project project;
    /**
     * Built from the project role's permission list in onCreate. onCreateOptionsMenu reads it to
     * decide whether the add action is shown.
     */
    private RolePermissions permissionChecker;

    /**
     * Holds 10 until onCreate replaces it with ProjectDataSource.getMemberLimit(project).
     * showMemberList uses it as the progress bar maximum and in the hint text.
     */
    private int memberLimit = 10;
    /**
     * Recomputed by MemberCounter each time showMemberList receives a new list.
     */
    private int memberCount = 0;

    /**
     * Receives this activity as its MemberListView, so load results come back through
     * showMemberList.
     */
    private MemberPresenter memberPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_list);
        ButterKnife.bind(this);
        // The project arrives as a Serializable extra under "data_obj". The list load and the
        // click handlers below dereference it for its IDs.
        project = (Project) getIntent().getSerializableExtra("data_obj");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setTitle(R.string.members);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        }

        memberPresenter = new MemberPresenter(this);
        if (project != null) {
            // Copies the role's permission array into a new ArrayList before it is handed to
            // RolePermissions.
            this.permissionChecker = new RolePermissions(new ArrayList<>(Arrays.asList(project.getRole().getPermissions())));
        }
        adapter = new MemberAdapter(this, new MemberAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                MemberItem item = (MemberItem) adapter.getItem(position);
                // A position with no item is ignored.
                if (item == null) {
                    return;
                }
                MentionShowInfo showInfo = item.getInfo();
                // The item type string picks the action: "member" opens the action dialog, "group"
                // opens TeamMemberActivity with the Group, and any other type is cast to Team for
                // the same screen.
                if ("member".equals(item.getType())) {
                    EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_members)
                            .track(R.string.a_event_show_profile);
                    final Member member = (Member) showInfo;
                    // The chat option is hidden when the tapped member is the signed-in user.
                    boolean isMyself = member.get_userId().equals(AccountSession.getInstance().getUserId());
                    // A project counts as an organization project when it has an organization ID
                    // and a non-blank org role. In that case the dialog offers the organization
                    // profile instead of permission settings.
                    boolean isOrgMember = (!StringUtils.isEmpty(project.get_organizationId()) && !OrgRoleUtils.isBlank(project.get_orgRoleId()));
                    MemberActionDialog dialog = new MemberActionDialog.Builder()
                            .setHeaderVisible(false)
                            .setShowChat(!isMyself)
                            .setShowPermission(!isOrgMember)
                            .setShowOrgProfile(isOrgMember)
                            .setListener(new MemberActionDialog.Listener() {
                                @Override
                                public void onCancel() {

                                }

                                @Override
                                public void onChat() {
                                    Intent intent = new Intent(MemberListActivity.this, ChatDetailActivity.class);
                                    intent.putExtra("userId", member.get_id());
                                    startActivity(intent);
                                }

                                @Override
                                public void onProfile() {
                                    ProfileActivity.start(MemberListActivity.this, member.get_id(), project.get_id());
                                }

                                @Override
                                public void onOrgProfile() {
                                    OrgMemberProfileHomeActivity.start(MemberListActivity.this, project.get_organizationId(), member.get_id());
                                }

                                @Override
                                public void onPermissionSettings() {
                                    // Request code 1234 matches onActivityResult, so a permission
                                    // change that returns RESULT_OK reloads the list.
                                    PermissionSettingActivity.start(MemberListActivity.this, 1234, project.get_id(), member.get_id(), true);
                                }
                            })
                            .build();
                    dialog.show(getSupportFragmentManager(), dialog.getTag());
                } else if ("group".equals(item.getType())) {
                    TeamMemberActivity.start(MemberListActivity.this, (Group) showInfo, project.get_id(), project.get_organizationId());
                } else {
                    TeamMemberActivity.start(MemberListActivity.this, (Team) showInfo, project.get_id(), project.get_organizationId());
                }
            }
        });
        // Draws section headers from the adapter. Its cached header views are cleared through the
        // observer registered below.
        final StickyHeaderDecoration headerDecoration = new StickyHeaderDecoration(adapter);

        memberSearchListView.setLayoutManager(new LinearLayoutManager(this));
        // Divider is drawn only between items of different sections
        memberSearchListView.addItemDecoration(new Builder(this)
                .colorResId(R.color.tb_color_grey_85)
                .sizeResId(R.dimen.tb_divider_height)
                .marginResId(R.dimen.tb_space_large_5, R.dimen.tb_space_zero)
                .visibilityProvider(new VisibilityProvider() {
                    @Override
                    public boolean shouldHideDivider(int position, RecyclerView parent) {

                        return position < adapter.getItemCount() - 1 &&
                                adapter.getSectionId(position) != adapter.getSectionId(position + 1);
                    }
                })
                .showLastDivider()
                .build());
        memberSearchListView.addItemDecoration(headerDecoration);
        // Only full onChanged notifications clear the header cache. Narrower item notifications
        // leave cached headers in place.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headerDecoration.clearHeaderCache();
            }
        });
        memberSearchListView.setAdapter(adapter);

        // The first load uses the project ID and the value CountFormatter derives from the
        // project. onActivityResult repeats this same call.
        memberPresenter.loadMembers(project.get_id(), CountFormatter.format(project));
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit with the complete current text, so the adapter always
                // filters on the whole query rather than on a delta.
                adapter.filter(s.toString());
            }
        });
        // The limit comes from ProjectDataSource. For example, a limit of 500 shows the count bar,
        // and a limit of 10000 hides it.
        memberLimit = ProjectDataSource.getMemberLimit(project);
        // The member count bar is only shown for limits up to 9999
        if (memberLimit <= 9999) {
            memberCountLayout.setVisibility(View.VISIBLE);
            updateKnowMoreBtn.setOnClickListener(this);
        }
        else {
            memberCountLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_add, menu);
        // The add item is inflated each time but stays visible only when the role permits adding
        // members.
        menu.findItem(R.id.menu_add).setVisible(permissionChecker.canAddMember());
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.menu_add:
                EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_members)
                        .track(R.string.a_event_begin_add_member);
                Bundle arguments = new Bundle();
                arguments.putSerializable("project", project);
                // Request code 12345 matches onActivityResult, so a successful invitation reloads
                // the list.
                ActivityNavigator.startForResult(this, InviteMembersActivity.class, 12345, arguments);
             break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // Only the know-more button registers this listener, and only when the count bar is
        // visible.
        switch (v.getId()) {
            case R.id.knowMoreBtn:
                Bundle params = new Bundle();
                // The page address is passed to WebViewActivity under the "loadUrl" extra.
                params.putString("loadUrl", "https://www.vendor.example/pricing");
                ActivityNavigator.start((Context) this, WebViewActivity.class, params);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reload after permission settings (1234) or member invitation (12345)
        if (resultCode == Activity.RESULT_OK &&
                (requestCode == 1234 || requestCode == 12345)) {
            // Any other request code, or a result other than RESULT_OK, leaves the list unchanged.
            memberPresenter.loadMembers(project.get_id(), CountFormatter.format(project));
        }
    }

    @Override
    public void showMemberList(List<Member> members, List<Team> teams, List<Group> groups) {
        // The count comes from MemberCounter rather than from members.size().
        memberCount = MemberCounter.countMembers(members);
        adapter.setData(members, teams, groups);
        // The hint string is formatted with the count first and the limit second.
        memberCountHintTv.setText(getString(R.string.project_member_count_limit_hint, memberCount, memberLimit));
        countProgressBar.setMax(memberLimit);

        // With 7 members and a limit of 10, progress becomes 7 and secondary progress becomes 0.
        // With 10 or more members, secondary progress fills the bar to 10 and primary progress
        // keeps its earlier value.
        if (memberCount < memberLimit) {
            countProgressBar.setProgress(memberCount);
            countProgressBar.setSecondaryProgress(0);
        }
        else countProgressBar.setSecondaryProgress(memberLimit);
    }
}
