/*
 * Drives a RecyclerView of stage rows, with a check mark on the selected row and an optional
 * trailing "more" row. setStages replaces the list and selects its first stage; selectStage and
 * selectStageById move the selection by id, while a row click moves it by position.
 * onBindViewHolder reads the shared selectedPosition, and each change calls notifyDataSetChanged
 * so every row redraws. Clicks go to a StageChooseListener: stage rows call onStageClicked and the
 * extra row calls onMoreClicked.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.model.Stage;
import com.lanvaza.lanvaza.R;

import java.util.ArrayList;
import java.util.List;

public class TaskStageChooseAdapter extends RecyclerView.Adapter {

    /**
     * These view type ids are returned by getItemViewType and read by onCreateViewHolder: 0 is a
     * stage row and 1 is the more row.
     */
    private final int stageViewType = 0;
    private final int moreViewType = 1;

    private List<Stage> stages;
    private StageChooseListener listener;
    private boolean showMore;
    /**
     * Index into stages of the checked row. It starts at 0, so the first row shows the mark until
     * a selection changes it.
     */
    private int selectedPosition;
    private Stage selectedStage;

    public TaskStageChooseAdapter(StageChooseListener listener, boolean showMore) {
        this.stages = new ArrayList<>();
        this.listener = listener;
        this.showMore = showMore;
    }

    public void setStages(List<Stage> item) {
        // A null list becomes an empty one so that later size() calls keep working. Selecting the
        // first stage already refreshes the list, so notifyDataSetChanged is called directly only
        // for an empty or null list.
        stages = item != null ? item : new ArrayList<>();
        if (item != null && item.size() > 0) {
            selectStage(item.get(0));
        } else {
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == stageViewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_taskstage_choose, parent, false);
            holder = new StageViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stage_choose_more, parent, false);
            holder = new ViewHolderChoose(view);
        }
        return holder;
    }

    public void selectStageById(String id) {
        int size = stages.size();
        // The scan stops at the first matching id. With no match, selectedPosition keeps its
        // earlier value, and selectedStage becomes whatever stage now sits at that index, if it is
        // in range.
        for (int i = 0; i < size; i++) {
            if (stages.get(i).get_id().equals(id)) {
                selectedPosition = i;
                break;
            }
        }
        if (selectedPosition >= 0 && selectedPosition < stages.size()) {
            selectedStage = stages.get(selectedPosition);
        }
        notifyDataSetChanged();
    }

    public void selectStage(Stage item) {
        selectStageById(item.get_id());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof StageViewHolder) {
            final StageViewHolder stageHolder = (StageViewHolder) holder;
            final Stage stage = getStage(position);
            if (stage != null) {
                stageHolder.name.setText(stage.getName());
                if (position == selectedPosition) {
                    stageHolder.selected.setVisibility(View.VISIBLE);
                } else {
                    stageHolder.selected.setVisibility(View.GONE);
                }
                // This reads the holder's current adapter position instead of the bound position,
                // because the row may have moved since it was bound.
                stageHolder.itemView.setOnClickListener(view -> {
                    selectedPosition = holder.getAdapterPosition();
                    notifyDataSetChanged();
                    listener.onStageClicked(stage);
                });
            }
        } else if (holder instanceof ViewHolderChoose) {
            ViewHolderChoose moreHolder = (ViewHolderChoose) holder;
            moreHolder.itemView.setOnClickListener(view -> {
                listener.onMoreClicked();
            });
        }
    }

    @Override
    public int getItemCount() {
        // For example, three stages with showMore give 4 rows: indexes 0 to 2 are stages and 3 is
        // the more row.
        return showMore ? stages.size() + 1 : stages.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == getItemCount() - 1 && showMore) {
            return moreViewType;
        } else {
            return stageViewType;
        }
    }

    public Stage getStage(int position) {
        // Returns null for the more row's index, which equals stages.size(); onBindViewHolder
        // checks for that null before binding.
        if (position < stages.size()) {
            return stages.get(position);
        } else {
            return null;
        }
    }

    protected class StageViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.selected)
        ImageView selected;

        public StageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    protected class ViewHolderChoose extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_choose)
        TextView choose;

        public ViewHolderChoose(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface StageChooseListener {
        void onStageClicked(Stage stage);

        void onMoreClicked();
    }
}
