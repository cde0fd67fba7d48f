/*
 * Shows member task statistics in a RecyclerView as a tip header at position 0, one row per
 * member, and a load-more footer when more pages exist. setMembers replaces the list and
 * appendMembers extends it; both also replace hasMore and statisticsType and then rebind every
 * row. getItemViewType and getItemCount share one layout of positions, and onBindViewHolder maps a
 * row position back to its member by subtracting one.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.model.MemberStatistics;
import com.lanvaza.lanvaza.util.ImageLoader;

import java.util.ArrayList;
import java.util.Collection;

public class MemberStatisticsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ArrayList<MemberStatistics> members;
    private boolean hasMore;
    /**
     * Chooses which percentage the rows show; the latest set or append call decides it for all
     * rows, including ones appended earlier.
     */
    private String statisticsType;

    public MemberStatisticsAdapter(Context context) {
        this.context = context;
        this.members = new ArrayList<MemberStatistics>();
    }

    public void appendMembers(boolean hasMore, Collection<MemberStatistics> memberStatistics, String statisticsType) {
        this.hasMore = hasMore;
        this.statisticsType = statisticsType;
        // memberStatistics must not be null, because addAll on null throws.
        members.addAll(memberStatistics);
        notifyDataSetChanged();
    }

    public void setMembers(boolean hasMore, Collection<MemberStatistics> memberStatistics, String statisticsType) {
        this.hasMore = hasMore;
        this.statisticsType = statisticsType;
        this.members.clear();
        this.members.addAll(memberStatistics);
        notifyDataSetChanged();
    }

    // 3: tip header, 1: member row, 2: load-more footer
    @Override
    public int getItemViewType(int position) {
        // Example with 4 members: position 0 is the header, 1 to 4 are member rows, and 5, which
        // exists only when hasMore is true, is the footer.
        if (position == 0) {
            return 3;
        } else if (position < members.size() + 1) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        RecyclerView.ViewHolder viewHolder;
        View v;
        // The value tested here is the view type returned by getItemViewType, not a position.
        if (position == 3) {
            v = LayoutInflater.from(context).inflate(R.layout.item_statistics_tip, viewGroup, false);
            viewHolder = new MemberStatisticsAdapter$1(this, v);
        } else if (position == 1) {
            v = LayoutInflater.from(context).inflate(R.layout.item_member_statistics, viewGroup, false);
            viewHolder = new MemberStatisticsAdapter$ViewHolderItem(v, new MemberStatisticsAdapter$2(this));
        } else {
            v = LayoutInflater.from(context).inflate(R.layout.item_load_more, viewGroup, false);
            viewHolder = new MemberStatisticsAdapter$3(this, v);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Only member rows are bound; header and footer holders keep their layouts as inflated.
        if (viewHolder instanceof MemberStatisticsAdapter$ViewHolderItem) {
            MemberStatisticsAdapter$ViewHolderItem s = (MemberStatisticsAdapter$ViewHolderItem) viewHolder;
            final MemberStatistics model = members.get(position - 1);
            if(model != null) {
                ImageLoader.load(model.getAvatarUrl(), s.avatar);
                s.name.setText(model.getName());
                s.newFlagTv.setVisibility(model.isNew() ? View.VISIBLE : View.GONE);
                int undoneCount = model.getUnworkingTasksCount() + model.getWorkingTasksCount();
                // doneCount sums all three counts, so 2 unworking, 1 working and 0 delayed give 3
                // and the bar shows; only a total of 0 hides it and shows the empty label.
                int doneCount = undoneCount + model.getDelayTasksCount();
                s.memberLineBar.setVisibility(doneCount == 0 ? View.GONE : View.VISIBLE);
                s.emptyUndoneTv.setVisibility(doneCount == 0 ? View.VISIBLE : View.GONE);

                s.memberLineBar.setLimitData(5, 50);
                s.memberLineBar.setRangeData(model.getUnworkingTasksCount(), model.getWorkingTasksCount(), model.getDelayTasksCount());
                // Both count views are made visible first because a recycled row may have hidden
                // them for an unknown type.
                s.countTypeTv.setVisibility(View.VISIBLE);
                s.countValueTv.setVisibility(View.VISIBLE);
                if ("delay".equals(statisticsType)) {
                    s.countTypeTv.setText(context.getString(R.string.statistics_overdued));
                    // The fraction is scaled by 100 and printed without decimals, so 0.25 shows as
                    // 25%.
                    s.countValueTv.setText(String.format("%.0f%%", model.getDelayPercentage() * 100.0F));
                } else if ("done".equals(statisticsType)) {
                    s.countTypeTv.setText(context.getString(R.string.statistics_completion));
                    s.countValueTv.setText(String.format("%.0f%%", model.getDonePercentage() * 100.0F));
                } else {
                    s.countValueTv.setVisibility(View.GONE);
                    s.countTypeTv.setVisibility(View.GONE);
                }
                s.itemView.requestLayout();
            }
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot for the header, plus a second for the footer when hasMore is true.
        return hasMore ? members.size() + 2 : members.size() + 1;
    }
}
