/*
 * Shows a horizontal strip of attention entries between a back button and an add button, drawn as
 * team icons or avatar images. setList hands the entries to the inner adapter, which keeps at most
 * one selected position and draws a selected background on it. The adapter reports the selection
 * to the AttentionClickListener as a list holding zero or one entry, and tapping the selected
 * entry clears it. Item animations are turned off so selection changes redraw at once.
 */
package com.lanvaza.lanvaza.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.lanvaza.model.Team;
import com.lanvaza.model.calendar.AttentionShowInfo;
import com.lanvaza.todo.R;
import com.lanvaza.lanvaza.widget.TeamIconView;

import com.lanvaza.lanvaza.util.ImageLoader2;

import app.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class AttentionBarLayout extends FrameLayout implements View.OnClickListener {
    /**
     * Also gates selection: with no listener set, taps on entries change nothing.
     */
    private AttentionClickListener clickListener;

    private AttentionAdapter adapter;

    ImageView prevButton;
    RecyclerView attentionList;
    ImageView nextButton;

    class AttentionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Filled by copying the setList input on each update; the caller's list is not kept.
         */
        private List<AttentionShowInfo> items;
        /**
         * The same list instance is passed to every onSelectionChanged call and is cleared on the
         * next change, so a receiver that stores it sees the later contents.
         */
        private List<AttentionShowInfo> selectedItems;
        private Context context;

        /**
         * -1 means nothing is selected; updateData resets it, so a new list starts with no
         * selection.
         */
        private int selectedPosition = -1;//指针只指向最后一个选中

        AttentionAdapter(Context context) {
            this.context = context;
            this.items = new ArrayList<>();
            this.selectedItems = new ArrayList<>();
        }

        void updateData(List<AttentionShowInfo> items) {
            selectedPosition = -1;
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Entries whose attention type equals "teams" use the team layout; every other entry,
            // including one with a null type, uses the avatar layout.
            if ("teams".equals(items.get(position).getAttentionType())) {
                return 0;
            } else {
                return 1;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final AttentionShowInfo item = items.get(position);
            if (getItemViewType(position) == 0) {
                TeamViewHolder teamViewHolder = (TeamViewHolder) holder;
                // Entries of the team type are cast to Team, so an entry typed "teams" that is not
                // a Team throws ClassCastException.
                teamViewHolder.teamIcon.setTeamIcon((Team) item);
                if (selectedPosition == position) {
                    teamViewHolder.teamIcon.setBackgroundResource(com.lanvaza.todo.R.drawable.tb_badge_item_team_selected);
                } else {
                    // The background is cleared in the else branch because recycled holders may
                    // still show the selection drawable.
                    teamViewHolder.teamIcon.setBackground(null);
                }
                // The lambda captures the position at bind time; data changes here go through
                // notify calls that rebind, so it stays current.
                teamViewHolder.teamIcon.setOnClickListener(view -> onTeamItemClick(position, item, view));
            } else {
                AvatarViewHolder avatarViewHolder = (AvatarViewHolder) holder;
                String url = item.getAvatarUrl();
                // The view tag caches the last loaded URL, so rebinding after a selection change
                // does not reload the same image; a null URL is always passed to the loader.
                if (url == null || !url.equals(avatarViewHolder.avatar.getTag())) {
                    ImageLoader2.with(avatarViewHolder.avatar)
                            .load(url)
                            .into(avatarViewHolder.avatar);
                    avatarViewHolder.avatar.setTag(url);
                }
                if (selectedPosition == position) {
                    avatarViewHolder.avatar.setBackgroundResource(com.lanvaza.todo.R.drawable.tb_badge_item_team_selected);
                } else {
                    avatarViewHolder.avatar.setBackground(null);
                }
                avatarViewHolder.avatar.setOnClickListener(view -> onAvatarItemClick(position, item, view));
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // View type 0 is a team and 1 is an avatar, matching getItemViewType.
            if (viewType == 0) {
                View convertView = LayoutInflater.from(context).inflate(R.layout.item_attention_bar_team, parent, false);
                return new TeamViewHolder(convertView);
            } else {
                View convertView = LayoutInflater.from(context).inflate(R.layout.item_attention_bar_avatar, parent, false);
                return new AvatarViewHolder(convertView);
            }
        }

       class TeamViewHolder extends RecyclerView.ViewHolder {
            TeamIconView teamIcon;

            TeamViewHolder(View itemView) {
                super(itemView);
                teamIcon = itemView.findViewById(R.id.team_icon);
            }
        }

       class AvatarViewHolder extends RecyclerView.ViewHolder {
            ImageView avatar;

            AvatarViewHolder(View itemView) {
                super(itemView);
                avatar = itemView.findViewById(R.id.avatar);
            }
        }



        private void onTeamItemClick(int position, AttentionShowInfo item , View view) {
            select(position, item);
        }

        private void onAvatarItemClick(int position, AttentionShowInfo item , View view) {
            select(position, item);
        }

        /**
         * Tapping a new position selects it and tapping the selected one clears it; with 2
         * selected, tapping 5 sets selectedPosition to 5 and refreshes rows 2 and 5, and tapping 5
         * again sets it to -1 and refreshes row 5.
         */
        private void select(int position, AttentionShowInfo item) {
            if (clickListener != null) {
                int lastPosition = selectedPosition;
                boolean currentIsSelected = lastPosition != position;
                selectedPosition = currentIsSelected ? position : -1;
                // Both the old and the new row are refreshed so the selection drawable moves;
                // either value can be -1 when nothing was or is selected.
                notifyItemChanged(lastPosition);
                notifyItemChanged(selectedPosition);
                selectedItems.clear();
                if (currentIsSelected) {
                    selectedItems.add(item);
                }
                clickListener.onSelectionChanged(selectedItems);//目前只支持单选
            }
        }
    }

    public AttentionBarLayout(@NonNull Context context) {
        this(context, null);
    }

    public AttentionBarLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttentionBarLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated without attaching, so the finished view is added at the end, after the list and
        // adapter are set up.
        View view =LayoutInflater.from(context).inflate(R.layout.layout_attention_bar, this, false);
        prevButton = view.findViewById(R.id.prev_button);
        attentionList = view.findViewById(R.id.attention_list);
        nextButton = view.findViewById(R.id.next_button);

        // Raises the bar by 8 dp so it draws a shadow over the content below.
        ViewCompat.setElevation(this, DensityUtil.dp2px(getContext(), 8.0F));

        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        // setHasFixedSize tells the list that its own size does not depend on the adapter
        // contents.
        attentionList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        attentionList.setHasFixedSize(true);
        disableItemAnimations();

        adapter = new AttentionAdapter(context);
        attentionList.setAdapter(adapter);
        addView(view);
    }

    /**
     * 禁用默认动画
     */
    public void disableItemAnimations() {
        // Zeroing every duration and turning off change animations makes selection backgrounds
        // swap at once instead of cross-fading; this relies on the list still having its default
        // SimpleItemAnimator.
        RecyclerView.ItemAnimator animation = attentionList.getItemAnimator();
        animation.setAddDuration(0);
        animation.setChangeDuration(0);
        animation.setMoveDuration(0);
        animation.setRemoveDuration(0);
        ((SimpleItemAnimator)animation).setSupportsChangeAnimations(false);
    }

    @Override
    public void onClick(View v) {
        // With no listener, both buttons do nothing.
        if (clickListener == null) { return; }
        switch (v.getId()) {
            case R.id.prev_button:
                clickListener.onBackClicked();
                break;
            case R.id.next_button:
                clickListener.onAddClicked();
                break;
        }
    }

    public void setClickListener(AttentionClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Replaces all entries and clears the selection; the listener is not told about that reset.
     */
    public void setList(List<AttentionShowInfo> list) {
        adapter.updateData(list);
    }

    /**
     * onSelectionChanged receives an empty list on deselection and a single entry otherwise.
     */
    public interface AttentionClickListener {
        void onBackClicked();
        void onSelectionChanged(List<AttentionShowInfo> selected);
        void onAddClicked();
    }
}
