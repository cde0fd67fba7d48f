/*
 * Adapts a list of stage items for a RecyclerView with two row kinds: stage rows and an add-stage
 * row. Each holder gets a small listener that forwards clicks, long clicks and drag results to one
 * StageListener. The drag helper calls onItemMove to swap rows while dragging. When a drag ends,
 * the row's drag-end callback reports the new stage order, but only if that row's drag state is
 * enabled. The stage list is owned by the adapter and is read back through getStages as plain
 * Stage objects.
 */
package com.lanvaza.lanvaza.task;

import android.graphics.Color;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.model.Stage;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.util.recyclerview.drag.DragStateListener;
import com.lanvaza.lanvaza.util.recyclerview.drag.ItemMoveListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TaskStageAdapter extends RecyclerView.Adapter implements ItemMoveListener {

    /**
     * May be null; every forwarding callback checks it first.
     */
    private StageListener listener;

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        boolean locked = stages.get(toPosition).getStage().isLocked();
        if (!locked) {
            Collections.swap(stages, fromPosition, toPosition);
            notifyItemMoved(fromPosition, toPosition);
        }
        return true;
    }

    /**
     * Receives every user action from the list; onStagesReordered gets the full stage order after
     * a drag.
     */
    public interface StageListener {

        void onAddStageClicked(View v);

        void onStageLongClicked(RecyclerView.ViewHolder holder, int position);

        void onOperateClicked(View v, int position);

        void onStageClicked(int position);

        void onStagesReordered(List<Stage> stages);

    }

    /**
     * The adapter's own copy; updateStages fills it in place instead of keeping the caller's list.
     */
    private List<StageModel.StageItem> stages = new ArrayList<>();

    public TaskStageAdapter( StageListener listener) {
        this.listener = listener;
        stages = new ArrayList<>();
    }

    public void updateStages(List<StageModel.StageItem> stages) {
        // A null or empty list is ignored, so the previously shown stages remain.
        if (stages != null && stages.size() > 0) {
            this.stages.clear();
            this.stages.addAll(stages);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Type 2 marks the add-stage row and type 1 every real stage. getStages builds a new list
        // on each call here.
        return getStages().get(position) instanceof AddStage ? 2 : 1;
    }

    @Override
    public int getItemCount() {
        return stages.size();
    }

    /**
     * Returns a new list holding the same Stage objects in current display order, so changing the
     * list does not reorder the adapter.
     */
    public List<Stage> getStages() {
        List<Stage> stages = new ArrayList<>();
        for (StageModel.StageItem item : this.stages) {
            stages.add(item.getStage());
        }
        return stages;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        switch (viewType) {
            case 1: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stage, parent, false);
                ViewHolderItem holder = new ViewHolderItem(view, new ViewHolderItem.StageItemListener() {

                    @Override
                    public void onOperateClicked(View view, int position) {
                        if (listener != null) {
                            listener.onOperateClicked(view, position);
                        }
                    }

                    @Override
                    public void onStageLongClicked(RecyclerView.ViewHolder holder, int position) {
                        if (listener != null) {
                            listener.onStageLongClicked(holder, position);
                        }
                    }

                    @Override
                    public void onStageClicked(int position) {
                        if (listener != null) {
                            listener.onStageClicked(position);
                        }
                    }

                    @Override
                    public void onStageReordered(int position) {
                        // Uses the row's position at drag end. The order is reported only when
                        // that item's drag state is enabled, so moves while editing is off produce
                        // no callback.
                        boolean isEdit = stages.get(position).getDragState().isEnabled();
                        if (isEdit && listener != null) {
                            listener.onStagesReordered(getStages());
                        }
                    }
                });
                return holder;
            }
            case 2: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_stage, parent, false);
                AddStageViewHolder holder = new AddStageViewHolder(view, new AddStageViewHolder.AddStageListener() {
                    @Override
                    public void onAddStageClicked(View any) {
                        if (listener != null) {
                            listener.onAddStageClicked(any);
                        }
                    }
                });
                return holder;
            }
        }
        // Reached only for a view type other than 1 or 2.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only stage rows are bound; the add-stage row carries no per-position data.
        if (holder instanceof ViewHolderItem) {
            ViewHolderItem ViewHolderItem = (ViewHolderItem) holder;
            StageModel.StageItem item = stages.get(position);
            boolean showTag = item.isTagVisible();
            ViewHolderItem.tag.setVisibility(showTag ? View.VISIBLE : View.GONE);
            ViewHolderItem.taskStageTitle.setText(item.getStage().getName());

            boolean needCursor = item.getDragState().isEnabled();
            // When dragging is enabled, the stage icon becomes a hamburger handle to show the row
            // can be moved.
            ViewHolderItem.stageImg.setImageResource(needCursor ? R.drawable.ic_hamburger : R.drawable.ic_task_stage);

            boolean showOperate = item.getOperateState().isVisible();
            ViewHolderItem.operate.setVisibility(showOperate ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * A stage row in which the operate button and the row body are separate click targets sharing
     * one onClick. A long click hands the holder itself out so a drag can be started.
     */
    static class ViewHolderItem extends RecyclerView.ViewHolder implements View.OnClickListener, DragStateListener {

        @BindView(R.id.tag)
        View tag;
        @BindView(R.id.stage_img)
        ImageView stageImg;
        @BindView(R.id.task_stage_title)
        TextView taskStageTitle;
        @BindView(R.id.operate)
        ImageView operate;

        private StageItemListener listener;

        interface StageItemListener {

            void onOperateClicked(View operate, int position);

            void onStageLongClicked(RecyclerView.ViewHolder holder, int position);

            void onStageClicked(int position);

            void onStageReordered(int position);

        }
        ViewHolderItem(View itemView, StageItemListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            operate.setOnClickListener(this);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (listener != null) {
                        listener.onStageLongClicked(ViewHolderItem.this, getAdapterPosition());
                    }
                    // Returning true consumes the long press, so the normal click does not also
                    // fire.
                    return true;
                }
            });
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            // The operate button and the row share this listener, so the view id decides which
            // callback runs.
            if (v.getId() == R.id.operate) {
                if (listener != null) {
                    listener.onOperateClicked(v, getAdapterPosition());
                }
            } else {
                if (listener != null) {
                    listener.onStageClicked(getAdapterPosition());
                }
            }
        }

        @Override
        public void onDragStart() {
            // Highlights the row while it is being dragged; onDragEnd restores a transparent
            // background.
            itemView.setBackgroundResource(R.color.tb_color_grey_93);
        }

        @Override
        public void onDragEnd() {
            itemView.setBackgroundColor(Color.TRANSPARENT);
            if (listener != null) {
                listener.onStageReordered(getAdapterPosition());
            }
        }
    }

    /**
     * The add-stage row; only its text view reacts to taps, not the whole item view.
     */
    static class AddStageViewHolder extends RecyclerView.ViewHolder {

        public interface AddStageListener {
            void onAddStageClicked(View v);
        }

        @BindView(R.id.add_task_et)
        TextView addTask;

        public AddStageListener listener;

        AddStageViewHolder(View itemView, AddStageListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.listener = listener;
            // The click listener reads the constructor argument, not the public field, so
            // assigning the field later does not change what a tap calls.
            addTask.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAddStageClicked(v);
                    }
                }
            });
        }
    }

}
