/*
 * Lets the user pick members of one organization and hands them back to the caller as an activity
 * result. The normal list is paged by MemberListPresenter4 through the base list callbacks
 * onDataLoaded and onMoreLoaded. Any non-empty search text goes to a second presenter, whose
 * answer arrives in showMembers and replaces the list. Clearing the text restores the cached first
 * page. Row holders report selection changes to onMemberSelectChanged, which keeps
 * selectedMembers, shares it with the paging presenter and refreshes the done menu item that
 * returns the list as "extra_members".
 */
package com.lanvaza.lanvaza.member;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.member.MemberListPresenter;
import app.member.MemberListView;

import com.lanvaza.account.R;
import com.lanvaza.model.Member;
import com.lanvaza.lanvaza.common.base.NewBaseListActivity;
import com.lanvaza.lanvaza.common.base.NewBaseListPresenter;
import com.lanvaza.lanvaza.member.holder.ChooseOrgMemberHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import report.ReportTaskAdapter;

public class ChooseOrgMemberActivity extends NewBaseListActivity<MemberWrapper> implements MemberListView {

    EditText searchInput;

    ViewStub emptyStub;

    private String organizationId;

    private List<MemberWrapper> loadedMembers; // shown again when the search input is cleared
    /**
     * Kept as an ArrayList so it can be put straight into the result intent in
     * onOptionsItemSelected.
     */
    private ArrayList<MemberWrapper> selectedMembers;
    private MemberListPresenter searchPresenter;
    private MemberListPresenter4 presenter;
    private ReportTaskAdapter adapter;

    /**
     * Set only by the inflate listener; lets updateEmptyView hide the stub without inflating it,
     * since calling setVisibility on a ViewStub with INVISIBLE inflates it.
     */
    private boolean stubInflated;

    public ChooseOrgMemberActivity() {
        loadedMembers = new ArrayList<>();
        selectedMembers = new ArrayList<>();
    }

    @Override
    protected NewBaseListPresenter createPresenter() {
        // The key must match the one startForResult writes.
        organizationId = getIntent().getStringExtra("organizationId");

        // A missing or empty id finishes the activity, but execution goes on and a presenter is
        // still built and returned.
        if (TextUtils.isEmpty(organizationId)) {
            finish();
        }

        presenter = new MemberListPresenter4(this, organizationId);
        return presenter;
    }

    private void resetMembers() {
        // Clears the base class paging flags so paging of the normal list can continue after a
        // search is abandoned.
        loading = false;
        noMore = false;
        updateEmptyView(false);
        adapter.replaceItems(ChooseOrgMemberHolder.class, loadedMembers);
    }

    private void showSearchResult(List<MemberWrapper> members) {
        // Sets the base class paging flags the opposite way from resetMembers while search results
        // fill the list.
        loading = true;
        noMore = true;

        // Null or empty results show the empty view and hide the list.
        updateEmptyView(members == null || members.isEmpty());
        adapter.replaceItems(ChooseOrgMemberHolder.class, members);
    }

    @Override
    public void onDataLoaded(List<MemberWrapper> memberWrappers) {
        super.onDataLoaded(memberWrappers);

        // A null or empty first page shows the empty view but leaves the adapter and the cached
        // members as they were.
        updateEmptyView(memberWrappers == null || memberWrappers.isEmpty());

        if (memberWrappers != null && !memberWrappers.isEmpty()) {
            adapter.replaceItems(ChooseOrgMemberHolder.class, memberWrappers);
            // The cache is replaced rather than extended, so after a 20-member first page it holds
            // exactly those 20.
            loadedMembers.clear();
            loadedMembers.addAll(memberWrappers);
        }
    }

    @Override
    public void onMoreLoaded(List<MemberWrapper> memberWrappers) {
        super.onMoreLoaded(memberWrappers);
        // Later pages go to the adapter only and are not added to loadedMembers, so clearing a
        // search restores only the first page.
        if (memberWrappers != null && !memberWrappers.isEmpty()) {
            adapter.appendItems(ChooseOrgMemberHolder.class, memberWrappers);
        }
    }

    @Override
    public void showLoadError() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_org_member;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are looked up before initData and setupListeners, which both use them.
        searchInput = findViewById(com.lanvaza.todo.R.id.search_input);
        emptyStub = this.findViewById(R.id.empty_view);
        initData();
        setupListeners();
    }

    private void updateEmptyView(boolean empty) {
        if (empty) {
            emptyStub.setVisibility(View.VISIBLE);
        } else {
            // Hiding an uninflated stub is skipped because setVisibility(INVISIBLE) would inflate
            // it.
            if (stubInflated) {
                emptyStub.setVisibility(View.INVISIBLE);
            }
        }
        recyclerView.setVisibility(empty ? View.INVISIBLE : View.VISIBLE);
    }

    private void initData() {
        toolbar.setTitle(R.string.collaborator);

        searchPresenter = new MemberListPresenter(this);

        adapter = new ReportTaskAdapter();
        recyclerView.setAdapter(adapter);
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(llm);
        recyclerView.setHasFixedSize(true);
        // The divider is hidden wherever isLastItem returns true.
        recyclerView.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.tb_color_grey_85)
                .sizeResId(R.dimen.tb_divider_height)
                .marginResId(R.dimen.tb_space_large_5, R.dimen.tb_space_zero)
                .visibilityProvider(this::isLastItem)
                .showLastDivider()
                .build());

        // The holder receives the selection callback in a map under the key
        // "selectMemberCallback".
        adapter.registerHolder(ChooseOrgMemberHolder.class,
                R.layout.rv_ia_choose_org_member_item,
                Collections.singletonMap("selectMemberCallback",
                        (ChooseOrgMemberHolder.SelectCallback) ChooseOrgMemberActivity.this::onMemberSelectChanged));
    }

    private void setupListeners() {
        emptyStub.setOnInflateListener(this::onStubInflated);

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the text restores the cached members and then calls the base
                // resetState.
                if (TextUtils.isEmpty(s.toString())) {
                    resetMembers();
                    resetState();
                } else {
                    // Each edit starts a new search with the whole current text.
                    searchPresenter.loadMembers(organizationId, s.toString());
                }
            }
        });
    }

    private boolean isLastItem(int position, RecyclerView parent) {
        // With 10 items only position 9 returns true.
        return position == adapter.getItemCount() - 1;
    }

    /**
     * Additions skip a member whose user id is already selected. Removal matches by user id and
     * drops only the first match.
     */
    private void onMemberSelectChanged(MemberWrapper wrapper, int position, boolean selected) {
        // A member whose user id is already in the list is not added a second time.
        if (selected) {
            for (MemberWrapper mw : selectedMembers) {
                if (mw.getMember().get_userId().equals(wrapper.getMember().get_userId())) {
                    return;
                }
            }
            selectedMembers.add(wrapper);
        } else {
            for (MemberWrapper mw : selectedMembers) {
                if (mw.getMember().get_userId().equals(wrapper.getMember().get_userId())) {
                    selectedMembers.remove(mw);
                    // Breaking right after remove keeps the for-each loop from continuing over the
                    // modified list.
                    break;
                }
            }
        }

        // Rebuilds the menu so onCreateOptionsMenu recomputes the done item from the new selection
        // count.
        invalidateOptionsMenu();
        // The presenter is given the same list object, not a copy.
        presenter.setSelectedMembers(selectedMembers);
    }

    @Override
    public void showMembers(List<Member> members) {
        // A search answer that arrives after the text was cleared is dropped, so it cannot
        // overwrite the restored list.
        if (TextUtils.isEmpty(searchInput.getText().toString())) {
            return;
        }
        List<MemberWrapper> mws = new ArrayList<>();
        for (Member m : members) {
            // Each search hit is wrapped unselected.
            mws.add(new MemberWrapper(m));
        }
        showSearchResult(mws);
    }

    @Override
    public void onError() {
        super.onError();
        // Any error shows the empty view and hides the list.
        updateEmptyView(true);
    }

    private void onStubInflated(ViewStub stub, View inflated) {
        stubInflated = true;
    }

    public static void startForResult(Fragment fragment, String organizationId, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), ChooseOrgMemberActivity.class);
        // The extra key must match the one createPresenter reads.
        intent.putExtra("organizationId", organizationId);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(com.lanvaza.todo.R.menu.menu_done_active, menu);

        MenuItem done = menu.findItem(R.id.menu_done);
        // Done is enabled, with the active icon, only while at least one member is selected.
        done.setEnabled(selectedMembers.size() != 0);
        done.setIcon(selectedMembers.size() != 0 ? com.lanvaza.todo.R.drawable.ic_done_active : R.drawable.ic_done_deactive);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
        } else if (itemId == R.id.menu_done) {
            Intent intent = new Intent();
            // Selected members go back under "extra_members" with RESULT_OK.
            intent.putExtra("extra_members", selectedMembers);
            setResult(RESULT_OK, intent);
            finish();
        }
        // Returns true for every item, including ids not handled above.
        return true;
    }
}
