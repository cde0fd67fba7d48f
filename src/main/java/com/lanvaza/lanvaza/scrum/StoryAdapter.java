package com.lanvaza.lanvaza.scrum;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.core.TaskRepository;
import com.lanvaza.model.SimpleUser;
import com.lanvaza.model.Task;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.task.ExpandableTaskGroup;
import com.lanvaza.lanvaza.util.ImageLoader2;
import com.lanvaza.lanvaza.util.DateFormatter;
import com.lanvaza.utils.CollectionUtils;
import com.lanvaza.utils.StringUtils;
import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

/**
 * Drives a two-level expandable list of scrum stories, with each ExpandableTaskGroup shown as a
 * header row and each of its Task items as a child row. The library calls the four overrides,
 * which cast the holders and hand off to the create and bind methods here, so every holder must
 * come from those factories. setTaskGroups replaces the data and clears showCompleted once it sees
 * a completed group with items, which changes how an empty completed header renders. Tapping a
 * task row reports that task through TaskClickListener.
 */
public class StoryAdapter extends ExpandableRecyclerViewAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * The listener is called without a null check, so it must be non-null before any row is
     * clicked.
     */
    private TaskClickListener listener;
    // Stays true until a completed group with items has been set
    private boolean showCompleted = true;

    /**
     * The adapter passes this callback the Task bound to the tapped row.
     */
    public interface TaskClickListener {
        void onTaskSelected(Task task);
    }

    public StoryAdapter(Context context, TaskClickListener listener, List<ExpandableTaskGroup> groups) {
        // The list goes to the library superclass as the initial groups; the expand flags are kept
        // there too.
        super(groups);
        this.context = context;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindChildViewHolder(com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder holder, int flatPosition, ExpandableGroup group, int childIndex) {
        // The cast holds because onCreateChildViewHolder only creates StoryItemViewHolder
        // instances; the same holds for headers below.
        bindItemViewHolder((StoryItemViewHolder) holder, flatPosition, group, childIndex);
    }

    @Override
    public void onBindGroupViewHolder(com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder holder, int flatPosition, ExpandableGroup group) {
        bindHeaderViewHolder((HeaderViewHolder) holder, flatPosition, group);
    }

    @Override
    public com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        return createHeaderViewHolder(parent, viewType);
    }

    @Override
    public com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public boolean[] getExpandedStates() {
        return expandableList.expandedGroupIndexes;
    }

    public void setTaskGroups(List<ExpandableTaskGroup> taskGroupList) {
        // A null list is ignored entirely, so the old groups and the flag stay as they were.
        if (taskGroupList != null) {
            // The group of type 1 decides whether showCompleted is cleared.
            ExpandableTaskGroup completedGroup = CollectionUtils.find(taskGroupList, StoryAdapter::isCompletedType);
            // Only a completed group with at least one item clears the flag; a missing or empty
            // group leaves it unchanged, and nothing in this class sets it back to true.
            if (completedGroup != null &&
                    completedGroup.getItems() != null &&
                    completedGroup.getItems().size() > 0) {
                showCompleted = false;
            }
            // The group list is replaced wholesale, so every row is redrawn instead of notifying
            // single changes.
            setGroups(taskGroupList);
            notifyDataSetChanged();
        }
    }

    private static Boolean isCompletedType(ExpandableTaskGroup group) {
        // Type 1 counts as completed here, while bindHeaderViewHolder treats any non-zero type as
        // completed.
        return group.getGroupType() == 1;
    }

    ExpandableTaskGroup getGroupAt(int index) {
        // Maps a flat position, header or child, to its group. Example: group 0 is expanded with
        // three tasks, so positions 0 to 3 belong to group 0 and position 4 is group 1's header,
        // and getGroupAt(4) returns group 1.
        int groupIndex = expandableList.getUnflattenedPosition(index).groupPos;
        return (ExpandableTaskGroup) getGroups().get(groupIndex);
    }

    public boolean isUnlisted(ExpandableGroup group) {
        // indexOf compares with equals, so a group dropped by a later setTaskGroups call reports
        // true.
        return expandableList.groups.indexOf(group) == -1;
    }

    public boolean getShowCompleted() {
        return showCompleted;
    }

    public HeaderViewHolder createHeaderViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.item_sprint_header, parent, false);
        return new HeaderViewHolder(view);
    }

    public StoryItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_scrum_task, parent, false);
        return new StoryItemViewHolder(view);
    }

    public void bindItemViewHolder(StoryItemViewHolder itemViewHolder, int flatPosition, ExpandableGroup group, int childIndex) {
        // The cast requires every item in a group to be a Task.
        Task task = (Task) group.getItems().get(childIndex);
        itemViewHolder.taskName.setText(task.getContent());
        // Each optional view is set both ways because holders are recycled; without the GONE
        // branch, a row would keep the previous task's text.
        if (StringUtils.isEmpty(task.getUniqueIdStr())) {
            itemViewHolder.uniqueId.setVisibility(View.GONE);
        } else {
            itemViewHolder.uniqueId.setVisibility(View.VISIBLE);
            itemViewHolder.uniqueId.setText(task.getUniqueIdStr());
        }
        if (task.getDueDate() == null) {
            itemViewHolder.dueDate.setVisibility(View.GONE);
        } else {
            itemViewHolder.dueDate.setVisibility(View.VISIBLE);
            itemViewHolder.dueDate.setText(DateFormatter.formatDate(task.getDueDate(), context, false));
        }
        if (!TaskRepository.hasStoryPoint(task)) {
            itemViewHolder.storyPoint.setVisibility(View.GONE);
        } else {
            itemViewHolder.storyPoint.setVisibility(View.VISIBLE);
            itemViewHolder.storyPoint.setText(task.getStoryPoint());
        }

        // The parent-story line shows only for a task that has an ancestor and is not flagged as
        // one itself; the ancestor's content fills the format string.
        if (task.getAncestor() == null || task.isAncestor()) {
            itemViewHolder.subTaskTv.setVisibility(View.GONE);
        } else {
            itemViewHolder.subTaskTv.setText(String.format(context.getString(R.string.task_belong_info), task.getAncestor().getContent()));
            itemViewHolder.subTaskTv.setVisibility(View.VISIBLE);
        }

        SimpleUser executor = task.getExecutor();
        if (executor != null) {
            itemViewHolder.avatar.setVisibility(View.VISIBLE);
            ImageLoader2.loadAvatar(executor.getAvatarUrl(), itemViewHolder.avatar);
        } else {
            itemViewHolder.avatar.setVisibility(View.GONE);
        }

        // The listener is replaced on every bind, so a recycled row reports the task it now shows.
        itemViewHolder.itemView.setOnClickListener(v -> {
            onTaskClicked(task, v);
        });

    }

    private void onTaskClicked(Task task, View v) {
        listener.onTaskSelected(task);
    }

    public void bindHeaderViewHolder(HeaderViewHolder holder, int flatPosition, ExpandableGroup group) {
        // Group type 0 holds the uncompleted stories, every other type the completed ones
        boolean isCompletedGroup = ((ExpandableTaskGroup) group).getGroupType() != 0;
        // Both branches below overwrite this starting value.
        boolean visibility = isCompletedGroup ? true : true;
        int icon = 0;
        String name = "";

        if (isCompletedGroup) {
            icon = R.drawable.ic_task;
            name = context.getString(R.string.completed_stories);
            // While showCompleted is true, an empty completed group still shows its arrow. Once it
            // is false, zero items give arrow GONE and the "0" label VISIBLE.
            visibility = group.getItemCount() > 0 || showCompleted;
        } else {
            icon = R.drawable.icon_bulb;
            name = context.getString(R.string.unCompleted_stories);
            // The uncompleted group has no such exception and shows its arrow only when it has
            // items.
            visibility = group.getItemCount() > 0;
        }
        // Both icons get the same green tint.
        holder.storyIcon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.tb_color_green)));
        holder.storyIcon.setImageResource(icon);
        holder.groupName.setText(name);
        holder.arrow.setVisibility(visibility ? View.VISIBLE : View.GONE);
        // The rotation is set directly so a recycled header matches the current expand state
        // without replaying the expand or collapse animation.
        holder.arrow.setRotation(this.isGroupExpanded(group) ? 180f : 0f);
        holder.zero.setText("0");
        // The arrow and the zero label are mutually exclusive, so exactly one of them is visible.
        holder.zero.setVisibility(visibility ? View.GONE : View.VISIBLE);
    }

    @Override
    public long getItemId(int position) {
        // The flat adapter position is the id, so a row's id shifts when an earlier group expands
        // or collapses.
        return position;
    }

    /**
     * Holds the six task-row views, bound by id when constructed; the fields are package-private
     * so the binding class can assign them.
     */
    static class StoryItemViewHolder extends com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder {
        @BindView(R.id.task_name)
        TextView taskName;
        @BindView(R.id.unique_id)
        TextView uniqueId;
        @BindView(R.id.due_date)
        TextView dueDate;
        @BindView(R.id.story_point)
        TextView storyPoint;
        @BindView(R.id.subtask_des)
        TextView subTaskTv;
        @BindView(R.id.ic_avatar)
        ImageView avatar;

        public StoryItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds the header's icon, name, arrow and zero views, bound by id on construction and filled
     * by bindHeaderViewHolder.
     */
    class HeaderViewHolder extends com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder {
        @BindView(R.id.ic_sprint)
        ImageView storyIcon;
        @BindView(R.id.group_name)
        TextView groupName;
        @BindView(R.id.ic_arrow)
        View arrow;
        @BindView(R.id.tv_zero)
        TextView zero;

        public HeaderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * The superclass handling runs first; then the arrow animates to 180 degrees, and back to
         * 0 in collapse.
         */
        @Override
        public void expand() {
            super.expand();
            arrow.animate().rotation(180f).start();
        }

        @Override
        public void collapse() {
            super.collapse();
            arrow.animate().rotation(0f).start();
        }
    }
}
