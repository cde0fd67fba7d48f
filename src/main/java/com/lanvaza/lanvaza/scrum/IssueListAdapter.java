/*
 * Drives an expandable RecyclerView of task groups: each group gets a header row with an icon, a
 * name and either an expand arrow or a "0" marker, and each task gets a child row. setTaskGroups
 * swaps in new groups and may switch showEmptyFinished to false; onBindGroupViewHolder reads that
 * flag to choose arrow or "0" for the finished group. Group type 0 renders as unfinished and every
 * other type as finished. Taps on task rows go to the TaskClickListener. Header holders animate
 * the arrow on expand and collapse, while binding sets its rotation directly from the current
 * expanded state.
 */
package com.lanvaza.lanvaza.scrum;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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

public class IssueListAdapter extends ExpandableRecyclerViewAdapter<IssueListAdapter.HeaderViewHolder, IssueListAdapter.IssueItemViewHolder> {

    private Context context;
    // Stays true until a finished group that has tasks has been set
    private boolean showEmptyFinished = true;
    private LayoutInflater inflater;
    private TaskClickListener clickListener;

    public IssueListAdapter(Context context, TaskClickListener clickListener, List<ExpandableTaskGroup> groups) {
        super(groups);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.clickListener = clickListener;
    }

    public boolean isShowEmptyFinished() {
        return showEmptyFinished;
    }

    /**
     * Returns the array object held by expandableList, not a copy, so writes to it are seen by the
     * adapter.
     */
    public boolean[] getExpandedFlags() {
        return expandableList.expandedGroupIndexes;
    }

    /**
     * True when the group is absent from that list or is not expanded.
     */
    public boolean isGroupCollapsed(ExpandableGroup group) {
        return !isGroupExpanded(group);
    }

    /**
     * A null list is ignored, leaving the current groups and the flag unchanged. The flag is
     * updated before setGroups and notifyDataSetChanged so the rebinding that follows already sees
     * it. Nothing sets it back to true, so after one load with finished tasks, a later empty
     * finished group shows "0" instead of the arrow.
     */
    public void setTaskGroups(List<ExpandableTaskGroup> groups) {
        if (groups != null) {
            ExpandableTaskGroup finished = CollectionUtils.find(groups,
                    (taskGroup) -> isFinishedGroup(taskGroup));
            if (finished != null && finished.getItems() != null
                    && finished.getItems().size() > 0) {
                showEmptyFinished = false;
            }
            setGroups(groups);
            notifyDataSetChanged();
        }
    }

    /**
     * Group type 1 is treated as the finished group.
     */
    private static Boolean isFinishedGroup(ExpandableTaskGroup item) {
        return item.getGroupType() == 1;
    }

    /**
     * Maps a flat adapter position to its group index, then casts. This is valid only for
     * positions that map to a group in getGroups().
     */
    ExpandableTaskGroup getTaskGroup(int flatPos) {
        // groupPos is filled for header and child positions alike. Example: with group 0 expanded
        // and holding 2 tasks, flat positions 0, 1 and 2 all give index 0, and position 3 is group
        // 1's header.
        int index = expandableList.getUnflattenedPosition(flatPos).groupPos;
        ExpandableGroup group = getGroups().get(index);
        return (ExpandableTaskGroup) group;
    }

    @Override
    public IssueListAdapter.IssueItemViewHolder onCreateChildViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View itemView = inflater.inflate(R.layout.item_scrum_task, viewGroup, false);
        return new IssueItemViewHolder(itemView);
    }

    @Override
    public HeaderViewHolder onCreateGroupViewHolder(ViewGroup viewGroup, int i) {
        View headerView = inflater.inflate(R.layout.item_issue_header, viewGroup, false);
        return new HeaderViewHolder(headerView);
    }

    @Override
    public void onBindChildViewHolder(IssueItemViewHolder holder, int i, ExpandableGroup expandableGroup, int taskPos) {
        // The cast requires every item in the group to be a Task.
        Task task = (Task) expandableGroup.getItems().get(taskPos);

        holder.taskName.setText(task.getContent());

        // Both branches set visibility because holders are recycled and may carry state from an
        // earlier task.
        if (StringUtils.isEmpty(task.getUniqueIdStr())) {
            holder.uniqueId.setVisibility(View.GONE);
        } else {
            holder.uniqueId.setVisibility(View.VISIBLE);
            holder.uniqueId.setText(task.getUniqueIdStr());
        }

        if (task.getDueDate() == null) {
            holder.dueDate.setVisibility(View.GONE);
        } else {
            holder.dueDate.setVisibility(View.VISIBLE);
            holder.dueDate.setText(DateFormatter.format(task.getDueDate(), context, false));
        }

        if (TaskRepository.hasStoryPoint(task)) {
            holder.storyPoint.setVisibility(View.VISIBLE);
            holder.storyPoint.setText(task.getStoryPoint());
        } else {
            holder.storyPoint.setVisibility(View.GONE);
        }

        // The "belongs to" line is shown only for a task that has an ancestor and is not itself an
        // ancestor; the ancestor's content fills the format string.
        if (task.getAncestor() != null && !task.isAncestor()) {
            String ancestorText = String.format(context.getString(R.string.task_belong_info),
                    task.getAncestor().getContent());
            holder.subTaskTv.setText(ancestorText);
            holder.subTaskTv.setVisibility(View.VISIBLE);
        } else {
            holder.subTaskTv.setVisibility(View.GONE);
        }

        SimpleUser user = task.getExecutor();
        if (user != null) {
            holder.avatar.setVisibility(View.VISIBLE);
            ImageLoader2.loadAvatar(user.getAvatarUrl(), holder.avatar);
        } else {
            holder.avatar.setVisibility(View.GONE);
        }

        // The listener is replaced on every bind so a recycled row reports the task it now shows.
        holder.itemView.setOnClickListener((v) -> onTaskClicked(task, v));
    }

    private void onTaskClicked(Task task, View v) {
        clickListener.onTaskClick(task);
    }


    @Override
    public void onBindGroupViewHolder(HeaderViewHolder holder, int i, ExpandableGroup expandableGroup) {
        // Example: a finished group with 0 tasks while showEmptyFinished is still true shows the
        // arrow; once the flag is false it hides the arrow and shows "0". An unfinished group with
        // 0 tasks always shows "0".
        int groupType = ((ExpandableTaskGroup) expandableGroup).getGroupType();
        boolean flag = groupType == 0;
        int icon = flag ? R.drawable.icon_thunder : R.drawable.ic_task;
        String name = flag ? context.getString(R.string.unfinished_issues) :
                context.getString(R.string.finished_issues);
        boolean show = flag ? expandableGroup.getItemCount() > 0 :
                expandableGroup.getItemCount() > 0 || showEmptyFinished;
        holder.issueIcon.setImageResource(icon);
        holder.issueName.setText(name);
        holder.arrow.setVisibility(show ? View.VISIBLE : View.GONE);
        // Rotation is set without animation so a recycled header matches its group's state; expand
        // and collapse animate toward the same 180 and 0 values.
        holder.arrow.setRotation(isGroupExpanded(expandableGroup) ? 180 : 0);
        holder.zero.setText("0");
        holder.zero.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    static class IssueItemViewHolder extends com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder {
        @BindView(R.id.task_name)
        TextView taskName;
        @BindView(R.id.unique_id)
        TextView uniqueId;
        @BindView(R.id.due_date)
        TextView dueDate;
        @BindView(R.id.subtask_des)
        TextView subTaskTv;
        @BindView(R.id.story_point)
        TextView storyPoint;
        @BindView(R.id.ic_avatar)
        ImageView avatar;

        public IssueItemViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the @BindView fields through the matching _ViewBinding class.
            ButterKnife.bind(this, itemView);
        }
    }

    public class HeaderViewHolder extends com.thoughtbot.expandablerecyclerview
            .viewholders.GroupViewHolder {
        @BindView(R.id.ic_issue)
        ImageView issueIcon;
        @BindView(R.id.issue_name)
        TextView issueName;
        @BindView(R.id.ic_arrow)
        View arrow;
        @BindView(R.id.tv_zero)
        TextView zero;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void expand() {
            super.expand();
            // The animation runs after the library's expand so the arrow ends at 180, the value
            // the bind method uses for expanded groups.
            arrow.animate().rotation(180).start();
        }

        @Override
        public void collapse() {
            super.collapse();
            arrow.animate().rotation(0).start();
        }
    }

    /**
     * The only callback: it receives the Task bound to the tapped row.
     */
    public interface TaskClickListener {
        void onTaskClick(Task task);
    }
}
