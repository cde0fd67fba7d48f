/*
 * RecyclerView adapter that lists sprints after an extra first row for no sprint and marks the
 * selected row with a check icon. updateSprints replaces both the list and the selection. A tap
 * stores the tapped sprint, redraws every row so the check moves, then reports the sprint to the
 * listener, with null standing for the no-sprint row.
 */
package com.lanvaza.lanvaza.task.sprint;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvaza.model.scrum.Sprint;
import com.lanvaza.lanvaza.R;

import java.util.ArrayList;
import java.util.List;

public class SprintAdapter extends RecyclerView.Adapter<SprintAdapter.SprintViewHolder> {

    private Context context;
    private SprintSelectListener listener;
    private List<Sprint> sprints;

    /**
     * Null means the no-sprint row is selected.
     */
    private Sprint selectedSprint;

    public interface SprintSelectListener {
        void onSprintSelected(Sprint sprint);
    }

    public SprintAdapter(Context context, SprintSelectListener listener) {
        this.context = context;
        this.listener = listener;
        this.sprints = new ArrayList<>();
    }

    // Position 0 is the "no sprint" entry.
    private Sprint getSprintAt(int position) {
        return position == 0 ? null : sprints.get(position - 1);
    }

    private void onItemClicked(Sprint clickedSprint, View view) {
        selectedSprint = clickedSprint;
        // A full refresh is used because both the previously selected row and the newly selected
        // row change.
        notifyDataSetChanged();
        listener.onSprintSelected(clickedSprint);
    }

    @Override
    public int getItemCount() {
        // One more than the sprint count, for the leading no-sprint row: 3 sprints give 4 rows.
        return sprints.size() + 1;
    }

    @Override
    public void onBindViewHolder(SprintViewHolder holder, int position) {
        Sprint currentSprint = getSprintAt(position);
        if (currentSprint == null) {
            holder.nameView.setText(R.string.text_sprint_adapter_10d5);
        } else {
            holder.nameView.setText(currentSprint.getName());
        }
        // Rows match by id, so a different Sprint instance with the same id still counts as
        // selected. The bound sprint's id must be non-null because equals is called on it.
        boolean isSelected = (currentSprint == null && selectedSprint == null) ||
                (currentSprint != null && selectedSprint != null && currentSprint.get_id().equals(selectedSprint.get_id()));
        holder.checkIcon.setVisibility(isSelected ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> onItemClicked(currentSprint, v));
    }

    @Override
    public SprintViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sprint, parent, false);
        return new SprintViewHolder(view);
    }

    public void updateSprints(List<Sprint> newSprints, Sprint selectedSprint) {
        // A null list is ignored entirely, including the selectedSprint argument. Otherwise the
        // entries are copied into the adapter's own list.
        if (newSprints != null) {
            sprints.clear();
            sprints.addAll(newSprints);
            this.selectedSprint = selectedSprint;
            notifyDataSetChanged();
        }
    }

    public class SprintViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        ImageView checkIcon;

        public SprintViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_sprint_name);
            checkIcon = (ImageView) itemView.findViewById(R.id.iv_check_icon);
        }
    }
}
