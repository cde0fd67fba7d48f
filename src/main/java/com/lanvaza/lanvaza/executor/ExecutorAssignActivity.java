package com.lanvaza.lanvaza.executor;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvaza.domain.ObjectType;
import com.lanvaza.model.Member;
import com.lanvaza.model.Project;
import com.lanvaza.permission.ProjectPermission;
import com.lanvaza.lanvaza.common.BaseActivity;
import com.lanvaza.lanvaza.common.event.TaggedObjectEvent;
import com.lanvaza.lanvaza.invite.InviteMembersActivity;
import com.lanvaza.todo.R;
import com.lanvaza.todo.ui.widget.ThirdAppsInviteChooserDialogFragment;
import com.lanvaza.utils.KeyboardUtils;
import com.lanvaza.utils.ValidationUtils;
import com.lanvaza.utils.ToastUtils;

import io.reactivex.BackpressureStrategy;

import app.common.ActivityNavigator;
import app.common.Analytics;
import app.core.ProjectGroup;
import app.member.picker.ProjectMemberAdapter;
import app.rxbus.RxBus;

import org.reactivestreams.Publisher;

import java.util.List;

public class ExecutorAssignActivity extends BaseActivity implements ExecutorAssignView {
    private ExecutorDataSource dataSource;
    private ProjectMemberAdapter adapter;
    private String objectId;
    private ObjectType objectType;
    private Project project;
    private String organizationId;
    private Member executor;
    /**
     * "Not Assigned" entry built in onCreate unless "is_Required" is true; it stays null
     * otherwise, and then nothing is pinned above the loaded list.
     */
    private Member allMember;
    private boolean todoMode;
    /**
     * Comes from the "extra_is_open_search_fake_role" extra; it is sent with every search and, for
     * a task inside a project, turns on fake roles in the adapter.
     */
    private boolean openSearchFakeRole;
    Toolbar toolbar;
    RecyclerView recyclerView;
    EditText searchInput;

    /**
     * Only records an analytics event; the search itself is driven by the text stream set up in
     * initView.
     */
    private static void onSearchClicked(View view) {
        Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.text_executor_assign_activity_43d).putResource(R.string.a_eprop_control, R.string.a_control_search_bar)
                .track(R.string.a_event_begin_search);
    }
    private void onSearchTextEmpty(CharSequence charSequence) throws Exception {
        if (ValidationUtils.isEmpty(charSequence)) {
            this.adapter.clearSearch();
        }
    }
    private static boolean isSearchTextNotEmpty(CharSequence charSequence) throws Exception {
        return !ValidationUtils.isEmpty(charSequence);
    }
    /**
     * The organization id is sent only when there is no project, so a project scope takes
     * precedence; the data source pins allMember on top unless it is the current executor.
     */
    private void onRefresh() {
        ExecutorDataSource executorDataSource = this.dataSource;
        Project project = this.project;
        executorDataSource.loadMembers(this.objectId, this.objectType, project, project == null ? this.organizationId : null, this.executor, this.allMember);
    }
    private void onRefreshEvent(TaggedObjectEvent taggedObjectEvent) throws Exception {
        onRefresh();
    }
    /**
     * The project id comes from the project, while the organization id prefers the explicit extra
     * and falls back to the project's organization. Errors are reported to ErrorConsumer and then
     * replaced by an empty stream, so one failed query does not end the text subscription and
     * later typing still searches.
     */
    private Publisher searchMembers(CharSequence charSequence) throws Exception {
        ExecutorDataSource executorDataSource = this.dataSource;
        String objectId = this.objectId;
        ObjectType objectType = this.objectType;
        Project project = this.project;
        String searchOrganizationId = null;
        String projectId = project == null ? null : project.get_id();
        String organizationId = this.organizationId;
        if (organizationId != null) {
            searchOrganizationId = organizationId;
        } else if (this.project != null) {
            searchOrganizationId = this.project.get_organizationId();
        }
        return executorDataSource.searchMembers(objectId, objectType, projectId, searchOrganizationId, charSequence.toString(), this.openSearchFakeRole).toFlowable()
                .doOnError(new lanvaza.error.ErrorConsumer()).onErrorResumeNext(io.reactivex.Flowable.empty());
    }
    private void showSearchResult(List list) throws Exception {
        this.adapter.setSearchResult(list);
    }

    /**
     * Packs the extras that onCreate reads back; a null member means the object has no assignee
     * yet.
     */
    public static void launchForResult(Object caller, @Nullable Member member, String objectId, String organizationId, int requestCode, ObjectType objectType) {
        Bundle bundle = new Bundle();
        bundle.putString("organizationId", organizationId);
        bundle.putSerializable("objectType", objectType);
        bundle.putSerializable("objectId", objectId);
        bundle.putSerializable("executor", member);
        ActivityNavigator.startForResult(caller, ExecutorAssignActivity.class, requestCode, bundle);
    }

    @Override
    public void showMembers(List<?> list) {
        // Called by the data source on the main thread with the loaded list, possibly led by the
        // "Not Assigned" entry.
        this.adapter.replaceMembersExcludingSelected(list);
    }

    @Override
    public void showLoadError() {
        ToastUtils.showToastRes(R.string.toast_executor_assign_activity_f6c);
    }

    /**
     * Needs recyclerView and searchInput already bound, so onCreate calls it after findViewById;
     * the adapter and sticky headers are built only while adapter is still null.
     */
    public void initView() {
        if (this.adapter == null) {
            ProjectMemberAdapter.ProjectMemberListener projectMemberListener = new ProjectMemberAdapter.ProjectMemberListener() {
                @Override
                public void onMemberSelected(int position) {
                    Member member = (Member) ExecutorAssignActivity.this.adapter.getItem(position);
                    // A result is set only when the pick differs from the current executor.
                    // Example: executor id "a" and tapping "a" finishes with the default
                    // RESULT_CANCELED, while tapping "b" returns RESULT_OK with b; with no
                    // executor any tap returns.
                    if (ExecutorAssignActivity.this.executor == null || !ExecutorAssignActivity.this.executor.get_id().equals(member.get_id())) {
                        Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.text_executor_assign_activity_43d).track(R.string.a_event_change_assignee);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("executor", member);
                        Intent intent = new Intent();
                        intent.putExtras(bundle);
                        ExecutorAssignActivity.this.setResult(RESULT_OK, intent);
                    }
                    ExecutorAssignActivity.this.finish();
                }

                @Override
                public void onMemberCleared() {
                    Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.text_executor_assign_activity_43d).track(R.string.a_event_begin_add_member);
                    if (ExecutorAssignActivity.this.todoMode) {
                        if (ExecutorAssignActivity.this.getSupportFragmentManager() != null) {
                            ThirdAppsInviteChooserDialogFragment.newInstance(ExecutorAssignActivity.this.objectId, ExecutorAssignActivity.this.organizationId).show(ExecutorAssignActivity.this.getSupportFragmentManager(), "ShareSelectDialogFragment");
                            return;
                        }
                        return;
                    }
                    // Request code 1001 is matched in onActivityResult to reload the list after
                    // invites.
                    InviteMembersActivity.launchForResult(1001, ExecutorAssignActivity.this, R.string.text_executor_assign_activity_43d, ExecutorAssignActivity.this.project, ExecutorAssignActivity.this.objectId, ExecutorAssignActivity.this.objectType);
                }
            };
            Member member = this.executor;
            boolean includeFakeRoles = this.todoMode || this.project != null && ObjectType.TASK.equals(this.objectType) && this.openSearchFakeRole;
            boolean canInviteMembers = this.todoMode || ProjectGroup.canPostMember(this.project, new ProjectPermission(this.project));
            ProjectMemberAdapter projectMemberAdapter = new ProjectMemberAdapter(this, projectMemberListener, member, includeFakeRoles, canInviteMembers, this.todoMode);
            this.adapter = projectMemberAdapter;
            this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
            this.recyclerView.setAdapter(this.adapter);
            final ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration headersDecoration = new ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration(this.adapter);
            this.recyclerView.addItemDecoration(headersDecoration);
            // Cached sticky headers are dropped on every data change, so stale header views are
            // not drawn after the list is replaced.
            this.adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    headersDecoration.clearHeaderCache();
                }
            });
        }
        // Grey dividers are indented on the left only, and one is also drawn after the last row.
        this.recyclerView.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(this)
                .colorResId(com.lanvaza.account.R.color.tb_color_grey_85).sizeResId(com.lanvaza.account.R.dimen.tb_divider_height)
                .showLastDivider().marginResId(com.lanvaza.account.R.dimen.tb_space_large_5, com.lanvaza.account.R.dimen.tb_space_zero)
                .build());
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                // The keyboard hides as soon as the user
                // drags the list.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    KeyboardUtils.hideKeyboard(ExecutorAssignActivity.this.searchInput);
                }
            }
        });
        this.searchInput.setOnClickListener(view -> onSearchClicked(view));
        // Empty text clears the search result and cancels a search still in flight, so erasing the
        // query restores the full list without a request. Only non-empty text is searched. Text
        // events are subject to the DROP backpressure strategy.
        com.jakewharton.rxbinding2.widget.RxTextView.textChanges(this.searchInput).toFlowable(BackpressureStrategy.DROP).doOnNext(sequence -> onSearchTextEmpty(sequence))
                .switchMap(sequence -> isSearchTextNotEmpty(sequence) ? io.reactivex.Flowable.fromPublisher(searchMembers(sequence)).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()) : io.reactivex.Flowable.empty())
                .doOnNext(list -> showSearchResult((List) list)).subscribe();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from the invite screen reloads, so newly invited members
        // appear.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            onRefresh();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_executor_assign);
        this.toolbar = (Toolbar) findViewById(com.google.android.gms.R.id.toolbar);
        this.recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        this.searchInput = (EditText) findViewById(R.id.search_input);
        setToolbar(this.toolbar);
        this.toolbar.setTitle(R.string.title_executor_assign_activity_738);
        this.objectId = getIntent().getStringExtra("objectId");
        this.objectType = (ObjectType) getIntent().getSerializableExtra("objectType");
        this.project = (Project) getIntent().getSerializableExtra("project");
        this.organizationId = getIntent().getStringExtra("organizationId");
        this.executor = (Member) getIntent().getSerializableExtra("executor");
        this.todoMode = ObjectType.TODO.equals(this.objectType);
        // When true, the "Not Assigned" entry is never created, so the user must pick a real
        // member.
        boolean booleanExtra = getIntent().getBooleanExtra("is_Required", false);
        this.openSearchFakeRole = getIntent().getBooleanExtra("extra_is_open_search_fake_role", false);
        if (ValidationUtils.isBlank(this.objectId) && this.project == null && ValidationUtils.isBlank(this.organizationId)) {
            finish();
        }
        initView();
        if (this.todoMode) {
            this.dataSource = new TodoMemberDataSource();
        } else {
            this.dataSource = new MemberExecutorSource();
        }
        // Must come before onRefresh, because loadMembers reports progress, results and errors
        // through this view.
        this.dataSource.attachView(this);
        if (!booleanExtra) {
            Member member = new Member();
            this.allMember = member;
            member.set_id("");
            // The avatar is given as a drawable reference string rather than a remote URL.
            this.allMember.setAvatarUrl("drawable://2131231310");
            this.allMember.setName(getString(R.string.Not_Assigned));
            Member currentExecutor = this.executor;
            // With no real executor, the "Not Assigned" entry becomes the executor; deliverMembers
            // then sees the same object on both sides and does not prepend it.
            if (currentExecutor == null || ValidationUtils.isEmpty(currentExecutor.get_id())) {
                this.executor = this.allMember;
            }
        }
        onRefresh();
        // Any TaggedObjectEvent reloads the list; the subscription is registered with this
        // activity as owner.
        RxBus.observeOwner(this, TaggedObjectEvent.class).subscribe(event -> onRefreshEvent(event));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard so it does not stay open when the screen loses focus.
        KeyboardUtils.hideKeyboard(this.searchInput);
    }
}
