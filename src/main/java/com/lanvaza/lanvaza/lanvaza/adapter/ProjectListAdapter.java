/*
 * Feeds a RecyclerView with one row per project, followed by an add-button row and, when
 * requested, an archived row. setProjects refills the internal list and redraws. getItemCount and
 * getItemViewType place the extra rows after the projects, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder fills only project rows. Every row reports clicks through
 * the single ItemActionListener given at construction; project rows also pass their adapter
 * position.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.lanvaza.model.Project;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.util.ImageLoader2;
import com.lanvaza.lanvaza.lanvaza.common.ActivityActionMapper;
import app.util.ThemeUtils;
import com.lanvaza.lanvaza.util.DateFormatter;
import com.lanvaza.lanvaza.widget.BadgeView;

import java.util.ArrayList;
import java.util.List;

public class ProjectListAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Owned by the adapter and never replaced, so a caller's list is copied in, and later changes
     * to that list don't show until setProjects runs again.
     */
    private List<Project> projects;

    /**
     * Adds a second trailing row; both the item count and the view-type arithmetic depend on it.
     */
    private boolean showArchived;

    private ItemActionListener listener;

    /**
     * The position passed to the item callbacks is the adapter position, which equals the index
     * into the project list because project rows come first.
     */
    public interface ItemActionListener {
        void onAddClick();
        void onArchivedClick();
        void onItemClick(int position);
        void onItemLongClick(int position);
    }

    public ProjectListAdapter(Context context, ItemActionListener listener) {
        this.context = context;
        this.listener = listener;
        projects = new ArrayList<>();
    }

    /**
     * Replaces the contents rather than the list reference. Null clears every project row.
     */
    public void setProjects(List<Project> projects, boolean showArchived) {
        this.projects.clear();
        if (projects != null) {
            this.projects.addAll(projects);
        }
        // Set before notifyDataSetChanged so that the redraw sees the new trailing-row count.
        this.showArchived = showArchived;
        notifyDataSetChanged();
    }

    /**
     * Example: three projects with showArchived give five items, so positions 0 to 2 are projects,
     * 3 is the add row and 4 the archived row. Without archived the count is four and the add row
     * sits at 3, while type 2 would need position 4, which never occurs.
     */
    @Override
    public int getItemViewType(int position) {
        // 1: add button row, 2: archived row (only when shown), 0: project row
        return position == getItemCount() - (showArchived ? 2 : 1) ? 1 :
                position == getItemCount() - (showArchived ? 1 : 0) ? 2 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == 1 ? new AddButtonViewHolder(LayoutInflater.from(context)
                    .inflate(R.layout.item_projectlist_addbutton, parent, false), listener) :
                viewType == 2 ? new ArchivedViewHolder(LayoutInflater.from(context)
                    .inflate(R.layout.item_projectlist_archived, parent, false), listener) :
                new ProjectViewHolder(LayoutInflater.from(context)
                    .inflate(R.layout.item_project_activity, parent, false), listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Add and archived holders are not ProjectViewHolders and return here unbound, so only
        // project rows, whose positions are below projects.size(), reach projects.get.
        if (!(holder instanceof ProjectViewHolder) || position > projects.size()) {
            return;
        }

        ProjectViewHolder vh = (ProjectViewHolder) holder;
        Project project = projects.get(position);
        // A null entry is skipped, so a recycled row keeps its previous contents.
        if (project == null) {
            return;
        }
        vh.name.setText(project.getName());
        ImageLoader2.getInstance().displayImage(project.getLogo(), vh.logo, ImageLoader2.LOGO_OPTIONS);
        // No unread items hides both indicators. With push enabled the numeric count is shown,
        // capped at 99+ (150 shows 99+, 7 shows 7). Otherwise only the plain badge view is
        // visible.
        if (project.getUnreadCount() == 0) {
            vh.badge.setVisibility(View.GONE);
            vh.count.hide();
        } else if (project.isPushStatus()) {
            vh.badge.setVisibility(View.GONE);
            if (project.getUnreadCount() < 10){
                vh.count.setTextLength(1);
            }
            vh.count.setBadgeBackgroundColor(ThemeUtils.getThemeColor(context));
            vh.count.setText(project.getUnreadCount() > 99 ? "99+" : String.valueOf(project.getUnreadCount()));
            vh.count.show();
        } else {
            vh.badge.setVisibility(View.VISIBLE);
            vh.count.hide();
        }
        vh.vPublic.setVisibility(project.isPublic() ? View.VISIBLE : View.GONE);
        vh.star.setVisibility(project.isStar() ? View.VISIBLE : View.GONE);
        // With a latest activity the row shows its action text and time; without one it falls back
        // to the creator's name plus the project_create string and the project's creation time.
        if (project.getProjectActivity() != null) {
            vh.activity.setText(ActivityActionMapper.getActionText(context, project.getProjectActivity()));
            vh.time.setText(DateFormatter.format(context, project.getProjectActivity().getCreated()));
        } else {
            vh.activity.setText(String.format("%s %s", project.getCreator().getName(), context.getResources().getString(R.string.project_create)));
            vh.time.setText(DateFormatter.format(context, project.getCreated()));
        }
    }

    @Override
    public int getItemCount() {
        // Projects plus the add row, plus one more when the archived row is shown; an empty list
        // still yields one item.
        return projects.size() + (showArchived ? 2 : 1);
    }

    static class AddButtonViewHolder extends RecyclerView.ViewHolder {

        public AddButtonViewHolder(View itemView, final ItemActionListener listener) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onAddClick();
                }
            });
        }
    }

    static class ArchivedViewHolder extends RecyclerView.ViewHolder {

        public ArchivedViewHolder(View itemView, final ItemActionListener listener) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onArchivedClick();
                }
            });
        }
    }

    static class ProjectViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_logo)
        RoundedImageView logo;
        @BindView(R.id.tv_name)
        TextView name;
        @BindView(R.id.tv_activity)
        TextView activity;
        @BindView(R.id.tv_count)
        BadgeView count;
        @BindView(R.id.view_badge)
        View badge;
        @BindView(R.id.img_star)
        View star;
        @BindView(R.id.tv_public)
        View vPublic;
        @BindView(R.id.tv_time)
        TextView time;

        public ProjectViewHolder(View itemView, final ItemActionListener listener) {
            super(itemView);
            // Fills the annotated fields through the generated binding, which must happen before
            // onBindViewHolder touches them.
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is negative while the holder has no current position, for
                    // example during a pending layout after a data change, so such clicks are
                    // dropped.
                    int position = getAdapterPosition();
                    if (position >= 0) {
                        listener.onItemClick(position);
                    }
                }
            });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = getAdapterPosition();
                    if (position >= 0) {
                        listener.onItemLongClick(position);
                        // Returning true consumes the long press so no ordinary click follows;
                        // false lets the event continue when the position is unknown.
                        return true;
                    }
                    return false;
                }
            });
        }
    }
}
