/*
 * Lists projects for choosing one, marks the row whose id matches the preselected id with an icon,
 * and reports a tap through ProjectSelectListener. Each created holder gets an inner
 * ItemClickListener that maps the tapped adapter position back to the project in the adapter's own
 * copy of the list. The adapter also tells the divider decoration to draw a divider under every
 * row.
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

import java.util.ArrayList;
import java.util.List;

public class ProjectReportChooseAdapter extends RecyclerView.Adapter<ProjectReportChooseAdapter.ViewHolderItem> implements com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration.VisibilityProvider {

    private Context context;
    private List<Project> projects;
    /**
     * Compared with each project's id on bind, so only the matching row shows the icon; nothing
     * here changes it after construction.
     */
    private String selectedId;
    private ProjectSelectListener listener;

    public interface ProjectSelectListener {
        void onProjectSelected(Project project, int position);
    }

    public ProjectReportChooseAdapter(Context context, List<Project> projects, String projectId, ProjectSelectListener listener) {
        this.context = context;
        this.projects = new ArrayList<>();
        // Copies the caller's list, so later changes to that list are not shown.
        this.projects.addAll(projects);
        this.selectedId = projectId;
        this.listener = listener;
    }

    @Override
    public ViewHolderItem onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_project_report_choose_content, parent, false);
        // Looks the project up at click time rather than capturing it, so a recycled holder
        // reports the project now at its position.
        return new ProjectReportChooseAdapter.ViewHolderItem(view, new ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (listener != null) listener.onProjectSelected(projects.get(position), position);
            }
        });
    }

    @Override
    public void onBindViewHolder(ViewHolderItem holderItem, int position) {
        Project project = projects.get(position);
        if (project != null) {
            holderItem.projectNameTv.setText(project.getName());
            holderItem.selectedIv.setVisibility(selectedId.equals(project.get_id()) ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return projects.size();
    }

    /**
     * Returning false for every position keeps every divider.
     */
    @Override
    public boolean shouldHideDivider(int i, RecyclerView recyclerView) {
        return false;
    }


    static class ViewHolderHeader extends RecyclerView.ViewHolder {

        @BindView(R.id.orgNameTv)
        TextView orgNameTv;

        protected ViewHolderHeader() {
            super(null);
        }
    }

    static class ViewHolderItem extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.projectNameTv)
        TextView projectNameTv;
        @BindView(R.id.ic_selected)
        ImageView selectedIv;
        ItemClickListener clickListener;

        public ViewHolderItem(View itemView, ItemClickListener clickListener) {
            super(itemView);
            this.clickListener = clickListener;
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                clickListener.onItemClick(getAdapterPosition());
            }
        }
    }

    interface ItemClickListener {
        void onItemClick(int position);
    }
}
