/*
 * Shows a list of projects as rows with a rounded logo and a name, and reports taps and long
 * presses to a listener. The adapter keeps its own list: callers add to it, replace it or remove
 * from it by project id. Each change notifies the RecyclerView, either with a full rebind or with
 * a single removal.
 */
package com.lanvaza.lanvaza.project;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvaza.lanvaza.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.lanvaza.model.Project;
import com.lanvaza.utils.ValidationUtils;

import com.lanvaza.lanvaza.util.ImageLoader2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ProjectListAdapter extends RecyclerView.Adapter<ProjectListAdapter.ProjectViewHolder> {

    /**
     * Never null; caller lists are copied into it with addAll, so later changes to those lists do
     * not reach the adapter.
     */
    private List<Project> projects;
    final ProjectListListener listener;

    public ProjectListAdapter(ProjectListListener listener) {
        this.listener = listener;
        this.projects = new ArrayList<>();
    }

    private void onItemClick(Project project, View view) {
        if (listener != null) {
            listener.onProjectClick(project);
        }
    }

    /**
     * Returns true even when there is no listener, so the long press counts as handled.
     */
    private boolean onItemLongClick(Project project, View view) {
        if (listener != null) {
            listener.onProjectLongClick(project);
        }
        return true;
    }

    @Override
    public int getItemCount() {
        return projects.size();
    }

    /**
     * A null list is ignored; otherwise items are appended after the current ones and every row is
     * rebound.
     */
    public void addProjects(List<Project> projects) {
        if (projects != null) {
            this.projects.addAll(projects);
            notifyDataSetChanged();
        }
    }

    /**
     * A blank id or an empty list returns at once. Only the first project with a matching id is
     * removed.
     */
    public void removeProject(String projectId) {
        if (ValidationUtils.isBlank(projectId) || projects.isEmpty()) {
            return;
        }
        Iterator<Project> iterator = projects.iterator();
        while (iterator.hasNext()) {
            Project project = iterator.next();
            if (project == null) {
                return;
            }
            if (TextUtils.equals(projectId, project.get_id())) {
                // The index is read before the item is removed, so the removal animation is
                // reported at the position the row actually had.
                int index = projects.indexOf(project);
                iterator.remove();
                notifyItemRemoved(index);
                return;
            }
        }
    }

    @Override
    public void onBindViewHolder(ProjectViewHolder holder, int position) {
        final Project project = projects.get(position);

        ImageLoader2.with(holder.logoView)
                .load(project.getLogo())
                .into(holder.logoView);

        holder.nameView.setText(project.getName());
        // Listeners are set again on every bind because holders are recycled, and each lambda must
        // capture the project now at this position.
        holder.itemView.setOnClickListener(view -> onItemClick(project, view));
        holder.itemView.setOnLongClickListener(view -> onItemLongClick(project, view));
    }

    @Override
    public ProjectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_archived_project, parent, false);
        return new ProjectViewHolder(view);
    }

    /**
     * A null list leaves the current rows alone; otherwise the contents are replaced in place and
     * every row is rebound.
     */
    public void setProjects(List<Project> projects) {
        if (projects == null) {
            return;
        }
        this.projects.clear();
        this.projects.addAll(projects);
        notifyDataSetChanged();
    }

    public interface ProjectListListener {
        void onProjectClick(Project project);

        void onProjectLongClick(Project project);
    }

    /**
     * Caches the logo and name views once per inflated row, so binding does not search the layout
     * again.
     */
    static class ProjectViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView logoView;
        TextView nameView;

        public ProjectViewHolder(View view) {
            super(view);
            logoView = view.findViewById(R.id.logo_view);
            nameView = view.findViewById(R.id.name_view_4b9);
        }
    }
}
