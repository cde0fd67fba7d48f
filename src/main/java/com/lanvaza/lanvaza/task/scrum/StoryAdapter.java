/*
 * Shows tasks grouped by sprint in an expandable RecyclerView list. Each TaskSprintGroup becomes a
 * header row with an icon, name, empty marker, expand arrow and active-sprint gif, followed by its
 * task rows while it is expanded. The adapter also tracks a drag. A long press records the source
 * group and tells the listener, while setDragItemId, setDragState and onDragOver feed drag
 * progress in. Each bind hides the dragged row and tints the rows of the group under the drag, so
 * these fields are shared by every bind call.
 */
package com.lanvaza.lanvaza.task.scrum;

import android.content.Context;
import android.graphics.Color;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.utils.Logger;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.model.SimpleUser;
import com.lanvaza.model.Task;
import com.lanvaza.model.scrum.Sprint;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.task.TaskSprintGroup;
import com.lanvaza.lanvaza.util.DateFormatter;
import com.lanvaza.lanvaza.util.ImageLoader2;
import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class StoryAdapter extends ExpandableRecyclerViewAdapter<StoryAdapter.HeaderViewHolder, StoryAdapter.StoryItemViewHolder> {

    private Context context;
    private LayoutInflater inflater;

    /**
     * Compared against flat positions, because getItemId returns the position; the matching child
     * row is drawn invisible.
     */
    private long dragItemId;

    public void setDragState(DragState dragState) {
        this.dragState = dragState;
    }

    /**
     * Null until set; only DRAGGING turns on highlighting in the bind methods.
     */
    private DragState dragState;

    /**
     * The source group is set on a task long press, and the hover group only in onDragOver.
     */
    private TaskSprintGroup dragSourceGroup;
    private TaskSprintGroup hoverGroup;

    private OnStoryActionListener listener;

    public StoryAdapter(Context context, OnStoryActionListener listener, List<TaskSprintGroup> groups) {
        super(groups);
        this.context = context;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void setGroups(List<? extends ExpandableGroup> groups) {
        // A null list is ignored and the current groups stay; otherwise all rows are rebound.
        if (groups == null) {
            return;
        }
        super.setGroups(groups);
        notifyDataSetChanged();
    }

    public void setDragItemId(long dragItemId) {
        this.dragItemId = dragItemId;
    }

    public TaskSprintGroup getGroupAt(int position) {
        // Maps a flat position, header or child, to its group index; e.g. with group 0 expanded
        // holding two tasks, positions 0 to 2 belong to group 0 and position 3 is group 1's
        // header.
        int randomFlatPosition = expandableList.getUnflattenedPosition(position).groupPos;
        return (TaskSprintGroup) getGroups().get(randomFlatPosition);
    }

    public void onDragOver(int adapterPosition) {
        // Positions the RecyclerView cannot resolve are ignored.
        if (adapterPosition == RecyclerView.NO_POSITION) {
            return;
        }
        dragState = DragState.DRAGGING;
        // A full rebind happens only when the hovered group changes, so moving within one group
        // does not redraw.
        if (!isSameGroup(hoverGroup, getGroupAt(adapterPosition))) {
            hoverGroup = getGroupAt(adapterPosition);
            notifyDataSetChanged();
        }
    }

    @Override
    public HeaderViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_story_header, parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    public StoryItemViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_scrum_task, parent, false);
        return new StoryItemViewHolder(view);
    }

    @Override
    public long getItemId(int position) {
        // Ids are flat positions, so they shift whenever a group above expands or collapses.
        return position;
    }

    @Override
    public void onBindChildViewHolder(StoryItemViewHolder itemViewHolder, int flatPosition, ExpandableGroup group,
                                      int childIndex) {
        long itemId = getItemId(flatPosition);
        final TaskSprintGroup storyGroup = (TaskSprintGroup) group;
        final Task task = (Task) group.getItems().get(childIndex);
        itemViewHolder.taskName.setText(task.getContent());
        if (task.getDueDate() == null) {
            itemViewHolder.dueDate.setVisibility(View.GONE);
        } else {
            itemViewHolder.dueDate.setVisibility(View.VISIBLE);
            itemViewHolder.dueDate.setText(DateFormatter.format(task.getDueDate(), context, false));
        }

        // A null or empty story point hides the label rather than showing blank text.
        if (StringUtils.isEmpty((CharSequence) task.getStoryPoint())) {
            itemViewHolder.storyPoint.setVisibility(View.GONE);
        } else {
            itemViewHolder.storyPoint.setVisibility(View.VISIBLE);
            itemViewHolder.storyPoint.setText(task.getStoryPoint());
        }

        // The avatar is shown only when the task has an executor.
        SimpleUser me = task.getExecutor();
        if (me != null) {
            itemViewHolder.avatar.setVisibility(View.VISIBLE);
            ImageLoader2.load(me.getAvatarUrl(), itemViewHolder.avatar);
        } else {
            itemViewHolder.avatar.setVisibility(View.GONE);
        }

        // INVISIBLE rather than GONE keeps the dragged row's space, so the other rows do not move.
        itemViewHolder.itemView.setVisibility(dragItemId == itemId ? View.INVISIBLE : View.VISIBLE);
        itemViewHolder.itemView.setOnClickListener(v -> listener.onTaskClick(task));
        // The source group is recorded before the type check, but tasks in the "complete" group
        // never start a drag; the press is still consumed by returning true.
        itemViewHolder.itemView.setOnLongClickListener(v -> {
            Logger.log("storyItemViewHolder ", "itemId===>" + itemId);
            dragSourceGroup = (TaskSprintGroup) group;
            if (!dragSourceGroup.getType().equals("complete")) {
                listener.onTaskLongPress(itemViewHolder.itemView, task, itemId);
            }
            return true;
        });
        // Highlight the group a task is dragged over, unless it is the source group or the completed group
        boolean highlight = (dragState == DragState.DRAGGING && !isSameGroup(dragSourceGroup, storyGroup) && isSameGroup(hoverGroup, storyGroup) && !hoverGroup.getType()
                .equals("complete"));
        // Every bind sets the background, so a recycled row never keeps a previous tint.
        itemViewHolder.itemView.setBackgroundColor(highlight ? ContextCompat.getColor(context, R.color.tb_color_grey_f5) : (Color.WHITE));
    }

    @Override
    public void onBindGroupViewHolder(HeaderViewHolder headerViewHolder, int flatPosition, ExpandableGroup group) {
        final TaskSprintGroup storyGroup = (TaskSprintGroup) group;
        // An empty group shows a "0" label in place of the expand arrow.
        final boolean hideArrow = storyGroup.getItemCount() == 0;
        final Sprint sprint = storyGroup.getSprint();
        String sprintName;
        int iconId;
        // Only "inSprint" reads the sprint name, so that type needs a non-null sprint; a null type
        // makes the string switch throw NullPointerException.
        switch (storyGroup.getType()) {
            case "complete":
                sprintName = context.getString(R.string.been_done_story);
                iconId = R.drawable.ic_task;
                headerViewHolder.sprintIcon.setColorFilter(ContextCompat.getColor(context, R.color.tb_color_green));
                break;
            case "inSprint":
                sprintName = sprint.getName();
                iconId = R.drawable.icon_sports_man;
                headerViewHolder.sprintIcon.setColorFilter(ContextCompat.getColor(context, R.color.tb_color_amber));
                break;
            default:
                sprintName = context.getString(R.string.requirement_pool);
                headerViewHolder.sprintIcon.setColorFilter(ContextCompat.getColor(context, R.color.tb_color_green));
                iconId = R.drawable.icon_bulb;
                break;
        }
        headerViewHolder.sprintIcon.setImageResource(iconId);
        headerViewHolder.sprintName.setText(sprintName);
        headerViewHolder.zero.setText("0");
        headerViewHolder.zero.setVisibility(hideArrow ? View.VISIBLE : View.GONE);
        headerViewHolder.arrow.setVisibility(hideArrow ? View.GONE : View.VISIBLE);
        // Rotation is set at bind so that recycled headers match the current state; expand and
        // collapse animate from there.
        headerViewHolder.arrow.setRotation(isGroupExpanded(group) ? 180 : 0);
        // The gif shows only for a sprint whose status is "active".
        if (sprint != null && "active".equals(sprint.getStatus())) {
            headerViewHolder.gifImage.setVisibility(View.VISIBLE);
        } else {
            headerViewHolder.gifImage.setVisibility(View.GONE);
        }
        boolean highlight = (dragState == DragState.DRAGGING && !isSameGroup(dragSourceGroup, storyGroup) && isSameGroup(hoverGroup, storyGroup) && !hoverGroup.getType()
                .equals("complete"));
        headerViewHolder.itemView.setBackgroundColor(highlight ? ContextCompat.getColor(context, R.color.tb_color_grey_f5) : (Color.WHITE));
    }

    /**
     * Groups match by type plus sprint id, and null on either side is never a match; when the
     * types are equal, both groups must have a non-null sprint, since get_id is called on each.
     */
    private boolean isSameGroup(TaskSprintGroup a, TaskSprintGroup b) {
        return a != null && b != null && a.getType().equals(b.getType()) && StringUtils.equals(a.getSprint()
                .get_id(), b.getSprint().get_id());
    }

    public boolean isGroupCollapsed(ExpandableGroup group) {
        return !isGroupExpanded(group);
    }

    public TaskSprintGroup getDragSourceGroup() {
        return dragSourceGroup;
    }

    public TaskSprintGroup getHoverGroup() {
        return hoverGroup;
    }

    public boolean[] getExpandedFlags() {
        // Indexed by group position; this is the list's own array, not a copy.
        return expandableList.expandedGroupIndexes;
    }

    /**
     * onTaskLongPress receives the row view, the task and its flat-position id.
     */
    public interface OnStoryActionListener {
        void onTaskClick(Task task);

        void onTaskLongPress(View v, Task task, long id);
    }

    public enum DragState {
        DRAG_STARTED,
        DRAGGING,
        DRAG_ENDED
    }


    /**
     * The fields stay package-visible so that the binding class can assign and clear them.
     */
    static class StoryItemViewHolder extends ChildViewHolder {
        @BindView(R.id.ic_avatar)
        ImageView avatar;
        @BindView(R.id.task_name)
        TextView taskName;
        @BindView(R.id.due_date)
        TextView dueDate;
        @BindView(R.id.story_point)
        TextView storyPoint;

        public StoryItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    static class HeaderViewHolder extends GroupViewHolder {

        @BindView(R.id.ic_sprint)
        ImageView sprintIcon;
        @BindView(R.id.sprint_name)
        TextView sprintName;
        @BindView(R.id.ic_arrow)
        View arrow;
        @BindView(R.id.tv_zero)
        TextView zero;
        @BindView(R.id.gif_image)
        GifImageView gifImage;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * The arrow turns to 180 once the group opens and back to 0 on collapse, which matches the
         * rotation set in onBindGroupViewHolder.
         */
        @Override
        public void expand() {
            super.expand();
            arrow.animate().rotation(180).start();
        }

        @Override
        public void collapse() {
            super.collapse();
            arrow.animate().rotation(0).start();
        }
    }
}
