/*
 * Shows a horizontal strip of followed items, either teams or avatar-based entries, next to a
 * guide-calendar image and the user's own avatar. It raises clicks and single-item selection
 * through AttentionClickListener. The constructor inflates and binds the content, sets the
 * elevation, sends both image clicks to onClick, turns off item animations and attaches the inner
 * adapter. setList replaces the adapter's items and resets the selection. Tapping an item toggles
 * it as the only selected one and reports the selection list to the listener.
 */
package com.lanvaza.lanvaza.widget.calendar;

import android.content.Context;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.model.Team;
import com.lanvaza.model.calendar.AttentionShowInfo;
import com.lanvaza.lanvaza.ImageLoader2;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.util.DisplayUtil;
import com.lanvaza.lanvaza.widget.TeamIconView;

import java.util.ArrayList;
import java.util.List;

public class AttentionBarLayout extends FrameLayout implements View.OnClickListener {
    @BindView(R.id.guide_calendar_img)
    ImageView guideCalendarImg;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.user_img)
    ImageView userImg;
    private AttentionViewHolderAdapter adapter;
    private AttentionClickListener clickListener;

    public AttentionBarLayout(Context context) {
        this(context, null);
    }

    public AttentionBarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttentionBarLayout(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_calendar_attention, this, false);
        ButterKnife.bind(this, contentView);

        // Converts 8dp to pixels, so the shadow depth is the same at every screen density.
        ViewCompat.setElevation(this, DisplayUtil.dpToPx(getContext(), 8.f));
        guideCalendarImg.setOnClickListener(this);
        userImg.setOnClickListener(this);
        recyclerview.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerview.setHasFixedSize(true);
        disableItemAnimations();
        adapter = new AttentionViewHolderAdapter(context);
        recyclerview.setAdapter(adapter);
        addView(contentView);
    }

    /**
     * Zero durations and no change animations let notifyItemChanged swap the selection highlight
     * at once, without a crossfade. The cast relies on the RecyclerView's default animator, which
     * is a SimpleItemAnimator.
     */
    public void disableItemAnimations() {
        RecyclerView.ItemAnimator animator = recyclerview.getItemAnimator();
        animator.setAddDuration(0);
        animator.setChangeDuration(0);
        animator.setMoveDuration(0);
        animator.setRemoveDuration(0);
        ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
    }

    public void setList(List<AttentionShowInfo> list) {
        adapter.setItems(list);
    }

    public void setClickListener(AttentionClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Without a listener, clicks are dropped; views other than the two images are ignored.
     */
    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            switch (v.getId()) {
                case R.id.guide_calendar_img:
                    clickListener.onGuideCalendarClick();
                    break;
                case R.id.user_img:
                    clickListener.onUserAvatarClick();
                    break;
            }
        }
    }

    public interface AttentionClickListener {
        void onGuideCalendarClick();

        void onUserAvatarClick();

        void onAttentionSelectionChanged(List<AttentionShowInfo> items);
    }

    /**
     * Holds the strip's items and its single selection; selectedPosition is -1 when nothing is
     * selected, and selectedItems holds at most one item.
     */
    class AttentionViewHolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context context;
        private List<AttentionShowInfo> items;
        private List<AttentionShowInfo> selectedItems;
        private int selectedPosition = -1;

        AttentionViewHolderAdapter(Context context) {
            this.context = context;
            items = new ArrayList<>();
            selectedItems = new ArrayList<>();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // View type 0 is a team row and any other value is the avatar row, matching
            // getItemViewType.
            switch (viewType) {
                case 0:
                    View view1 = LayoutInflater.from(context).inflate(R.layout.item_attention_team, parent, false);
                    return new ItemTeamViewHolder(view1);
                default:
                    View view2 = LayoutInflater.from(context).inflate(R.layout.item_attention_other_type, parent, false);
                    return new ItemOtherTypeViewHolder(view2);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            AttentionShowInfo item = items.get(position);
            if (getItemViewType(position) == 0) { //团队
                ItemTeamViewHolder teamViewHolder = (ItemTeamViewHolder) holder;
                // Team rows cast the item to Team, so every item whose type is "teams" must be a
                // Team instance.
                teamViewHolder.teamAvatar.setTeamIcon((Team) item);
                if (selectedPosition == position) {
                    teamViewHolder.teamAvatar.setBackgroundResource(R.drawable.bg_oval_amber);
                } else {
                    teamViewHolder.teamAvatar.setBackground(null);
                }
                teamViewHolder.teamAvatar.setOnClickListener(v -> onItemSelected(position, item));
            } else {
                ItemOtherTypeViewHolder viewHolder = (ItemOtherTypeViewHolder) holder;
                String avatarUrl = item.getAvatarUrl();
                // The tag holds the URL last loaded into this recycled view, so rebinding with the
                // same URL skips the reload. A null URL is always passed to the loader.
                if (avatarUrl == null || !avatarUrl.equals(viewHolder.imgAvatar.getTag())) {
                    ImageLoader2.getInstance().displayImage(avatarUrl, viewHolder.imgAvatar, ImageLoader2.AVATAR_OPTIONS);
                    viewHolder.imgAvatar.setTag(avatarUrl);
                }
                if (selectedPosition == position) {
                    viewHolder.imgAvatar.setBackgroundResource(R.drawable.bg_oval_amber);
                } else {
                    viewHolder.imgAvatar.setBackground(null);
                }
                viewHolder.imgAvatar.setOnClickListener(v -> onItemSelected(position, item));
            }
        }

        /**
         * Tapping the selected row clears the selection; tapping another row moves it there. With
         * 2 selected, tapping 2 sets -1 and refreshes 2; tapping 5 sets 5 and refreshes 2 and 5.
         * Without a listener, taps change nothing.
         */
        private void onItemSelected(int position, AttentionShowInfo item) {
            if (clickListener != null) {
                int before = selectedPosition;
                boolean selected = selectedPosition != position;
                selectedPosition = selected ? position : -1;
                notifyItemChanged(before);
                notifyItemChanged(selectedPosition);
                selectedItems.clear();
                if (selected) {
                    selectedItems.add(item);
                }
                // The same list object is cleared and refilled on every change, so a receiver that
                // keeps it sees later selections.
                clickListener.onAttentionSelectionChanged(selectedItems);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // The match is exact and case-sensitive; a null type gives view type 1.
            return "teams".equals(items.get(position).getAttentionType()) ? 0 : 1;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Any selection is dropped because positions may no longer match the new items. The
         * elements are copied into the adapter's own list, so later changes to the caller's list
         * are not seen. The list must not be null.
         */
        void setItems(List<AttentionShowInfo> list) {
            selectedPosition = -1;
            selectedItems.clear();
            items.clear();
            items.addAll(list);
            notifyDataSetChanged();
        }

        /**
         * Row holder for team items, showing the team icon and the selection background.
         */
        class ItemTeamViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.team_avatar)
            TeamIconView teamAvatar;

            ItemTeamViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        /**
         * Row holder for all other items, showing an avatar image and the selection background.
         */
        class ItemOtherTypeViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.avatar)
            ImageView imgAvatar;

            ItemOtherTypeViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
