/*
 * Adapter that lists projects in a RecyclerView and reports the tapped project to a
 * ProjectSelectListener. setProjects copies the given list and refreshes everything, createHolder
 * inflates a row, and bindHolder fills its logo, name and description. A row click goes from
 * ProjectHolder through its ItemClickListener to notifyItemSelected, which maps the position back
 * to a Project.
 */
package com.lanvaza.lanvaza.organization.member;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.model.Project;
import com.lanvaza.lanvaza.util.ImageLoader2;
import com.lanvaza.lanvaza.R;

import java.util.ArrayList;
import java.util.List;

public class ExperienceProjectAdapter extends RecyclerView.Adapter {

    /**
     * The adapter owns this list. setProjects copies into it, so later changes to the caller's
     * list do not show until setProjects is called again.
     */
    private List<Project> projects;
    private Context context;
    private ProjectSelectListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder only ever returns a ProjectHolder.
        bindHolder((ProjectHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public ExperienceProjectAdapter(Context context, ProjectSelectListener listener) {
        this.context = context;
        this.listener = listener;
        this.projects = new ArrayList<>();
    }

    /**
     * A null argument leaves the list empty, and every call redraws all rows.
     */
    public void setProjects(List<Project> projects) {
        this.projects.clear();
        if (projects != null) {
            this.projects.addAll(projects);
        }
        notifyDataSetChanged();
    }

    public ProjectHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_experience_project, parent, false);
        // Clicks are routed through the adapter's method, so the listener looks projects up in the
        // list as it is when tapped.
        return new ProjectHolder(view, this::notifyItemSelected);
    }

    private void notifyItemSelected(int position) {
        // NO_POSITION is reported when the row has been removed or is awaiting layout, and such a
        // click is dropped.
        if (listener != null && position != RecyclerView.NO_POSITION) {
            listener.onProjectSelected(projects.get(position));
        }
    }

    public void bindHolder(ProjectHolder holder, int position) {
        Project project = projects.get(position);
        // While the logo loads, the loader's shared placeholder is shown.
        ImageLoader2.getInstance().displayImage(project.getLogo(), holder.projectLogoIv, ImageLoader2.placeholder);
        holder.projectNameTv.setText(project.getName());
        holder.projectDescriptionTv.setText(project.getDescription());
    }

    @Override
    public int getItemCount() {
        return projects.size();
    }

    static class ProjectHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.projectLogo)
        ImageView projectLogoIv;
        @BindView(R.id.projectNameTv)
        TextView projectNameTv;
        @BindView(R.id.projectDescriptionTv)
        TextView projectDescriptionTv;

        private ItemClickListener listener;

        public ProjectHolder(View itemView, ItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            ButterKnife.bind(this, itemView);
            // The whole row is the click target.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // The position is read at click time rather than at bind time, so it stays correct
                // after items shift.
                listener.onItemClick(getAdapterPosition());
            }
        }


        interface ItemClickListener {
            void onItemClick(int position);
        }

    }

    public interface ProjectSelectListener {
        void onProjectSelected(Project project);
    }
}
