/*
 * Lists a group's members so they can be invited into a project, with a search box and a header
 * row showing whether the group is synced. createPresenter reads the group and project id from the
 * intent and builds the list presenter that drives loading. onCreate stops early if either value
 * is unset; otherwise it builds the other presenters, the adapter and the listeners, then fetches
 * the project's groups. After each non-empty load, search or reset, the adapter holds the group
 * header, then a title row, then member rows. Sync and invite callbacks update these rows and set
 * a flag that finish turns into result code 1234.
 */
package com.lanvaza.lanvaza.lanvaza.activity.invite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;

import com.lanvaza.model.Group;
import com.lanvaza.model.Member;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.bus.AppBus;
import com.lanvaza.lanvaza.dto.MemberSearchState;
import com.lanvaza.lanvaza.dto.zero.GroupSyncState;
import com.lanvaza.lanvaza.dto.zero.MemberWrapper;
import com.lanvaza.lanvaza.presenter.ProjectGroupPresenter;
import com.lanvaza.lanvaza.presenter.invite.GroupMemberPresenter;
import com.lanvaza.lanvaza.presenter.invite.GroupSearchPresenter;
import com.lanvaza.lanvaza.presenter.invite.InviteGroupPresenter;
import com.lanvaza.lanvaza.presenter.invite.MemberInvitePresenter;
import com.lanvaza.lanvaza.view.invite.GroupSyncCallback;
import com.lanvaza.lanvaza.view.invite.InviteResultListener;
import com.lanvaza.lanvaza.view.invite.InviteSyncListener;
import com.lanvaza.lanvaza.view.invite.MemberListCallback;
import report.ReportTaskAdapter;
import com.lanvaza.lanvaza.report.base.BaseListActivity;
import com.lanvaza.lanvaza.report.base.ListPresenter;
import com.lanvaza.lanvaza.lanvaza.adapter.holder.InviteGroupHolder;
import com.lanvaza.lanvaza.lanvaza.adapter.holder.InviteGroupMemberHolder;
import com.lanvaza.lanvaza.lanvaza.adapter.holder.InviteTitleHolder;
import com.lanvaza.lanvaza.lanvaza.adapter.SearchMatcher;
import com.lanvaza.lanvaza.lanvaza.event.member.MemberAddedEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InviteGroupListActivity extends BaseListActivity<MemberWrapper>
        implements MemberListCallback, GroupSyncCallback, InviteSyncListener, InviteResultListener {

    /**
     * Set by the stub's inflate listener. setEmptyViewVisible needs it because setting a ViewStub
     * to INVISIBLE would itself inflate the stub.
     */
    private boolean viewStubInflated;
    /**
     * Set by markChanged after a successful sync or an invite; finish turns it into the result
     * code.
     */
    private boolean hasChanges;

    /**
     * Copy of the last non-empty first-page load, restored when the search text is cleared. Pages
     * appended by onMoreDataLoaded are not added to it.
     */
    private List<MemberWrapper> memberWrappers = new ArrayList<>();

    private Group group;
    private String projectId;

    private GroupMemberPresenter groupMemberPresenter;
    private GroupSearchPresenter groupSearchPresenter;
    private InviteGroupPresenter projectMemberPresenter;
    private ProjectGroupPresenter groupPresenter;
    private MemberInvitePresenter memberInvitePresenter;

    private ReportTaskAdapter memberAdapter;

    /**
     * Shared with the header row at position 0; its synced flag is what sync callbacks change
     * before refreshing that row.
     */
    private GroupSyncState groupSyncState = new GroupSyncState();
    /**
     * Backs the title row; initViews gives it the group string as its title.
     */
    private MemberSearchState memberSearchState = new MemberSearchState();

    @BindView(R.id.search_input)
    EditText searchInput;
    @BindView(R.id.empty_stub)
    protected ViewStub viewStub;

    /**
     * Uses request code 1300. The caller receives 1234 only when something changed.
     */
    public static void start(Activity context, Group group, String projectId) {
        Intent intent = new Intent(context, InviteGroupListActivity.class);
        intent.putExtra("group", group);
        intent.putExtra("projectId", projectId);
        context.startActivityForResult(intent, 1300);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_group_list;
    }

    @Override
    protected ListPresenter createPresenter() {
        // When an extra is missing, the activity finishes and returns no presenter; onCreate then
        // sees the unset fields and returns before any view setup.
        group = (Group) this.getIntent().getSerializableExtra("group");
        projectId = this.getIntent().getStringExtra("projectId");
        if (group == null || TextUtils.isEmpty(projectId)) {
            finish();
            return null;
        }
        groupSyncState.setGroup(group);
        // Kept as a field as well, because onMembersFetched needs its project member list for
        // wrapping search results.
        this.groupMemberPresenter = new GroupMemberPresenter(this, group.get_id(), projectId);
        return groupMemberPresenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (group == null || TextUtils.isEmpty(projectId)) {
            return;
        }
        initViews();
        bindListeners();
        // Must run after initViews, which is where groupPresenter is created.
        groupPresenter.fetchGroups(projectId);
    }

    private void bindListeners() {
        viewStub.setOnInflateListener((stub, inflated) -> viewStubInflated = true);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the box restores the cached full list and resets load state. Any other
                // text searches the group by that text.
                if (TextUtils.isEmpty(editable.toString())) {
                    resetMembers();
                    resetLoadState();
                } else {
                    groupSearchPresenter.search(group.get_id(), editable.toString());
                }
            }
        });
    }

    private void initViews() {
        toolbar.setTitle(group.getName());
        memberSearchState.setTitle(getResources().getString(R.string.group));
        projectMemberPresenter = new InviteGroupPresenter(this);
        groupSearchPresenter = new GroupSearchPresenter(this);
        groupPresenter = new ProjectGroupPresenter(this);
        memberInvitePresenter = new MemberInvitePresenter(this);

        memberAdapter = new ReportTaskAdapter();

        new SearchMatcher(memberInvitePresenter, projectMemberPresenter, this.projectId);
        recyclerView.setAdapter(memberAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // divider hidden above the first two rows and below the last one
        recyclerView.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.tb_color_grey_85)
                .sizeResId(R.dimen.tb_divider_height)
                .marginResId(R.dimen.tb_space_large_5, R.dimen.tb_space_zero)
                .visibilityProvider((com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration.VisibilityProvider) (i, parent) -> (i == 0 || i == 1) || i == memberAdapter.getItemCount() - 1)
                .showLastDivider()
                .build());
        // Each holder type gets the project id and its own presenter: the group header uses the
        // InviteGroupPresenter, and member rows use the MemberInvitePresenter.
        Map<String, Object> groupParams = new HashMap<>();
        groupParams.put("projectId", projectId);
        groupParams.put("Presenter", projectMemberPresenter);

        Map<String, Object> memberParams = new HashMap<>();
        memberParams.put("projectId", projectId);
        memberParams.put("Presenter", memberInvitePresenter);

        // Items are later added under these holder classes, and each class picks the layout
        // registered for it here.
        memberAdapter.registerHolder(InviteGroupHolder.class, R.layout.item_invite_header_team, groupParams);
        memberAdapter.registerHolder(InviteTitleHolder.class, R.layout.item_header);
        memberAdapter.registerHolder(InviteGroupMemberHolder.class, R.layout.item_invite_member, memberParams);
    }

    private void showMembers(List<MemberWrapper> members) {
        // Both load flags are set while search results are shown; resetMembers clears them again.
        isRefreshing = true;
        isLoadingMore = true;
        // An empty or null result shows the empty view and leaves the existing rows untouched.
        setEmptyViewVisible(members == null || members.isEmpty());
        if (members != null && !members.isEmpty()) {
            // Members are placed first, then the title and then the group header are inserted at
            // 0, so the header ends first. For example, 3 members give 5 rows: header at 0, title
            // at 1, members at 2 to 4.
            memberAdapter.replaceItems(InviteGroupMemberHolder.class, members);
            memberAdapter
                    .insertItem(0, InviteTitleHolder.class, memberSearchState)
                    .insertItem(0, InviteGroupHolder.class, groupSyncState)
                    .notifyDataSetChanged();
        }
    }

    private void resetMembers() {
        isRefreshing = false;
        isLoadingMore = false;
        setEmptyViewVisible(false);
        // The cached list is restored even when it is empty, and both header rows are inserted
        // regardless.
        memberAdapter.replaceItems(InviteGroupMemberHolder.class, memberWrappers);
        memberAdapter
                .insertItem(0, InviteTitleHolder.class, memberSearchState)
                .insertItem(0, InviteGroupHolder.class, groupSyncState)
                .notifyDataSetChanged();
    }

    @Override
    public void onDataLoaded(List<MemberWrapper> memberWrappers) {
        super.onDataLoaded(memberWrappers);
        setEmptyViewVisible(memberWrappers == null || memberWrappers.isEmpty());
        if (memberWrappers != null && !memberWrappers.isEmpty()) {
            memberAdapter.replaceItems(InviteGroupMemberHolder.class, memberWrappers);
            memberAdapter
                    .insertItem(0, InviteTitleHolder.class, memberSearchState)
                    .insertItem(0, InviteGroupHolder.class, groupSyncState)
                    .notifyDataSetChanged();
            // Cached only when non-empty, so a later empty load keeps the previous list for
            // resetMembers.
            this.memberWrappers.clear();
            this.memberWrappers.addAll(memberWrappers);
        }
    }

    @Override
    public void onMoreDataLoaded(List<MemberWrapper> memberWrappers) {
        super.onMoreDataLoaded(memberWrappers);
        if (memberWrappers != null && !memberWrappers.isEmpty()) {
            // New members are added after the existing rows, keeping both header rows in place.
            memberAdapter.appendItems(InviteGroupMemberHolder.class, memberWrappers);
        }
    }

    @Override
    public void onLoadError() {
        super.onLoadError();
        // Shows the empty view and hides the list.
        setEmptyViewVisible(true);
    }

    @Override
    public void onGroupsChanged(List<Group> groups) {
        // Matching relies on Group equality. Only the header at position 0 is redrawn, and only
        // when the group is present in the list.
        if (groups != null && groups.contains(group)) {
            groupSyncState.setSynced(true);
            memberAdapter.notifyItemChanged(0);
        }
    }

    @Override
    public void onSyncStart() {

    }

    @Override
    public void onSyncSuccess() {
        groupSyncState.setSynced(true);
        memberAdapter.notifyDataSetChanged();
        Toast.makeText(this, getResources().getString(R.string.synced) + " " + group.getName(), Toast.LENGTH_SHORT).show();
        // The change is recorded, and onRefresh then reloads the members from the list presenter.
        markChanged();
        onRefresh();
    }

    @Override
    public void onSyncCancel() {
    }

    @Override
    public void onSyncFailed() {
        // Unlike success, a failure does not mark the activity as changed.
        groupSyncState.setSynced(false);
        memberAdapter.notifyDataSetChanged();
        Toast.makeText(this, getResources().getString(R.string.invite_sync_stop) + " " + group.getName(), Toast.LENGTH_SHORT).show();
        onRefresh();
    }

    @Override
    public void onInviteStart() {
    }

    @Override
    public void onMembersFetched(List<Member> members) {
        // Results that arrive after the box has been cleared are ignored, so they cannot replace
        // the restored full list.
        if (TextUtils.isEmpty(searchInput.getText().toString())) {
            return;
        }
        showMembers(MemberWrapper.fromMembers(members, groupMemberPresenter.getProjectMembers()));
    }

    @Override
    public void onInviteFinished() {
    }

    @Override
    public void onMemberInvited(int position, String searchName) {
        // position counts the two header rows as well. Only a member row is marked, but
        // markChanged runs either way.
        Object data = memberAdapter.getItems().get(position);
        if (data instanceof MemberWrapper) {
            MemberWrapper memberWrapper = ((MemberWrapper) data);
            memberWrapper.setAdded(true);
            markMemberInvited(searchName);
            memberAdapter.notifyItemChanged(position);
            Toast.makeText(this, getResources().getString(R.string.added), Toast.LENGTH_SHORT).show();
            if (memberWrapper.getMember() != null) {
                AppBus.getInstance().post(new MemberAddedEvent(memberWrapper.getMember()));
            }
        }
        markChanged();
    }

    @Override
    public void onInviteCancel() {

    }

    private void markMemberInvited(String searchName) {
        if (TextUtils.isEmpty(searchName)) {
            return;
        }
        for (Object data : memberAdapter.getItems()) {
            if (data instanceof MemberWrapper) {
                MemberWrapper memberWrapper = ((MemberWrapper) data);
                // Stops at the first wrapper whose member id equals searchName.
                if (searchName.equals(memberWrapper.getMember().get_id())) {
                    memberWrapper.setAdded(true);
                    return;
                }
            }
        }
    }

    /**
     * Showing sets the stub VISIBLE, which inflates it on first use, and hides the list. Hiding
     * touches the stub only once it has been inflated, and the list is shown again in both cases.
     */
    private void setEmptyViewVisible(boolean visible) {
        if (visible) {
            viewStub.setVisibility(View.VISIBLE);
        } else if (viewStubInflated) {
            viewStub.setVisibility(View.INVISIBLE);
        }
        recyclerView.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
    }

    public void markChanged() {
        hasChanges = true;
    }

    @Override
    public void finish() {
        if (hasChanges) {
            // Without changes, the result stays as previously set, which defaults to
            // RESULT_CANCELED.
            setResult(1234);
        }
        super.finish();
    }
}
