/*
 * Backs a RecyclerView that lets the user pick one project from a list grouped under sticky
 * organization headers. setProjects loads a master copy and a displayed copy. filterProjects
 * rebuilds the displayed copy from the master by name, pinyin or py match and tells the
 * ChooseListener whether anything is shown; every other method reads only the displayed copy.
 * selectedPosition is an index into the displayed list, set by selectProject or by a row tap, and
 * onBindViewHolder draws it as a visible marker. Header ids are cached per organization id in
 * headerIds, which no method clears.
 */
package com.lanvaza.lanvaza.project;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter;
import com.lanvaza.logic.ProjectDataSource;
import com.lanvaza.model.Organization;
import com.lanvaza.model.Project;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.util.ImageLoader2;
import com.lanvaza.lanvaza.util.CountFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProjectGroupChooseAdapter extends RecyclerView.Adapter implements StickyHeaderAdapter<ProjectGroupChooseAdapter.HeadViewHolder> {

    private Context context;

    /**
     * Full unfiltered list; filterProjects always starts from this one.
     */
    private List<ProjectOrgItem> sourceItems;
    public List<ProjectOrgItem> displayedItems; // 显示项
    /**
     * Maps organization id to the header id handed out for it and grows by one entry per new
     * organization, so an organization keeps its id across setProjects and filtering.
     */
    private HashMap<String, Long> headerIds = new HashMap<>();
    /**
     * Index into displayedItems, not sourceItems, and it starts at 0. Filtering does not change
     * it, so after a filter it marks whatever item now sits at that index.
     */
    private int selectedPosition;
    private ChooseListener listener;

    /**
     * onItemSelected fires after a row tap; onListShown and onListEmpty fire only from
     * filterProjects.
     */
    public interface ChooseListener {
        void onItemSelected(int position);
        void onListShown();
        void onListEmpty();
    }

    public ProjectGroupChooseAdapter(Context context, ChooseListener listener) {
        this.context = context;
        this.listener = listener;
        displayedItems = new ArrayList<>();
        sourceItems = new ArrayList<>();
    }

    /**
     * Both lists receive their own copy of the given items, so later changes to the caller's list
     * do not show here; selectedPosition is left as it was.
     */
    public void setProjects(List<ProjectOrgItem> projects) {
        sourceItems.clear();
        sourceItems.addAll(projects);
        displayedItems.clear();
        displayedItems.addAll(projects);
        this.notifyDataSetChanged();
    }

    /**
     * Searches the displayed list only. If no item matches, selectedPosition keeps its old value
     * but the list is still redrawn. Every item checked before the match needs a project with a
     * non-null id, since equals is called on that id.
     */
    public void selectProject(String _projectId) {
        for (ProjectOrgItem item: displayedItems) {
            if (item.getProject().get_id().equals(_projectId)) {
                selectedPosition = displayedItems.indexOf(item);
                break;
            }
        }
        this.notifyDataSetChanged();
    }

    /**
     * With no source items it returns at once, without calling the listener or redrawing.
     */
    public void filterProjects(String searchKey) {
        if (sourceItems == null || sourceItems.size() <= 0) {
            return;
        }
        displayedItems.clear();
        // A null or empty key restores the full list and counts as shown.
        if (TextUtils.isEmpty(searchKey)) {
            displayedItems.addAll(sourceItems);
            if (listener != null) {
                listener.onListShown();
            }
            this.notifyDataSetChanged();
        } else {
            for (ProjectOrgItem item: sourceItems) {
                Project project = item.getProject();
                // A project lacking pinyin or py still matches on its name.
                if (StringUtils.contains(project.getName(), searchKey)
                        || StringUtils.contains(project.getPinyin(), searchKey)
                        || StringUtils.contains(project.getPy(), searchKey)) {
                    displayedItems.add(item);
                }
            }
            // For example, a key that matches none of three items leaves displayedItems empty, so
            // getItemCount becomes 0 and onListEmpty fires.
            if (displayedItems.isEmpty()) {
                if (listener != null) {
                    listener.onListEmpty();
                }
            } else {
                if (listener != null) {
                    listener.onListShown();
                }
            }
            this.notifyDataSetChanged();
        }
    }

    @Override
    public HeadViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return createHeadViewHolder(parent);
    }

    @Override
    public int getItemCount() {
        return displayedItems.size();
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside displayedItems; onBindViewHolder
     * relies on this to detect the last row.
     */
    public ProjectOrgItem getItem(int position) {
        return displayedItems.get(position);
    }

    /**
     * Ids are plain positions, so they shift whenever filtering moves items.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    // Each organization gets a stable header id in order of first appearance
    @Override
    public long getHeaderId(int position) {
        if (displayedItems == null || displayedItems.size() == 0) {
            return -1;
        }
        // Rows without a project, and the no-project placeholder row, all get -1 instead of an
        // organization's id.
        if (getItem(position).getProject() == null || ProjectDataSource.isNoProject(getItem(position).getProject().get_id())) {
            return -1;
        }
        Organization organization = getItem(position).getOrganization();
        long id = -1;
        // An item with no organization also ends with -1. For rows from organizations A, A, B, the
        // first lookup of A stores 0 and the first of B stores 1, so the first two rows share
        // header 0.
        if (organization != null) {
            if (headerIds.containsKey(organization.get_id())) {
                // The null check avoids unboxing a null Long.
                id = (headerIds.get(organization.get_id()) == null) ? -1 : headerIds.get(organization.get_id());
            } else {
                int size = headerIds.size();
                headerIds.put(organization.get_id(), (long)size);
                id = size;
            }
        }
        return id;
    }

    public HeadViewHolder createHeadViewHolder(ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_projectlist_choose_header, parent, false);
        return new HeadViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(HeadViewHolder holder, int position) {
        // The title comes from the organization of the row at position, so any row of a group
        // yields the same text.
        ProjectOrgItem item = getItem(position);
        holder.title.setText(CountFormatter.formatOrganizationName(context, item.getOrganization()));
    }

    class HeadViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_projectlist_orgName)
        TextView title;

        public HeadViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_projectlist_choose_content, parent, false);
        // The lambda records the tapped row as selected and redraws every row so the old marker
        // disappears. With no listener, a tap changes nothing.
        return new ViewHolderItem(view, position -> {
            if (listener != null) {
                selectedPosition = position;
                notifyDataSetChanged();
                listener.onItemSelected(position);
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only item holders are bound, and onCreateViewHolder creates no other kind.
        if (holder instanceof ViewHolderItem) {
            ViewHolderItem viewHolderItem = (ViewHolderItem) holder;
            ProjectOrgItem item = getItem(position);

            // The no-project placeholder shows a fixed string and icon instead of a logo and name.
            if (ProjectDataSource.isNoProject(item.getProject().get_id())) {
                viewHolderItem.projectName.setText(context.getString(R.string.belong_no_project));
                viewHolderItem.projectIcon.setImageResource(R.drawable.icon_belong_no_project);
            } else {
                ImageLoader2.getInstance().displayImage(item.getProject().getLogo(), viewHolderItem.projectIcon, ImageLoader2.displayOptions);
                viewHolderItem.projectName.setText(item.getProject().getName());
            }

            if (position == selectedPosition) {
                viewHolderItem.selected.setVisibility(View.VISIBLE);
            } else {
                viewHolderItem.selected.setVisibility(View.GONE);
            }

            // Hide the divider when the next item belongs to another organization
            int pos = position + 1;
            // On the last row getItem throws, and a null organization on either item also throws;
            // both land in the catch, which keeps the divider visible.
            try {
                ProjectOrgItem nex = getItem(pos);

                if (!item.getOrganization().get_id().equals(nex.getOrganization().get_id())) {
                    viewHolderItem.line.setVisibility(View.GONE);
                } else {
                    viewHolderItem.line.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                viewHolderItem.line.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Static, so the holder keeps no adapter reference; taps reach the adapter only through
     * ItemClickListener.
     */
    static class ViewHolderItem extends RecyclerView.ViewHolder implements View.OnClickListener {
        ItemClickListener listener;

        @BindView(R.id.item_project_icon)
        ImageView projectIcon;
        @BindView(R.id.item_project_name)
        TextView projectName;
        @BindView(R.id.line)
        View line;
        @BindView(R.id.selected)
        View selected;

        public ViewHolderItem(View itemView, ItemClickListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.listener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // getAdapterPosition gives the row's current index, which the adapter's lambda
                // stores as selectedPosition.
                listener.onItemClick(getAdapterPosition());
            }
        }

        interface ItemClickListener {
            void onItemClick(int position);
        }
    }
}
