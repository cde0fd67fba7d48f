/*
 * Shows attention entries in a RecyclerView with one of three row layouts (teams, projects or
 * members) and marks a row with a check icon when its id is in the current selection set.
 * getItemViewType turns each entry's attention type into 0, 1 or 2, and onCreateViewHolder and
 * onBindViewHolder switch on the same numbers, so the three must change together. Each bind wires
 * taps to an analytics event followed by the listener's onItemClick, and long presses to
 * onItemLongClick. Callers swap the whole list with updateItems and redraw one row after a
 * selection change with updateSelection. One sticky header spans the list except while filtering.
 */
package com.lanvaza.lanvaza.calendar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.common.Analytics;
import app.image.ImageLoaderHelper;
import app.team.adapter.TitleViewHolder;

import com.lanvaza.model.Team;
import com.lanvaza.model.calendar.AttentionShowInfo;
import com.lanvaza.lanvaza.member.FilterableMemberAdapter;
import com.lanvaza.lanvaza.widget.TeamIconView;
import com.lanvaza.todo.R;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter;

import java.util.List;
import java.util.Set;

class AttentionListAdapter extends FilterableMemberAdapter<RecyclerView.ViewHolder, AttentionShowInfo>
        implements StickyHeaderAdapter<TitleViewHolder> {

    /**
     * Used to inflate the row layouts and to read the header title string.
     */
    private Context context;

    /**
     * Receives taps and long presses; it is called without a null check, so the constructor needs
     * a non-null listener.
     */
    private AttentionActionListener listener;

    /**
     * Ids whose rows show the check icon; isSelected treats null as an empty selection.
     */
    Set<String> selectedIds;

    /**
     * Positions passed in are the adapter positions captured when the row was last bound.
     */
    interface AttentionActionListener {
        void onItemClick(View view, int position);

        void onItemLongClick(int position);
    }

    /**
     * The name, initials and pinyin overrides read straight from the entry at position for the
     * base class.
     */
    @Override
    public String getName(int position) {
        return items.get(position).getName();
    }

    @Override
    public String getInitials(int position) {
        return items.get(position).getPy();
    }

    @Override
    public String getPinYin(int position) {
        return items.get(position).getPinyin();
    }

    AttentionListAdapter(Context context, AttentionActionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Logs a click whose object id is the string resource res, on the attention-manage page, and
     * then forwards the tap to the listener; res differs per row type.
     */
    private void showItemMenu(final int res, final int pos, View view) {
        Analytics.newEvent()
                .putResource(R.string.a_eprop_log_obj_str_id, res)
                .putResource(R.string.a_eprop_page, R.string.a_page_attention_manage)
                .track(R.string.a_eprop_log_obj_str_id_click);
        listener.onItemClick(view, pos);
    }

    /**
     * Returning true consumes the long press, so releasing the finger does not also deliver
     * onItemClick for the same row.
     */
    private boolean onItemLongClick(int position, View view) {
        listener.onItemLongClick(position);
        return true;
    }

    private boolean isSelected(String id) {
        return selectedIds != null && selectedIds.contains(id);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // A holder without a valid position has nothing to bind.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }

        final int itemViewType = getItemViewType(position);
        final AttentionShowInfo item = getItem(position);
        // When getItem returns null, the holder keeps its previous contents and listeners.
        if (item == null) {
            return;
        }

        boolean isSelected = isSelected(item.get_id());
        holder.itemView.setTag(item.get_id());

        int enableOptionsMenu;
        switch (itemViewType) {
            case 0:
                // The cast requires every entry typed "teams" to be a Team instance, or binding
                // throws ClassCastException.
                TeamViewHolder teamHolder = (TeamViewHolder) holder;
                teamHolder.icon.setTeamIcon((Team) item);
                teamHolder.nameView.setText(item.getName());
                teamHolder.checkView.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
                enableOptionsMenu = R.string.text_attention_list_adapter_51e;
                break;
            case 2:
                ProjectViewHolder projectHolder = (ProjectViewHolder) holder;
                ImageLoaderHelper.getImageLoader().displayImage(item.getAvatarUrl(), projectHolder.avatar,
                        ImageLoaderHelper.AVATAR_OPTIONS);
                projectHolder.nameView.setText(item.getName());
                projectHolder.checkView.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
                enableOptionsMenu = R.string.text_search_item_opener_507;
                break;
            default:
                MemberViewHolder vh = (MemberViewHolder) holder;
                vh.nameView.setText(item.getName());
                ImageLoaderHelper.getImageLoader().displayImage(item.getAvatarUrl(),
                        vh.avatar, ImageLoaderHelper.AVATAR_OPTIONS);
                vh.checkView.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
                enableOptionsMenu = R.string.text_attention_list_adapter_529;
                break;
        }

        // Each branch picks the analytics resource logged when the row is tapped; the click
        // handlers capture it together with the position of this bind.
        final int finalEnableOptionsMenu = enableOptionsMenu;
        holder.itemView.setOnClickListener(v -> showItemMenu(finalEnableOptionsMenu, position, v));
        holder.itemView.setOnLongClickListener(v -> onItemLongClick(position, v));
    }

    /**
     * Maps the attention type to a layout: "teams" gives 0 and "projects" gives 2, while a null
     * entry, a null type or any other string such as "members" gives 1.
     */
    @Override
    public int getItemViewType(int position) {
        AttentionShowInfo info = getItem(position);
        if (info == null || info.getAttentionType() == null) {
            return 1;
        }
        switch (info.getAttentionType()) {
            case "teams":
                return 0;
            case "projects":
                return 2;
            default:
                return 1;
        }
    }

    /**
     * The selection is stored before the list reaches setItems, so rows rebound as a result read
     * the new set; the same list is passed as both arguments.
     */
    public void updateItems(List<AttentionShowInfo> items, Set<String> selectedIds) {
        this.selectedIds = selectedIds;
        super.setItems(items, items);
    }

    /**
     * Only the row at position is redrawn, so after replacing the set the caller passes the row
     * whose check state changed.
     */
    public void updateSelection(Set<String> selectedIds, int position) {
        this.selectedIds = selectedIds;
        notifyItemChanged(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                return new TeamViewHolder(
                        LayoutInflater.from(context).inflate(R.layout.item_list_attention_team, parent, false));
            case 2:
                return new ProjectViewHolder(
                        LayoutInflater.from(context).inflate(R.layout.item_list_attention_project, parent, false));
            case 1:
            default:
                return new MemberViewHolder(
                        LayoutInflater.from(context).inflate(R.layout.item_list_attention_member, parent, false));
        }
    }

    /**
     * Returns -1 for position -1, for the position one past the last row and while filtering;
     * every other row shares id 3, so they fall under one header.
     */
    @Override
    public long getHeaderId(int pos) {
        if (pos == -1 || pos == getItemCount() || isFiltering()) {
            return -1;
        } else {
            return 3;
        }
    }

    @Override
    public TitleViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new TitleViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list_title, parent, false));
    }

    /**
     * The title is set only for header id 3; the divider is hidden in every case.
     */
    @Override
    public void onBindHeaderViewHolder(TitleViewHolder holder, int position) {
        if (getHeaderId(position) == 3) {
            holder.setTitle(context.getResources().getString(R.string.approval_add_user_folder_other));
        }
        holder.setDividerVisible(false);
    }

    class MemberViewHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        TextView nameView;
        ImageView checkView;

        MemberViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_avatar);
            nameView = itemView.findViewById(R.id.tv_member_name);
            checkView = itemView.findViewById(R.id.iv_selected);
        }
    }

    class ProjectViewHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        TextView nameView;
        ImageView checkView;

        ProjectViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_avatar);
            nameView = itemView.findViewById(R.id.name_view_6d0);
            checkView = itemView.findViewById(R.id.iv_selected);
        }
    }

    /**
     * All three layouts use iv_avatar for the image; here it must be a TeamIconView for the cast
     * to hold.
     */
    class TeamViewHolder extends RecyclerView.ViewHolder {
        TeamIconView icon;
        TextView nameView;
        ImageView checkView;

        TeamViewHolder(View itemView) {
            super(itemView);
            icon = (TeamIconView) itemView.findViewById(R.id.iv_avatar);
            nameView = itemView.findViewById(R.id.name_view_6d0);
            checkView = itemView.findViewById(R.id.iv_selected);
        }
    }
}
