/*
 * Shows a flat list of projects in a RecyclerView, marks the one whose id matches the selected id,
 * and reports taps to a ProjectSelectListener. The constructor copies the given list into its own
 * ArrayList, so later adds or removes on the caller's list are not seen. createItemHolder inflates
 * each row with a click callback that maps the tapped position back to a project, and bindItem
 * fills in the name and the check mark. The adapter also tells the divider decoration to keep a
 * divider under every row.
 */
package com.lanvaza.lanvaza.organization.report;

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
import com.lanvaza.lanvaza.R;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;

import java.util.ArrayList;
import java.util.List;

public class ProjectReportChooseAdapter extends RecyclerView.Adapter implements FlexibleDividerDecoration.VisibilityProvider {
    private Context context;
    private List<Project> projects;
    private String selectedProjectId;

    private ProjectSelectListener listener;

    public ProjectReportChooseAdapter(Context context, List<Project> projects, String selectedProjectId,
                                      ProjectSelectListener listener) {
        this.context = context;
        // A null list becomes an empty list, so getItemCount returns 0 instead of failing.
        this.projects = new ArrayList<>();
        if (projects != null) {
            this.projects.addAll(projects);
        }
        this.selectedProjectId = selectedProjectId;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every row is created as an item holder, so this cast matches what onCreateViewHolder
        // returns.
        bindItem((ViewHolderItem) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public boolean shouldHideDivider(int position, RecyclerView parent) {
        // Returning false for every position keeps each row's divider visible.
        return false;
    }

    @Override
    public int getItemCount() {
        return projects.size();
    }

    public ViewHolderItem createItemHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_project_report_choose_content, parent, false);
        return new ViewHolderItem(v, new ItemClickListener() {
            @Override
            public void onPositionClick(int position) {
                if (listener != null) {
                    listener.onProjectSelected(projects.get(position), position);
                }
            }
        });
    }

    static class ViewHolderHeader extends RecyclerView.ViewHolder {
        @BindView(R.id.orgNameTv)
        TextView orgNameTv;

        protected ViewHolderHeader() {
            super(null);
        }
    }

    static class ViewHolderItem extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.ic_selected)
        ImageView selectedIv;
        @BindView(R.id.projectNameTv)
        TextView projectNameTv;

        /**
         * Set once in the constructor; onClick forwards the tapped position to it.
         */
        ItemClickListener clickListener;

        public ViewHolderItem(View itemView, ItemClickListener listener) {
            super(itemView);
            clickListener = listener;
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                clickListener.onPositionClick(getAdapterPosition());
            }
        }
    }

    public void bindItem(ViewHolderItem holder, int position) {
        Project project = projects.get(position);
        if (project != null) {
            holder.projectNameTv.setText(project.getName());
            // The check mark is shown only when selectedProjectId equals the project's id. For
            // example, selected id "a" and project id "b" give GONE, so a recycled row does not
            // keep an earlier mark.
            holder.selectedIv.setVisibility(selectedProjectId.equals(project.get_id()) ? View.VISIBLE : View.GONE);
        }
    }

    interface ItemClickListener {
        void onPositionClick(int position);
    }

    public interface ProjectSelectListener {
        void onProjectSelected(Project project, int position);
    }
}
