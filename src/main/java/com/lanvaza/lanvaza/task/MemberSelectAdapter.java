/*
 * Shows members as checkable rows. When showTeam is true the members follow one row per team; when
 * it is false they follow a single synthetic select-all header. Team and header rows have section
 * key "team" and view type 0, while member rows have an empty key and view type 1. setMembers
 * rebuilds all rows from the members and a list of selected ids. A tap flips selected flags, keeps
 * the header in step with the members in header mode, redraws and notifies the listener. Callers
 * read the result through getSelectedMembers, getSelectedTeams and hasSelection.
 */
package com.lanvaza.lanvaza.task;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.common.ImageUtils;
import appcontext.AppContextHolder;

import com.lanvaza.model.Member;
import com.lanvaza.model.Team;
import com.lanvaza.lanvaza.member.FilterableListAdapter;
import com.lanvaza.lanvaza.member.MentionItem;
import com.lanvaza.todo.R;

import java.util.ArrayList;
import java.util.List;

public class MemberSelectAdapter extends FilterableListAdapter<RecyclerView.ViewHolder, MentionItem> {
    private static final String SELECT_ALL_KEY = "team";
    private SelectionChangeListener listener;
    /**
     * When true, each team row is an independent selection. When false, index 0 is the select-all
     * header created in buildItems.
     */
    private boolean showTeam;

    public interface SelectionChangeListener {
        void onSelectionChanged();
    }

    public MemberSelectAdapter(SelectionChangeListener listener, boolean showTeam) {
        this.listener = listener;
        this.showTeam = showTeam;
    }

    /**
     * A checked header means every member counts as selected, whatever each member's own flag
     * says. With teams shown there is no header, so this returns false. It reads items.get(0), so
     * the list must not be empty; getSelectedMembers checks this first.
     */
    private boolean isTeamSelected() {
        if (showTeam) {
            return false;
        }
        MentionItem selectAll = items.get(0);
        return selectAll.isSelected() && SELECT_ALL_KEY.equals(selectAll.getSectionKey());
    }

    private void toggleItem(int position) {
        MentionItem item = getItem(position);
        if (item == null) {
            return;
        }
        boolean select = !item.isSelected();
        item.setSelected(select);
        // With teams shown only this row changes. In header mode the header may change too, so all
        // rows are redrawn.
        if (showTeam) {
            notifyItemChanged(position);
        } else {
            updateSelectAllState();
            notifyDataSetChanged();
        }
        if (listener != null) {
            listener.onSelectionChanged();
        }
    }

    /**
     * Checks the header only when no member row from position 1 onward is unselected; null items
     * are skipped. If only the header exists, the loop does not run and the header becomes
     * checked. Example: A is selected and B is not, so the header is unchecked; toggling B checks
     * it.
     */
    private void updateSelectAllState() {
        if (showTeam) {
            return;
        }
        boolean isAllSelected = true;
        for (int i = 1; i < getItemCount(); i++) {
            MentionItem m = getItem(i);
            if (m != null) {
                if (!m.isSelected()) {
                    isAllSelected = false;
                    break;
                }
            }
        }
        MentionItem selectAll = getItem(0);
        if (selectAll != null) {
            selectAll.setSelected(isAllSelected);
        }
    }

    private List<MentionItem> buildItems(List<Member> members, List<String> selected) {
        // If either input is null there are no rows at all, not even the header.
        if (members == null || selected == null) {
            return new ArrayList<>();
        }
        List<MentionItem> items = new ArrayList<>();

        if (showTeam) {
            // A team row is selected when its team id appears in the same list of selected ids
            // that is used for members.
            for (Team team : TaskReminderHelper.getMentionTeamsList()) {
                MentionItem item = new MentionItem(team, SELECT_ALL_KEY);
                item.setSelected(selected.contains(team.get_id()));
                items.add(item);
            }
        } else {
            Team team = new Team();
            team.setIconRes(R.drawable.ic_member_select_adapter_454);
            team.setName(AppContextHolder.getInstance().getContext().getString(R.string.label_member_select_adapter_6c8));
            MentionItem itemTeam = new MentionItem(team, SELECT_ALL_KEY);
            // The header is checked only when every member's id is in the selected list.
            boolean allSelected = true;
            // With an empty member list allSelected stays true, so the header starts checked.
            for (Member member : members) {
                if (!selected.contains(member.get_id())) {
                    allSelected = false;
                    break;
                }
            }
            itemTeam.setSelected(allSelected);
            items.add(itemTeam);
        }

        for (Member member : members) {
            // Member rows keep the Member as info, so collectSelectedMembers and the name lookups
            // recognise them by type.
            MentionItem item = new MentionItem(member, "");
            item.setSelected(selected.contains(member.get_id()));
            item.setInfo(member);
            items.add(item);
        }
        return items;
    }

    /**
     * With selectAll true every member row is collected, whatever its flag. Rows whose info is not
     * a Member, such as teams and the header, are always skipped.
     */
    private ArrayList<Member> collectSelectedMembers(boolean selectAll) {
        ArrayList<Member> selectedUsers = new ArrayList<>();
        for (MentionItem m : items) {
            if (m.isSelected() || selectAll) {
                if (m.getInfo() instanceof Member) {
                    selectedUsers.add((Member) m.getInfo());
                }
            }
        }
        return selectedUsers;
    }

    public void setMembers(List<Member> members, List<String> selected) {
        final List<MentionItem> items = buildItems(members, selected);
        setItems(items);
        notifyDataSetChanged();
    }

    @Override
    public String getName(int position) {
        // Reads items directly and returns an empty string for header and team rows, as
        // getInitials and getPinYin also do.
        MentionItem item = items.get(position);
        return item.getInfo() instanceof Member ? ((Member) item.getInfo()).getName() : "";
    }

    @Override
    public String getInitials(int position) {
        MentionItem item = items.get(position);
        return item.getInfo() instanceof Member ? ((Member) item.getInfo()).getPy() : "";
    }

    @Override
    public int getItemViewType(int position) {
        MentionItem item = getItem(position);
        // The header and team rows share key "team", and with it their layout and click handling.
        // Member rows built here have key "", so getSectionKey is not null.
        if (item != null && item.getSectionKey().equals(SELECT_ALL_KEY)) {
            return 0;
        }
        return 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 0: {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_add_reminder_header, parent, false);
                holder = new TeamViewHolder(view, position -> {
                    MentionItem item = getItem(position);
                    if (item == null) {
                        return;
                    }
                    boolean select = !item.isSelected();
                    item.setSelected(select);
                    // In team mode only this team flips. In header mode the header's new state is
                    // copied onto every row, header included, so one tap checks or clears
                    // everyone.
                    if (showTeam) {
                        notifyItemChanged(position);
                    } else {
                        for (MentionItem mentionItem : items) {
                            mentionItem.setSelected(item.isSelected());
                        }
                        notifyDataSetChanged();
                    }
                    if (listener != null) {
                        listener.onSelectionChanged();
                    }
                });
                break;
            }
            case 1: {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_involve_follower_member, parent, false);
                // Member taps go through toggleItem so the header state is recomputed.
                holder = new MemberViewHolder(view, position -> toggleItem(position));
                break;
            }
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MentionItem item = getItem(position);
        if (item == null) {
            return;
        }
        if (holder instanceof TeamViewHolder) {
            TeamViewHolder teamHolder = (TeamViewHolder) holder;
            // The cast relies on rows with key "team" carrying a Team, as buildItems creates them.
            Team team = (Team) item.getInfo();
            teamHolder.avatarView.setImageResource(team.getIconRes());
            teamHolder.nameView.setText(team.getName());
            teamHolder.checkView.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
        } else if (holder instanceof MemberViewHolder) {
            MemberViewHolder memberHolder = (MemberViewHolder) holder;
            Member member = (Member) item.getInfo();
            // INVISIBLE, unlike GONE in the team row, keeps the check mark's layout space whether
            // or not it is shown.
            memberHolder.checkView.setVisibility(item.isSelected() ? View.VISIBLE : View.INVISIBLE);
            if (member != null) {
                ImageUtils.showImage(member.getAvatarUrl(), memberHolder.avatarView);
                memberHolder.nameView.setText(member.getName());
            } else {
                memberHolder.avatarView.setImageResource(R.drawable.ic_avatar_large);
                memberHolder.nameView.setText("");
            }
        }
    }

    static class TeamViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView avatarView;
        TextView nameView;
        ImageView checkView;
        TeamViewHolder.TeamItemClickListener clickListener;

        interface TeamItemClickListener {
            void onItemClick(int position);
        }

        TeamViewHolder(View itemView, TeamItemClickListener clickListener) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.avatar);
            nameView = itemView.findViewById(R.id.nameText);
            checkView = itemView.findViewById(R.id.checkImage);
            itemView.setOnClickListener(this);
            this.clickListener = clickListener;
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                clickListener.onItemClick(getAdapterPosition());
            }
        }
    }

    static class MemberViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView avatarView;
        TextView nameView;
        ImageView checkView;
        MemberViewHolder.MemberItemClickListener clickListener;

        interface MemberItemClickListener {
            void onItemClick(int position);
        }

        MemberViewHolder(View view, MemberViewHolder.MemberItemClickListener clickListener) {
            super(view);
            avatarView = itemView.findViewById(R.id.avatar);
            nameView = itemView.findViewById(R.id.nameText);
            checkView = itemView.findViewById(R.id.checkImage);
            view.setOnClickListener(this);
            this.clickListener = clickListener;
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                clickListener.onItemClick(getAdapterPosition());
            }
        }
    }

    @Override
    public String getPinYin(int position) {
        MentionItem item = items.get(position);
        return item.getInfo() instanceof Member ? ((Member) item.getInfo()).getPinyin() : "";
    }

    public ArrayList<Member> getSelectedMembers() {
        ArrayList<Member> selectedMembers = new ArrayList<>();
        if (items != null && items.size() > 0) {
            // Passing the header state lets a checked header return all members, even if
            // individual flags disagree.
            selectedMembers = collectSelectedMembers(isTeamSelected());
        }
        return selectedMembers;
    }

    public ArrayList<Team> getSelectedTeams() {
        ArrayList<Team> selectedTeams = new ArrayList<>();
        if (items == null) {
            return selectedTeams;
        }
        for (MentionItem m : items) {
            // In header mode the synthetic header also holds a Team, so it is returned here
            // whenever it is checked.
            if (m.isSelected() && (m.getInfo() instanceof Team)) {
                selectedTeams.add((Team) m.getInfo());
            }
        }
        return selectedTeams;
    }

    public boolean hasSelection() {
        if (items == null) {
            return false;
        }
        // Any checked row counts, including the header or a team row.
        for (MentionItem m : items) {
            if (m.isSelected()) {
                return true;
            }
        }
        return false;
    }
}
