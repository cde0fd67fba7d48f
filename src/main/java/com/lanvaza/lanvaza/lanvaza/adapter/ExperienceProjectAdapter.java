/*
 * Shows a list of projects in a RecyclerView, each row with logo, name and description, and
 * reports the tapped row's Project to a ProjectSelectListener. The adapter owns its own list,
 * which setProjects refills. Each row holder gets a click callback from createProjectHolder that
 * turns the holder's adapter position into the Project at that index.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.model.Project;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

public class ExperienceProjectAdapter extends RecyclerView.Adapter<ExperienceProjectAdapter.ProjectHolder> {

    private Context context;
    private ProjectSelectListener listener;
    private List<Project> projects;


    public ExperienceProjectAdapter(Context context, ProjectSelectListener l) {
        this.context = context;
        this.listener = l;
        projects = new ArrayList<>();
    }

    /**
     * A null or empty list is ignored, so the rows already shown stay. Otherwise the items are
     * copied into the owned list, not kept by reference, and all rows are refreshed.
     */
    public void setProjects(List<Project> projects) {
        if (projects != null && projects.size() > 0) {
            this.projects.clear();
            this.projects.addAll(projects);
            this.notifyDataSetChanged();
        }
    }

    @Override
    public ProjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createProjectHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ProjectHolder holder, int position) {
        bindProjectHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return projects.size();
    }


    public ProjectHolder createProjectHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_experience_project, parent, false);
        // The lambda reads projects at click time, so it picks the project now at that position.
        // NO_POSITION, as for a row being removed or not yet laid out, is skipped.
        return new ProjectHolder(v, (position) -> {
            if (listener != null && position != RecyclerView.NO_POSITION) {
                listener.onProjectSelected(projects.get(position));
            }
        });
    }

    public void bindProjectHolder(ProjectHolder holder, int pos) {
        Project project = projects.get(pos);
        // The logo is loaded through the ImageLoader2 singleton, which is passed its project-logo
        // placeholder constant.
        ImageLoader2.getInstance().displayImage(project.getLogo(), holder.projectLogoIv, ImageLoader2.PROJECT_LOGO_PLACEHOLDER);
        holder.projectNameTv.setText(project.getName());
        holder.projectDescriptionTv.setText(project.getDescription());
    }


    static class ProjectHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ProjectHolderClickListener listener;

        @BindView(R.id.projectLogo) ImageView projectLogoIv;
        @BindView(R.id.projectNameTv) TextView projectNameTv;
        @BindView(R.id.projectDescriptionTv) TextView projectDescriptionTv;

        public ProjectHolder(View itemView, ProjectHolderClickListener listener) {
            super(itemView);
            this.listener = listener;
            ButterKnife.bind(this, itemView);
            // The whole row, not just one child view, takes the click.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                // Passes the current adapter position, which may be NO_POSITION; the adapter's
                // callback filters that case out.
                listener.onItemClick(getAdapterPosition());
            }
        }

        interface ProjectHolderClickListener {
            void onItemClick(int pos);
        }
    }

    public interface ProjectSelectListener {
        void onProjectSelected(Project project);
    }

}
