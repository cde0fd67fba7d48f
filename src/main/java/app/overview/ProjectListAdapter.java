/*
 * Binds projects to rows showing a logo, name and description, and reports a tapped row's project
 * to an OnProjectClickListener. The adapter keeps its own list, which setProjects replaces
 * wholesale. Each view holder turns a click into an adapter position, and the lambda built in
 * onCreateViewHolder maps that position back to a project in the current list.
 */
package app.overview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.image.ImageLoaderHelper;

import com.lanvaza.model.Project;
import com.lanvaza.todo.R;

import java.util.ArrayList;
import java.util.List;

public class ProjectListAdapter extends RecyclerView.Adapter<ProjectListAdapter.ProjectViewHolder> {
    private Context context;
    private List<Project> projects;
    private OnProjectClickListener listener;

    public ProjectListAdapter(Context context, OnProjectClickListener listener) {
        this.context = context;
        this.listener = listener;
        projects = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return projects.size();
    }

    @Override
    public void onBindViewHolder(ProjectViewHolder holder, int position) {
        Project project = projects.get(position);
        ImageLoaderHelper.getImageLoader().displayImage(project.getLogo(), holder.logoView, ImageLoaderHelper.PLACEHOLDER_OPTIONS);
        holder.nameView.setText(project.getName());
        holder.descriptionView.setText(project.getDescription());
    }

    @Override
    public ProjectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_project, parent, false);
        // RecyclerView.NO_POSITION (-1) is reported for a row whose position is unknown, such as
        // one being removed. Such clicks are dropped instead of indexing the list with -1.
        return new ProjectViewHolder(view, position -> {
            if (listener != null && position != RecyclerView.NO_POSITION) {
                listener.onProjectClick(projects.get(position));
            }
        });
    }

    /**
     * The given list's elements are copied into the adapter's own list, so later changes to the
     * caller's list do not show. Null leaves the adapter empty, and every row is rebound.
     */
    public void setProjects(List<Project> projects) {
        this.projects.clear();
        if (projects != null) {
            this.projects.addAll(projects);
        }
        notifyDataSetChanged();
    }

    public interface OnProjectClickListener {
        void onProjectClick(Project project);
    }

    static class ProjectViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView logoView;
        TextView nameView;
        TextView descriptionView;
        private OnItemClickListener listener;

        public ProjectViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            logoView = itemView.findViewById(R.id.logo_iv);
            nameView = itemView.findViewById(R.id.name_tv);
            descriptionView = itemView.findViewById(R.id.description_tv);
            // The whole row is clickable. onClick forwards the holder's current adapter position,
            // not a position fixed at bind time.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onItemClick(getAdapterPosition());
            }
        }

        interface OnItemClickListener {
            void onItemClick(int position);
        }
    }
}
