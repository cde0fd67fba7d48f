/*
 * Shows tasks grouped under expandable headers, using the same child layout as
 * SprintTaskGroupAdapter but its own header layout, titles and a green-tinted icon. Each header
 * decides whether to show an arrow or a zero count from its group type and a showEmptyPlaceholder
 * flag that updateData can switch off. Child rows show task details and send taps to
 * OnTaskClickListener. Item ids equal positions, and isGroupCollapsed also treats groups missing
 * from the list as collapsed.
 */
package com.lanvaza.lanvaza.scrum;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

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

public class TaskGroupAdapter extends ExpandableRecyclerAdapter<TaskGroupAdapter.TaskGroupViewHolder, TaskGroupAdapter.TaskChildViewHolder> {
    private Context context;
    private OnTaskClickListener taskClickListener;
    private LayoutInflater inflater;

    public TaskGroupAdapter(Context context, OnTaskClickListener taskListener, List<ExpandableTaskGroup> groups) {
        super(groups);
        this.context = context;
        taskClickListener = taskListener;
        inflater = LayoutInflater.from(context);
    }

    public interface OnTaskClickListener {
        void onTaskClick(Task task);
    }

    private void notifyTaskClicked(Task task, View itemView){
        taskClickListener.onTaskClick(task);
    }

    private static Boolean isSpecialGroup(ExpandableTaskGroup expandableTaskGroup) {
        // Type 1 is the group whose items decide showEmptyPlaceholder.
        return expandableTaskGroup.getGroupType() == 1;
    }

    ExpandableTaskGroup getGroupAtFlatPosition(int pos) {
        // Flat positions count headers and children together; the result is the owning group for
        // either kind of row.
        int groupIndex = expandableList.getUnflattenedPosition(pos).groupPos;
        return (ExpandableTaskGroup) getGroups().get(groupIndex);
    }

    public boolean[] getExpandedStates() {
        // The array is returned directly, so callers share it with the adapter.
        return expandableList.expandedGroupIndexes;
    }

    public boolean shouldShowEmptyHint() {
        return showEmptyPlaceholder;
    }

    /**
     * Only updateData changes it, and only to false; once a type-1 group with items has been seen,
     * every later header bind uses false.
     */
    private boolean showEmptyPlaceholder = true;

    public boolean isGroupCollapsed(ExpandableGroup group) {
        // Returns true for a missing list, for a group not in the list (indexOf uses equals), or
        // for a group that is present but not expanded; the short-circuit order keeps the later
        // checks from touching a null list.
        return expandableList == null
                || expandableList.groups == null
                || expandableList.groups.indexOf(group) == -1
                || !isGroupExpanded(group);
    }

    @Override
    public TaskChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.scrum_task_item, parent, false);
        return new TaskChildViewHolder(itemView);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal flat positions, so a row's id changes when rows before it are added, removed,
        // expanded or collapsed.
        return position;
    }

    @Override
    public TaskGroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.scrum_task_header_item, parent, false);

        return new TaskGroupViewHolder(itemView);
    }

    @Override
    public void onBindChildViewHolder(TaskChildViewHolder holder, int flatPosition, ExpandableGroup group, int childIndex) {
        // Items are cast to Task, so a group holding anything else fails here.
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

        if (!TaskRepository.hasStoryPoint(task)) {
            holder.storyPointView.setVisibility(View.GONE);
        } else {
            holder.storyPointView.setVisibility(View.VISIBLE);
            holder.storyPointView.setText(task.getStoryPoint());
        }

        // The parent text is filled from a format string with the ancestor's content, and only
        // when the task has an ancestor and is not itself marked as one.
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

        // Each rebind replaces the listener so a recycled row reports its current task.
        holder.itemView.setOnClickListener(v -> notifyTaskClicked(task, holder.itemView));
    }

    @Override
    public void onBindGroupViewHolder(TaskGroupViewHolder holder, int flatPosition, ExpandableGroup group) {
        boolean isEmpty;
        String text;
        int res;
        ExpandableTaskGroup taskGroup = (ExpandableTaskGroup) group;
        // Type 0 shows the unarranged title and is empty when it has no items; any other type is
        // empty only if it has no items and the placeholder flag is off. Example: an empty type-1
        // group right after construction keeps its arrow and hides the count, because the flag
        // starts true.
        switch (taskGroup.getGroupType()) {
            case 0:
                text = context.getString(R.string.unarranged_tasks);
                isEmpty = group.getItemCount() <= 0;
                res = R.drawable.ic_task_group_special;
                break;
            default:
                text = context.getString(R.string.scrum_task_group_default_title);
                isEmpty = group.getItemCount() <= 0 && !showEmptyPlaceholder;
                res = R.drawable.ic_task_group;
        }

        // The tint is applied on every bind, so each header icon, including the type-0 one, is
        // drawn green.
        holder.groupIcon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, com.lanvaza.todo.R.color.tb_color_green)));
        holder.groupIcon.setImageResource(res);

        holder.groupTitle.setText(text);
        holder.arrowView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        // 180 degrees means expanded; the holder's expand and collapse animate between the same
        // two values.
        holder.arrowView.setRotation(isGroupExpanded(group) ? 180 : 0);

        holder.groupCount.setText(String.valueOf(0));
        // Shown in place of the arrow, and always with the text 0.
        holder.groupCount.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }

    public void updateData(List<ExpandableTaskGroup> groups) {
        // A null list changes nothing, not even a redraw.
        if (groups != null) {
            ExpandableTaskGroup specialTaskGroup = IterableKt.findFirst(groups, TaskGroupAdapter::isSpecialGroup);
            if (specialTaskGroup != null
                    && specialTaskGroup.getItems() != null
                    && specialTaskGroup.getItems().size() > 0) {
                showEmptyPlaceholder = false;
            }
            setGroups(groups);
            notifyDataSetChanged();
        }
    }

    static class TaskChildViewHolder extends BaseChildViewHolder {
        TextView taskTitle;
        TextView taskIdentifier;
        TextView dueDateView;
        TextView storyPointView;
        TextView parentView;
        ImageView assigneeAvatar;

        public TaskChildViewHolder(View itemView) {
            super(itemView);
            taskTitle = itemView.findViewById(R.id.title);
            taskIdentifier = itemView.findViewById(R.id.task_identifier);
            dueDateView = itemView.findViewById(R.id.due_date);
            storyPointView = itemView.findViewById(R.id.story_point_view);
            parentView = itemView.findViewById(R.id.parent_view);
            assigneeAvatar = itemView.findViewById(R.id.assignee_avatar);
        }
    }

    class TaskGroupViewHolder extends BaseGroupViewHolder {
        ImageView groupIcon;
        TextView groupTitle;
        View arrowView;
        TextView groupCount;

        public TaskGroupViewHolder(View itemView) {
            super(itemView);
            groupIcon = itemView.findViewById(R.id.group_icon);
            groupTitle = itemView.findViewById(R.id.group_title);
            arrowView = itemView.findViewById(R.id.arrow);
            groupCount = itemView.findViewById(R.id.group_count);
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
}
