/*
 * Feeds a two-level expandable list in which each TaskIssueGroup is a header row and its Task
 * items are child rows. The four base-adapter callbacks cast the library's holder types to
 * HeaderViewHolder and IssueItemViewHolder, then hand off to the typed create and bind methods. A
 * header shows an icon and title chosen by the group type, and either an expand arrow or a "0"
 * label depending on whether the group has items. Tapping a child row reports its Task through the
 * OnTaskClickListener given to the constructor. updateGroups swaps in a new group list and redraws
 * everything.
 */
package com.lanvaza.lanvaza.task.scrum;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.utils.StringUtils;
import com.lanvaza.model.SimpleUser;
import com.lanvaza.model.Task;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.dto.TaskIssueGroup;
import com.lanvaza.lanvaza.util.DateFormatter;
import com.lanvaza.lanvaza.util.ImageLoader2;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

public class IssueListAdapter extends com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter {
    public interface OnTaskClickListener {
        void onTaskClick(Task task);
    }

    /**
     * Built once from the constructor's context and reused by both create methods.
     */
    private LayoutInflater inflater;
    private Context context;
    private OnTaskClickListener taskClickListener;

    // base adapter callbacks, forwarded to the typed implementations below
    @Override
    public void onBindChildViewHolder(com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder holder, int position, ExpandableGroup group, int childIndex) {
        bindIssueItem((IssueItemViewHolder) holder, position, group, childIndex);
    }

    @Override
    public void onBindGroupViewHolder(com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder holder, int position, ExpandableGroup group) {
        bindHeader((HeaderViewHolder) holder, position, group);
    }

    @Override
    public com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return createIssueItemViewHolder(parent, viewType);
    }

    @Override
    public com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        return createHeaderViewHolder(parent, viewType);
    }

    public void bindIssueItem(IssueItemViewHolder holder, int position, ExpandableGroup group, int childIndex) {
        // The child's Task is read by childIndex within its group, so group.getItems() must hold
        // Task objects or this cast fails.
        final Task task = (Task) group.getItems().get(childIndex);
        holder.taskName.setText(task.getContent());
        // Each optional field sets visibility in both directions because holders are recycled.
        // Without the VISIBLE branch, a row hidden once would stay hidden for a later task that
        // has the value.
        if (task.getDueDate() == null) {
            holder.dueDate.setVisibility(View.GONE);
        } else {
            holder.dueDate.setVisibility(View.VISIBLE);
            holder.dueDate.setText(DateFormatter.formatDate(task.getDueDate(), context, false));
        }

        if (StringUtils.isEmpty(task.getStoryPoint())) {
            holder.storyPoint.setVisibility(View.GONE);
        } else {
            holder.storyPoint.setVisibility(View.VISIBLE);
            holder.storyPoint.setText(task.getStoryPoint());
        }

        SimpleUser simpleUser = task.getExecutor();
        if (simpleUser != null) {
            holder.avatar.setVisibility(View.VISIBLE);
            ImageLoader2.loadAvatar(simpleUser.getAvatarUrl(), holder.avatar);
        } else {
            holder.avatar.setVisibility(View.GONE);
        }
        // The lambda captures this bind's task, so a recycled row reports whichever task was bound
        // to it last. taskClickListener is read only when the click happens.
        holder.itemView.setOnClickListener(view -> taskClickListener.onTaskClick(task));
    }

    public void bindHeader(HeaderViewHolder holder, int position, ExpandableGroup group) {
        int viewVisibility;
        String viewText;
        int issueIcon;
        // Type 0 selects the unfinished heading and thunder icon; every other type falls into the
        // finished branch.
        if (((TaskIssueGroup) group).getType() == 0) {
            // unfinished
            viewText = context.getString(R.string.sprint_unfinished_issues);
            // An empty group shows the zero label: a getItemCount() of 0 gives VISIBLE, and 3
            // gives GONE.
            viewVisibility = group.getItemCount() == 0 ? View.VISIBLE : View.GONE;
            issueIcon = R.drawable.icon_thunder;
        } else {
            // finished
            issueIcon = R.drawable.ic_task;
            viewText = context.getString(R.string.sprint_finished_issues);
            viewVisibility = group.getItemCount() == 0 ? View.VISIBLE : View.GONE;
        }

        holder.issueIcon.setImageResource(issueIcon);
        holder.issueName.setText(viewText);
        // The arrow is the inverse of the zero label. An empty group shows "0" with no arrow,
        // while a non-empty group shows the arrow and hides "0".
        holder.arrow.setVisibility(viewVisibility == View.VISIBLE ? View.GONE : View.VISIBLE);
        // Rotation is set directly to the same 180 and 0 degrees that expand and collapse animate
        // to, so a rebound header points the right way without animating.
        holder.arrow.setRotation(isGroupExpanded(group) ? 180 : 0);

        holder.zero.setText("0");
        holder.zero.setVisibility(viewVisibility);
    }

    public IssueItemViewHolder createIssueItemViewHolder(android.view.ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_scrum_task, parent, false);
        return new IssueItemViewHolder(v);
    }

    public HeaderViewHolder createHeaderViewHolder(android.view.ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_issue_header, parent, false);
        return new HeaderViewHolder(v);
    }

    public IssueListAdapter(Context context, OnTaskClickListener taskClickListener, List<TaskIssueGroup> groups) {
        super(groups);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.taskClickListener = taskClickListener;
    }

    /**
     * Returns the library's own array directly, one flag per group index, so writing to it changes
     * expansion state.
     */
    public boolean[] getExpandedFlags() {
        return expandableList.expandedGroupIndexes;
    }

    public boolean isGroupCollapsed(ExpandableGroup group) {
        int index = expandableList.groups.indexOf(group);
        // A group not found in the list (indexOf gives -1) counts as collapsed. The index check
        // runs first, so the array is never read at -1.
        return index == -1 || !expandableList.expandedGroupIndexes[index];
    }

    public void updateGroups(List<TaskIssueGroup> groups) {
        // A null list is ignored and the current groups stay on screen.
        if (groups != null) {
            setGroups(groups);
            notifyDataSetChanged();
        }
    }

    static class IssueItemViewHolder extends com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder {

        @BindView(R.id.task_name)
        TextView taskName;
        @BindView(R.id.due_date)
        TextView dueDate;
        @BindView(R.id.story_point)
        TextView storyPoint;
        @BindView(R.id.ic_avatar)
        ImageView avatar;

        public IssueItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class HeaderViewHolder extends com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder {
        @BindView(R.id.ic_issue)
        ImageView issueIcon;
        @BindView(R.id.issue_name)
        TextView issueName;
        @BindView(R.id.ic_arrow)
        View arrow;
        @BindView(R.id.tv_zero)
        TextView zero;

        public HeaderViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

        /**
         * The library's expand runs first, then the arrow turns to 180 degrees.
         */
        @Override
        public void expand() {
            super.expand();
            arrow.animate().rotation(180.0f).start();
        }

        @Override
        public void collapse() {
            super.collapse();
            arrow.animate().rotation(0.0f).start();
        }
    }
}
