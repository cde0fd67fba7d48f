/*
 * Shows a checkable list for picking task reminder recipients: either one row per team or a single
 * 'all members' header, followed in both cases by one row per member. updateMembers turns the
 * members and already selected ids into MemberListItem rows whose checked flags hold all selection
 * state; view type 0 rows use the header layout and type 1 rows the member layout. Holders report
 * clicks as adapter positions, the adapter toggles those flags, keeps the header in step with the
 * members in non-team mode, redraws and then notifies the OnSelectionChangedListener.
 * getSelectedMembers, getSelectedTeams and hasSelection read the result back from the same flags.
 */
package com.lanvaza.lanvaza.task;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import appcontext.AppContextHolder;
import com.lanvaza.model.Member;
import com.lanvaza.model.MentionShowInfo;
import com.lanvaza.model.Team;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.member.BaseContactAdapter;
import com.lanvaza.lanvaza.member.MemberListItem;
import com.lanvaza.lanvaza.util.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

public class TaskReminderMemberListAdapter extends BaseContactAdapter<RecyclerView.ViewHolder, MemberListItem> {

    private OnSelectionChangedListener listener;
    /**
     * When true the list starts with a row per team and each row toggles alone; when false row 0
     * is a synthetic header that selects or clears all members at once.
     */
    private boolean teamMode;

    public interface OnSelectionChangedListener {
        void onSelectionChanged();
    }

    public TaskReminderMemberListAdapter(OnSelectionChangedListener listener, boolean teamMode) {
        this.listener = listener;
        this.teamMode = teamMode;
    }

    /**
     * Replaces all rows and redraws the whole list; null for either argument leaves the list
     * empty.
     */
    public void updateMembers(List<Member> members, List<String> ids) {
        setData(buildItems(members, ids));
        notifyDataSetChanged();
    }

    /** 构建 MemberListItem 列表 */
    private List<MemberListItem> buildItems(List<Member> members, List<String> selectedIds) {
        if (members == null || selectedIds == null) return new ArrayList<>();
        List<MemberListItem> items = new ArrayList<>();

        if (teamMode) {
            // 团队模式：为每个团队添加一项
            List<Team> teams = TeamManager.getTeams();
            for (Team t : teams) {
                MemberListItem teamItem = new MemberListItem(t, "team");
                teamItem.setChecked(selectedIds.contains(t.get_id()));
                items.add(teamItem);
            }
        } else {
            // 检查是否所有成员都被选中，决定团队 Header 的 checkbox 状态
            Team team = new Team();
            team.setIconRes(R.drawable.ic_team_reminder);
            team.setName(AppContextHolder.getInstance().getContext().getString(R.string.add_involve_members));
            MemberListItem teamItem = new MemberListItem(team, "team");
            // The header starts checked only when every member's id is in the selected ids.
            boolean allSelected = true;
            // With no members this loop never runs, so the header starts checked; with members a,
            // b and selected [a] it stops at b and the header starts unchecked.
            for (Member m : members) {
                if (!selectedIds.contains(m.get_id())) {
                    allSelected = false;
                    break;
                }
            }
            teamItem.setChecked(allSelected);
            items.add(teamItem);
        }

        // Member rows follow the header or team rows in both modes, so in non-team mode members
        // occupy positions 1 onwards.
        for (Member m : members) {
            MemberListItem item = new MemberListItem(m, "");
            item.setChecked(selectedIds.contains(m.get_id()));
            item.setMember(m);
            items.add(item);
        }

        return items;
    }

    public ArrayList<Member> getSelectedMembers() {
        ArrayList<Member> result = new ArrayList<>();
        // An empty list returns early because isTeamHeaderChecked reads row 0.
        if (items == null || items.size() <= 0) return result;
        boolean isAllCheckBoxChecked = isTeamHeaderChecked();
        return collectSelectedMembers(isAllCheckBoxChecked);
    }

    /**
     * Always false in team mode, where row 0 is a real team rather than the select-all header.
     */
    private boolean isTeamHeaderChecked() {
        if (teamMode) return false;
        MemberListItem headerItem = items.get(0);
        return headerItem.isChecked() && "team".equals(headerItem.getType());
    }

    private ArrayList<Member> collectSelectedMembers(boolean isAllCheckBoxChecked) {
        ArrayList<Member> result = new ArrayList<>();
        for (MemberListItem memberItem : items) {
            // A checked header overrides the per-row flags: every Member row is returned, checked
            // or not, while header and team rows are dropped by the instanceof test.
            if (!memberItem.isChecked() && !isAllCheckBoxChecked) continue;
            MentionShowInfo model = memberItem.getShowInfo();
            if (model instanceof Member) {
                result.add((Member) model);
            }
        }
        return result;
    }

    /**
     * Collects checked rows whose content is a Team; in non-team mode the synthetic header is also
     * a Team, so it is included while checked.
     */
    public ArrayList<Team> getSelectedTeams() {
        ArrayList<Team> result = new ArrayList<>();
        if (items == null) return result;
        for (MemberListItem item : items) {
            if (item.isChecked()) {
                MentionShowInfo model = item.getShowInfo();
                if (model instanceof Team) {
                    result.add((Team) model);
                }
            }
        }
        return result;
    }

    /**
     * The header counts too, so in non-team mode a checked header alone gives true even with no
     * members.
     */
    public boolean hasSelection() {
        if (items == null) return false;
        for (MemberListItem item : items) {
            if (item.isChecked()) return true;
        }
        return false;
    }

    @Override
    public int getItemViewType(int position) {
        MemberListItem item = getItem(position);
        // Type 0 for 'team' rows, which covers every team row in team mode, and 1 for members and
        // for positions with no item.
        return (item != null && item.getType().equals("team")) ? 0 : 1;
    }

    /** 更新团队 Header 的全选状态（根据 checkbox 数据显示） */
    private void updateHeaderState() {
        // Starting at 1 skips the header itself. Example: header, a checked, b unchecked gives
        // allChecked false; once b is checked the header becomes checked.
        if (teamMode) return;
        boolean allChecked = true;
        for (int i = 1; i < getItemCount(); i++) {
            MemberListItem item = getItem(i);
            if (item != null && !item.isChecked()) {
                allChecked = false;
                break;
            }
        }
        MemberListItem headerItem = getItem(0);
        if (headerItem != null) {
            headerItem.setChecked(allChecked);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 0:
                View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_reminder_header, parent, false);
                // The holder resolves its position only when clicked, so the flags toggled belong
                // to the row at that position at that moment.
                holder = new HeaderViewHolder(headerView, position -> onHeaderClicked(position));
                break;
            case 1:
                View memberView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_involve_follower_member, parent, false);
                holder = new MemberViewHolder(memberView, position -> onMemberClicked(position));
                break;
            default:
                break;
        }
        return holder;
    }

    private void onHeaderClicked(int position) {
        MemberListItem item = getItem(position);
        if (item == null) return;
        boolean newChecked = !item.isChecked();
        item.setChecked(newChecked);
        // A team row toggles alone, so only that row is redrawn.
        if (teamMode) {
            notifyItemChanged(position);
        } else {
            // 联动全选/取消全选所有成员
            for (MemberListItem memberItem : items) {
                // The loop also covers the header, which is set to the value it already holds.
                memberItem.setChecked(newChecked);
            }
            notifyDataSetChanged();
        }
        // The listener fires after the flags are updated, so the getSelected methods called from
        // it see the new selection.
        if (listener != null) listener.onSelectionChanged();
    }

    private void onMemberClicked(int position) {
        MemberListItem item = getItem(position);
        if (item == null) return;
        item.setChecked(!item.isChecked());
        if (teamMode) {
            notifyItemChanged(position);
        } else {
            // Runs before the redraw so the header row shows the recomputed state.
            updateHeaderState();
            notifyDataSetChanged();
        }
        if (listener != null) listener.onSelectionChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MemberListItem item = getItem(position);
        if (item == null) return;
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
            Team team = (Team) item.getShowInfo();
            headerHolder.avatar.setImageResource(team.getIconRes());
            headerHolder.name.setText(team.getName());
            // The header hides its check mark with GONE, while member rows below use INVISIBLE so
            // their layout keeps the space.
            headerHolder.isChecked.setVisibility(item.isChecked() ? View.VISIBLE : View.GONE);
        } else if (holder instanceof MemberViewHolder) {
            MemberViewHolder memberHolder = (MemberViewHolder) holder;
            Member user = (Member) item.getShowInfo();
            memberHolder.isChecked.setVisibility(item.isChecked() ? View.VISIBLE : View.INVISIBLE);
            // A member row without a Member gets the default avatar and an empty name, which also
            // clears text left in a recycled holder.
            if (user != null) {
                ImageLoader2.loadAvatar(user.getAvatarUrl(), memberHolder.avatar);
                memberHolder.name.setText(user.getName());
            } else {
                memberHolder.avatar.setImageResource(R.drawable.ic_avatar_large);
                memberHolder.name.setText("");
            }
        }
    }

    @Override
    public String getName(int position) {
        // Non-member rows report an empty string here and in getPinyin and getPy; position indexes
        // items directly.
        MemberListItem item = items.get(position);
        return item.getShowInfo() instanceof Member ? ((Member) item.getShowInfo()).getName() : "";
    }

    @Override
    public String getPinyin(int position) {
        MemberListItem item = items.get(position);
        return item.getShowInfo() instanceof Member ? ((Member) item.getShowInfo()).getPinyin() : "";
    }

    @Override
    public String getPy(int position) {
        MemberListItem item = items.get(position);
        return item.getShowInfo() instanceof Member ? ((Member) item.getShowInfo()).getPy() : "";
    }

    /**
     * Header row holder: views are bound by ButterKnife, and a click forwards the current adapter
     * position to the callback supplied by the adapter.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.avatar) ImageView avatar;
        @BindView(R.id.name) TextView name;
        @BindView(R.id.is_checked) ImageView isChecked;

        OnItemSelectedListener listener;

        HeaderViewHolder(View itemView, OnItemSelectedListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) listener.onSelected(getAdapterPosition());
        }

        interface OnItemSelectedListener {
            void onSelected(int position);
        }
    }

    /**
     * Member row holder with the same views and click forwarding as HeaderViewHolder, through its
     * own callback interface.
     */
    static class MemberViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.avatar) ImageView avatar;
        @BindView(R.id.name) TextView name;
        @BindView(R.id.is_checked) ImageView isChecked;

        OnItemSelectedListener listener;

        MemberViewHolder(View itemView, OnItemSelectedListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onSelected(getAdapterPosition());
            }
        }

        interface OnItemSelectedListener {
            void onSelected(int position);
        }
    }
}
