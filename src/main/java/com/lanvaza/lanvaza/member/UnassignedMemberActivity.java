/*
 * Lists an organization's unassigned members page by page on the base list screen, with sticky
 * headers. It also offers a link that opens TeamMemberSearchActivity with the "unassigned" filter.
 * MemberListPresenter3 loads the data. First pages arrive through onDataLoaded, which replaces the
 * rows or shows the empty stub, and later pages arrive through onMoreLoaded, which appends them.
 */
package com.lanvaza.lanvaza.member;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvaza.account.R;
import com.lanvaza.model.Member;
import com.lanvaza.lanvaza.common.base.NewBaseListActivity;
import com.lanvaza.lanvaza.common.base.NewBaseListPresenter;
import com.lanvaza.utils.ValidationUtils;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration;

import java.util.List;

public class UnassignedMemberActivity extends NewBaseListActivity<Member> implements MemberPickerView {

    ViewStub emptyStub;
    TextView emptyText;
    private MemberSearchAdapter adapter;

    private String organizationId;

    /**
     * The organization id travels in the organizationId extra, which createPresenter reads.
     */
    public static void start(Activity activity, String organizationId) {
        Intent intent = new Intent(activity, UnassignedMemberActivity.class);
        intent.putExtra("organizationId", organizationId);
        activity.startActivity(intent);
    }

    @Override
    protected NewBaseListPresenter createPresenter() {
        // An empty id calls finish(), but the presenter is still built with that id and returned.
        organizationId = getIntent().getStringExtra("organizationId");
        if (ValidationUtils.isEmpty(organizationId)) {
            finish();
        }
        return new MemberListPresenter3(this, organizationId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        emptyStub = (ViewStub) findViewById(R.id.empty_stub);
        emptyText = (TextView) findViewById(R.id.empty_text);
        emptyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSearch();
            }
        });
        toolbar.setTitle(R.string.title_unassigned_member_activity_107d);
        // The link text is the search string, then a space, then the screen title.
        emptyText.setText(getString(R.string.search) + " " + getString(R.string.title_unassigned_member_activity_107d));
        adapter = new MemberSearchAdapter(organizationId);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.tb_color_grey_85)
                .sizeResId(R.dimen.tb_divider_height)
                .marginResId(R.dimen.tb_space_large_5, R.dimen.tb_space_zero)
                .showLastDivider()
                .build()
        );
        // The same adapter drives the sticky headers. They are invalidated on each full data
        // change so they match the new rows.
        StickyHeaderDecoration headerDecoration = new StickyHeaderDecoration(adapter);
        recyclerView.addItemDecoration(headerDecoration);
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headerDecoration.invalidateHeaders();
            }
        });
    }

    @Override
    public void onDataLoaded(List<Member> tMulti) {
        super.onDataLoaded(tMulti);
        // An empty first page shows the empty stub and hides the text. The adapter is cleared
        // first, so no earlier rows remain.
        adapter.clear();
        if(tMulti == null || tMulti.size() == 0) {
            this.emptyStub.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
            return;
        }
        this.emptyStub.setVisibility(View.GONE);
        emptyText.setVisibility(View.VISIBLE);
        adapter.setData(tMulti);
    }

    @Override
    public void onMoreLoaded(List<Member> tMulti) {
        // After the base class handles a later page, it is appended, so the earlier rows stay.
        super.onMoreLoaded(tMulti);
        adapter.appendData(tMulti);
    }

    @Override
    public void onPositionSelected(int position) {
        // The selected position is handed to the adapter's setTotalCount as it is.
        adapter.setTotalCount(position);
    }

    public void openSearch() {
        // Opens the member search for this organization, passing "unassigned" as the filter extra.
        TeamMemberSearchActivity.start(this, organizationId, "unassigned");
    }

    @Override
    protected int getLayoutId() {
        // Layout resource for this screen, given to the base list activity.
        return R.layout.activity_unassigned_member;
    }
}
