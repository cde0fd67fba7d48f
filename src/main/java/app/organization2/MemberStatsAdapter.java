/*
 * Feeds the member statistics list from one mixed list: an Integer header marker first, then the
 * MemberStatistics rows, then an optional "loadMore" String at the end. getItemViewType maps each
 * entry by its Java type to a tip header, a load-more footer or a member row, and
 * onCreateViewHolder inflates the matching layout. setItems rebuilds the list for a first page,
 * and appendItems extends it for later pages.
 */
package app.organization2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvaza.lanvaza.R;
import com.lanvaza.model.MemberStatistics;

import java.util.ArrayList;
import java.util.List;

public class MemberStatsAdapter extends RecyclerView.Adapter {

    private List<Object> items = new ArrayList<>();
    /**
     * The state filter passed to each member row's bind; setItems and appendItems set it.
     */
    private String filter;
    private MemberIdClickListener listener;

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        // Only the entry's type is checked, so the value stored as the header marker is never
        // read.
        if (item instanceof String) {
            return 2;
        } else if (item instanceof Integer) {
            return 3;
        }
        return 1;
    }

    private void onMemberClick(MemberStatistics member, View itemView) {
        listener.onMemberIdClick(member.get_id());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        if (itemViewType == 1) {
            MemberStatistics member = (MemberStatistics) items.get(position);
            MemberStatisticsViewHolder viewHolder = (MemberStatisticsViewHolder) holder;
            viewHolder.bind(member, filter);
            if (listener != null) {
                // The click listener is set on every bind, so a reused row opens the member it now
                // shows.
                holder.itemView.setOnClickListener(v -> onMemberClick(member, v));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 3) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_statistics_tip, parent, false)) {
            };
        } else if (viewType == 2) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_load_more, parent, false)) {
            };
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_member_statistics, parent, false);
            return new MemberStatisticsViewHolder(view);
        }
    }

    public void setItems(List<MemberStatistics> items, String filter, boolean hasMore) {
        if (items == null) {
            return;
        }
        this.filter = filter;
        this.items.clear();
        this.items.add(666); // the first is header flag int, and set is the members
        this.items.addAll(items);
        // The footer is added when the page has 30 or more members or hasMore is true; for
        // example, 12 members with hasMore false gives no footer.
        if (items.size() >= 30 || hasMore) {
            this.items.add("loadMore"); // the last is load more flag
        }
        notifyDataSetChanged();
    }

    public void appendItems(List<MemberStatistics> items, String filter, boolean hasMore) {
        if (items == null) {
            return;
        }
        this.filter = filter;
        // The old footer is removed first so the new rows do not land after it and the footer
        // stays last.
        this.items.remove("loadMore");
        this.items.addAll(items);
        if (items.size() >= 30 || hasMore) {
            this.items.add("loadMore"); // the last is load more flag
        }
        notifyDataSetChanged();
    }

    public void setListener(MemberIdClickListener listener) {
        this.listener = listener;
    }

    interface MemberIdClickListener {
        void onMemberIdClick(String memberId);
    }
}
