/*
 * Shows a list of attention entries in sections with sticky headers, backed by an
 * AttentionListPresenter that loads the entries and holds the selected ids. A tap toggles an
 * entry's id, and a confirmed long press unfollows the entry. Both save the selection at once and
 * set RESULT_OK with an extra_is_change flag for the launching fragment. The search button passes
 * the shown ids and the selected ids to CalendarSubscriptionSearchActivity, and an OK result for
 * request code 3355 reloads the list.
 */
package com.lanvaza.lanvaza.calendar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvaza.domain.grayscale.GrayscaleFeatures;
import com.lanvaza.model.calendar.AttentionShowInfo;
import com.lanvaza.lanvaza.common.base.BaseListActivity;
import com.lanvaza.lanvaza.common.base.BaseListPresenter;
import com.lanvaza.todo.R;
import com.lanvaza.utils.IterableKt;

import app.common.Analytics;
import app.common.DialogUtils;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration;

import java.util.List;

public class AttentionListActivity
        extends BaseListActivity<AttentionShowInfo>
        implements AttentionListView, AttentionListAdapter.AttentionActionListener {

    TextView searchButton;

    private AttentionListPresenter attentionPresenter;
    private AttentionListAdapter adapter;
    /**
     * Set whenever the selection or membership changes, and sent in every result so the caller
     * knows whether to refresh.
     */
    public boolean dataChanged = false;

    public static void launch(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(createIntent(fragment.getContext()), requestCode);
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, AttentionListActivity.class);
    }

    @Override
    protected BaseListPresenter createPresenter() {
        // Keeps a typed reference so the presenter's own methods can be called; the base class
        // gets the same object.
        attentionPresenter = new AttentionListPresenter(this, this);
        return attentionPresenter;
    }

    @Override
    public void removeAttention(AttentionShowInfo info) {
        // Edits the presenter's list in place, then rebuilds the adapter from it with the current
        // selected ids.
        attentionPresenter.getAttentionList().remove(info);
        adapter.updateItems(attentionPresenter.getAttentionList(), attentionPresenter.getSelectedIds());
    }

    @Override
    public void onDataLoaded(List<AttentionShowInfo> attentions) {
        super.onDataLoaded(attentions);
        adapter.updateItems(attentions, attentionPresenter.getSelectedIds());
    }

    public void notifyResultAndRefresh() {
        // The selection is saved before the result is set; the activity stays open, so each later
        // change replaces the result.
        attentionPresenter.saveSelection();
        Intent data = new Intent();
        data.putExtra("extra_is_change", dataChanged);
        setResult(RESULT_OK, data);
    }

    @Override
    protected int getLayoutId() {
        // The feature flag picks the layout variant, and both variants must contain the views
        // looked up in onCreate.
        if (GrayscaleFeatures.INSTANCE.isEnabled()) {
            return R.layout.activity_member_list_only_add;
        }
        return R.layout.activity_member_list;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result for request code 3355 marks the data as changed and loads it again through
        // resetState and requestData.
        if (resultCode == RESULT_OK && requestCode == 3355) {
            dataChanged = true;
            resetState();
            requestData();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        searchButton = findViewById(com.mobile.auth.R.id.search_button);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new AttentionListAdapter(this, this);
        recyclerView.setAdapter(adapter);
        // Passes the ids of the currently filtered rows plus the adapter's selected ids to the
        // search screen.
        searchButton.setOnClickListener(v ->
                CalendarSubscriptionSearchActivity.start(
                        this, IterableKt.map(adapter.getFilteredItems(), AttentionShowInfo::get_id), adapter.selectedIds));
        // A row's divider is hidden when the next row belongs to another header section;
        // showLastDivider keeps one under the final row.
        recyclerView.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(this)
                .colorResId(com.lanvaza.account.R.color.tb_color_grey_85)
                .sizeResId(com.lanvaza.account.R.dimen.tb_divider_height)
                .marginResId(com.lanvaza.account.R.dimen.tb_space_large_5, com.lanvaza.account.R.dimen.tb_space_zero)
                .visibilityProvider((position, parent) -> isLastInSection(position, parent))
                .showLastDivider()
                .build());
        StickyHeaderDecoration decoration = new StickyHeaderDecoration(adapter);
        recyclerView.addItemDecoration(decoration);
    }

    private boolean isLastInSection(int position, RecyclerView parent) {
        // The final row returns false here, so this check never hides its divider.
        return position < adapter.getItemCount() - 1 &&
                adapter.getHeaderId(position) != adapter.getHeaderId(position + 1);
    }

    @Override
    public void onItemClick(View view, int position) {
        // The row view's tag carries the entry id as a String; a tag of another type would throw
        // here.
        String teamId = (String) view.getTag();
        attentionPresenter.toggleSelected(teamId);
        adapter.updateSelection(attentionPresenter.getSelectedIds(), position);
        dataChanged = true;
        notifyResultAndRefresh();
    }

    @Override
    public void onItemLongClick(int position) {
        AttentionShowInfo info = adapter.getItem(position);
        // The current member cannot be removed, so long presses on that entry are ignored.
        if (info != null && !info.equals(attentionPresenter.getCurrentMember())) {
            DialogUtils.showConfirmDialog(this, getString(R.string.cancel_event_subscription_message),
                    confirmed -> removeAfterConfirm(info, confirmed));
        }
    }

    private void removeAfterConfirm(AttentionShowInfo info, boolean confirmed) {
        // A declined dialog does nothing; a confirmed one tracks the event, unfollows through the
        // presenter and saves the result.
        if (confirmed) {
            Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.a_page_calendar).track(R.string.usertrack_attention);
            attentionPresenter.unfollow(info);
            dataChanged = true;
            notifyResultAndRefresh();
        }
    }
}
