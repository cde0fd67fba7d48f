package com.lanvaza.lanvaza.follower;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.ActivityNavigator;
import app.common.Analytics;
import app.core.ProjectGroup;
import app.member.picker.FollowerPickerAdapter;
import app.remote.ObjectTypeMapper;
import app.rxbus.RxBus;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvaza.domain.ObjectType;
import com.lanvaza.model.Group;
import com.lanvaza.model.Member;
import com.lanvaza.model.Project;
import com.lanvaza.model.Team;
import com.lanvaza.model.response.UserCollectionData;
import com.lanvaza.permission.ProjectPermission;
import com.lanvaza.lanvaza.account.AccountManager2;
import com.lanvaza.lanvaza.common.BaseActivity;
import com.lanvaza.lanvaza.common.event.TaggedObjectEvent;
import com.lanvaza.lanvaza.invite.InviteMembersActivity;
import com.lanvaza.lanvaza.member.MemberPickerActivity;
import com.lanvaza.todo.R;
import com.lanvaza.todo.ui.widget.ThirdAppsInviteChooserDialogFragment;
import com.lanvaza.utils.IterableKt;
import com.lanvaza.utils.KeyboardUtils;
import com.lanvaza.utils.ValidationUtils;

import org.reactivestreams.Publisher;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

import member3.MemberSearchPresenter;
import member3.MemberSelectPresenter;
import member3.MemberSelectPresenter2;
import member3.SelectView;

import java.util.ArrayList;
import java.util.List;

public class FollowerManageActivity extends BaseActivity implements SelectView {

    RecyclerView recyclerView;
    EditText searchInput;
    ViewGroup expandPanel;
    ImageView closeButton;
    Toolbar toolbar;
    View emptyView;
    TextView titleText;

    private FollowerPickerAdapter adapter;
    /**
     * The initial selection arrives in one of two forms: a member list (selected_members) or a
     * UserCollectionData (extra_selected_items). initData ensures at least one of them is
     * non-null.
     */
    private List<Member> selectedMembers;
    private UserCollectionData selectedItems;

    /**
     * A change marker rather than a true count, where zero means no change. Clicks add or subtract
     * an item id's hash code, the footer adds or subtracts one, and the sub-picker adds its
     * reported changeStatus, so undoing a change can bring it back to zero.
     */
    private int selectedCount = 0;
    private MenuItem saveMenuItem;

    private String objectId;
    private String objectType;
    private String parentId;
    private String projectId;
    private List<String> selectedIds;
    private String organizationId;
    /**
     * Holds either "members" or "involves". It defaults to "members" when the extra is empty and
     * is switched by the adapter footer.
     */
    private String visible;
    private boolean canUpdateFollower;
    private boolean canUpdateVisibility;
    private boolean isPrivacyFolderMode;
    private Member executor;
    private Member creator;
    private Project project;
    private MemberSelectPresenter presenter;
    private boolean isTodo;
    private boolean canSearchFakeRole;

    /**
     * Save is enabled only while the change marker is nonzero. saveMenuItem is null before
     * onCreateOptionsMenu runs and when the menu is not inflated because follower updates are not
     * allowed.
     */
    private void updateMenuState() {
        if (saveMenuItem != null) {
            saveMenuItem.setEnabled(selectedCount != 0);
        }
    }

    /**
     * Matches a member by id; onItemSelected uses it to check whether an event's tag is already
     * among the selected members.
     */
    private static Boolean isSameMemberId(String memberId, Member member) {
        return member.get_id().equals(memberId);
    }

    @Override
    protected void onPause() {
        super.onPause();
        KeyboardUtils.hideKeyboard(searchInput);
    }

    /**
     * The panel is visible only while the presenter limits search to the current project. Closing
     * it animates it away and lifts that limit.
     */
    private void initSearchViews() {
        if (presenter.isInCurrentProjectOnly()) {
            expandPanel.setVisibility(View.VISIBLE);
        } else {
            expandPanel.setVisibility(View.GONE);
        }
        closeButton.setOnClickListener((v) -> collapsePanel(v));
    }

    private void initView() {
        // Falls back to the collection's entries when no member list was passed; initData
        // guarantees that one of the two exists.
        List mSelectedData;
        if (this.selectedMembers == null) {
            mSelectedData = selectedItems.getAll();
        } else {
            mSelectedData = this.selectedMembers;
        }
        // The second argument turns on fake-role search only for "tasks" objects that have a
        // project id and where the caller allowed it. The footer starts checked when visibility is
        // "involves".
        adapter = new FollowerPickerAdapter(
                this,
                projectId != null && ("tasks".equals(objectType)) && canSearchFakeRole,
                new FollowerPickerAdapter.MemberPickerListener() {
                    @Override
                    public void onAddItemClick(int position) {
                        // Teams and groups open a sub-picker with request code 100, seeded with
                        // the adapter's mutable selection; onActivityResult merges its result
                        // back. Other item types open nothing here.
                        Object item = adapter.getItem(position);
                        if (item instanceof Team) {
                            MemberPickerActivity.openForTeam(FollowerManageActivity.this, (Team) item, organizationId,
                                    adapter.getSelectedMutable(), adapter.isFooterShown(), executor, creator, 100);
                        } else if (item instanceof Group) {
                            MemberPickerActivity.openForGroup(FollowerManageActivity.this, projectId, (Group) item,
                                    adapter.getSelectedMutable(), adapter.isFooterShown(), executor, creator, 100);
                        }
                        searchInput.setText("");
                    }

                    @Override
                    public void onItemClick(int position) {
                        Object item = adapter.getItem(position);
                        // The item id's hash is the amount this click moves the change marker.
                        // Example: selecting a member whose id hashes to h adds h, and deselecting
                        // it again subtracts h, so the marker returns to zero and save is disabled
                        // again.
                        int count = 0;
                        if (item instanceof Member) {
                            count = ((Member) item).get_id().hashCode();
                        } else if (item instanceof Team) {
                            count = ((Team) item).get_id().hashCode();
                        } else if (item instanceof Group) {
                            count = ((Group) item).get_id().hashCode();
                        }
                        // Whether the item is in the selection after the click decides the sign:
                        // present adds the hash, absent subtracts it.
                        if (adapter.getSelectedMutable().contains(item)) {
                            selectedCount += count;
                        } else {
                            selectedCount -= count;
                        }
                        Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.a_page_project_manage).putResource(R.string.a_eprop_category, R.string.a_category_project_configuration).track(R.string.a_action_like_project);
                        updateMenuState();
                    }

                    @Override
                    public void onAddMember() {
                        Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.a_page_project_manage).track(R.string.a_action_invited_member);
                        showInviteDialog();
                    }

                    @Override
                    public void onFooterToggled(boolean checked) {
                        // Toggling on and then off again moves the marker by +1 and then -1,
                        // leaving it where it was.
                        visible = checked ? "involves" : "members";
                        if (checked) {
                            selectedCount++;
                        } else {
                            selectedCount--;
                        }
                        updateMenuState();
                    }
                },
                "involves".equals(visible), mSelectedData, executor, creator, canUpdateVisibility, isTodo, canUpdateFollower);

        searchInput.setOnClickListener(FollowerManageActivity::trackSearchClick);


        // Every text change runs a search, including the current value that RxBinding emits on
        // subscribe. LATEST keeps only the newest keyword under backpressure, and switchMap drops
        // a pending search once a newer keyword arrives, so older results cannot replace newer
        // ones. Results are applied on the main thread.
        com.jakewharton.rxbinding2.widget.RxTextView.textChanges(searchInput)
                .toFlowable(BackpressureStrategy.LATEST)
                .switchMap((keyword) -> searchMembers(keyword))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext((result) -> handleSearchResult((Pair) result))
                .subscribe();
        final StickyHeaderDecoration stickyHeaderDecoration = new StickyHeaderDecoration(adapter);
        // The sticky header decoration caches rendered headers. The cache is cleared on every full
        // data-set change so that headers do not keep stale content.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                stickyHeaderDecoration.clearHeaderCache();
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(stickyHeaderDecoration);
        recyclerView.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(this)
                .colorResId(com.lanvaza.account.R.color.tb_color_grey_85).sizeResId(com.lanvaza.account.R.dimen.tb_divider_height)
                .showLastDivider().marginResId(com.lanvaza.account.R.dimen.tb_space_large_5, com.lanvaza.account.R.dimen.tb_space_zero).build());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The keyboard hides on both drag
                // and settle.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    KeyboardUtils.hideKeyboard(searchInput);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    private static void trackSearchClick(View view) {
        Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.a_page_project_manage).putResource(R.string.a_eprop_control, R.string.a_category_project).track(R.string.a_action_search);
    }

    /**
     * A non-empty keyword yields (true, results) from the presenter. An empty or null keyword
     * yields (false, null) at once, which handleSearchResult turns into clearSearch.
     */
    private Publisher searchMembers(CharSequence constraint) throws Exception {
        if (!ValidationUtils.isEmpty(constraint)) {
            return presenter.fetchCollection(objectType, objectId, projectId, organizationId, constraint.toString(), canSearchFakeRole)
                    .map(FollowerManageActivity::wrapPair)
                    .toFlowable();
        }
        return Flowable.just(new Pair<>(false, null));
    }

    private static Pair wrapPair(List items) throws Exception {
        return new Pair<>(true, items);
    }

    private void handleSearchResult(Pair pair) throws Exception {
        if ((Boolean) pair.first) {
            adapter.setSearchResults((List) pair.second);
        } else {
            adapter.clearSearch();
        }
    }

    private void collapsePanel(View view) {
        // Animates the panel's height from its current pixel height down to 0 over 200 ms. The
        // view becomes GONE only when AnimationHideListener sees the animation end.
        ValueAnimator animator = ValueAnimator.ofFloat(expandPanel.getHeight(), 0);
        animator.addUpdateListener((v) -> updatePanelHeight(v));
        animator.addListener(new AnimationHideListener(this));
        animator.setDuration(200).start();
        // The search scope widens immediately, without waiting for the animation to finish.
        presenter.setInCurrentProjectOnly(false);
    }

    private void updatePanelHeight(ValueAnimator animator) {
        Float value = (Float) animator.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = expandPanel.getLayoutParams();
        // Adds 0.5 before truncating, which rounds to the nearest pixel: 37.6 becomes 38 and 37.4
        // becomes 37.
        layoutParams.height = (int) (value + 0.5f);
        expandPanel.setLayoutParams(layoutParams);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_picker2);
        toolbar = findViewById(com.google.android.gms.R.id.toolbar);
        recyclerView = findViewById(R.id.recycler_view);
        searchInput = findViewById(R.id.search_input);
        expandPanel = findViewById(R.id.expand_panel_layout);
        closeButton = findViewById(R.id.close_btn);
        emptyView = findViewById(R.id.empty_view);
        titleText = findViewById(R.id.tv_title);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(com.lanvaza.account.R.drawable.ic_back);
        actionBar.setTitle(R.string.dialog_follower_manage_header);
        // Order matters. initData creates the presenter and reads the extras that initView and
        // initSearchViews use, and selectedIds must be set before onRefresh passes it to the
        // presenter.
        initData();
        initView();
        initSearchViews();
        // selectedIds stays null when the selection came in as a UserCollectionData;
        // loadCollection then gets selectedItems instead.
        if (selectedMembers != null) {
            selectedIds = IterableKt.map(selectedMembers, Member::get_id);
        }
        onRefresh();
        // Tagged objects posted on the bus for this owner are added to the list through
        // onItemSelected.
        RxBus.observeOwner(this, TaggedObjectEvent.class).subscribe(this::handleMemberEvent);
    }

    private void initData() {
        objectType = getIntent().getStringExtra("objectType");
        objectId = getIntent().getStringExtra("objectId");
        projectId = getIntent().getStringExtra("projectId");
        parentId = getIntent().getStringExtra("parentId");
        organizationId = getIntent().getStringExtra("organizationId");
        visible = getIntent().getStringExtra("visible");
        // Both permission flags default to true when the extra is absent, while the privacy-folder
        // and fake-role flags default to false.
        canUpdateFollower = getIntent().getBooleanExtra("extra_can_update_follower", true);
        canUpdateVisibility = getIntent().getBooleanExtra("extra_can_update_visibility", true);
        isPrivacyFolderMode = getIntent().getBooleanExtra("extra_is_privacy_folder_mode", false);
        isTodo = ObjectType.TODO.toString().equals(objectType);
        canSearchFakeRole = getIntent().getBooleanExtra("extan_can_search_fake_role", false);

        if (ValidationUtils.isEmpty(visible)) {
            visible = "members";
        }
        this.selectedMembers = (List<Member>) getIntent().getSerializableExtra("selected_members");
        this.selectedItems = (UserCollectionData) getIntent().getSerializableExtra("extra_selected_items");
        // When neither selection form is supplied, this starts from an empty member list, so
        // initView and onItemSelected have a list to read and append to.
        if (selectedMembers == null && selectedItems == null) {
            selectedMembers = new ArrayList<>();
        }
        creator = (Member) getIntent().getSerializableExtra("creator");
        executor = (Member) getIntent().getSerializableExtra("executor");

        if (isTodo) {
            presenter = new MemberSearchPresenter(this);
        } else {
            presenter = new MemberSelectPresenter2(this);
        }
    }

    private void handleMemberEvent(TaggedObjectEvent event) throws Exception {
        onItemSelected(event.payload, event.tag);
    }

    private void onSaveConfirm(MaterialDialog dialog, DialogAction which) {
        submitResult();
    }

    private void onRefresh() {
        // Reloads the candidates, and the presenter answers through showMembers and showProject.
        // This also runs after the invite screen returns with request 101.
        presenter.loadCollection(objectType, objectId, parentId, projectId, organizationId, selectedIds, selectedItems);
    }

    private void onDiscardConfirm(MaterialDialog dialog, DialogAction which) {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    private void onItemSelected(Object payload, String tag) {
        if (isTodo && (selectedMembers != null) && !IterableKt.any(selectedMembers, (target) -> isSameMemberId(tag, target))) {
            selectedMembers.add((Member) payload);
        } else {
            selectedCount += tag.hashCode();
        }
        adapter.addItem(payload);
        updateMenuState();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 101 comes from the invite screen and refreshes whatever the result code is.
        // Request 100 is the team or group sub-picker and is handled only on RESULT_OK.
        if (requestCode == 101) { // Invited new members
            onRefresh();
        } else if (resultCode == Activity.RESULT_OK && requestCode == 100) { // items select result
            String action = data.getStringExtra("action");
            // The sub-picker reports its own change amount under changeStatus (0 when absent), and
            // that amount is added straight to the marker. An "invite" action from it opens the
            // invite flow here.
            int count = data.getIntExtra("changeStatus", 0);
            List result = (List) data.getSerializableExtra("data_select_list");
            adapter.updateSelection(result);
            selectedCount += count;
            updateMenuState();
            if ("invite".equals(action)) {
                showInviteDialog();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void submitResult() {
        // The selection goes back under the same key it came in with, but as the adapter's
        // collection data instead of a member list.
        Bundle bundle = new Bundle();
        bundle.putString("visible", visible);
        bundle.putSerializable("selected_members", adapter.toCollectionData());
        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void showDiscardDialog() {
        // The positive button saves through submitResult, and the negative one discards with
        // RESULT_CANCELED; both close the screen.
        new MaterialDialog.Builder(this)
                .content(R.string.dialog_follower_manage_title)
                .positiveText(R.string.dialog_msg_member_discard_help)
                .negativeText(R.string.bt_cancel)
                .onPositive(this::onSaveConfirm)
                .onNegative(this::onDiscardConfirm)
                .build().show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.menu_item_confirm:
                // The item is disabled before submitting so that repeated taps do not submit
                // again.
                item.setEnabled(false);
                if (selectedCount != 0) {
                    Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.a_page_project_manage).track(R.string.a_action_back_with_change);
                }
                // This submits even when the marker is zero, although updateMenuState keeps the
                // item disabled in that state.
                submitResult();
                break;
            default:
                result = false;
                break;
        }
        return result;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Without follower-update permission there is no confirm item, so saveMenuItem stays null
        // and the only way out is back, which never prompts.
        if (canUpdateFollower) {
            getMenuInflater().inflate(R.menu.menu_confirm, menu);
            saveMenuItem = menu.findItem(R.id.menu_item_confirm);
            updateMenuState();
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        // Leaves without asking when changes cannot be saved or the marker is zero. Otherwise it
        // asks whether to save or discard.
        if (!canUpdateFollower || selectedCount == 0) {
            super.onBackPressed();
        } else {
            showDiscardDialog();
            Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.a_page_project_manage).track(R.string.a_action_back_with_change);
        }
    }

    @Override
    public void showMembers(List<Object> projectMembers) {
        adapter.setMembers(projectMembers);
    }

    @Override
    public void showError(Throwable throwable) {

    }

    @Override
    public void showProject(Project project) {
        this.project = project;
        // When the project has a real id and is not role-restricted, the current user is removed
        // from both selection forms. The removal works through Member equality against a Member
        // built from the current user.
        if (!ProjectGroup.isNoProjectId(project.get_id()) && !ProjectGroup.isProjectRoleRestricted(project)) {
            Member selfAsMember = new Member(AccountManager2.getInstance().getCurrentUser());
            if (selectedMembers != null) {
                selectedMembers.remove(selfAsMember);
            }
            if (selectedItems != null && selectedItems.getAll() != null) {
                selectedItems.getAll().remove(selfAsMember);
            }
        }
        // The footer is shown only outside privacy-folder mode and only when the project
        // permission allows posting members. The full refresh then redraws it.
        adapter.setFooterShown(!isPrivacyFolderMode && ProjectGroup.canPostMember(project, new ProjectPermission(project)));
        adapter.notifyDataSetChanged();
    }

    public void showInviteDialog() {
        if (project != null || isTodo) {
            searchInput.setText("");
            if (isTodo) {
                ThirdAppsInviteChooserDialogFragment dialog = ThirdAppsInviteChooserDialogFragment.newInstance(objectId, organizationId);
                dialog.show(getSupportFragmentManager(), "ShareSelectDialogFragment");
            } else {
                // Launched with request 101, so its return triggers onRefresh in onActivityResult.
                InviteMembersActivity.launchForResult(101, this, R.string.a_page_project_manage, project, objectId, ObjectTypeMapper.parseObjectType(objectType));
            }

        }
    }

    /**
     * The extra keys here must match the ones initData reads. The team id is passed as objectId.
     * projectId, parentId and visible are not set, so the screen starts with a null project and
     * parent and with "members" visibility. The selection arrives as a member list, or as an empty
     * one when null is passed.
     */
    public static void launch(Object caller, @Nullable ArrayList<Member> selectedMembers, @Nullable Member executor,
                              @Nullable Member creator, String teamId, String organizationId, int requestCode,
                              ObjectType objectType, boolean canUpdateVisibility) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("selected_members", selectedMembers);
        bundle.putSerializable("executor", executor);
        bundle.putSerializable("creator", creator);
        bundle.putString("organizationId", organizationId);
        bundle.putString("objectType", objectType.toString());
        bundle.putString("objectId", teamId);
        bundle.putBoolean("extra_can_update_visibility", canUpdateVisibility);
        ActivityNavigator.startForResult(caller, FollowerManageActivity.class, requestCode, bundle);
    }
}
