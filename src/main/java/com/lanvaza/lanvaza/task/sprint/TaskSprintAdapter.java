/*
 * Shows a selectable list of sprints headed by a "none" row, and marks the chosen one with a check
 * icon. Callers load data through updateData, which replaces the list and the selection. Rows are
 * counted and indexed with a one-row offset for the leading null entry. Tapping a row stores it as
 * the selection, redraws every row so that only the new one shows the check, and then reports the
 * sprint, or null for "none", to the SprintSelectListener.
 */
package com.lanvaza.lanvaza.task.sprint;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.model.scrum.Sprint;
import com.lanvaza.lanvaza.R;

import java.util.ArrayList;
import java.util.List;

public class TaskSprintAdapter extends RecyclerView.Adapter<TaskSprintAdapter.SprintItemViewHolder> {

    private Context context;
    private List<Sprint> sprints;
    private SprintSelectListener listener;
    private Sprint selectedSprint;

    @Override
    public void onBindViewHolder(SprintItemViewHolder holder, int position) {
        bindSprintItemViewHolder(holder, position);
    }

    @Override
    public SprintItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateSprintViewHolder(parent, viewType);
    }

    public TaskSprintAdapter(Context context, SprintSelectListener listener) {
        this.context = context;
        this.listener = listener;
        sprints = new ArrayList<>();
    }

    /**
     * A null list is ignored entirely, leaving the old rows and old selection in place; a non-null
     * list is copied into the adapter's own list, so later changes to the caller's list are not
     * seen.
     */
    public void updateData(List<Sprint> sprint, Sprint selectedSprint) {
        if (sprint == null) {
            return;
        }
        sprints.clear();
        sprints.addAll(sprint);
        this.selectedSprint = selectedSprint;
        notifyDataSetChanged();
    }

    public SprintItemViewHolder onCreateSprintViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sprint, parent, false);
        return new SprintItemViewHolder(view);
    }

    public void bindSprintItemViewHolder(SprintItemViewHolder holder, int position) {
        Sprint sprint = getSprintAt(position);
        if (sprint == null) {
            holder.sprintName.setText(R.string.none);
        } else {
            holder.sprintName.setText(sprint.getName());
        }
        // Matching is by get_id, not by object identity; the "none" row is checked only when
        // nothing is selected.
        boolean isCurrent = (sprint == null && selectedSprint == null)
                || (sprint != null && selectedSprint != null && sprint.get_id().equals(selectedSprint.get_id()));
        holder.ivCheck.setVisibility(isCurrent ? View.VISIBLE : View.GONE);
        // The click handler captures the sprint resolved for this position at bind time.
        holder.itemView.setOnClickListener(v -> onSprintClick(sprint, v));
    }

    private void onSprintClick(Sprint sprint, View view) {
        this.selectedSprint = sprint;
        notifyDataSetChanged();
        listener.onSprintSelected(sprint);
    }

    // Position 0 is the "none" entry, so sprints are shifted by one.
    private Sprint getSprintAt(int position) {
        if (position == 0) {
            return null;
        } else {
            return sprints.get(position - 1);
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for "none": three sprints give four rows, and position 2 maps to
        // sprints.get(1).
        return sprints.size() + 1;
    }

    public class SprintItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.sprint_name)
        TextView sprintName;
        @BindView(R.id.iv_check)
        ImageView ivCheck;

        public SprintItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface SprintSelectListener {
        void onSprintSelected(Sprint sprint);
    }

}
