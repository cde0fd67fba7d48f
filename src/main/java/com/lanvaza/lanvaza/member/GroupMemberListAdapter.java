/*
 * Feeds a RecyclerView with one flat list that mixes a search entry, organization members and a
 * trailing load-more row, all under one sticky header showing the member total. Callers call
 * setData for the first page and appendData for each later page. Each view type comes from the
 * list element itself, either a marker string or a Member. Rows are bound by type, and the header
 * text joins a resource string with the count given at construction.
 */
package com.lanvaza.lanvaza.member;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvaza.model.Member;
import com.lanvaza.todo.R;

import app.team.adapter.SearchEntryViewHolder;
import app.team.adapter.TitleViewHolder;
import app.team.adapter.OrgMemberViewHolder;
import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter;
import app.member.ItemViewHolder;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberListAdapter extends RecyclerView.Adapter
        implements StickyHeaderAdapter<TitleViewHolder> {

    /**
     * Holds the marker strings "SEARCH" and "LOAD_MORE" alongside Member objects; once setData has
     * run, position 0 is the search marker.
     */
    private List<Object> items = new ArrayList<>();
    private int totalCount;
    private String orgId;
    private String teamId;

    public GroupMemberListAdapter(String orgId, String teamId, int totalCount) {
        this.orgId = orgId;
        this.teamId = teamId;
        this.totalCount = totalCount;
    }

    @Override
    public long getHeaderId(int i) {
        // Position 0 gets -1, and every later position shares id 0, so all members sit under a
        // single header and the search row has none.
        return i >= 1 ? 0 : -1;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        int viewType;
        if (item instanceof String) {
            if ("SEARCH".equals(item)) {
                // Codes: 1002 is the search entry, 1001 the load-more row, 1000 a member and -1
                // anything else.
                viewType = 1002;
            } else if ("LOAD_MORE".equals(item)) {
                viewType = 1001;
            } else {
                viewType = -1;
            }
        } else if (item instanceof Member) {
            viewType = 1000;
        } else {
            viewType = -1;
        }
        return viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The search row needs no binding; the load-more row is only made visible.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 1000:
                ((OrgMemberViewHolder) holder).bind((Member) items.get(position));
                break;
            case 1001:
                ((ItemViewHolder) holder).setItemVisible(true);
                break;
            default:
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == 1001) {
            holder = new ItemViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_loadmore, parent, false));
        } else if (viewType == 1002) {
            holder = new SearchEntryViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_search_entry_item, parent, false), orgId, teamId);
        } else {
            holder = new OrgMemberViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_org_menber, parent, false), orgId);
        }
        return holder;
    }

    @Override
    public void onBindHeaderViewHolder(TitleViewHolder viewholder, int i) {
        // With totalCount 42, for example, the title is the all_members string followed directly
        // by "42"; the count is fixed at construction.
        viewholder.setTitle(viewholder.itemView.getResources().getString(R.string.all_members) + String.valueOf(totalCount));
        viewholder.setDividerVisible(false);
    }

    @Override
    public TitleViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        TitleViewHolder titleViewHolder = new TitleViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_title_member, viewGroup, false));

        return titleViewHolder;
    }

    public void setData(List<Member> memberList) {
        // A null or empty page returns at once and leaves the current items in place rather than
        // clearing them.
        if (memberList == null || memberList.isEmpty()) {
            return;
        }
        items.clear();
        items.add("SEARCH");

        items.addAll(memberList);

        // A page of 30 or more members is taken to mean more may follow, so the load-more row is
        // appended; a page of 29 leaves it off.
        if (memberList.size() >= 30) {
            items.add("LOAD_MORE");
        }
        notifyDataSetChanged();
    }

    public void appendData(List<Member> memberList) {
        // The marker is removed first so it never sits between pages. On an empty page it stays
        // removed, which ends paging.
        items.remove("LOAD_MORE");
        if (memberList == null || memberList.isEmpty()) {
            notifyDataSetChanged();
            return;
        }
        items.addAll(memberList);

        if (memberList.size() >= 30) {
            items.add("LOAD_MORE");
        }
        notifyDataSetChanged();
    }
}
