/*
 * Lists organization members who can be added to a project or to calendar attentions, with a
 * search box that swaps the paged list for search results. The base list activity drives paging
 * through InviteOrgListPresenter and calls back into onDataLoaded and onMoreDataLoaded. Typing
 * runs MemberSearchPresenter, whose results come back through showTeamMembers. Each row's add
 * button calls the presenter placed in the holder args, and onMemberAdded marks the row, the
 * cached first page and the presenter's added list, then flags a result that finish returns to the
 * caller.
 */
package com.lanvaza.lanvaza.invite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;

import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.lanvaza.model.Member;
import com.lanvaza.lanvaza.R;
import com.lanvaza.util.event.EventBus;
import com.lanvaza.lanvaza.calendar.CalendarAttentionPresenter;
import com.lanvaza.lanvaza.common.event.MemberAddedEvent;
import com.lanvaza.lanvaza.organization.report.base.NewBaseListActivity;
import com.lanvaza.lanvaza.organization.report.base.PagedListPresenter;
import report.ReportTaskAdapter;
import com.lanvaza.lanvaza.widget.SimpleTextWatcher;
import com.lanvaza.utils.KeyboardUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InviteOrgListActivity extends NewBaseListActivity<MemberWrapper> implements MemberSearchView, AddMemberView {

    private MemberSearchPresenter searchPresenter;

    @BindView(R.id.search_input)
    EditText searchInput;

    @BindView(R.id.empty_stub)
    protected ViewStub viewStub;

    private ReportTaskAdapter adapter;
    /**
     * Set by markResultChanged once an add goes through; finish turns it into result code 1234.
     */
    private boolean resultChanged;
    /**
     * Set to true by the stub's inflate listener; updateEmptyView reads it so that a hide call
     * does not inflate a stub that was never shown.
     */
    private boolean viewStubInflated;
    private String projectId;
    private String organizationId;
    private InviteOrgListPresenter presenter;
    private String businessType;

    /**
     * Copy of the last non-empty first page, kept so resetSearch can restore the unsearched list;
     * pages appended later are not added to it.
     */
    private List<MemberWrapper> memberWrappers = new ArrayList<>();

    /**
     * Opens the screen with request code 1200; the extra keys must match the ones read in
     * createPresenter.
     */
    public static void start(Activity activity, String organizationId, String projectId, String businessType) {
        Intent intent = new Intent(activity, InviteOrgListActivity.class);
        intent.putExtra("organizationId", organizationId);
        intent.putExtra("projectId", projectId);
        intent.putExtra("business_type", businessType);
        activity.startActivityForResult(intent, 1200);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_org_list;
    }

    @Override
    protected PagedListPresenter createPresenter() {
        // The extras are read here because the presenter is built from them; businessType is
        // assigned only here, and initView reads it later.
        Intent intent = getIntent();
        businessType = intent.getStringExtra("business_type");
        organizationId = intent.getStringExtra("organizationId");
        projectId = intent.getStringExtra("projectId");
        // Finishes when organizationId is empty, or when projectId is empty unless the type is
        // TYPE_CALENDAR_ATTENTIONS, which works without a project.
        if (TextUtils.isEmpty(organizationId) ||
                (TextUtils.isEmpty(projectId) && !"TYPE_CALENDAR_ATTENTIONS".equals(businessType))) {
            finish();
        }
        presenter = new InviteOrgListPresenter(this, organizationId, projectId, businessType);
        return presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initListeners();
    }

    private void initListeners() {
        viewStub.setOnInflateListener(((stub, inflated) -> viewStubInflated = true));
        searchInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the text restores the cached list without a query; any other text runs
                // a search scoped to organizationId, and its result arrives in showTeamMembers.
                if (TextUtils.isEmpty(s.toString())) {
                    resetSearch();
                    resetState();
                } else {
                    searchPresenter.search(organizationId, s.toString());
                }
            }
        });
        // The search key only hides the keyboard; the search itself is already driven by the text
        // watcher.
        searchInput.setOnEditorActionListener((v, actionId, event) -> {
            boolean handled = false;
            // Only the key-down half is handled. A null event, as an IME action may send, is
            // handled by its action id alone.
            if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    KeyboardUtils.hideKeyboard(searchInput);
                    handled = true;
                }
            }
            return handled;
        });
    }

    private void initView() {
        searchPresenter = new MemberSearchPresenter(this);
        AddMemberPresenter teamMembersPresenter;
        // Calendar attentions use CalendarAttentionPresenter, a subtype of AddMemberPresenter, so
        // the holder can call addMember in either case.
        if ("TYPE_CALENDAR_ATTENTIONS".equals(businessType)) {
            toolbar.setTitle(getResources().getString(R.string.team_member_title));
            teamMembersPresenter = new CalendarAttentionPresenter(this);
        } else {
            toolbar.setTitle(getResources().getString(R.string.invite_via_org_member));
            teamMembersPresenter = new AddMemberPresenter(this);
        }
        adapter = new ReportTaskAdapter();
        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // hide the divider below the last item
        recyclerView.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(this)
                        .colorResId(R.color.tb_color_grey_85)
                        .sizeResId(R.dimen.tb_divider_height)
                        .marginResId(R.dimen.tb_space_large_5, R.dimen.tb_space_zero)
                        .visibilityProvider((com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration.VisibilityProvider) (position, parent) -> (position == adapter.getItemCount() - 1))
                        .showLastDivider().build());
        // The holder reads these two entries with getExtra under the same keys, so a renamed key
        // here leaves InviteOrgListHolder without its project or presenter.
        Map<String, Object> args = new HashMap<>();
        args.put("projectId", projectId);
        args.put("Presenter", teamMembersPresenter);
        adapter.registerHolder(InviteOrgListHolder.class, R.layout.item_invite_member, args);
    }

    /**
     * refreshing and loadingMore stay true while search results are shown, and only resetSearch
     * sets them back to false. A null or empty result shows the empty view.
     */
    private void showSearchResults(List<MemberWrapper> members) {
        refreshing = true;
        loadingMore = true;
        updateEmptyView(members == null || members.isEmpty());
        adapter.replaceItems(InviteOrgListHolder.class, members);
    }

    /**
     * Undoes showSearchResults: clears both flags, hides the empty view and puts back the cached
     * first page.
     */
    private void resetSearch() {
        refreshing = false;
        loadingMore = false;
        updateEmptyView(false);
        adapter.replaceItems(InviteOrgListHolder.class, memberWrappers);
    }

    @Override
    public void onDataLoaded(List<MemberWrapper> memberWrappers) {
        super.onDataLoaded(memberWrappers);
        // A null or empty page shows the empty view but leaves both the adapter and the cache
        // unchanged.
        updateEmptyView(memberWrappers == null || memberWrappers.isEmpty());
        if (memberWrappers != null && !memberWrappers.isEmpty()) {
            adapter.replaceItems(InviteOrgListHolder.class, memberWrappers);
            this.memberWrappers.clear();
            this.memberWrappers.addAll(memberWrappers);
        }
    }

    @Override
    public void onMoreDataLoaded(List<MemberWrapper> items) {
        super.onMoreDataLoaded(items);
        if (items != null && !items.isEmpty()) {
            adapter.appendItems(InviteOrgListHolder.class, items);
        }
    }

    @Override
    public void onLoadFailed() {
        // Any failed load hides the list and shows the empty view.
        super.onLoadFailed();
        updateEmptyView(true);
    }

    @Override
    public void showTeamMembers(List<Member> members) {
        // wrapMembers marks members found in presenter.getAddedMembers, so a member added earlier
        // shows as added in new search results. It returns null when either list is null, and that
        // shows the empty view.
        showSearchResults(MemberWrapper.wrapMembers(members, presenter.getAddedMembers()));
    }

    @Override
    public void onRefreshStart() {
        // abstract method do nothing
    }

    @Override
    public void onLoadEnd() {
        // abstract method do nothing
    }

    @Override
    public void onMemberAdded(int position, String memberId) {
        // position is the adapter index the holder captured at bind time. Search results and the
        // cached list hold different wrapper objects, so the row is marked directly and the cached
        // copy by memberId. recordAddedMember makes later searches show the member as added. The
        // result is flagged even when the item is not a MemberWrapper.
        Object data = adapter.getItems().get(position);
        if (data instanceof MemberWrapper) {
            MemberWrapper memberWrapper = ((MemberWrapper) data);
            memberWrapper.setAdded(true);
            markAddedMember(memberId);

            presenter.recordAddedMember(memberWrapper.getMember());
            adapter.notifyItemChanged(position);
            Toast.makeText(this, getResources().getString(R.string.added), Toast.LENGTH_SHORT).show();
            if (memberWrapper.getMember() != null) {
                EventBus.getInstance().post(new MemberAddedEvent(memberWrapper.getMember()));
            }
        }
        markResultChanged();
    }

    private void markAddedMember(String memberId) {
        // An empty id marks nothing; only the first wrapper whose member id matches is marked.
        if (TextUtils.isEmpty(memberId)) return;
        for (Object object : memberWrappers) {
            if (object instanceof MemberWrapper) {
                MemberWrapper memberWrapper = ((MemberWrapper) object);
                if (memberId.equals(memberWrapper.getMember().get_id())) {
                    memberWrapper.setAdded(true);
                    break;
                }
            }
        }
    }

    private void updateEmptyView(boolean showEmpty) {
        // A ViewStub inflates on its first VISIBLE call, so the viewStubInflated guard stops a
        // hide call from inflating it. The list is hidden while the empty view shows, and shown
        // otherwise.
        if (showEmpty) {
            viewStub.setVisibility(View.VISIBLE);
        } else if (viewStubInflated) {
            viewStub.setVisibility(View.INVISIBLE);
        }
        recyclerView.setVisibility(showEmpty ? View.INVISIBLE : View.VISIBLE);
    }

    public void markResultChanged() {
        this.resultChanged = true;
    }

    @Override
    public void finish() {
        // The caller sees result code 1234 only if a member was added; otherwise no result is set
        // here.
        if (resultChanged) {
            setResult(1234);
        }
        super.finish();
    }

}
