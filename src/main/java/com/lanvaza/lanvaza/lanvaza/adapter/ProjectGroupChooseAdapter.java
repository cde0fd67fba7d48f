/*
 * Shows projects under sticky organization headers, lets the user filter them by name or pinyin,
 * and marks one as selected. allItems holds the full list from setItems, and visibleItems holds
 * the filtered view that every position-based method reads. selectedPosition and selectedItem
 * carry the selection across filters, while row clicks and filter outcomes go out through
 * ChooseListener. Header ids come from the per-organization cache in getHeaderId.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.model.Organization;
import com.lanvaza.model.Project;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.ImageLoader2;
import com.lanvaza.lanvaza.dto.ProjectItem;
import com.lanvaza.lanvaza.util.BoundObjectChecker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProjectGroupChooseAdapter extends RecyclerView.Adapter implements StickyRecyclerHeadersAdapter<ProjectGroupChooseAdapter.HeadViewHolder> {
    private Context context;
    /**
     * Although this field is public, setItems and filterProjects clear and refill this same list
     * instance rather than replacing it.
     */
    public List<ProjectItem> visibleItems;
    private List<ProjectItem> allItems;
    /**
     * Maps organization id to header id. Entries persist across setItems and filters, so an
     * organization keeps its id for the life of the adapter.
     */
    private HashMap<String, Long> headerIds = new HashMap<>();
    private ChooseListener listener;
    /**
     * This is an index into visibleItems, not allItems. Each filter moves it to where selectedItem
     * now stands, or to -1 when that item is filtered out.
     */
    private int selectedPosition;
    /**
     * The last item known to be selected. It survives a filter that hides it, so a later, wider
     * filter can find it again.
     */
    private ProjectItem selectedItem;

    @Override
    public HeadViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return newHeadViewHolder(parent);
    }

    public interface ChooseListener {
        void onItemClick(int position);

        void onFilterMatched();

        void onFilterEmpty();
    }

    public ProjectGroupChooseAdapter(Context context, ChooseListener listener) {
        this.context = context;
        this.listener = listener;
        visibleItems = new ArrayList<>();
        allItems = new ArrayList<>();
    }

    /**
     * Both lists get the same entries, which resets any filter. selectedPosition is left as it
     * was, so it now indexes the new list.
     */
    public void setItems(List<ProjectItem> items) {
        allItems.clear();
        allItems.addAll(items);
        visibleItems.clear();
        visibleItems.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Selects the first visible item whose project id equals the given string. If none matches,
     * selectedPosition keeps its old value, but the list is still refreshed.
     */
    public void selectOrganization(String organizationItem) {
        for (ProjectItem item : visibleItems) {
            if (item.getProject().get_id().equals(organizationItem)) {
                selectedPosition = visibleItems.indexOf(item);
                break;
            }
        }
        notifyDataSetChanged();
    }

    public void filterProjects(String filter) {
        // With no items loaded the call does nothing: visibleItems, the selection and the listener
        // are all left alone.
        if (allItems == null || allItems.size() <= 0) {
            return;
        }
        // The selection is captured before visibleItems is cleared; when selectedPosition is
        // already -1, the older selectedItem is kept. Example: the selected item sits at index 2,
        // filter "x" hides it (position -1), then an empty filter restores all items and indexOf
        // finds it at 2 again.
        if (selectedPosition >= 0 && selectedPosition < visibleItems.size()) {
            selectedItem = visibleItems.get(selectedPosition);
        }
        visibleItems.clear();
        // An empty filter always reports onFilterMatched, since allItems is known to be non-empty
        // here.
        if (TextUtils.isEmpty(filter)) {
            visibleItems.addAll(allItems);
            selectedPosition = visibleItems.indexOf(selectedItem);
            if (listener != null) {
                listener.onFilterMatched();
            }
            notifyDataSetChanged();
        } else {
            // Matches are collected while walking allItems, so the filtered list keeps the
            // original order.
            List<ProjectItem> filterCollection = new ArrayList<>();
            for (ProjectItem item : allItems) {
                Project project = item.getProject();
                // Projects lacking py or pinyin are matched by their name only.
                if (StringUtils.contains((CharSequence) project.getName(), (CharSequence) filter) ||
                        (StringUtils.isNotEmpty(project.getPy()) && StringUtils.isNotEmpty(project.getPinyin()) &&
                                (StringUtils.contains((CharSequence) project.getPinyin(), (CharSequence) filter) ||
                                        StringUtils.contains((CharSequence) project.getPy(), (CharSequence) filter)))) {
                    filterCollection.add(item);
                }
            }
            visibleItems.addAll(filterCollection);
            // This is -1 when the selected item did not pass the filter, so no row shows the
            // selected mark.
            selectedPosition = visibleItems.indexOf(selectedItem);
            if (visibleItems.isEmpty()) {
                if (listener != null) {
                    listener.onFilterEmpty();
                }
            } else {
                if (listener != null) {
                    listener.onFilterMatched();
                }
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return visibleItems.size();
    }

    public ProjectItem getItem(int position) {
        return visibleItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift whenever a filter moves the rows.
        return position;
    }

    // header id: one per organization, assigned in order of first appearance
    public long getHeaderId(int position) {
        // Rows without an organization also get -1. Example: organizations A, A, B, A get ids 0,
        // 0, 1, 0, because A is cached on first sight and B gets the map size, 1.
        if (visibleItems == null || visibleItems.size() == 0) return -1;
        Organization group = getItem(position).getOrganization();
        long id = -1;
        if (group != null) {
            if (headerIds.containsKey(group.get_id())) {
                Long cacheId = headerIds.get(group.get_id());
                id = cacheId != null ? cacheId : -1;
            } else {
                id = headerIds.size();
                headerIds.put(group.get_id(), id);
            }
        }
        return id;
    }

    public HeadViewHolder newHeadViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_projectlist_choose_header, parent, false);
        return new HeadViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(HeadViewHolder holder, int position) {
        ProjectItem item = getItem(position);
        holder.title.setText(BoundObjectChecker.getOrganizationName(context, item.getOrganization()));
    }


    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_projectlist_choose_content, parent, false);
        // The holder reports its adapter position, and this lambda passes it to ChooseListener.
        // That position indexes visibleItems, not allItems.
        return new ViewHolderItem(view, position -> {
            if (listener != null) {
                listener.onItemClick(position);
            }
        });
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        if (holder instanceof ViewHolderItem) {
            ViewHolderItem viewHolder = (ViewHolderItem) holder;
            ProjectItem projectItem = getItem(position);
            // Project.EMPTY is compared by identity. This placeholder gets the default logo from a
            // null image URL and a fixed caption.
            if (projectItem.getProject() == Project.EMPTY) {
                ImageLoader2.getImageLoader().displayImage(null, viewHolder.projectIcon,
                        ImageLoader2.logoOptions);
                viewHolder.projectName.setText("Don't have Project");
            } else {
                ImageLoader2.getImageLoader().displayImage(projectItem.getProject().getLogo(), viewHolder.projectIcon,
                        ImageLoader2.logoOptions);
                viewHolder.projectName.setText(projectItem.getProject().getName());
            }
            if (position == selectedPosition) {
                viewHolder.selected.setVisibility(View.VISIBLE);
            } else {
                viewHolder.selected.setVisibility(View.GONE);
            }
            // The separator shows when the next row belongs to the same organization and hides at
            // an organization boundary. On the last row, getItem(position + 1) throws, as does a
            // row with no organization, and the catch shows the line.
            try {
                ProjectItem item = getItem(position + 1);
                if (projectItem.getOrganization().get_id().equals(item.getOrganization().get_id())) {
                    viewHolder.line.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.line.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                viewHolder.line.setVisibility(View.VISIBLE);
            }
        }
    }

    static class ViewHolderItem extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.item_project_icon)
        ImageView projectIcon;
        @BindView(R.id.item_project_name)
        TextView projectName;
        @BindView(R.id.line)
        View line;
        @BindView(R.id.selected)
        View selected;

        interface ItemClickListener {
            void onItemClick(int position);
        }

        public ViewHolderItem(View itemView, ItemClickListener itemClickListener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            clickListener = itemClickListener;
            itemView.setOnClickListener(this);
        }

        ItemClickListener clickListener;

        @Override
        public void onClick(View v) {
            // getAdapterPosition can return RecyclerView.NO_POSITION while an update is pending,
            // and that value is passed on unchanged.
            if (clickListener != null)
                clickListener.onItemClick(getAdapterPosition());
        }
    }

    /**
     * Created by newHeadViewHolder and filled by onBindHeaderViewHolder with the organization name
     * of the row at the given position.
     */
    class HeadViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_projectlist_orgName)
        TextView title;

        public HeadViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
