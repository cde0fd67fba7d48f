/*
 * Shows mixed search results (tasks, posts, files, events) in a RecyclerView, choosing a row
 * layout from each item's type string and adding a load-more footer when more results exist.
 * setItems and addItems record that flag and refresh the whole list. The listener set last picks
 * the mode: with an OnCheckedListener rows show a check box, and a tap toggles it, saves the state
 * through setItemChecked and reports the item; with an OnTaskClickListener task rows hide the box
 * and report taps. Checked state can also be preset from a history map or id set, matched on item
 * ids.
 */
package com.lanvaza.lanvaza.search;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.logic.EventLogic;
import com.lanvaza.model.History;
import com.lanvaza.model.SearchModel;
import com.lanvaza.model.SimpleUser;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.util.ImageLoader2;
import com.lanvaza.lanvaza.widget.FileTypeView;
import com.lanvaza.lanvaza.util.DateFormatter;
import com.lanvaza.utils.DateUtils;
import com.lanvaza.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Extends BaseSearchAdapter, whose isItemChecked and setItemChecked hold the per-position checked
 * state used here.
 */
public class SearchMoreAdapter extends BaseSearchAdapter {

    /**
     * Backing list in display order; positions 0 to size-1 are result rows and, when hasMore is
     * set, position size is the footer.
     */
    public List<SearchModel> items;
    public Context context;
    /**
     * Receives each toggle made in check mode; set only through setOnCheckedListener, which
     * ignores null.
     */
    private BaseSearchAdapter.OnCheckedListener onCheckedListener;
    private OnTaskClickListener taskClickListener;

    /**
     * True adds one extra footer row after the results; refreshed by every setItems or addItems
     * call.
     */
    private boolean hasMore;
    /**
     * Starts false, so no row gets a toggle-on-tap handler until setOnCheckedListener turns it on.
     */
    private boolean checkable = false;

    /**
     * Starts with an empty list and no footer, so getItemCount is 0 until items are set.
     */
    public SearchMoreAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }

    /**
     * Null is ignored and changes nothing. A non-null listener turns on check mode, but no refresh
     * is requested, so rows already on screen keep their old handlers until they are bound again.
     */
    public void setOnCheckedListener(OnCheckedListener onCheckedListener) {
        if (onCheckedListener == null) {
            return;
        }
        checkable = true;
        this.onCheckedListener = onCheckedListener;
    }

    /**
     * Null is ignored. A non-null listener turns check mode off, so task rows bound afterwards
     * hide the box and report taps; the checked listener stays stored but newly bound rows no
     * longer reach it.
     */
    public void setOnTaskClickListener(OnTaskClickListener taskClickListener) {
        if (taskClickListener == null) {
            return;
        }
        checkable = false;
        this.taskClickListener = taskClickListener;
    }

    /**
     * Clears the list and copies in the new items, so later changes to the caller's collection do
     * not reach the adapter; a null collection fails at addAll.
     */
    public void setItems(boolean hasMore, Collection<? extends SearchModel> items) {
        this.hasMore = hasMore;
        this.items.clear();
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    /**
     * Appends a page after the current items and records whether yet another page exists; the full
     * refresh also rebinds rows already shown.
     */
    public void addItems(boolean hasMore, List<? extends SearchModel> items) {
        this.hasMore = hasMore;
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    // 1 = task, 2 = post, 3 = work, 4 = event, 5 = load more footer
    @Override
    public int getItemViewType(int position) {
        // Example: with 3 items and hasMore true, getItemCount is 4, so positions 0 to 2 map by
        // type string and position 3, equal to count, becomes the footer type 5.
        int count = this.items.size();
        int viewType;

        if (position < count) {
            String itemType = items.get(position).type;
            // Comparing on the literal side keeps a null type from throwing; it falls to the else
            // branch.
            if ("task".equals(itemType)) {
                viewType = 1;
            } else if ("work".equals(itemType)) {
                viewType = 3;
            } else if ("post".equals(itemType)) {
                viewType = 2;
            } else if ("event".equals(itemType)) {
                viewType = 4;
            } else {
                // Any other or null type string is shown with the task layout.
                viewType = 1;
            }
        } else {
            viewType = 5;
        }
        return viewType;
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the load-more footer only while hasMore is true.
        return this.hasMore ? this.items.size() + 1 : this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for a view type outside 1 to 5; getItemViewType only returns those five.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case 1:
                View taskView = LayoutInflater.from(this.context).inflate(
                        R.layout.item_search_task, parent, false);
                viewHolder = new ViewHolderTask(taskView);
                break;
            case 2:
                View postView = LayoutInflater.from(this.context).inflate(R.layout.item_search_post,
                        parent, false);
                viewHolder = new ViewHolderPost(postView);
                break;
            case 3:
                View workView = LayoutInflater.from(this.context).inflate(R.layout.item_search_file,
                        parent, false);
                viewHolder = new ViewHolderWork(workView);
                break;
            case 4:
                View eventView = LayoutInflater.from(this.context).inflate(R.layout.item_search_event,
                        parent, false);
                viewHolder = new SearchMoreAdapter.ViewHolderEvent(eventView);
                break;
            case 5:
                View loadView = LayoutInflater.from(this.context).inflate(R.layout.item_load_more,
                        parent, false);
                // Replaces the inflated layout params so the footer spans the full width and wraps
                // its height.
                loadView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                viewHolder = new LoadMoreViewHolder(loadView);
                break;
        }
        return viewHolder;
    }

    /**
     * Marks each item checked exactly when its id is a key in the history map and unchecks the
     * rest; no refresh is requested, so visible check boxes update on the next bind.
     */
    public void setCheckedFromHistory(Map<String, History> objectIdHistoryRef) {
        int size = items.size();
        for (int i = 0; i < size; i++) {
            setItemChecked(i, objectIdHistoryRef.containsKey(items.get(i).id));
        }
    }

    /**
     * Same as setCheckedFromHistory but matched against a plain id set; for example, ids {a, c}
     * over items a, b, c check positions 0 and 2 and clear 1.
     */
    public void setCheckedByIds(Set<String> idSet) {
        int size = items.size();
        for (int i = 0; i < size; i++) {
            setItemChecked(i, idSet.contains(items.get(i).id));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The branch follows the holder class created in onCreateViewHolder, and each branch casts
        // the item at position to the matching SearchModel subtype; the footer holder matches none
        // and is left as inflated.
        if (holder instanceof ViewHolderTask) {
            final ViewHolderTask taskHolder = (ViewHolderTask) holder;
            final SearchModel.Task taskItem = (SearchModel.Task) items.get(position);
            // Set before the mode check so a recycled holder shows this row's state even when
            // check mode is off.
            taskHolder.checkBox.setChecked(isItemChecked(position));

            int taskIcon = taskItem.isDone ? R.drawable.ic_task : R.drawable.ic_task_undone;
            taskHolder.taskStatusIv.setImageResource(taskIcon);
            if (checkable) {
                taskHolder.checkBox.setVisibility(View.VISIBLE);
                taskHolder.checkBox.setChecked(isItemChecked(position));
                // The lambda captures position and taskItem from this bind, so the tap acts on the
                // row as bound here.
                taskHolder.itemView.setOnClickListener(v -> {
                    onTaskChecked(taskHolder, position, taskItem, v);
                });
            } else if (taskClickListener != null) {
                taskHolder.checkBox.setVisibility(View.GONE);
                taskHolder.itemView.setOnClickListener(v -> {
                    onTaskClicked(taskItem, v);
                });
            }
            // The project label is hidden when there is no project info or its name is empty; both
            // branches set visibility because holders are reused across rows.
            if (taskItem.projectInfo == null || StringUtils.isEmpty(taskItem.projectInfo.name)) {
                taskHolder.projectTitle.setVisibility(View.GONE);
            } else {
                taskHolder.projectTitle.setVisibility(View.VISIBLE);
                taskHolder.projectTitle.setText(taskItem.projectInfo.name);
            }

            taskHolder.taskTitle.setText(taskItem.content);
            // With a due date, DateFormatter derives both the text colour and the label from the
            // same date.
            if (taskItem.dueDate == null) {
                taskHolder.task_DueDate.setVisibility(View.GONE);
            } else {
                taskHolder.task_DueDate.setVisibility(View.VISIBLE);
                int dueDateColor = DateFormatter.getDueDateColor(taskItem.dueDate, this.context);
                taskHolder.task_DueDate.setTextColor(dueDateColor);
                taskHolder.task_DueDate.setText((DateFormatter.formatDueDate(taskItem.dueDate,
                        this.context, true)));
            }
            SimpleUser executor = taskItem.executor;
            // A missing executor shows the default avatar drawable instead of leaving a recycled
            // image in place.
            if (executor != null) {
                ImageLoader2.loadAvatar(executor.getAvatarUrl(), taskHolder.avatar);
            } else {
                taskHolder.avatar.setImageResource(R.drawable.ic_avatar_large);
            }
            if (taskItem.projectInfo == null || StringUtils.isEmpty(taskItem.projectInfo.uniqueIdPrefix)) {
                taskHolder.uniqueId.setVisibility(View.GONE);
            } else {
                taskHolder.uniqueId.setVisibility(View.VISIBLE);
                // Example: prefix "PRJ" and uniqueId 12 give the label "PRJ-12".
                String idStr = taskItem.projectInfo.uniqueIdPrefix + "-" + taskItem.uniqueId;
                taskHolder.uniqueId.setText(idStr);
            }
        } else if (holder instanceof ViewHolderPost) {
            final ViewHolderPost postHolder = (ViewHolderPost) holder;

            postHolder.checkBox.setChecked(isItemChecked(position));
            final SearchModel.Post postItem = (SearchModel.Post) items.get(position);
            if (checkable) {
                postHolder.checkBox.setVisibility(View.VISIBLE);
                postHolder.checkBox.setChecked(isItemChecked(position));
                postHolder.itemView.setOnClickListener(v -> {
                    onPostChecked(postHolder, position, postItem, v);
                });
            }
            if (postItem.projectInfo == null || StringUtils.isEmpty(postItem.projectInfo.name)) {
                postHolder.postProjectName.setVisibility(View.GONE);
            } else {
                postHolder.postProjectName.setVisibility(View.VISIBLE);
                postHolder.postProjectName.setText(postItem.projectInfo.name);
            }
            postHolder.postTitle.setText(postItem.title);
            String postContent = postItem.content;
            // Cuts the raw content to its first 40 chars before HTML parsing; e.g. 100 chars keep
            // indexes 0 to 39, while 40 or fewer pass whole.
            if (postContent.length() > 40) {
                postContent = postContent.substring(0, 40);
            }
            // Html.fromHtml turns the markup into styled text, so tags in the content are rendered
            // rather than shown as text.
            postHolder.postContent.setText(Html.fromHtml(postContent));
        } else if (holder instanceof ViewHolderWork) {
            final ViewHolderWork workHolder = (ViewHolderWork) holder;
            workHolder.checkBox.setChecked(isItemChecked(position));
            final SearchModel.Work workItem = (SearchModel.Work) items.get(position);
            if (checkable) {
                workHolder.checkBox.setVisibility(View.VISIBLE);
                workHolder.itemView.setOnClickListener(v -> {
                    onWorkChecked(workHolder, position, workItem, v);
                });
            }
            if (workItem.projectInfo == null || StringUtils.isEmpty(workItem.projectInfo.name)) {
                workHolder.workProjectName.setVisibility(View.GONE);
            } else {
                workHolder.workProjectName.setVisibility(View.VISIBLE);
                workHolder.workProjectName.setText(workItem.projectInfo.name);
            }
            // Passes the thumbnail URL and file type together to the FileTypeView for its icon.
            workHolder.workType.setFileInfo(workItem.thumbnailUrl, workItem.fileType);
            workHolder.workName.setText(workItem.fileName);
        } else if (holder instanceof ViewHolderEvent) {
            final ViewHolderEvent eventHolder = (ViewHolderEvent) holder;

            eventHolder.checkBox.setChecked(isItemChecked(position));
            final SearchModel.Event eventItem = (SearchModel.Event) items.get(position);
            if (checkable) {
                eventHolder.checkBox.setVisibility(View.VISIBLE);
                eventHolder.itemView.setOnClickListener(v -> {
                    onEventChecked(eventHolder, position, eventItem, v);
                });
            }
            if (eventItem.projectInfo == null || StringUtils.isEmpty(eventItem.projectInfo.name)) {
                eventHolder.eventProjectName.setVisibility(View.GONE);
            } else {
                eventHolder.eventProjectName.setVisibility(View.VISIBLE);
                eventHolder.eventProjectName.setText(eventItem.projectInfo.name);
            }
            eventHolder.eventTitle.setText(eventItem.title);
            // Called with true then false; the two results serve as the start and end of the range
            // below.
            Date startDate = EventLogic.getEventDate(eventItem, true);
            Date endDate = EventLogic.getEventDate(eventItem, false);
            String startDateStr = "";
            String startTimeStr = "";
            String endDateStr = "";
            String endTimeStr = "";

            // One-day events show a single date followed by either the all-day text or a range;
            // e.g. a timed same-day event reads as date + " " + start time + " - " + end time.
            if (DateUtils.isSameDay(startDate, endDate)) {
                if (DateUtils.isThisYear(startDate)) {
                    startDateStr = DateFormatter.formatDate(startDate, this.context.getString(R.string.format_date_with_week_without_year)) + " ";
                } else {
                    startDateStr = DateFormatter.formatDate(startDate, this.context.getString(R.string.format_date)) + " ";
                }
                if (eventItem.isAllDay) {
                    endTimeStr = this.context.getString(R.string.all_day);
                } else {
                    endTimeStr = DateFormatter.formatTime(startDate) + " - " + DateFormatter.formatTime(endDate);
                }
            } else {
                // Events over several days show start date and time, then " - " with the end date
                // and time; for an all-day event both time slots hold the all-day text.
                if (DateUtils.isThisYear(startDate)) {
                    startDateStr = DateFormatter.formatDate(startDate, this.context.getString(R.string.format_date_with_week_without_year)) + " ";
                } else {
                    startDateStr = DateFormatter.formatDate(startDate, this.context.getString(R.string.format_date_with_week)) + " ";
                }
                // A null end date leaves the end part empty, so only the start date and time
                // appear.
                if (endDate == null) {
                    endDateStr = "";
                } else if (DateUtils.isThisYear(endDate)) {
                    endDateStr = " - " + DateFormatter.formatDate(endDate, this.context.getString(R.string.format_date_with_week_without_year)) + " ";
                } else {
                    endDateStr = " - " + DateFormatter.formatDate(endDate, this.context.getString(R.string.format_date_with_week)) + " ";
                }
                if (eventItem.isAllDay) {
                    startTimeStr = this.context.getString(R.string.all_day);
                } else {
                    startTimeStr = DateFormatter.formatTime(startDate);
                }
                if (eventItem.isAllDay) {
                    endTimeStr = this.context.getString(R.string.all_day);
                } else {
                    if (endDate != null) {
                        endTimeStr = DateFormatter.formatTime(endDate);
                    }
                }
            }
            // The four parts join with no added separator, so the spaces and dashes built above
            // carry all spacing; in the same-day case startTimeStr and endDateStr stay empty.
            eventHolder.eventDate.setText(startDateStr + startTimeStr + endDateStr + endTimeStr);
        }
    }

    /**
     * Toggles the box first and reads the new state back, so the stored state and the callback
     * both get the value now shown.
     */
    private void onTaskChecked(ViewHolderTask holder, int position, SearchModel.Task taskItem, View v) {
        holder.checkBox.toggle();
        boolean isChecked = holder.checkBox.isChecked();
        setItemChecked(position, isChecked);
        onCheckedListener.onChecked(taskItem, isChecked);
    }

    /**
     * Passes the bound task to the click listener set in setOnTaskClickListener.
     */
    private void onTaskClicked(SearchModel.Task taskItem, View v) {
        taskClickListener.onTaskClick(taskItem);
    }

    /**
     * Same toggle, store, report order as onTaskChecked, applied to a post row.
     */
    private void onPostChecked(ViewHolderPost postHolder, int position, SearchModel.Post postItem, View v) {
        postHolder.checkBox.toggle();
        boolean isChecked = postHolder.checkBox.isChecked();
        setItemChecked(position, isChecked);
        onCheckedListener.onChecked(postItem, isChecked);
    }

    /**
     * Work rows follow the same order: toggle, store by position, then notify.
     */
    private void onWorkChecked(ViewHolderWork workHolder, int position, SearchModel.Work workItem, View v) {
        workHolder.checkBox.toggle();
        boolean isChecked = workHolder.checkBox.isChecked();
        setItemChecked(position, isChecked);
        onCheckedListener.onChecked(workItem, isChecked);
    }

    /**
     * Event rows use the same steps; the reported object is the event item bound to that row.
     */
    private void onEventChecked(ViewHolderEvent eventHolder, int position, SearchModel.Event eventItem, View v) {
        eventHolder.checkBox.toggle();
        boolean isChecked = eventHolder.checkBox.isChecked();
        setItemChecked(position, isChecked);
        onCheckedListener.onChecked(eventItem, isChecked);
    }

    /**
     * Holds the views of an event row; ButterKnife fills the annotated fields from the row by id
     * when the constructor binds.
     */
    @SuppressWarnings("WeakerAccess")
    static class ViewHolderEvent extends RecyclerView.ViewHolder {
        @BindView(R.id.projectNameTv)
        TextView eventProjectName;
        @BindView(R.id.event_title)
        TextView eventTitle;
        @BindView(R.id.event_date)
        TextView eventDate;
        @BindView(R.id.event_duration)
        TextView eventDuration;
        @BindView(R.id.check_box)
        CheckBox checkBox;
        @BindView(R.id.divider)
        View divider;

        public ViewHolderEvent(View itemView) {
            super(itemView);
            // bind must run before any field is used, since the fields stay null until then.
            ButterKnife.bind(this, itemView);
            // The divider is made visible for every row this holder is built for.
            this.divider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Task row holder; it carries the status icon, due date, unique id label and avatar read by
     * onBindViewHolder.
     */
    static class ViewHolderTask extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_task_status)
        ImageView taskStatusIv;
        @BindView(R.id.project_title)
        TextView projectTitle;
        @BindView(R.id.task_title)
        TextView taskTitle;
        @BindView(R.id.task_due_date)
        TextView task_DueDate;
        @BindView(R.id.unique_id)
        TextView uniqueId;
        @BindView(R.id.task_executor_avatar)
        ImageView avatar;
        @BindView(R.id.check_box)
        CheckBox checkBox;
        @BindView(R.id.divider)
        View divider;

        public ViewHolderTask(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.divider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Post row holder with project, title and shortened content views.
     */
    static class ViewHolderPost extends RecyclerView.ViewHolder {
        @BindView(R.id.projectNameTv)
        TextView postProjectName;
        @BindView(R.id.post_title)
        TextView postTitle;
        @BindView(R.id.post_content)
        TextView postContent;
        @BindView(R.id.check_box)
        CheckBox checkBox;
        @BindView(R.id.divider)
        View divider;

        public ViewHolderPost(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.divider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * File row holder; workType is the custom FileTypeView that draws the file icon.
     */
    static class ViewHolderWork extends RecyclerView.ViewHolder {
        @BindView(R.id.item_work_type_logo)
        FileTypeView workType;
        @BindView(R.id.item_work_name)
        TextView workName;
        @BindView(R.id.work_projectName)
        TextView workProjectName;
        @BindView(R.id.check_box)
        CheckBox checkBox;
        @BindView(R.id.divider)
        View divider;

        public ViewHolderWork(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.divider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Footer row for the load-more slot; it binds no views and onBindViewHolder sets nothing on
     * it.
     */
    static class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        public LoadMoreViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Callback used outside check mode, receiving the task whose row was tapped.
     */
    public interface OnTaskClickListener {
        void onTaskClick(SearchModel.Task task);
    }
}
