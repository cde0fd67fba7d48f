/*
 * Shows a list of projects as rows with a name and a check mark, and the check appears only on the
 * row whose id matches the selected id given at construction. A tap on a row goes from the row's
 * view holder, which reports its adapter position, to an internal click listener made in
 * onCreateViewHolder. That listener looks up the project at that position and hands it, with the
 * position, to the outside OnProjectSelectedListener. The adapter also tells a divider decoration
 * whether to hide each divider.
 */
package com.lanvaza.lanvaza.organization.report;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvaza.model.Project;
import com.lanvaza.todo.R;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;

import java.util.ArrayList;
import java.util.List;

public class ProjectListAdapter extends RecyclerView.Adapter<ProjectListAdapter.ProjectViewHolder> implements FlexibleDividerDecoration.VisibilityProvider {
    /**
     * The adapter keeps its own copy of the caller's list, so later adds or removes on the
     * caller's list do not change what is shown or which project a click resolves to.
     */
    private List<Project> projects;
    private String selectedProjectId;
    private Context context;
    private OnProjectSelectedListener listener;

    public ProjectListAdapter(Context context, List<Project> list, String selectProjectId, OnProjectSelectedListener listener) {
        this.context = context;
        projects = new ArrayList<>();
        projects.addAll(list);
        this.selectedProjectId = selectProjectId;
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        return projects.size();
    }

    @Override
    public boolean shouldHideDivider(int position, RecyclerView parent) {
        // Never hides a divider, so every row gets one.
        return false;
    }

    @Override
    public void onBindViewHolder(ProjectViewHolder holder, int position) {
        Project project = projects.get(position);
        if (project != null) {
            holder.nameText.setText(project.getName());
            // The check is shown by comparing the fixed selected id with each project's id. GONE
            // rather than INVISIBLE lets the row drop the icon's space.
            holder.checkIcon.setVisibility(selectedProjectId.equals(project.get_id()) ? View.VISIBLE : View.GONE);

        }
    }

    @Override
    public ProjectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_simple_project, parent, false);
        // The listener reads projects when the click happens, so the position is resolved against
        // the adapter's list at that moment.
        return new ProjectViewHolder(view, new OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                if (listener != null) {
                    listener.onProjectSelected(ProjectListAdapter.this.projects.get(pos), pos);
                }
            }
        });
    }

    public interface OnProjectSelectedListener {
        void onProjectSelected(Project project, int pos);
    }

    static class ProjectViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView nameText;
        OnItemClickListener listener;
        ImageView checkIcon;

        public ProjectViewHolder(View itemView, OnItemClickListener clickListener) {
            super(itemView);
            listener = clickListener;
            nameText = itemView.findViewById(R.id.tv_project_name);
            checkIcon = itemView.findViewById(R.id.check_icon);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                // The position is read at click time, not at bind time, so it follows any moves
                // made since the row was bound.
                listener.onItemClick(getAdapterPosition());
            }
        }
    }


    interface OnItemClickListener {
        void onItemClick(int pos);
    }
}
