/*
 * Backs a reorderable RecyclerView of task stages, where each StageItem becomes a stage row and an
 * entry whose stage is an AddStage becomes an add row. Row taps, long presses and operate-button
 * taps go out to the TaskStageListener by position. onItemMove swaps entries in the list as a drag
 * passes over them. When a row's drag highlight is cleared, the adapter reports the whole new
 * stage order, but only if that row is draggable.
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
import com.lanvaza.lanvaza.dto.AddStage;
import com.lanvaza.lanvaza.logic.StageListModel.StageItem;
import com.lanvaza.lanvaza.lanvaza.ui.recycler.drag.DragHighlightable;
import com.lanvaza.lanvaza.lanvaza.ui.recycler.drag.ItemMoveListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TaskStageAdapter extends RecyclerView.Adapter
        implements ItemMoveListener {

    /**
     * The order of this list is the displayed order, and onItemMove changes it in place.
     */
    private List<StageItem> stages;
    private TaskStageListener listener;

    public TaskStageAdapter(TaskStageListener listener) {
        this.listener = listener;
        stages = new ArrayList<>();
    }

    public void setStages(List<StageItem> stages) {
        // Null or empty input is ignored and keeps the current stages, so this call never empties
        // the list.
        if (stages != null && stages.size() > 0) {
            this.stages.clear();
            this.stages.addAll(stages);
            notifyDataSetChanged();
        }
    }

    /**
     * Checks the Stage held by the item, not the StageItem itself: an AddStage gives 2, anything
     * else gives 1. getStages builds a fresh list on each call.
     */
    public int getItemViewType(int position) {
        if (getStages().get(position) instanceof AddStage) {
            return 2;
        }
        return 1;
    }

    public int getItemCount() {
        return stages.size();
    }

    /**
     * Returns a new list on each call, so callers can keep or change it without touching the
     * adapter's items.
     */
    public List<Stage> getStages() {
        List<Stage> result = new ArrayList<>();
        for (StageItem stage: stages) {
            result.add(stage.getStage());
        }
        return result;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // getItemViewType returns only 1 or 2, which match the two cases below.
        switch (viewType) {
            case 1: {
                View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_stage, parent, false);
                holder = new ViewHolderItem(itemView, new ViewHolderItem.StageItemActionListener() {
                    @Override
                    public void onOperateClick(View view, int position) {
                        if (listener != null) {
                            listener.onStageOperateClick(view, position);
                        }
                    }

                    @Override
                    public void onItemLongClick(RecyclerView.ViewHolder holder, int position) {
                        if (listener != null) {
                            listener.onStageLongClick(holder, position);
                        }
                    }

                    @Override
                    public void onItemClick(int position) {
                        if (listener != null) {
                            listener.onStageClick(position);
                        }
                    }

                    @Override
                    public void onStagesReordered(int position) {
                        // Order changes are reported only when the released row is draggable, and
                        // the listener gets a fresh Stage list in the current order.
                        if (stages.get(position).getDragStatus().isDraggable() && listener != null) {
                            listener.onStagesChanged(getStages());
                        }
                    }
                });
                break;
            }
            case 2: {
                View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_add_stage, parent, false);

                holder = new AddStageViewHolder(itemView, new AddStageViewHolder.AddStageClickListener() {
                    @Override
                    public void onAddStageClick(View view) {
                        if (listener != null) {
                            // The add row's tap is forwarded as onAddTaskClick, with the clicked
                            // text view.
                            listener.onAddTaskClick(view);
                        }
                    }
                });
                break;
            }
        }

        return holder;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolderItem) {
            ViewHolderItem viewHolder = (ViewHolderItem) holder;
            StageItem stage = stages.get(position);
            // Default stages show the tag marker. Draggable stages get the hamburger icon and the
            // others the plain stage icon. The operate button shows only for editable stages.
            boolean isDefaultStage = stage.isDefaultStage();
            viewHolder.tag.setVisibility(isDefaultStage ? View.VISIBLE : View.GONE);

            viewHolder.taskStageTitle.setText(stage.getStage().getName());
            boolean draggable = stage.getDragStatus().isDraggable();
            viewHolder.stageImg.setImageResource(draggable ? R.drawable.ic_hamburger : R.drawable.ic_task_stage);

            boolean editable = stage.getEditStatus().isEditable();
            viewHolder.operate.setVisibility(editable ? View.VISIBLE : View.GONE);
        }
    }


    // locked stages cannot be swapped into
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        if (!stages.get(toPosition).getStage().isLocked()) {
            Collections.swap(stages, fromPosition, toPosition);
            notifyItemMoved(fromPosition, toPosition);
        }
        return true;
    }

    /**
     * Receives every stage-list action. Positions are adapter positions and can be -1
     * (RecyclerView.NO_POSITION) once the row is no longer bound.
     */
    public interface TaskStageListener {
        void onStagesChanged(List<Stage> stages);
        void onAddTaskClick(View view);
        void onStageOperateClick(View view, int position);
        void onStageLongClick(RecyclerView.ViewHolder viewHolder, int position);
        void onStageClick(int position);
    }

    /**
     * Stage row holder: the operate button and the row share one click handler, told apart by view
     * id. A long press passes the holder itself along with its position, and the drag highlight
     * callbacks change the row background.
     */
    static class ViewHolderItem extends RecyclerView.ViewHolder
            implements View.OnClickListener, DragHighlightable {
        @BindView(R.id.tag)
        View tag;
        @BindView(R.id.stage_img)
        ImageView stageImg;
        @BindView(R.id.task_stage_title)
        TextView taskStageTitle;
        @BindView(R.id.operate)
        ImageView operate;
        private StageItemActionListener listener;


        ViewHolderItem(View view, StageItemActionListener listener) {
            super(view);
            ButterKnife.bind(this, view);
            operate.setOnClickListener(this);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (listener != null) {
                        listener.onItemLongClick(ViewHolderItem.this, getAdapterPosition());
                    }
                    return true;
                }
            });
            // onClick reads this field, so it must be set before any click can arrive; the
            // long-press listener above uses the constructor parameter directly.
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.operate) {
                if (listener != null) {
                    listener.onOperateClick(v, getAdapterPosition());
                }
            } else {
                if (listener != null) {
                    listener.onItemClick(getAdapterPosition());
                }
            }
        }

        @Override
        public void onSelected() {
            // The highlight uses a color resource as the background, and onDeselected resets it to
            // 0, which is fully transparent.
            itemView.setBackgroundResource(R.color.tb_color_grey_93);
        }

        @Override
        public void onDeselected() {
            itemView.setBackgroundColor(0);
            if (listener != null) {
                // Clearing the highlight counts as the end of a reorder and is reported with the
                // row's current position.
                listener.onStagesReordered(getAdapterPosition());
            }
        }

        interface StageItemActionListener {
            void onOperateClick(View view, int position);
            void onItemLongClick(RecyclerView.ViewHolder viewHolder, int position);
            void onItemClick(int position);
            void onStagesReordered(int position);
        }
    }

    /**
     * Add row holder; only its text view is clickable, not the whole row.
     */
    static class AddStageViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.add_task_et)
        TextView addTask;

        public AddStageClickListener listener;

        AddStageViewHolder(View view, AddStageClickListener listener) {
            super(view);
            ButterKnife.bind(this, view);
            this.listener = listener;
            addTask.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAddStageClick(v);
                    }
                }
            });
        }

        public interface AddStageClickListener {
            void onAddStageClick(View view);
        }
    }

}
