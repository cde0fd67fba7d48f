/*
 * Screen for choosing the member assigned to a task or other object. It reads the object, project,
 * organization and current executor from the intent, and the presenter loads the member list. When
 * the assignment is optional, it adds a "Not Assigned" entry. Tapping a different member returns
 * that member as the "executor" extra with RESULT_OK; tapping any member finishes the screen.
 * Search text streams through RxJava. Clearing the box restores the full list, and non-empty text
 * replaces the list with the presenter's search results. After members are invited, the list
 * reloads.
 */
package com.lanvaza.lanvaza.task;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.lanvaza.domain.ObjectType;
import com.lanvaza.logic.ProjectLogic;
import com.lanvaza.model.Member;
import com.lanvaza.model.Project;
import com.lanvaza.permission.ProjectPermission;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.common.BaseActivity;
import com.lanvaza.lanvaza.invite.InviteMembersActivity;
import com.lanvaza.lanvaza.member.adapter.MemberAdapter;
import com.lanvaza.lanvaza.util.EventTracker;
import com.lanvaza.utils.KeyboardUtils;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.utils.ToastUtils;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import org.reactivestreams.Publisher;

import java.util.List;

public class ExecutorAssignActivity extends BaseActivity implements MemberAssignView {
    /**
     * Request code for the invite screen; a RESULT_OK reply reloads the members.
     */
    private static final int REQUEST_CODE_ADD_SUBSCRIBER_MEMBER = 1001;

    Toolbar toolbar;
    RecyclerView memberRV;
    EditText topSearchTv;

    /**
     * Placeholder member with an empty id that stands for no assignee; stays null when an assignee
     * is required.
     */
    private Member unassignedMember;
    /**
     * Current assignee from the intent. It may be replaced by the placeholder, and it is passed to
     * the adapter and the presenter.
     */
    private Member executor;
    private MemberAssignPresenter presenter;
    private String objectId;
    private ObjectType objectType;
    private Project project;
    private String organizationId;

    /**
     * Enables a search option in the presenter; the adapter gets it only when the object is a task
     * inside a project.
     */
    private boolean openSearchFakeRole;
    private MemberAdapter memberAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_executor_assign);
        ButterKnife.bind(this);

        setToolbar(toolbar);
        toolbar.setTitle(R.string.assigned_to);

        objectId = getIntent().getStringExtra("objectId");
        objectType = (ObjectType) getIntent().getSerializableExtra("objectType");
        project = (Project) getIntent().getSerializableExtra("project");
        organizationId = getIntent().getStringExtra("organizationId");
        executor = (Member) getIntent().getSerializableExtra("executor");
        boolean isRequired = getIntent().getBooleanExtra("is_Required", false);
        openSearchFakeRole = getIntent().getBooleanExtra("extra_is_open_search_fake_role", false);
        // Nothing identifies the context (no object id, project or organization), so the screen
        // finishes.
        if (StringUtils.isBlank(objectId) && project == null && StringUtils.isBlank(organizationId)) {
            finish();
        }
        initMemberList();
        // The adapter is built before the presenter is attached, so showMembers always has an
        // adapter to fill.
        presenter = new MemberAssignPresenter();
        presenter.attachView(this);

        // To unassign the executor, build a Member data for reset the executor.
        if (!isRequired) {
            unassignedMember = new Member();
            // Empty id marks the no-assignee choice; the caller gets this member back if it is
            // tapped.
            unassignedMember.set_id("");
            unassignedMember.setAvatarUrl("drawable://2131231199");

            unassignedMember.setName(getString(R.string.Not_Assigned));
            // With no current assignee, the placeholder counts as the current one, so tapping it
            // only finishes with no result.
            if (executor == null || StringUtils.isEmpty(executor.get_id())) {
                executor = unassignedMember;
            }
        }
        // The organization id is passed only when there is no project; otherwise the project
        // defines the scope.
        presenter.loadMembers(objectId, objectType, project, project == null ? organizationId : null, executor, unassignedMember);

    }

    /**
     * Creates the adapter, sticky headers and divider, hides the keyboard on drag, and wires the
     * search stream. The adapter is created only on the first call.
     */
    public void initMemberList() {
        if (memberAdapter == null) {
            memberAdapter = new MemberAdapter(this, new MemberAdapter.Listener() {
                @Override
                public void onAddMemberClick() {
                    EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_followers).track(R.string.a_event_begin_add_member);
                    InviteMembersActivity.launchForResult(REQUEST_CODE_ADD_SUBSCRIBER_MEMBER, ExecutorAssignActivity.this,
                            R.string.a_page_followers, project, objectId, objectType);
                }

                @Override
                public void onMemberClick(int position) {
                    Member m = (Member) memberAdapter.getItem(position);
                    // The result is set only for a different member; re-tapping the current
                    // assignee just closes with the default result.
                    if (executor == null || !executor.get_id().equals(m.get_id())) {
                        EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_followers).track(R.string.a_event_change_assignee);
                        Bundle b = new Bundle();
                        b.putSerializable("executor", m);
                        Intent it = new Intent();
                        it.putExtras(b);
                        setResult(RESULT_OK, it);
                    }
                    finish();
                }
            }, executor, project != null && ObjectType.TASK.equals(objectType) && openSearchFakeRole, ProjectLogic.canPostMember(project, new ProjectPermission(project)));
            memberRV.setLayoutManager(new LinearLayoutManager(this));
            memberRV.setAdapter(memberAdapter);
            // Sticky headers cache their layout, so the observer below clears the cache when the
            // adapter's data changes.
            final StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(memberAdapter);
            memberRV.addItemDecoration(headersDecor);

            memberAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    headersDecor.invalidateHeaders();
                }
            });
        }

        memberRV.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.tb_color_grey_85)
                .sizeResId(R.dimen.tb_divider_height)
                .showLastDivider()
                .marginResId(R.dimen.tb_space_large_5, R.dimen.tb_space_zero)
                .build());

        memberRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING)
                    KeyboardUtils.hideKeyboard(topSearchTv);
            }
        });

        topSearchTv.setOnClickListener(ExecutorAssignActivity::trackSearchClick);
        // DROP backpressure discards keystrokes the chain cannot take yet. switchMap cancels the
        // previous search when new text arrives. Empty text only resets the adapter and emits
        // nothing.
        RxTextView.textChanges(topSearchTv).toFlowable(BackpressureStrategy.DROP)
                .doOnNext(this::clearMemberList)
                .switchMap(s -> hasSearchText(s)
                        ? Flowable.fromPublisher(searchMembers(s)).observeOn(AndroidSchedulers.mainThread())
                        : Flowable.<List>empty())
                .doOnNext(this::showSearchResults)
                .subscribe();
    }

    private static void trackSearchClick(View view) {
        EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_followers)
                .putProperty(R.string.a_eprop_control, R.string.a_control_search_bar).track(R.string.a_event_begin_search);
    }

    /**
     * Runs for each text change; only empty text resets the adapter to the full list.
     */
    private void clearMemberList(CharSequence s) throws Exception {
        if (StringUtils.isEmpty(s)) {
            memberAdapter.resetSearch();
        }
    }

    private static boolean hasSearchText(CharSequence s) throws Exception {
        return !StringUtils.isEmpty(s);
    }

    /**
     * When only a project is known, the project's organization id is used as the search scope.
     */
    private Publisher<List> searchMembers(CharSequence s) throws Exception {
        return presenter.searchMembers(objectId, objectType, project == null ? null : project.get_id(), organizationId == null && project != null ? project.get_organizationId() : organizationId, s.toString(), openSearchFakeRole).f();
    }

    private void showSearchResults(List members) throws Exception {
        memberAdapter.setSearchResults(members);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showMembers(List<Object> list) {
        memberAdapter.setMembers(list);
    }

    @Override
    public void showLoadMemberError() {
        ToastUtils.showToast(R.string.load_member_failed);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads with the same arguments as onCreate so newly invited members appear.
        if (requestCode == REQUEST_CODE_ADD_SUBSCRIBER_MEMBER && resultCode == RESULT_OK) {
            presenter.loadMembers(objectId, objectType, project, project == null ? organizationId : null, executor, unassignedMember);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
