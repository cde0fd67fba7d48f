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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvaza.account.R;
import com.lanvaza.domain.ObjectType;
import com.lanvaza.model.Group;
import com.lanvaza.model.Member;
import com.lanvaza.lanvaza.common.base.NewBaseListActivity;
import com.lanvaza.lanvaza.common.base.NewBaseListPresenter;
import com.lanvaza.lanvaza.common.event.TaggedObjectEvent;
import com.lanvaza.lanvaza.member.MemberView;
import com.lanvaza.lanvaza.member.MemberWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.member.GroupListPresenter;
import app.member.GroupListView;
import app.member.InviteMemberView;
import app.member.MemberActionPresenter;
import app.member.MemberInvitePresenter;
import app.member.MemberInviteView;
import app.member.MemberRemovePresenter;
import app.member.MemberSearchPresenter;
import app.member.SelectableGroup;
import app.member.TodoMembersLoader;
import app.member.TodoTrackerPresenter;
import app.rxbus.RxBus;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import report.ReportItem;
import report.ReportTaskAdapter;

public class InviteGroupListActivity extends NewBaseListActivity<MemberWrapper> implements InviteMemberView,
        MemberInviteView, MemberView, GroupListView {

    EditText searchInput;
    protected ViewStub emptyStub;
    private ReportTaskAdapter adapter;
    private GroupListPresenter projectPresenter;
    private MemberSearchPresenter listPresenter;
    private MemberRemovePresenter groupPresenter;
    private MemberActionPresenter memberPresenter;
    private String objectId;
    private ObjectType objectType;
    private Group group;
    private SelectableGroup groupItem = new SelectableGroup();
    private boolean hasChanges;
    private boolean stubInflated;
    private List<MemberWrapper> members = new ArrayList<>();
    private ReportItem titleItem = new ReportItem();

    // ================================= implementation methods
    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_group_list;
    }

    @Override
    protected NewBaseListPresenter createPresenter() {
        // These fields are filled here, and onCreate checks the same two fields so it can skip
        // view setup after finish() has been called.
        group = (Group) getIntent().getSerializableExtra("group");
        objectId = getIntent().getStringExtra("object_id");
        objectType = (ObjectType) getIntent().getSerializableExtra("object_type");

        if (null == group || TextUtils.isEmpty(objectId)) {
            finish();
            return null;
        }
        groupItem.setGroup(group);

        if (objectType.equals(ObjectType.TODO)) {
            groupPresenter = new TodoTrackerPresenter(this);
            listPresenter = new TodoMembersLoader(this, group.get_id(), objectId);
        } else {
            groupPresenter = new MemberRemovePresenter(this);
            listPresenter = new MemberSearchPresenter(this, group.get_id(), objectId);
        }
        // The returned listPresenter drives the base class loading, which later arrives in
        // onDataLoaded and onMoreLoaded.
        return listPresenter;
    }

    private void initData() {
        toolbar.setTitle(group.getName());
        titleItem.setName(getResources().getString(R.string.group_members));

        // The invite presenter goes only to the group row through its config map. Member rows
        // receive groupPresenter instead.
        MemberInvitePresenter memberInvitePresenter = new MemberInvitePresenter(this);
        memberPresenter = new MemberActionPresenter(this);
        projectPresenter = new GroupListPresenter(this);
        adapter = new ReportTaskAdapter();
        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        // The visibility provider marks the rows whose divider is hidden: the first two rows and
        // the last one.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.tb_color_grey_85)
                .sizeResId(R.dimen.tb_divider_height)
                .marginResId(R.dimen.tb_space_large_5, R.dimen.tb_space_zero)
                .visibilityProvider(this::isEdgeItem)
                .showLastDivider()
                .build());

        // These keys must match the strings the holders pass to getExtra. Otherwise the holders
        // receive null and their clicks do nothing.
        Map<String, Object> groupConfigs = new HashMap<>();
        groupConfigs.put("projectId", objectId);
        groupConfigs.put("Presenter", memberInvitePresenter);
        adapter.registerHolder(InviteGroupHolder.class, R.layout.item_invite_group, groupConfigs);

        Map<String, Object> configs = new HashMap<>();
        configs.put("projectId", objectId);
        configs.put("Presenter", groupPresenter);
        // The title holder gets no config map because it needs neither a project nor a presenter.
        adapter.registerHolder(InviteTitleHolder.class, R.layout.item_invite_team_title);
        adapter.registerHolder(InviteGroupMemberHolder.class, R.layout.item_invite_group_member, configs);
    }

    private void initListener() {
        emptyStub.setOnInflateListener(this::onStubInflated);

        searchInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the field rebinds the list cached by onDataLoaded. Any other text
                // starts a new search on every change, with no debounce.
                if (TextUtils.isEmpty(editable.toString())) {
                    resetMembers();
                    resetState();
                } else {
                    memberPresenter.performMemberAction(group.get_id(), editable.toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
    }

    private boolean isEdgeItem(int position, RecyclerView parent) {
        // For example, with 6 items the hidden dividers are at positions 0, 1 and 5.
        return position == 0 || position == 1 || position == adapter.getItemCount() - 1;
    }

    /**
     * ViewStub.setVisibility inflates the stub for both VISIBLE and INVISIBLE. This flag lets
     * showEmptyState skip hiding a stub that was never inflated, which would otherwise inflate it.
     */
    private void onStubInflated(ViewStub stub, View inflated) {
        stubInflated = true;
    }

    public static void start(Activity context, Group group, String objectId, ObjectType objectType) {
        Intent intent = new Intent(context, InviteGroupListActivity.class);
        intent.putExtra("group", group);
        intent.putExtra("object_id", objectId);
        intent.putExtra("object_type", objectType);
        // Request code 1300 is what the caller matches. A result is set only when hasChanges is
        // true.
        context.startActivityForResult(intent, 1300);
    }

    /**
     * Clears both paging flags so loading more can resume after a search, then shows the cached
     * full list again.
     */
    private void resetMembers() {
        loading = false;
        noMore = false;
        showEmptyState(false);
        bindList(members, titleItem, groupItem);
    }

    private void bindList(List<MemberWrapper> members, ReportItem title, SelectableGroup groupItem) {
        adapter.replaceItems(InviteGroupMemberHolder.class, members);
        if (ObjectType.TODO.equals(objectType)) {
            //只显示成员列表
            adapter.insertItem(0, InviteTitleHolder.class, title).notifyDataSetChanged();
        } else {
            adapter.insertItem(0, InviteTitleHolder.class, title).insertItem(0, InviteGroupHolder.class, groupItem).notifyDataSetChanged();
        }
    }

    private void applyMembers(List<MemberWrapper> memberWrappers) {
        // Sets both paging flags to true, the reverse of resetMembers, while search results are on
        // screen. An empty result only shows the empty state and leaves the old rows in the
        // adapter.
        loading = true;
        noMore = true;
        showEmptyState(null == memberWrappers || memberWrappers.isEmpty());
        if (memberWrappers != null && !memberWrappers.isEmpty()) {
            bindList(memberWrappers, titleItem, groupItem);
        }
    }

    /**
     * Marks only the first wrapper whose member id matches. A null or empty id, or no match,
     * changes nothing.
     */
    private void selectMemberById(String newMemberId) {
        if (TextUtils.isEmpty(newMemberId)) {
            return;
        }
        for (Object item : adapter.getItems()) {
            if (!(item instanceof MemberWrapper)) {
                continue;
            }

            MemberWrapper wrapper = (MemberWrapper) item;
            if (newMemberId.equals(wrapper.getMember().get_id())) {
                wrapper.setSelected(true);
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skips all view setup when createPresenter found the extras missing and finished the
        // activity.
        if (null == group || TextUtils.isEmpty(objectId)) {
            return;
        }
        searchInput = findViewById(com.lanvaza.todo.R.id.search_input);
        emptyStub = findViewById(R.id.empty_stub);
        initData();
        initListener();
        // Only projects load groups. The result reaches showGroups, which sets the checked state
        // of the group row.
        if (ObjectType.PROJECT.equals(objectType)) {
            projectPresenter.loadGroups(objectId);
        }
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void showErrorMessage2(int pos, String newMemberId) {
        // pos is the adapter position the member holder sent with its removeMember call. The
        // wrapper there and any wrapper with the same member id are marked selected, then an
        // "invited" toast and a tagged event follow, and the screen counts as changed.
        Object item = adapter.getItems().get(pos);
        if (item instanceof MemberWrapper) {
            MemberWrapper token = (MemberWrapper) item;
            token.setSelected(true);
            selectMemberById(newMemberId);
            adapter.notifyItemChanged(pos);
            Toast.makeText(this, getResources().getString(R.string.invited), Toast.LENGTH_SHORT).show();

            if (token.getMember() != null) {
                RxBus.post(new TaggedObjectEvent(token.getMember(), token.getMember().get_id()));
            }
        }
        markChanged();
    }

    @Override
    public void onDataLoaded(List<MemberWrapper> members) {
        // Only a non-empty first page replaces the cache that resetMembers restores. An empty load
        // keeps the previous cache.
        super.onDataLoaded(members);
        showEmptyState(null == members || members.isEmpty());
        if (members != null && !members.isEmpty()) {
            bindList(members, titleItem, groupItem);

            this.members.clear();
            this.members.addAll(members);
        }
    }

    @Override
    public void onMoreLoaded(List<MemberWrapper> members) {
        super.onMoreLoaded(members);
        if (members == null || members.isEmpty()) {
            return;
        }
        // Later pages go after the existing rows, so the header rows at the top stay in place.
        adapter.appendItems(InviteGroupMemberHolder.class, members);
    }

    @Override
    public void showRemoveSuccess() {
        // Unchecks the group row and reloads from the first page, so member rows reflect the
        // change.
        groupItem.setChecked(false);
        resetState();
        requestData();
    }

    @Override
    public void finish() {
        if (hasChanges) {
            setResult(Activity.RESULT_OK);
        }
        super.finish();
    }

    @Override
    public void onInviteSucceeded() {
        // Marks the screen changed before reloading. The posted event carries the group and is
        // tagged with its id.
        groupItem.setChecked(true);
        markChanged();
        resetState();
        requestData();
        RxBus.post(new TaggedObjectEvent(groupItem.getGroup(), groupItem.getGroup().get_id()));
    }

    @Override
    public void showInviteError() {
        // Rebinding every row makes the group holder hide its spinner and show the button again.
        adapter.notifyDataSetChanged();
        Toast.makeText(this, getResources().getString(R.string.enabled_message), Toast.LENGTH_SHORT).show();
    }

    public void markChanged() {
        hasChanges = true;
    }

    @Override
    public void onError() {
        super.onError();
        showEmptyState(true);
    }

    @Override
    public void showLoadError() {

    }

    @Override
    public void showMembers(List<Member> members) {
        // Results that arrive after the field was cleared are dropped, so they cannot overwrite
        // the list resetMembers restored.
        if (TextUtils.isEmpty(searchInput.getText().toString())) {
            return;
        }
        // The wrappers are built from the search results together with the members listPresenter
        // currently holds.
        List<MemberWrapper> memberList = MemberWrapper.getInviteMemberList(members, listPresenter.getMembers());
        applyMembers(memberList);
    }

    @Override
    public void showRemoveError() {
        Toast.makeText(this, getResources().getString(R.string.remove_failed), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showGroups(List<Group> groups) {
        // Uses Group.equals to find this screen's group among the object's groups. A null list
        // counts as not checked.
        groupItem.setChecked(groups != null && groups.contains(group));
        // Position 0 is the group row in the project layout, the only layout that loads groups.
        adapter.notifyItemChanged(0);
    }

    @Override
    public void hideLoading() {

    }

    /**
     * Showing the empty state hides the list, and hiding it shows the list again. The stub itself
     * is hidden only after it has been inflated.
     */
    private void showEmptyState(boolean empty) {
        if (empty) {
            emptyStub.setVisibility(View.VISIBLE);
        } else {
            if (stubInflated)
                emptyStub.setVisibility(View.INVISIBLE);
        }
        recyclerView.setVisibility(empty ? View.INVISIBLE : View.VISIBLE);

    }
}
