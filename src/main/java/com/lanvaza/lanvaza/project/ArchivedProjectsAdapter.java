/*
 * Shows archived projects in a RecyclerView, one row per project with its logo and name, and
 * passes taps and long presses on a row to a ProjectActionListener. The adapter keeps its own
 * list. setProjects replaces the contents, appendProjects adds to the end and removeProjectById
 * drops one entry, and each change notifies the RecyclerView so the rows are redrawn. Rows are
 * inflated in createHolder and filled in bindHolder, which are reached through the
 * onCreateViewHolder and onBindViewHolder callbacks.
 */
package com.lanvaza.lanvaza.project;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.lanvaza.model.Project;
import com.lanvaza.lanvaza.util.ImageLoader2;
import com.lanvaza.lanvaza.R;
import com.lanvaza.utils.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ArchivedProjectsAdapter extends RecyclerView.Adapter {
    /**
     * May be null, in which case the click handlers do nothing.
     */
    final ProjectActionListener listener;
    private List<Project> projects;

    public interface ProjectActionListener {
        void onItemClick(Project project);

        void onItemLongClick(Project project);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindHolder((ViewHolder) viewHolder, i);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    public ArchivedProjectsAdapter(ProjectActionListener listener) {
        this.listener = listener;
        this.projects = new ArrayList<>();
    }

    /**
     * A null list leaves the current rows as they are, while an empty list clears them. The
     * elements are copied into the adapter's own list, so later additions to or removals from the
     * caller's list are not seen.
     */
    public void setProjects(List<Project> list) {
        if (list == null) {
            return;
        }
        this.projects.clear();
        this.projects.addAll(list);
        notifyDataSetChanged();
    }

    public void appendProjects(List<Project> list) {
        if (list != null) {
            this.projects.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void removeProjectById(String projectId) {
        if (!StringUtils.isEmpty(projectId) && !this.projects.isEmpty()) {
            Iterator<Project> iterator = this.projects.iterator();
            while (true) {
                if (iterator.hasNext()) {
                    Project project = iterator.next();
                    if (project == null) {
                        return;
                    }
                    // Only the first project whose id matches is removed. For example, removing
                    // the middle of [A, B, C] gives position 1, the list becomes [A, C], and only
                    // row 1 is animated out.
                    if (TextUtils.equals(projectId, project.get_id())) {
                        // The position is read before iterator.remove, because afterwards the
                        // project is no longer in the list.
                        int position = this.projects.indexOf(project);
                        iterator.remove();
                        notifyItemRemoved(position);
                        return;
                    }
                } else {
                    return;
                }
            }
        }
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_archived_project, parent, false);
        return new ViewHolder(view);
    }

    public void bindHolder(ViewHolder holder, int position) {
        final Project project = this.projects.get(position);
        ImageLoader2.getInstance().displayImage(project.getLogo(), holder.icon, ImageLoader2.LOGO_OPTIONS);
        holder.nameText.setText(project.getName());
        // Listeners are set again on each bind because a recycled holder may now show a different
        // project. The lambdas capture the project for this position.
        holder.itemView.setOnClickListener(view -> handleItemClick(project, view));
        holder.itemView.setOnLongClickListener(view -> handleItemLongClick(project, view));
    }

    private void handleItemClick(Project project, View v) {
        ProjectActionListener projectActionListener = this.listener;
        if (projectActionListener != null) {
            projectActionListener.onItemClick(project);
        }
    }

    private boolean handleItemLongClick(Project project, View v) {
        ProjectActionListener projectActionListener = this.listener;
        if (projectActionListener == null) {
            // Returning true consumes the long press even without a listener, so no plain click
            // follows it.
            return true;
        }
        projectActionListener.onItemLongClick(project);
        return true;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.projects.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_archived_icon)
        RoundedImageView icon;

        @BindView(R.id.item_archived_name)
        TextView nameText;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
