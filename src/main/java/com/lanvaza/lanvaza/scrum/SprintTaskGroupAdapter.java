/*
 * Lists tasks in expandable groups: each header shows an icon, a title, a rotating arrow and an
 * empty marker, and each child row shows one task's title, identifier, due date, story points,
 * parent and assignee. updateGroups replaces the groups and may turn off showEmptyHint, which
 * changes how headers other than type 0 decide they are empty. Taps on a task row go to the
 * OnTaskSelectListener, and the helper methods read the expandable list held by the base class.
 */
package com.lanvaza.lanvaza.scrum;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvaza.model.SimpleUser;
import com.lanvaza.model.Task;
import com.lanvaza.todo.R;
import com.lanvaza.lanvaza.task.ExpandableTaskGroup;
import com.lanvaza.utils.IterableKt;
import com.lanvaza.utils.StringUtils;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import app.core.TaskRepository;

import app.common.ImageUtils;

import app.expandable.ExpandableRecyclerAdapter;

import app.util.DateFormatUtils;

import viewholder.BaseChildViewHolder;
import viewholder.BaseGroupViewHolder;

import java.util.List;

public class SprintTaskGroupAdapter extends ExpandableRecyclerAdapter<
        SprintTaskGroupAdapter.SprintGroupViewHolder, SprintTaskGroupAdapter.SprintChildViewHolder> {
    private Context context;
    private OnTaskSelectListener taskListener;
    private LayoutInflater inflater;

    public SprintTaskGroupAdapter(Context context, OnTaskSelectListener listener, List<ExpandableTaskGroup> groups) {
        super(groups);
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.taskListener = listener;
    }

    private void notifyTaskSelected(Task task, View v) {
        taskListener.onTaskSelect(task);
    }

    public interface OnTaskSelectListener {
        void onTaskSelect(Task task);
    }

    /**
     * Matches groups of type 1; updateGroups uses it to find the group whose items decide
     * showEmptyHint.
     */
    private static Boolean isSpecialGroup(ExpandableTaskGroup expandableTaskGroup) {
        return expandableTaskGroup.getGroupType() == 1;
    }

    ExpandableTaskGroup getGroupAtFlatPosition(int pos) {
        // A flat position counts headers and children together; this maps either kind of row to
        // the index of the group that owns it.
        int groupIndex = expandableList.getUnflattenedPosition(pos).groupPos;
        return (ExpandableTaskGroup) getGroups().get(groupIndex);
    }

    public boolean[] getExpandedStates() {
        // Returns the base class's array itself, not a copy, so writing to it changes the
        // adapter's expanded state.
        return expandableList.expandedGroupIndexes;
    }

    public boolean shouldShowEmptyHint() {
        return showEmptyHint;
    }

    /**
     * Starts true and is only ever set to false, the first time updateGroups sees a type-1 group
     * with items; after that it stays false for this adapter.
     */
    private boolean showEmptyHint = true;

    public boolean isGroupHidden(ExpandableGroup group) {
        // indexOf compares with equals, so a group equal to one in the current list counts as
        // shown.
        return expandableList.groups.indexOf(group) == -1;
    }

    @Override
    public SprintChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.scrum_task_item, parent, false);
        return new SprintChildViewHolder(view);
    }

    @Override
    public SprintGroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.scrum_sprint_task_header, parent, false);

        return new SprintGroupViewHolder(view);
    }

    @Override
    public void onBindChildViewHolder(final SprintChildViewHolder holder, int flatPosition, ExpandableGroup group, int childIndex) {
        // The group's items are cast to Task, so each group must hold only tasks.
        final Task task = ((Task) group.getItems().get(childIndex));

        holder.taskTitle.setText(task.getContent());
        if (StringUtils.isEmpty(task.getUniqueIdStr())) {
            holder.taskIdentifier.setVisibility(View.GONE);
        } else {
            holder.taskIdentifier.setVisibility(View.VISIBLE);
            holder.taskIdentifier.setText(task.getUniqueIdStr());
        }
        if (task.getDueDate() == null) {
            holder.dueDateView.setVisibility(View.GONE);
        } else {
            holder.dueDateView.setVisibility(View.VISIBLE);
            holder.dueDateView.setText(DateFormatUtils.formatSmartDate(task.getDueDate(), context, false));
        }

        if (TaskRepository.hasStoryPoint(task)) {
            holder.storyPointView.setVisibility(View.VISIBLE);
            holder.storyPointView.setText(task.getStoryPoint());
        } else {
            holder.storyPointView.setVisibility(View.GONE);
        }

        // The parent line appears only for a task that has an ancestor and is not flagged as an
        // ancestor itself.
        if (task.getAncestor() != null && !task.isAncestor()) {
            holder.parentView.setText(String.format(context.getString(R.string.scrum_task_item_parent_content), task.getAncestor().getContent()));
            holder.parentView.setVisibility(View.VISIBLE);
        } else {
            holder.parentView.setVisibility(View.GONE);
        }

        SimpleUser resp = task.getExecutor();
        if (resp != null) {
            holder.assigneeAvatar.setVisibility(View.VISIBLE);
            ImageUtils.loadAvatar(resp.getAvatarUrl(), holder.assigneeAvatar);
        } else {
            holder.assigneeAvatar.setVisibility(View.GONE);
        }

        // The listener is set again on each bind so that a recycled row reports the task it shows
        // now.
        holder.itemView.setOnClickListener(v -> notifyTaskSelected(task, v));
    }

    @Override
    public void onBindGroupViewHolder(SprintGroupViewHolder holder, int flatPosition, ExpandableGroup group) {
        String text;
        boolean isEmpty;
        int res;
        ExpandableTaskGroup taskGroup = (ExpandableTaskGroup) group;
        // Type 0 counts as empty whenever it has no items; other types count as empty only once
        // showEmptyHint is false. Example: a type-1 group with no items while the hint is still
        // true keeps its arrow and hides the count.
        switch (taskGroup.getGroupType()) {
            case 0:
                text = context.getString(R.string.unassigned_to_sprint_tasks);
                isEmpty = group.getItemCount() <= 0;
                res = R.drawable.ic_sprint_task_group_special;
                break;
            default:
                text = context.getString(R.string.sprint_task_group_default_title);
                isEmpty = group.getItemCount() <= 0 && !showEmptyHint;
                res = R.drawable.ic_task_group;
        }

        holder.groupIcon.setImageResource(res);

        holder.groupTitle.setText(text);
        holder.arrowView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        // Rotation 180 marks an expanded group; it is set here without animation so a rebound
        // header matches its state, while expand and collapse animate it.
        holder.arrowView.setRotation(isGroupExpanded(group) ? 180 : 0);

        // The count always reads 0 and is shown exactly when the arrow is hidden.
        holder.groupCount.setText(String.valueOf(0));
        holder.groupCount.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }

    public void updateGroups(List<ExpandableTaskGroup> groups) {
        // A null list is ignored and leaves the current groups and display in place.
        if (groups != null) {
            // A later call that finds the type-1 group empty does not turn the hint back on.
            ExpandableTaskGroup specialTaskGroup = IterableKt.findFirst(groups, SprintTaskGroupAdapter::isSpecialGroup);
            if (specialTaskGroup != null
                    && specialTaskGroup.getItems() != null
                    && specialTaskGroup.getItems().size() > 0) {
                showEmptyHint = false;
            }
            setGroups(groups);
            notifyDataSetChanged();
        }
    }

    public class SprintGroupViewHolder extends BaseGroupViewHolder {
        ImageView groupIcon;
        TextView groupTitle;
        View arrowView;
        TextView groupCount;

        public SprintGroupViewHolder(View view) {
            super(view);
            groupIcon = view.findViewById(R.id.sprint_group_icon);
            groupTitle = view.findViewById(R.id.sprint_group_title);
            arrowView = view.findViewById(R.id.arrow);
            groupCount = view.findViewById(R.id.group_count);
        }

        @Override
        public void collapse() {
            super.collapse();
            arrowView.animate().rotation(0).start();
        }

        @Override
        public void expand() {
            super.expand();
            arrowView.animate().rotation(180).start();
        }
    }

    static class SprintChildViewHolder extends BaseChildViewHolder {
        TextView taskTitle;
        TextView taskIdentifier;
        TextView dueDateView;
        TextView parentView;
        ImageView assigneeAvatar;
        TextView storyPointView;

        public SprintChildViewHolder(View view) {
            super(view);
            taskTitle = view.findViewById(R.id.title);
            taskIdentifier = view.findViewById(R.id.task_identifier);
            dueDateView = view.findViewById(R.id.due_date);
            parentView = view.findViewById(R.id.parent_view);
            storyPointView = view.findViewById(R.id.story_point_view);
            assigneeAvatar = view.findViewById(R.id.assignee_avatar);
        }
    }
}
