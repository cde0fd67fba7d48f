/*
 * Shows a contact list in a vertical RecyclerView whose rows are grouped under sticky section
 * headers, with a divider under each row except where a row ends its section. The fragment is the
 * callback target for a loader and a searcher. It keeps the last full list from showMembers in the
 * members field, so that resetSearch can restore it after showSearchResults has replaced the
 * adapter contents with a filtered list. The empty-search view and the adapter footer are shown
 * only while search results are on screen.
 */
package com.lanvaza.lanvaza.chat.member;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.model.Member;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.chat.ChatMemberView;
import com.lanvaza.util.widget.fragment.BaseFragment;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;

import java.util.List;

/**
 * Acts as the view for both presenters: each is constructed with this fragment, and their results
 * arrive through showMembers and showSearchResults.
 */
public class ChatMemberFragment extends BaseFragment implements ChatMemberView,
        ChatMemberCallback {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.empty_search_ll)
    LinearLayout emptySearchLl;

    private ChatMemberAdapter adapter;
    private ChatMemberLoader presenter;
    private ChatMemberSearcher searchPresenter;
    /**
     * Full list from the last showMembers call; it stays null until that call, and search results
     * never overwrite it.
     */
    private List<Member> members;

    public static ChatMemberFragment newInstance() {
        return new ChatMemberFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat_memeber, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter must exist before the header decoration and the divider visibility lambda
        // are built, because both read it.
        adapter = new ChatMemberAdapter();
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);

        // Sticky headers are drawn from the adapter's header ids, so rows that share an id form
        // one section under one header.
        final StickyRecyclerHeadersDecoration headersDecoration = new StickyRecyclerHeadersDecoration(adapter);

        // The divider gets a left margin and no right margin. Its visibility provider hides the
        // divider below a row when isLastInSection is true, so no rule is drawn just above a
        // section's header. showLastDivider keeps the divider under the final row, which
        // isLastInSection never hides.
        recyclerView.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(getContext())
                .colorResId(R.color.tb_color_grey_85)
                .sizeResId(R.dimen.tb_divider_height)
                .marginResId(R.dimen.tb_space_large_5, R.dimen.tb_space_zero)
                .visibilityProvider((FlexibleDividerDecoration.VisibilityProvider) (position, parent) -> isLastInSection(position, parent))
                .showLastDivider()
                .build());
        recyclerView.addItemDecoration(headersDecoration);
        // The header decoration caches header views. Only a full onChanged notification clears
        // them here, so any adapter call that reports narrower changes leaves the old headers in
        // place.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headersDecoration.invalidateHeaders();
            }
        });
        presenter = new ChatMemberLoader(this);
        searchPresenter = new ChatMemberSearcher(this);
        presenter.load();
    }

    // True when the next item belongs to another header section.
    private boolean isLastInSection(int position, RecyclerView recyclerView) {
        // Example with header ids [A, A, B]: position 1 compares A with B and returns true;
        // position 0 compares A with A and returns false; position 2 fails the first test because
        // it is the last item.
        return position < adapter.getItemCount() - 1 && adapter.getHeaderId(position) != adapter.getHeaderId(position + 1);
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadFinish() {

    }

    @Override
    public void showMembers(List<Member> list) {
        // Cached before the adapter is updated, so a later resetSearch can bring this list back.
        members = list;
        adapter.setItems(list);
        // A full list never shows the empty-search view, even when the list itself is empty.
        emptySearchLl.setVisibility(View.GONE);
    }

    public void search(String q) {
        // A null or empty query is not sent to the searcher; it restores the cached list instead.
        if (TextUtils.isEmpty(q)) {
            resetSearch();
        } else {
            searchPresenter.search(q);
        }
    }

    public void resetSearch() {
        // If showMembers has not run yet, or it delivered an empty list, the adapter is cleared
        // rather than given a null or empty list.
        if (members != null && !members.isEmpty()) {
            adapter.setItems(members);
        } else {
            adapter.clear();
        }
        // The footer belongs to search mode only, so it is turned off again here.
        adapter.setShowFooter(false);
        emptySearchLl.setVisibility(View.GONE);
    }

    @Override
    public void showSearchResults(List<Member> results) {
        adapter.setItems(results);
        adapter.setShowFooter(true);
        // The empty-search view is shown for both a null result and an empty one.
        emptySearchLl.setVisibility(results == null || results.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
