/*
 * Shows projects in a RecyclerView from one of two lists, a plain list and a board list, with a
 * boardMode flag choosing which list backs the count, the position lookup and the binding.
 * appendProjects and appendBoardProjects fill the lists and, on refresh, switch the mode, while
 * showProjects switches back to the plain list without reloading it. A tap on a row leaves the
 * view holder as an adapter position, and the adapter resolves it to a Project through the current
 * list before handing it to the listener.
 */
package com.lanvaza.lanvaza.project;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvaza.domain.grayscale.GrayscaleFeatures;
import com.lanvaza.model.Project;
import com.lanvaza.lanvaza.R;

import com.lanvaza.lanvaza.util.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

import app.core.ProjectGroup;

public class ProjectListAdapter2 extends RecyclerView.Adapter<ProjectListAdapter2.ProjectViewHolder> {

    private Context context;
    private OnProjectClickListener listener;

    /**
     * Chooses the backing list: false reads projects and true reads boardProjects; only
     * showProjects and a refreshing append change it.
     */
    private boolean boardMode;
    private List<Project> projects;
    private List<Project> boardProjects;

    private String selectedId;

    public ProjectListAdapter2(Context context, OnProjectClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.projects = new ArrayList<>();
        this.boardProjects = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return isBoardMode() ? boardProjects.size() : projects.size();
    }

    /**
     * Positions index whichever list boardMode selects, so a position is only meaningful for the
     * current mode.
     */
    public Project getProject(int position) {
        return isBoardMode() ? boardProjects.get(position) : projects.get(position);
    }

    public boolean isBoardMode() {
        return boardMode;
    }

    @Override
    public void onBindViewHolder(ProjectViewHolder holder, int position) {
        // Without this guard, getProject would index the list with -1.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }

        Project p = getProject(position);
        // The placeholder entry for items without a project gets a fixed drawable and one of two
        // strings, picked by the grayscale flag, instead of its own logo and name.
        if (ProjectGroup.isNoProjectId(p.get_id())) {
            holder.name.setText(context.getString(GrayscaleFeatures.INSTANCE.isAlwaysAllowed() ? R.string.dialog_title_no_scrum_article : R.string.item_no_project));
            holder.logo.setImageResource(R.drawable.default_noproject);
        } else {
            ImageLoader2.with(holder.logo).load(p.getLogo()).into(holder.logo);
            holder.name.setText(p.getName());
        }

        // Both branches set visibility, so a recycled row never keeps a mark from the project it
        // showed before.
        if (selectedId != null && selectedId.equals(p.get_id())) {
            holder.selectedMark.setVisibility(View.VISIBLE);
        } else {
            holder.selectedMark.setVisibility(View.GONE);
        }
    }

    @Override
    public ProjectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.brick_list_item_self, parent, false);
        // The position is resolved when the row is tapped, so it maps into whichever list is
        // current at that moment.
        return new ProjectViewHolder(view, position -> {
            //点击触发
            if (listener != null && position > RecyclerView.NO_POSITION) {
                listener.onProjectClick(getProject(position));
            }

        });
    }

    public void showProjects() {
        this.boardMode = false;
        notifyDataSetChanged();
    }

    /**
     * With refresh, the plain list is emptied and put on screen; without it, items are only
     * appended and the mode stays as it is, so appending while in board mode changes no visible
     * rows until showProjects is called.
     */
    public void appendProjects(List<Project> projects, boolean refresh) {
        if (refresh) {
            boardMode = false;
            this.projects.clear();
        }

        this.projects.addAll(projects);
        notifyDataSetChanged();
    }

    /**
     * Board counterpart of appendProjects: a refresh empties the board list and switches to board
     * mode.
     */
    public void appendBoardProjects(List<Project> projects, boolean refresh) {
        if (refresh) {
            boardMode = true;
            boardProjects.clear();
        }

        this.boardProjects.addAll(projects);
        notifyDataSetChanged();
    }

    /**
     * Redraws every row so that both the old and the new selected row update their mark.
     */
    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
        notifyDataSetChanged();
    }

    public interface OnProjectClickListener {
        void onProjectClick(Project project);
    }

    /**
     * Keeps the row's views and reports a tap as an adapter position to the callback that the
     * adapter supplies.
     */
    static class ProjectViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView logo;
        TextView name;
        View container;
        View selectedMark;

        ProjectViewHolder.OnPositionClickListener listener;

        public ProjectViewHolder(View itemView, OnPositionClickListener listener) {
            super(itemView);
            logo = (ImageView) itemView.findViewById(R.id.item_project_choice_logo);
            name = (TextView) itemView.findViewById(R.id.item_project_choice_name);
            container = itemView.findViewById(R.id.item_project_container);
            selectedMark = itemView.findViewById(com.mobile.auth.R.id.selected);
            this.listener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // getAdapterPosition can return NO_POSITION while the layout is changing; the
                // adapter's callback ignores that value.
                listener.onPositionClick(getAdapterPosition());
            }
        }

        interface OnPositionClickListener {
            void onPositionClick(int adapterPosition);
        }
    }
}
