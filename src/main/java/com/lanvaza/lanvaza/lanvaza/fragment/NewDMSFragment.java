/*
 * Shows a sectioned, searchable list of members and returns the tapped member's id to the hosting
 * activity as its result. The constructor creates the presenter, and onCreateView inflates the
 * layout, binds the views, then calls presenter.init(). The adapter exists only once
 * setupRecyclerView has run, so showMembers, filterSearch and clearSearch leave the list untouched
 * before that. The host drives search through filterSearch and clearSearch, while
 * updateNoResultPlaceholder shows or hides the empty-search view.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.presenter.NewDMSPresenter;
import com.lanvaza.lanvaza.view.NewDMSView;
import com.lanvaza.model.Member;
import com.lanvaza.lanvaza.lanvaza.adapter.BaseSectionAdapter;
import com.lanvaza.lanvaza.lanvaza.adapter.NewDMSAdapter;
import com.lanvaza.lanvaza.util.AnalyticsEvent;

import java.util.List;

public class NewDMSFragment extends BaseFragment implements NewDMSView,
        NewDMSAdapter.OnContactClickListener, BaseSectionAdapter.ItemSelectListener {


    /**
     * Null until setupRecyclerView runs, which is why the list-data methods check it first.
     */
    private NewDMSAdapter adapter;

    @InjectView(R.id.recycle_view)
    RecyclerView recyclerView;
    @InjectView(R.id.placeholder_dms)
    View placeholderDMS;
    @InjectView(R.id.placeholder_search_no_result)
    View placeholderNoResult;

    /**
     * Created in the constructor, so it exists before any view is bound, and it is destroyed in
     * onDestroy.
     */
    private NewDMSPresenter presenter;

    public static NewDMSFragment newInstance() {
        return new NewDMSFragment();
    }

    public NewDMSFragment() {
        presenter = new NewDMSPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_new_dms, container, false);
        // Binding comes before presenter.init() so that view callbacks reached from init find
        // recyclerView and the placeholders already set.
        ButterKnife.inject(this, root);
        presenter.init();
        return root;
    }

    @Override public void onDestroy() {
        presenter.destroy();
        super.onDestroy();
    }

    @Override public void setupRecyclerView() {
        // The fragment is passed as both the contact-click listener and the item-select listener.
        adapter = new NewDMSAdapter(getActivity(), this, this);
        // Draws sticky section headers from the adapter's header ids. It is kept final so the data
        // observer below can reach it.
        final com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration adapterDecoration = new com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration(adapter);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // divider only between items of different sections
        recyclerView.addItemDecoration(((com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder) new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(getContext())
                .colorResId(R.color.tb_color_grey_85)
                .sizeResId(R.dimen.tb_divider_height)
                .marginResId(R.dimen.tb_space_large_5, R.dimen.tb_space_zero)
                .visibilityProvider(new com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration.VisibilityProvider() {
                    @Override
                    public boolean shouldHideDivider(int position, RecyclerView recyclerView) {
                        // Hides the divider after a position when the next item has a different
                        // header id. With header ids [A, A, B], position 0 keeps its divider,
                        // position 1 hides it because B differs, and position 2 is last, so it
                        // keeps its divider, which showLastDivider then draws.
                        return (position < adapter.getItemCount() - 1) && (adapter.getHeaderId(position) != adapter.getHeaderId(position + 1));
                    }
                }).showLastDivider()).build());
        recyclerView.addItemDecoration(adapterDecoration);

        // Sticky headers are cached, so a full data change must invalidate them or stale section
        // titles stay drawn. Only onChanged is overridden, so range notifications do not reset the
        // cache.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override public void onChanged() {
                adapterDecoration.invalidateHeaders();
            }
        });
        // The adapter is attached only after the layout manager, both decorations and the observer
        // are in place.
        recyclerView.setAdapter(adapter);
    }

    /**
     * Passes all, favourite and recent members straight to the adapter. Data that arrives before
     * setupRecyclerView is dropped.
     */
    @Override public void showMembers(List<Member> allMember, List<Member> favoriteMember, List<Member> recentMember) {
        if (adapter != null) {
            adapter.setMembers(allMember, favoriteMember, recentMember);
        }
    }

    @Override public void showPlaceholder() {
        placeholderDMS.setVisibility(View.VISIBLE);
    }

    /**
     * Delegates the keyword to the adapter's filter and is ignored while no adapter exists.
     */
    public void filterSearch(String keyWord) {
        if (adapter != null) {
            adapter.filter(keyWord);
        }
    }

    public void clearSearch() {
        // Hides the no-result view even before the adapter exists, then restores the unfiltered
        // list.
        placeholderNoResult.setVisibility(View.GONE);
        if (adapter != null) {
            adapter.clearFilter();
        }
    }

    @Override public void onContactClick(int position) {
        // Resolves the member at the clicked adapter position. A null member, or a fragment with
        // no activity, makes the click do nothing.
        Member selectMember = adapter.getMember(position);
        if (getActivity() != null && selectMember != null) {
            AnalyticsEvent.builder().putProperty(R.string.a_eprop_page, R.string.a_page_new_chat)
                    .putProperty(R.string.a_eprop_control, R.string.a_control_private)
                    .putProperty(R.string.a_eprop_type, adapter.getSectionType(position))
                    .track(R.string.a_event_create_new_chat);
            Bundle bundle = new Bundle();
            // Returns the member id under the key "userId". RESULT_OK plus finish() hands the
            // intent back to whoever started the activity.
            bundle.putString("userId", selectMember.get_id());
            Intent i = new Intent();
            i.putExtras(bundle);
            getActivity().setResult(Activity.RESULT_OK, i);
            getActivity().finish();
        }
    }

    @Override public void updateNoResultPlaceholder(boolean hasResult, String key) {
        // A false hasResult shows the no-result view and a true one hides it. The key argument is
        // not used.
        placeholderNoResult.setVisibility(hasResult ? View.GONE : View.VISIBLE);
    }

}
