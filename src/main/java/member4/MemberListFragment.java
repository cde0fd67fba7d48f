/*
 * Shows the member list and switches it between the full loaded list and search results.
 * onViewCreated builds the adapter, decorations, loader and searcher, then starts the load. The
 * loader calls showMembers2, which keeps a copy as allMembers. onQueryChanged sends a non-empty
 * query to the searcher, whose results arrive in showMembers with the header hidden. An empty
 * query cancels the search, and restoreMembers gives the adapter a fresh copy of allMembers with
 * the header shown.
 */
package member4;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvaza.model.Member;
import com.lanvaza.todo.R;
import com.lanvaza.util.widget.fragment.BaseCommonFragment;

import java.util.ArrayList;
import java.util.List;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration;

import ui.MemberSearchView;

public class MemberListFragment extends BaseCommonFragment implements MemberListView, MemberSearchView {
    /**
     * Last full load, held apart from any list the adapter owns, so restoreMembers can rebuild
     * from it after searches.
     */
    private List<Member> allMembers;
    RecyclerView recyclerView;
    LinearLayout emptyView;
    private MemberLoader loader;
    private MemberSearcher searcher;
    private MemberAdapter adapter;

    /**
     * Row position ends a section when the next row has a different header id. The last row
     * never does. With the adapter's uniform ids this is always false.
     */
    private boolean isLastInSection(int position, RecyclerView recyclerView) {
        return position < this.adapter.getItemCount() - 1 && this.adapter.getHeaderId(position) != this.adapter.getHeaderId(position + 1);
    }

    public static MemberListFragment newInstance() {
        return new MemberListFragment();
    }

    @Override
    public void hideEmptyView() {
    }

    /**
     * This receives search results. An empty result clears the adapter, because setData ignores
     * it, and shows the empty view.
     */
    @Override
    public void showMembers(List<Member> members) {
        if (members == null || members.isEmpty()) {
            this.adapter.clearMembers();
        } else {
            this.adapter.setData(members);
        }
        this.adapter.setHeaderHidden(true);
        emptyView.setVisibility(members == null || members.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public void onQueryChanged(String query) {
        // TextUtils.isEmpty counts both null and "" as a cleared query.
        if (TextUtils.isEmpty(query)) {
            this.searcher.cancel();
            this.restoreMembers();
        } else {
            this.searcher.search(query);
        }
    }

    @Override
    public void showMembers2(List<Member> members) {
        // Stores a copy while the adapter keeps the passed list itself. The adapter's clearMembers
        // empties whatever list it holds, and that must not reach allMembers.
        allMembers = members == null ? null : new ArrayList<>(members);
        adapter.setData(members);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void onLoadError() {
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_chat_memeber, viewGroup, false);
        this.recyclerView = view.findViewById(R.id.recycler_view);
        this.emptyView = view.findViewById(R.id.empty_view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.adapter = new MemberAdapter();
        this.recyclerView.setNestedScrollingEnabled(false);
        this.recyclerView.setAdapter(this.adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.getActivity(), LinearLayoutManager.VERTICAL, false);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        this.recyclerView.setHasFixedSize(true);
        StickyHeaderDecoration stickyHeaderDecoration = new StickyHeaderDecoration(this.adapter);
        // Draws grey dividers with a left margin, including after the last row. The visibility
        // provider hides a divider wherever isLastInSection reports a section end.
        this.recyclerView.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(this.getContext()).colorResId(com.lanvaza.account.R.color.tb_color_grey_85).sizeResId(com.lanvaza.account.R.dimen.tb_divider_height).marginResId(com.lanvaza.account.R.dimen.tb_space_large_5, com.lanvaza.account.R.dimen.tb_space_zero).visibilityProvider((n, recyclerView) -> this.isLastInSection(n, recyclerView)).showLastDivider().build());
        this.recyclerView.addItemDecoration(stickyHeaderDecoration);
        // The decoration's built headers are dropped on each full data change so that they are
        // rebuilt for the new data. notifyDataSetChanged, the only notify the adapter uses,
        // arrives here as onChanged.
        this.adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                stickyHeaderDecoration.invalidateHeaders();
            }
        });
        this.loader = new MemberLoader(this);
        this.searcher = new MemberSearcher(this);
        // Loading starts only after the adapter exists, because showMembers2 writes to it.
        this.loader.load();
    }

    public void restoreMembers() {
        List<Member> list = this.allMembers;
        if (list != null && !list.isEmpty()) {
            // Passes a new copy, so a later clearMembers during a search empties that copy and
            // leaves allMembers intact.
            this.adapter.setData(new ArrayList<>(this.allMembers));
        } else {
            this.adapter.clearMembers();
        }
        this.adapter.setHeaderHidden(false);
        emptyView.setVisibility(View.GONE);
    }


}
