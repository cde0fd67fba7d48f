/*
 * Lists a task list's stages with a check mark on one selected position, optionally followed by
 * one extra 'more' row at the end. setStages and selectStageById set selectedPosition and redraw;
 * a stage click moves the mark to that row and reports the Stage, while a click on the more row
 * reports onMoreClicked. Both reports go to the OnStageChooseListener given at construction.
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

import com.lanvaza.model.Stage;
import com.lanvaza.lanvaza.R;

import java.util.ArrayList;
import java.util.List;

public class TaskStageChooseAdapter extends RecyclerView.Adapter {

    private OnStageChooseListener listener;
    /**
     * Index into stages of the marked row; starts at 0 and keeps its old value when a requested id
     * is not found.
     */
    private int selectedPosition;
    private List<Stage> stages = new ArrayList<>();
    private boolean showMore;
    private final int stageViewType = 0;
    private final int moreViewType = 1;

    public interface OnStageChooseListener {
        void onStageSelected(Stage stage);

        void onMoreClicked();
    }

    public TaskStageChooseAdapter(OnStageChooseListener listener, boolean showMore) {
        this.listener = listener;
        this.showMore = showMore;
    }

    /**
     * A non-empty list marks row 0 as soon as it arrives, before any caller-chosen id is applied.
     */
    public void setStages(List<Stage> stages) {
        this.stages = stages;
        if (stages != null && stages.size() > 0) {
            selectStage(stages.get(0));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == stageViewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_taskstage_choose, parent, false);
            return new StageViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stage_choose_more, parent, false);
            return new ViewHolderChoose(view);
        }
    }

    /**
     * 通过 stageId 更新选中的 stage 项，并重绘。
     */
    public void selectStageById(String id) {
        // Example: ids [a, b, c] with id b sets selectedPosition to 1; an unknown or null id
        // leaves it as it was, though the list is redrawn anyway.
        final int size = stages.size();
        for (int i = 0; i < size; i++) {
            Stage s = stages.get(i);
            if (s.get_id().equals(id)) {
                selectedPosition = i;
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 将当前的 stage item 修改为选中状态，并重绘。
     */
    public void selectStage(Stage s) {
        selectStageById(s.get_id());
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof StageViewHolder) {
            StageViewHolder viewHolder = (StageViewHolder) holder;
            final Stage stage = getStage(position);
            if (stage == null) return;

            viewHolder.name.setText(stage.getName());

            if (position == selectedPosition) {
                viewHolder.selected.setVisibility(View.VISIBLE);
            } else {
                viewHolder.selected.setVisibility(View.GONE);
            }

            // Reads the holder's adapter position at click time rather than the bound position,
            // and calls the listener without a null check, so a listener must be supplied.
            viewHolder.itemView.setOnClickListener(v -> {
                selectedPosition = holder.getAdapterPosition();
                notifyDataSetChanged();
                listener.onStageSelected(stage);
            });
        } else if (holder instanceof ViewHolderChoose) {
            ViewHolderChoose viewHolder = (ViewHolderChoose) holder;
            viewHolder.itemView.setOnClickListener(v -> listener.onMoreClicked());
        }
    }

    @Override
    public int getItemCount() {
        // Example: three stages with showMore give four rows, the last being the more row.
        return showMore ? stages.size() + 1 : stages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last row can be the more row, and only when showMore is set.
        if (position == getItemCount() - 1 && showMore) {
            return moreViewType;
        }

        return stageViewType;
    }

    /**
     * Returns null for the more row's position, which onBindViewHolder checks for.
     */
    public Stage getStage(int position) {
        if (position < stages.size()) {
            return stages.get(position);
        }

        return null;
    }

    protected class ViewHolderChoose extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_choose)
        TextView choose;

        public ViewHolderChoose(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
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

}
