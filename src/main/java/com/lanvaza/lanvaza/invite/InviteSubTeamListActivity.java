/*
 * Shows one team of an organization, with its sub-teams and members, so they can be invited to an
 * object such as a project or task. createPresenter reads the team, object and organization from
 * the intent and picks the presenter pair by object type; onCreate then builds the breadcrumb path
 * and the list. Opening a sub-team or a breadcrumb starts a new instance of this activity for that
 * team and passes the ancestor chain along, while the organization root opens
 * InviteMemberAllTeamActivity. Changes here, or in any screen started for a result, set
 * hasChanged, which finish turns into RESULT_OK, so each screen up the chain refreshes.
 */
package com.lanvaza.lanvaza.invite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.Analytics;
import app.member.MemberRemovePresenter;
import app.member.TeamPresenter;
import app.member.TeamSelectView;
import app.member.TodoTrackerPresenter;
import app.rxbus.RxBus;

import breadcrumb.Breadcrumb;
import breadcrumb.BreadcrumbFragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvaza.account.R;
import com.lanvaza.domain.ObjectType;
import com.lanvaza.model.Organization;
import com.lanvaza.model.Team;
import com.lanvaza.lanvaza.common.base.NewBaseListActivity;
import com.lanvaza.lanvaza.common.base.NewBaseListPresenter;
import com.lanvaza.lanvaza.common.event.TaggedObjectEvent;
import com.lanvaza.lanvaza.member.MemberTeamAdapter;
import com.lanvaza.lanvaza.member.MemberView;
import com.lanvaza.lanvaza.member.MemberWrapper;
import com.lanvaza.lanvaza.member.MemberListListener;
import com.lanvaza.lanvaza.member.TeamEntry;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration;

import java.util.ArrayList;
import java.util.List;

public class InviteSubTeamListActivity extends NewBaseListActivity<MemberWrapper> implements TeamSelectView,
        MemberListListener, MemberView, MemberTeamAdapter.TeamActionListener, MemberTeamAdapter.BreadcrumbListener {

    ViewStub emptyStub;

    private BreadcrumbFragment<Team> breadcrumbs;

    private MemberTeamAdapter adapter;

    private TeamPresenter teamPresenter;
    private InviteMemberPresenter2 listPresenter;
    private MemberRemovePresenter inviteController;

    private Team team;
    private String objectId;
    private ObjectType objectType;
    private Organization organization;
    /**
     * hasChanged drives the result in finish. listEmpty records whether the last showTeams call
     * had no teams, for the empty-state check in onDataLoaded.
     */
    private boolean hasChanged;
    private boolean listEmpty;
    private boolean emptyStubInflated;

    /**
     * The team may be null, in which case createPresenter takes the presenter's team.
     * onActivityResult does not check request code 666 and reacts to any RESULT_OK.
     */
    public static void start(Activity activity, @Nullable Team team, String objectId,
                             Organization organization, ObjectType objectType) {
        Intent intent = new Intent(activity, InviteSubTeamListActivity.class);
        if (team != null) {
            // Pass a shallow copy without its members
            Team cloneTeam = team.shallowClone();
            cloneTeam.setHasMembers(null);
            intent.putExtra("team", cloneTeam);
        }
        intent.putExtra("object_id", objectId);
        intent.putExtra("object_type", objectType);
        intent.putExtra("organization", organization);
        activity.startActivityForResult(intent, 666);
    }

    private void setEmptyState(boolean isEmpty) {
        if (isEmpty) {
            emptyStub.setVisibility(View.VISIBLE);
        } else {
            if (emptyStubInflated) emptyStub.setVisibility(View.INVISIBLE);
        }
        recyclerView.setVisibility(isEmpty ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Marks the first MemberWrapper whose member id equals uId, then stops. Header and team rows
     * are skipped, and a null or empty id does nothing. The adapter is not notified here.
     */
    private void selectMemberById(String uId) {
        if (TextUtils.isEmpty(uId)) return;
        for (Object item : adapter.getItems()) {
            if (!(item instanceof MemberWrapper)) continue;
            MemberWrapper memberWrapper = (MemberWrapper) item;
            if (uId.equals(memberWrapper.getMember().get_id())) {
                memberWrapper.setSelected(true);
                break;
            }
        }
    }

    private void initView() {
        adapter = new MemberTeamAdapter(this, this);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // A position of 1 or less hides the dividers of the first two rows; every later row,
        // including the last, gets one.
        recyclerView.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.tb_color_grey_85).sizeResId(R.dimen.tb_divider_height)
                .marginResId(R.dimen.tb_space_large_5, R.dimen.tb_space_zero)
                .visibilityProvider((position, parent) -> position <= 1)
                .showLastDivider().build());

        // The decoration caches the sticky headers it gets from the adapter. Only the full
        // onChanged callback is overridden, so notifyItemChanged and range updates do not clear
        // that cache.
        StickyHeaderDecoration decoration = new StickyHeaderDecoration(adapter);
        recyclerView.addItemDecoration(decoration);
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                decoration.invalidateHeaders();
            }
        });
        emptyStub.setOnInflateListener((viewStub1, view) -> InviteSubTeamListActivity.this.onEmptyStubInflated(viewStub1, view));
    }

    private void onEmptyStubInflated(ViewStub viewStub, View view) {
        emptyStubInflated = true;
    }

    /**
     * Both dialog buttons call updateTeamPermission on the screen's current team, one with true
     * and one with false.
     */
    private void onPositiveConfirm(MaterialDialog dialog, DialogAction which) {
        teamPresenter.updateTeamPermission(objectId, team, true);
    }

    private void onNegativeConfirm(MaterialDialog dialog, DialogAction which) {
        teamPresenter.updateTeamPermission(objectId, team, false);
    }

    private static void dismissDialog(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
    }

    @Override
    public void openTeam(Team selectedTeam) {
        // A null team does nothing. The child inherits this screen's ancestors plus this team: a
        // screen for B with ancestors [A] opens child C with ancestors [A, B].
        if (selectedTeam != null) {
            List<Team> ancestors = new ArrayList<>();
            if (team.getAncestors() != null) {
                ancestors.addAll(team.getAncestors());
            }
            ancestors.add(team);
            selectedTeam.setAncestors(ancestors);
            InviteSubTeamListActivity.start(InviteSubTeamListActivity.this,
                    selectedTeam, objectId, organization, objectType);
        }
    }

    @Override
    public void onJoinTeam(TeamEntry entry) {
        Analytics.newEvent()
                .putResource(com.lanvaza.todo.R.string.a_eprop_page, R.string.text_invite_member_qr_code_activity_422)
                .putResource(com.lanvaza.todo.R.string.a_eprop_method, R.string.text_invite_sub_team_list_activity_411)
                .putResource(com.lanvaza.todo.R.string.a_eprop_segment, R.string.a_control_group_import)
                .track(R.string.a_event_added_member);
        // Joins this screen's team to the object; the entry argument is not read.
        teamPresenter.joinTeam(objectId, team);
    }

    @Override
    public void showTeams(List<Team> teams, boolean hasData) {
        // For tasks, the list gets only the sub-teams. For other objects, a header entry for this
        // team goes first; it is expanded, marked selected when hasData is true, and given a label
        // chosen by hasData.
        listEmpty = teams == null || teams.isEmpty();
        if (ObjectType.TODO.equals(objectType)) {
            adapter.setTeams(teams, null);
        } else {
            TeamEntry teamEntry = new TeamEntry();
            teamEntry.setSelected(hasData);
            teamEntry.setTeam(team);
            teamEntry.setExpanded(true);
            if (hasData) {
                teamEntry.setLabel(getString(R.string.label_invite_sub_team_list_activity_7bc));
            } else {
                teamEntry.setLabel(getString(R.string.label_invite_sub_team_list_activity_149b));
            }
            adapter.setTeams(teams, teamEntry);
        }
    }

    @Override
    public void onApproveTeam(TeamEntry entry) {
        // Offers two permission choices; the neutral button only closes the dialog.
        new MaterialDialog.Builder(this)
                .title(R.string.text_invite_sub_team_list_activity_ef2)
                .content(R.string.text_invite_sub_team_list_activity_ef3)
                .positiveText(R.string.text_invite_sub_team_list_activity_79d)
                .negativeText(R.string.text_invite_sub_team_list_activity_797)
                .neutralText(com.lanvaza.todo.R.string.bt_cancel)
                .onPositive(this::onPositiveConfirm)
                .onNegative(this::onNegativeConfirm)
                .onNeutral(InviteSubTeamListActivity::dismissDialog)
                .show();
    }

    @Override
    public void onAddMember() {
        // The search screen is started for a result; its RESULT_OK reaches onActivityResult here
        // and reloads the list.
        InviteMemberSearchActivity.start(this, team.get_id(), objectId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sub_team_member;
    }

    @Override
    protected NewBaseListPresenter createPresenter() {
        // team, objectId, objectType and organization are assigned only here, and onCreate reads
        // them after super.onCreate.
        Intent intent = getIntent();
        team = (Team) intent.getSerializableExtra("team");
        objectId = intent.getStringExtra("object_id");
        objectType = (ObjectType) intent.getSerializableExtra("object_type");
        organization = (Organization) intent.getSerializableExtra("organization");
        if (TextUtils.isEmpty(objectId) || organization == null) {
            finish();
        }

        if (ObjectType.TODO.equals(objectType)) {
            listPresenter = new TaskMemberPresenter(this, team, objectId, organization.get_id());
            inviteController = new TodoTrackerPresenter(this);
        } else {
            inviteController = new MemberRemovePresenter(this);
            listPresenter = new InviteMemberPresenter2(this, team, objectId, organization.get_id());
        }
        // When no team came in the intent, the presenter's team is used; if that is also null,
        // onCreate sends the user to the all-teams screen.
        if (team == null) {
            team = listPresenter.team;
        }
        return listPresenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        emptyStub = (ViewStub) findViewById(R.id.empty_stub);

        // Without a team id there is nothing to list, so the all-teams screen opens and this one
        // closes before any view setup.
        if (team == null || team.get_id() == null) {
            InviteMemberAllTeamActivity.launchFromActivity(this, objectId, organization);
            finish();
            return;
        }
        toolbar.setBackgroundColor(ContextCompat.getColor(this, android.R.color.white));
        setToolbar(toolbar);
        toolbar.setTitle(team.getName());

        teamPresenter = new TeamPresenter(this);
        // The breadcrumb path becomes [root, ...ancestors, team].
        final ArrayList<Team> ancestors = new ArrayList<>();
        if (team.getAncestors() != null) {
            ancestors.addAll(team.getAncestors());
        }

        // Organization root entry at the head of the breadcrumb path
        Team root = new Team();
        // The "id_root" id marks the organization entry, so onSelect can tell it apart from real
        // teams.
        root.set_id("id_root");
        root.setName(organization.getName());
        ancestors.add(0, root);
        ancestors.add(team);
        breadcrumbs = BreadcrumbFragment.create(ancestors, new BreadcrumbFragment.BreadcrumbInterface<Team>() {

            @Override
            public Breadcrumb<Team> toBreadcrumb(Team item) {
                return new Breadcrumb<>(item.getName(), item);
            }

            @Override
            public void onSelect(Team item) {
                // A real team opens a new screen whose ancestors are the path entries between the
                // root and that team. With the path [root, A, B, C], choosing B gives subList(1,
                // 2), which is [A].
                if ("id_root".equals(item.get_id())) {
                    InviteMemberAllTeamActivity.launchFromActivity(InviteSubTeamListActivity.this, objectId, organization);
                } else {
                    List<Team> children = new ArrayList<>();
                    children.addAll(ancestors.subList(1, ancestors.indexOf(item)));
                    item.setAncestors(children);
                    start(InviteSubTeamListActivity.this, item, objectId, organization, objectType);
                }
            }
        });
        initView();
    }

    @Override
    public void onBreadcrumbClick() {
        // The breadcrumb fragment goes into its slot only when requested, replacing whatever is
        // there, under the tag "breadcrumbs".
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_breadcrumb, breadcrumbs, "breadcrumbs").commit();
    }

    @Override
    public void showProgress() {
        // no implementation
    }

    @Override
    public void onDataLoaded(List<MemberWrapper> data) {
        super.onDataLoaded(data);
        // The empty view shows only when both the last team list and the member data are empty;
        // null data counts as empty.
        boolean isEmpty = listEmpty && (data == null || data.isEmpty());
        setEmptyState(isEmpty);
        adapter.setData(data);
    }

    @Override
    public void onDataChanged() {
        Toast.makeText(InviteSubTeamListActivity.this, getResources().getString(R.string.label_invite_sub_team_list_activity_1478), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoadFinished() {
        // Redraws every row, which also makes the sticky-header observer clear its cache, before
        // showing the toast.
        adapter.notifyDataSetChanged();
        Toast.makeText(InviteSubTeamListActivity.this, getResources().getString(R.string.label_invite_sub_team_list_activity_149e), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onMoreLoaded(List<MemberWrapper> data) {
        super.onMoreLoaded(data);
        // Appends the next page instead of replacing the data.
        adapter.appendMembers(data);
    }

    /**
     * Callback after a member is added. Only a MemberWrapper row is marked; selectMemberById also
     * marks the first row with the same member id, but only position is redrawn. The screen counts
     * as changed even when the row is not a member.
     */
    @Override
    public void showErrorMessage2(int position, String uid) {
        Object item = adapter.getItems().get(position);
        if (item instanceof MemberWrapper) {
            MemberWrapper member = (MemberWrapper) item;
            member.setSelected(true);
            selectMemberById(uid);
            adapter.notifyItemChanged(position);
            Toast.makeText(InviteSubTeamListActivity.this, getResources().getString(R.string.added), Toast.LENGTH_SHORT).show();
            if (member.getMember() != null) {
                RxBus.post(new TaggedObjectEvent(member.getMember(), member.getMember().get_id()));
            }
        }
        markChanged();
    }

    public void markChanged() {
        hasChanged = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any RESULT_OK from a started screen, whatever its request code, marks this screen
        // changed and reloads it, so nested screens report changes up the chain.
        if (resultCode == RESULT_OK) {
            markChanged();
            onRefresh();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void finish() {
        // Without a change, no result is set here.
        if (hasChanged) {
            setResult(RESULT_OK);
        }
        super.finish();
    }

    @Override
    public void onTeamChanged(Team team) {
        markChanged();
        // The changed team is posted on RxBus with its id before the list state is reset and
        // reloaded.
        RxBus.post(new TaggedObjectEvent(team, team.get_id()));
        resetState();
        requestData();
    }

    @Override
    public void onTeamRemoved(Team team) {
        // A removal marks the screen changed and reloads the list.
        markChanged();
        resetState();
        requestData();
    }

    @Override
    public void onMemberSelected(int position, MemberWrapper item) {
        Analytics.newEvent()
                .putResource(com.lanvaza.todo.R.string.a_eprop_page, R.string.text_invite_member_qr_code_activity_422)
                .putResource(com.lanvaza.todo.R.string.a_eprop_method, R.string.text_invite_member_search_activity_412)
                .putResource(com.lanvaza.todo.R.string.a_eprop_segment, R.string.text_invite_member_search_activity_4a1)
                .track(R.string.a_event_added_member);
        // Passes objectId, the member and the row position to whichever controller createPresenter
        // chose.
        inviteController.removeMember(objectId, item.getMember(), position);
    }
}
