/*
 * Lists a task's stages as a single-choice list, optionally followed by one extra "add" row. The
 * checked row is tracked by its index in selectedPosition: clicking a stage updates it, rebinds
 * all rows and passes the stage to the StageActionListener, while the add row calls
 * onAddRequested. setStages replaces the list and checks the first stage, and selectStageById
 * moves the check to a given id.
 */
package com.lanvaza.lanvaza.task;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.auth.R;
import com.lanvaza.model.Stage;

import java.util.ArrayList;
import java.util.List;

public class StageAdapter extends RecyclerView.Adapter {
    private final int TYPE_STAGE = 0;
    private final int TYPE_ADD = 1;
    private StageActionListener listener;
    private List<Stage> stages;
    /**
     * Index into stages; it starts at 0, so the first stage shows as checked until another is
     * chosen.
     */
    private int selectedPosition;
    private boolean showAddButton;
    public StageAdapter(StageActionListener listener, boolean showAddButton){
        stages = new ArrayList<>();
        this.listener = listener;
        this.showAddButton = showAddButton;
    }

    private void onAddClick(View view) {
        listener.onAddRequested();
    }


    private void onStageClick(RecyclerView.ViewHolder viewHolder, Stage stage, View view) {
        selectedPosition = viewHolder.getAdapterPosition();
        notifyDataSetChanged();
        listener.onStageSelected(stage);
    }


    @Override
    public int getItemCount() {
        // The add row, when enabled, is one position past the last stage.
        return showAddButton? stages.size()+1: stages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 stages and the add button on, the count is 4 and only position 3 gets TYPE_ADD.
        return (position==getItemCount()-1&&showAddButton)? TYPE_ADD: TYPE_STAGE;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        if(holder instanceof StageViewHolder){
            StageViewHolder stageViewHolder = (StageViewHolder)holder;
            // getStage yields null for positions past the stage list, so such a holder is left
            // unbound.
            Stage stage = getStage(pos);
            if(stage==null)
                return;

            stageViewHolder.title.setText(stage.getName());
            if(pos==selectedPosition)
                stageViewHolder.selectedIcon.setVisibility(View.VISIBLE);
            else
                stageViewHolder.selectedIcon.setVisibility(View.GONE);
            // The position is read from the holder when clicked rather than from pos, so it
            // reflects where the row is at that moment.
            stageViewHolder.itemView.setOnClickListener(x-> onStageClick(holder, stage, x));
        }else if(holder instanceof AddStageViewHolder){
            AddStageViewHolder addViewHolder = (AddStageViewHolder) holder;
            addViewHolder.itemView.setOnClickListener(this::onAddClick);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every other view type is built as the add row.
        if(viewType==TYPE_STAGE) {
            View stageView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_taskstage_choose, parent, false);
            return new StageViewHolder(stageView);
        }else{
            View addView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_stage_choose_more,parent, false);
            return new AddStageViewHolder(addView);
        }
    }

    public Stage getStage(int position){
        // Positions at or beyond the stage count, such as the add row, return null.
        return position<stages.size()? stages.get(position): null;
    }

    public void selectStage(Stage stage){
        selectStageById(stage.get_id());
    }

    /**
     * When no stage matches, selectedPosition keeps its old value, but the rows are still redrawn.
     */
    public void selectStageById(String id){
        for(int i=0; i<stages.size(); i++){
            if(stages.get(i).get_id().equals(id)){
                selectedPosition = i;
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list itself and checks the first stage without notifying the listener.
     */
    public void setStages(List<Stage> stages) {
        this.stages = stages;
        if(stages!=null&&stages.size()>0)
            selectStage(stages.get(0));
    }

    protected class StageViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView selectedIcon;

        public StageViewHolder(View itemView) {
            super(itemView);
            title = (TextView)itemView.findViewById(R.id.name_view_6d0);
            selectedIcon = (ImageView)itemView.findViewById(R.id.selected);
        }
    }

    protected class AddStageViewHolder extends RecyclerView.ViewHolder{
        TextView label;
        public AddStageViewHolder(View itemView) {
            super(itemView);
            label = (TextView)itemView.findViewById(R.id.label_b95);
        }
    }

    public interface StageActionListener {
        void onAddRequested();
        void onStageSelected(Stage stage);
    }
}
