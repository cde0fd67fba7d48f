/*
 * Adapter for a list of project tags in which one tag is marked as selected. It keeps its own list
 * that setTags replaces wholesale before redrawing every row. Each row shows the tag's display
 * name and shows a check mark only for the selected tag, and a tap reports that row's tag to the
 * listener.
 */
package com.lanvaza.lanvaza.home;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.model.ProjectTag;
import com.lanvaza.lanvaza.R;

import java.util.ArrayList;
import java.util.List;

public class SwitchProjectGroupAdapter extends RecyclerView.Adapter<SwitchProjectGroupAdapter.ProjectGroupViewHolder> {
    private Context context;
    private OnProjectTagClickListener listener;
    private ProjectTag selectedTag;
    private List<ProjectTag> tags;

    public interface OnProjectTagClickListener {
        void onProjectTagClick(ProjectTag projectTag);
    }

    public SwitchProjectGroupAdapter(Context context, OnProjectTagClickListener onProjectTagClickListener) {
        this.context = context;
        this.listener = onProjectTagClickListener;
        this.tags = new ArrayList();
    }

    /**
     * A null list is ignored entirely, so both the previous rows and the previous selection stay.
     * A non-null list is copied into the adapter's own list.
     */
    public void setTags(List<ProjectTag> list, ProjectTag projectTag) {
        if (list != null) {
            this.selectedTag = projectTag;
            this.tags.clear();
            this.tags.addAll(list);
            notifyDataSetChanged();
        }
    }

    public ProjectGroupViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ProjectGroupViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_switch_project_group, viewGroup, false));
    }

    public void onBindViewHolder(ProjectGroupViewHolder projectGroupViewHolder, int i) {
        ProjectTag projectTag = this.tags.get(i);
        projectGroupViewHolder.projectGroupName.setText(getDisplayName(projectTag));
        // selectedTag must be non-null whenever rows exist, because its id is dereferenced for
        // each row. The check mark is visible (0) when ids match and gone (8) otherwise.
        projectGroupViewHolder.check.setVisibility(projectTag.get_id().equals(this.selectedTag.get_id()) ? 0 : 8);
        // The click handler captures this row's tag, so the tag reported is the one bound here. A
        // null listener makes taps do nothing.
        projectGroupViewHolder.itemView.setOnClickListener(view -> {
            if (this.listener != null) {
                this.listener.onProjectTagClick(projectTag);
            }
        });
    }

    private String getDisplayName(ProjectTag projectTag) {
        // Three reserved ids ("all_project_tag_id", "included_project_tag_id",
        // "public_project_tag_id") map to localized labels. Any other tag shows its own name.
        return "all_project_tag_id".equals(projectTag.get_id()) ? this.context.getString(R.string.all_project) : "included_project_tag_id".equals(projectTag.get_id()) ? this.context.getString(R.string.included_project) : "public_project_tag_id".equals(projectTag.get_id()) ? this.context.getString(R.string.public_project) : projectTag.getName();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.tags.size();
    }

    /**
     * Holds one row's check mark and name label, bound from the row view on creation.
     */
    static class ProjectGroupViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.check)
        ImageView check;
        @BindView(R.id.project_group_name)
        TextView projectGroupName;

        ProjectGroupViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
