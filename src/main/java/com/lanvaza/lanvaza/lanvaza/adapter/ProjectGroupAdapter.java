/*
 * Turns a flat list of project items, each tagged with its organization, into the rows of a
 * RecyclerView project list, adding group headers, "add project" buttons and an optional trailing
 * archived-projects row. The source items live in groups, and buildRows derives the display rows
 * from them; setItems and removeProject keep both lists in step and then refresh the view. Adapter
 * positions index into rows, except that one extra last position exists whenever archivedProjects
 * is non-empty. Row clicks travel from the nested view holders, through an ItemEventListener made
 * in onCreateViewHolder, to the ProjectGroupListener passed to the constructor.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lanvaza.lanvaza.AppImageLoader;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.entity.ProjectListItem;
import com.lanvaza.lanvaza.entity.ProjectPlaceholder;
import com.lanvaza.model.Organization;
import com.lanvaza.model.Project;
import com.lanvaza.lanvaza.lanvaza.MainApp;
import com.lanvaza.lanvaza.lanvaza.activity.ArchivedActivity;
import app.util.DensityUtil;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.lanvaza.widget.BadgeView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * Row view types: 1 project, 2 starred project, 3 organization header,
 * 4 "add project" button, 5 archived projects entry.
 */
public class ProjectGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Source items in the order the caller supplied; rows is always rebuilt from this list, never
     * edited into it.
     */
    private List<ProjectListItem> groups;

    private ArrayList<Integer> positions;

    /**
     * Display rows derived from groups: project rows plus inserted header (type 3) and add-button
     * (type 4) rows, so its size is usually larger than groups.
     */
    private ArrayList<ProjectGroupRow> rows;

    private Context context;

    /**
     * Receives project clicks, long clicks and add-button clicks; any of these callbacks may be
     * skipped when it is null.
     */
    ProjectGroupListener listener;

    /**
     * When non-empty, adds one extra final adapter position, shown as the archived entry and
     * passed in full to ArchivedActivity.
     */
    ArrayList<Project> archivedProjects;

    public ProjectGroupAdapter(Context context, ProjectGroupListener listener) {
        this.context = context;
        this.listener = listener;
        groups = new ArrayList<>();
        positions = new ArrayList<>();
        rows = new ArrayList<>();
        archivedProjects = new ArrayList<>();
    }

    /**
     * Replaces the contents of groups with a copy of items and rebuilds every row, so earlier
     * headers and buttons are discarded.
     */
    public void setItems(Collection<ProjectListItem> items) {
        groups.clear();
        groups.addAll(items);
        if (groups.isEmpty()) {
            rows.clear();
        } else {
            rows = buildRows(groups);
        }
        notifyDataSetChanged();
    }

    public List<Project> getArchivedProjects() {
        return archivedProjects;
    }

    /**
     * A null list is ignored and keeps the previous archived projects, so the trailing archived
     * row stays as it was.
     */
    public void setArchivedProjects(List<Project> projects) {
        if (projects != null) {
            archivedProjects.clear();
            archivedProjects.addAll(projects);
            notifyDataSetChanged();
        }
    }

    /**
     * Removes only the first row and the first item whose project id matches. Header rows are
     * skipped by type, and add-button rows carry no project, so neither can match. When the last
     * item is gone, the leftover header and button rows are cleared too.
     */
    public void removeProject(String projectId) {
       if (!StringUtils.isEmpty(projectId)) {
           Iterator<ProjectGroupRow> rowsIterator = rows.iterator();
           while (rowsIterator.hasNext()) {
               ProjectGroupRow row = rowsIterator.next();
               ProjectListItem item = row.getItem();
               if (item instanceof GroupHeaderItem) {
                   continue;
               }
               Project p = item.getProject();
               if (p != null && projectId.equals(p.get_id())) {
                   rowsIterator.remove();
                   break;
               }
           }

           Iterator<ProjectListItem> groupsIterator = groups.iterator();
           while (groupsIterator.hasNext()) {
             ProjectListItem item = groupsIterator.next();
             if (item != null && item.getProject() != null && projectId.equals(item.getProject().get_id())) {
                 groupsIterator.remove();
                 break;
             }
           }
           if (groups.isEmpty()) {
               rows.clear();
           }
           notifyDataSetChanged();
       }
    }

    public void clear() {
        groups.clear();
        rows.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, so changes made by the caller bypass buildRows and the refresh.
     */
    public List<ProjectListItem> getItems() {
        return groups;
    }

    /**
     * Works in two passes. The first gives each item type 2 when its organization is the starred
     * group and type 1 otherwise. The second inserts headers and add buttons, so items of one
     * organization must be adjacent, or that organization gets a second header.
     */
    public ArrayList<ProjectGroupRow> buildRows(List<ProjectListItem> items) {
        ArrayList<ProjectGroupRow> rows = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            ProjectGroupRow row = new ProjectGroupRow();
            row.setItem(items.get(i));
            if ("STAR_PROJECT_GROUP_ID".equals(items.get(i).getOrganization().get_id())) {
                row.setType(2);
            } else {
                row.setType(1);
            }
            rows.add(row);
        }

        // Insert a header before each organization's projects and an "add" button after them
        Organization lastOrg = new Organization();
        lastOrg.set_id("");
        ListIterator<ProjectGroupRow> listIterator = rows.listIterator();
        while(listIterator.hasNext()) {
            ProjectGroupRow row = listIterator.next();
            ProjectListItem item = row.getItem();
            Organization org = item.getOrganization();

            if (!lastOrg.get_id().equals(org.get_id())) {
                // Stepping back puts the cursor before the current row, so the add button and
                // header below land ahead of it. The next call to next() returns the same row,
                // which now matches lastOrg and is passed over.
                listIterator.previous();

                // Closes the previous organization with an add button, except the starred group.
                // Trace for items A1, A2, B1: headers go in before A1 and B1, and add(A) goes in
                // before B1's header.
                if (!"".equals(lastOrg.get_id()) && !"STAR_PROJECT_GROUP_ID".equals(lastOrg.get_id())) {
                    ProjectGroupRow row1 = new ProjectGroupRow();
                    ProjectListItem item1 = new ProjectListItem();
                    item1.setOrganization(lastOrg);
                    row1.setItem(item1);
                    row1.setType(4);
                    listIterator.add(row1);
                }

                lastOrg = org;
                ProjectGroupRow row2 = new ProjectGroupRow();
                GroupHeaderItem headerItem = new GroupHeaderItem();
                headerItem.setTitle(org.getName());
                row2.setItem(headerItem);
                row2.setType(3);
                listIterator.add(row2);
            }

            // Only the final project row reaches this, and it appends the last organization's add
            // button, unless that row is starred or the organization has the localized "other
            // projects" name. The trace above ends as H_A, A1, A2, add(A), H_B, B1, add(B).
            if (!listIterator.hasNext() && 2 != row.getType()
                    && !MainApp.instance.getString(R.string.other_projects_upcase).equals(org.getName())) {
                ProjectGroupRow row3 = new ProjectGroupRow();
                ProjectListItem item3 = new ProjectListItem();
                item3.setOrganization(org);
                row3.setItem(item3);
                row3.setType(4);
                listIterator.add(row3);
            }
        }
        return rows;
    }


    @Override
    public int getItemViewType(int position) {
        // The archived row is checked first because its position equals rows.size(), which
        // rows.get cannot index.
        return (!archivedProjects.isEmpty() && position == getItemCount() - 1) ? 5 : rows.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        // Every view type other than 1, 2, 3 and 5, including 4, gets the add-button layout.
        if (viewType == 3) {
            view = LayoutInflater.from(context).inflate(R.layout.item_projectlist_header, parent, false);
            holder = new HeaderViewHolder(view);
        } else if (viewType == 1) {
            view = LayoutInflater.from(context).inflate(R.layout.item_projectlist_content, parent, false);
            holder = new ViewHolderItem(view, new ItemEventListener() {
                @Override
                public void onItemClick(int position) {
                    // getAdapterPosition gives -1 (NO_POSITION) while the holder is not bound to a
                    // position, so such clicks are dropped.
                    if (listener != null && position >= 0) {
                        listener.onProjectClick(getItem(position), position);
                    }
                }

                @Override
                public void onItemLongClick(int position) {
                    if (listener != null && position >= 0) {
                        listener.onProjectLongClick(position);
                    }
                }
            });
        } else if (viewType == 2) {
            view = LayoutInflater.from(context).inflate(R.layout.item_projectlist_starred, parent, false);
            holder = new ViewHolderStar(view, new ItemEventListener() {

                @Override
                public void onItemClick(int position) {
                    if (position >= 0 && listener != null) {
                        listener.onProjectClick(getItem(position), position);
                    }
                }

                @Override
                public void onItemLongClick(int position) {
                    if (position >= 0 && listener != null) {
                        listener.onProjectLongClick(position);
                    }
                }
            });
        } else if (viewType == 5) {
            view = LayoutInflater.from(context).inflate(R.layout.item_projectlist_archived, parent, false);
            holder = new ArchivedViewHolder(view);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_projectlist_addbutton, parent, false);
            holder = new AddButtonViewHolder(view, new ItemEventListener() {
                @Override
                public void onItemClick(int position) {
                    if (position >= 0 && listener != null) {
                        listener.onAddProjectClick(getItem(position), position);
                    }
                }

                @Override
                public void onItemLongClick(int position) {

                }
            });
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binds only the click that opens ArchivedActivity with the whole archived list, then
        // returns before rows.get, which would go out of range for this position.
        if (!archivedProjects.isEmpty() && position == getItemCount() - 1 && holder instanceof ArchivedViewHolder) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(v.getContext(), ArchivedActivity.class);
                    intent.putExtra("all_archived", archivedProjects);
                    v.getContext().startActivity(intent);
                }
            });
            return;
        }
        ProjectGroupRow row = rows.get(position);
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder vh = (HeaderViewHolder)holder;
            GroupHeaderItem item = (GroupHeaderItem)row.getItem();
            vh.titleText.setText(item.getTitle());

        } else if (holder instanceof ViewHolderItem) {
            ViewHolderItem vh = (ViewHolderItem)holder;
            ProjectListItem item = row.getItem();
            // A placeholder row shows fixed text and clears the icon, badges and public label.
            if (item.getProject() instanceof ProjectPlaceholder) {
                vh.projectName.setText("Don't have Project");
                vh.projectIcon.setImageDrawable(null);
                vh.resetBadge();
                vh.publicLabel.setVisibility(View.INVISIBLE);
                vh.setItem(item);
            } else {
                AppImageLoader.getInstance().displayImage(item.getProject().getLogo(), vh.projectIcon, AppImageLoader.projectIconOptions);
                vh.projectName.setText(item.getProject().getName());

                // Badge rules: with no unread items both badges are hidden; with push on, the blue
                // numeric badge shows the count, using text length 1 for counts below 10; with
                // push off, only the plain indicator image shows.
                if (item.getProject().getUnreadCount() == 0) {
                    vh.myBadgeView.setVisibility(View.GONE);
                    vh.badgeView.hide();
                } else {
                    if (item.getProject().isPushStatus()) {
                        vh.myBadgeView.setVisibility(View.GONE);
                        if (item.getProject().getUnreadCount() < 10) {
                            vh.badgeView.setTextLength(1);
                        }
                        vh.badgeView.setBadgeBackgroundColor(context.getResources().getColor(R.color.inbox_blue));
                        vh.badgeView.setText(String.valueOf(item.getProject().getUnreadCount()));
                        vh.badgeView.show();
                    } else {
                        vh.myBadgeView.setVisibility(View.VISIBLE);
                        vh.badgeView.hide();
                    }
                }
                if (item.getProject().isPublic()) {
                    vh.publicLabel.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE keeps the label's space in this layout; the starred layout below
                    // uses GONE instead.
                    vh.publicLabel.setVisibility(View.INVISIBLE);
                }
                vh.setItem(item);
            }
        } else if (holder instanceof ViewHolderStar) {
            ViewHolderStar vh = (ViewHolderStar) holder;
            // Starred projects are laid out in two columns; padding depends on the column
            if (position % 2 != 0) {
                vh.itemView.setPadding(DensityUtil.dpToPx(context, 16.0F), DensityUtil.dpToPx(context, 8.0F), DensityUtil.dpToPx(context, 8.0F),
                        DensityUtil.dpToPx(context, 3.0F));
            } else {
                vh.itemView.setPadding(DensityUtil.dpToPx(context, 8.0F), DensityUtil.dpToPx(context, 8.0F), DensityUtil.dpToPx(context, 16.0F),
                        DensityUtil.dpToPx(context, 3.0F));
            }
            ProjectListItem item = row.getItem();
            AppImageLoader.getInstance().displayImage(item.getProject().getLogo(), vh.projectIcon, AppImageLoader.starIconOptions);
            vh.projectName.setText(item.getProject().getName());
            if (item.getProject().isPublic()) {
                vh.publicLabel.setVisibility(View.VISIBLE);
            } else {
                vh.publicLabel.setVisibility(View.GONE);
            }
            if (item.getProject().getUnreadCount() == 0) {
                vh.myBadgeView.setVisibility(View.GONE);
                vh.badgeView.hide();
            } else {
                if (item.getProject().isPushStatus()) {
                    vh.myBadgeView.setVisibility(View.GONE);
                    if (item.getProject().getUnreadCount() < 10) {
                        vh.badgeView.setTextLength(1);
                    }
                    vh.badgeView.setText(String.valueOf(item.getProject().getUnreadCount()));
                    vh.badgeView.setBadgeBackgroundColor(context.getResources().getColor(R.color.inbox_blue));
                    vh.badgeView.show();
                } else {
                    vh.myBadgeView.setVisibility(View.VISIBLE);
                    vh.badgeView.hide();
                }
            }

            vh.setItem(item);
        }
    }


    @Override
    public int getItemCount() {
        // Counts rows plus one for the archived entry. For example, seven rows with archived
        // projects give 8, and position 7 is the archived row.
        if ((rows == null || rows.isEmpty()) && archivedProjects.isEmpty()) {
            return 0;
        }
        return archivedProjects.isEmpty() ? rows.size() : rows.size() + 1;
    }

    /**
     * Header rows return null because their GroupHeaderItem is not a real list item. Add-button
     * rows return an item with only the organization set, which onAddProjectClick receives.
     */
    public ProjectListItem getItem(int position) {
        return rows.get(position).getType() == 3 ? null : rows.get(position).getItem();
    }

    /**
     * Holder for ordinary project rows; it reports clicks by adapter position rather than by the
     * stored item.
     */
    public static class ViewHolderItem extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        @InjectView(R.id.item_project_icon)
        ImageView projectIcon;

        @InjectView(R.id.item_project_name)
        TextView projectName;

        @InjectView(R.id.inbox_badge)
        ImageView myBadgeView;

        @InjectView(R.id.inbox_badge2)
        BadgeView badgeView;

        @InjectView(R.id.publicLabelTv)
        TextView publicLabel;

        /**
         * Set on each bind, so after recycling it holds whatever item was bound last.
         */
        private ProjectListItem item;

        private ItemEventListener listener;

        public ViewHolderItem(View v, ItemEventListener listener) {
            super(v);
            this.listener = listener;

            ButterKnife.inject(this, v);
            v.setOnClickListener(this);
            v.setOnLongClickListener(this);
        }

        public ProjectListItem getItem() {
            return item;
        }

        public void setItem(ProjectListItem item) {
            this.item = item;
        }

        /**
         * Hides both the plain indicator and the numeric badge, so stale badges from recycling do
         * not show.
         */
        public void resetBadge() {
            myBadgeView.setVisibility(View.GONE);
            badgeView.hide();
        }


        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(getAdapterPosition());
            }
        }

        /**
         * Returning true consumes the long press only when a listener is present; otherwise the
         * event continues as unhandled.
         */
        @Override
        public boolean onLongClick(View v) {
            if (listener != null) {
                listener.onItemLongClick(getAdapterPosition());
                return true;
            }
            return false;
        }
    }

    /**
     * Holder for starred project rows; it repeats ViewHolderItem's wiring with the starred
     * layout's view ids.
     */
    public static class ViewHolderStar extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        @InjectView(R.id.project_logo)
        ImageView projectIcon;

        @InjectView(R.id.project_name)
        TextView projectName;

        @InjectView(R.id.public_label)
        TextView publicLabel;

        @InjectView(R.id.inbox_badge)
        ImageView myBadgeView;

        @InjectView(R.id.inbox_badge2)
        BadgeView badgeView;

        private ProjectListItem item;

        private ItemEventListener listener;

        public ViewHolderStar(View view, ItemEventListener listener) {
            super(view);
            this.listener = listener;

            ButterKnife.inject(this, view);
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
        }

        public ProjectListItem getItem() {
            return item;
        }

        public void setItem(ProjectListItem item) {
            this.item = item;
        }

        public void resetBadge() {
            myBadgeView.setVisibility(View.GONE);
            badgeView.hide();
        }


        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(getAdapterPosition());
            }
        }

        /**
         * Consumes the long press only when a listener handles it, as in ViewHolderItem.
         */
        @Override
        public boolean onLongClick(View v) {
            if (listener != null) {
                listener.onItemLongClick(getAdapterPosition());
                return true;
            }
            return false;
        }
    }
}
