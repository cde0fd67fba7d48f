/*
 * Shows mixed search results (tasks, posts, files, events and money entries) in one RecyclerView
 * list, plus an optional load-more footer row. setData or addData fill items and hasMore;
 * getItemViewType maps each item's type string to a layout code, which onCreateViewHolder turns
 * into a holder and onBindViewHolder fills from the item. A tap normally flows from the holder's
 * onClick, carrying its adapter position, into a lambda here that checks the position and item
 * class, records an analytics event and calls OnSearchItemClickListener. Once setItemCheckListener
 * receives a listener, bound rows other than entries switch to check-box mode. In that mode taps
 * toggle selection, which is tracked both by the inherited per-position checked state and by the
 * selectedIds set.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.utils.DateUtils;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.model.SearchModel;
import com.lanvaza.model.SearchModel.Entry;
import com.lanvaza.model.SearchModel.Event;
import com.lanvaza.model.SearchModel.Post;
import com.lanvaza.model.SearchModel.Task;
import com.lanvaza.model.SearchModel.Work;
import com.lanvaza.model.SimpleUser;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.adapter.CheckableRecyclerAdapter;
import com.lanvaza.lanvaza.adapter.ItemCheckListener;
import com.lanvaza.lanvaza.util.DateFormatter;
import com.lanvaza.lanvaza.util.EventTracker;
import com.lanvaza.lanvaza.util.ImageLoader2;
import com.lanvaza.lanvaza.widget.FileTypeView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Extends CheckableRecyclerAdapter for its per-position checked state, read with isItemChecked and
 * written with setItemChecked.
 */
public class SearchMoreAllAdapter extends CheckableRecyclerAdapter {
    /**
     * Rows 0 to size-1 show these items in order, and every position used below indexes this list
     * directly.
     */
    public List<SearchModel> items;
    public Context context;
    private ItemCheckListener itemCheckListener;
    private OnSearchItemClickListener listener;
    /**
     * When true, getItemCount reports one extra row for the load-more footer.
     */
    private boolean hasMore;
    /**
     * Becomes true only through setItemCheckListener and never goes back to false.
     */
    private boolean checkable = false;
    /**
     * Ids of selected items; a row whose item id is in it is shown checked on bind, and the set
     * can be swapped for a caller's own.
     */
    private Set<String> selectedIds = new HashSet<>();

    /**
     * Starts with an empty list, no footer and check mode off; listener may be null, in which case
     * taps open nothing because each click lambda checks it.
     */
    public SearchMoreAllAdapter(Context context, OnSearchItemClickListener listener) {
        this.listener = listener;
        this.context = context;
        items = new ArrayList<>();
    }

    /**
     * A null listener is ignored and leaves check mode as it was. Call this before rows are bound:
     * onBindViewHolder reads checkable on each bind, so rows already on screen change only when
     * they are rebound.
     */
    public void setItemCheckListener(ItemCheckListener itemCheckListener) {
        if (itemCheckListener != null) {
            checkable = true;
            this.itemCheckListener = itemCheckListener;
        }
    }

    /**
     * Replaces the whole list and footer flag, then redraws every row. An empty collection with
     * hasMore false leaves zero rows; with hasMore true only the footer shows.
     */
    public void setData(boolean hasMore, Collection<? extends SearchModel> items) {
        this.hasMore = hasMore;
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Appends a page of results and updates the footer flag; e.g. 20 items plus 10 more with
     * hasMore false gives 30 rows and no footer.
     */
    public void addData(boolean hasMore, List<? extends SearchModel> items) {
        this.hasMore = hasMore;
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Keeps the given set itself rather than a copy, so the caller and the adapter see each
     * other's adds and removes.
     */
    public void setSelectedIds(Set<String> selectedIds) {
        this.selectedIds = selectedIds;
    }

    /**
     * Marks the first row whose item id equals taskId as checked and redraws it. If the id is
     * already in selectedIds, the method returns before touching any row. An id not present in
     * items is still added to the set, so a row loaded later with that id shows checked when
     * bound.
     */
    public void select(String taskId) {
        if (!selectedIds.contains(taskId)) {
            selectedIds.add(taskId);
        } else {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            if (taskId.equals(items.get(i).id)) {
                setItemChecked(i, true);
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Removes the id unconditionally, then unchecks and redraws only the first row whose item id
     * matches; an id with no matching row leaves the rows unchanged.
     */
    public void deselect(String taskId) {
        selectedIds.remove(taskId);
        for (int i = 0; i < items.size(); i++) {
            if (taskId.equals(items.get(i).id)) {
                setItemChecked(i, false);
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Codes: task 1, post 2, work 3, event 4, footer 5, entry 6; a type string matching none of
     * these also gets 1. Example: with three items and hasMore true, position 3 gets code 5.
     */
    @Override
    public int getItemViewType(int position) {
        // the row after the last item is the load-more footer
        return position < items.size()
                ? "task".equals(items.get(position).type) ? 1
                : "work".equals(items.get(position).type) ? 3
                : "post".equals(items.get(position).type) ? 2
                : "event".equals(items.get(position).type) ? 4
                : "entry".equals(items.get(position).type) ? 6
                : 1
                : 5;
    }

    /**
     * With 10 items the count is 11 when hasMore is true and 10 otherwise; the extra last row is
     * the footer.
     */
    @Override
    public int getItemCount() {
        return hasMore ? items.size() + 1 : items.size();
    }

    /**
     * The second argument is the view type from getItemViewType, not an adapter position. Each
     * case inflates its layout without attaching it to parent, since RecyclerView attaches rows
     * itself, and gives the holder a lambda that receives the holder's adapter position on tap.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        RecyclerView.ViewHolder holder = null;
        View view;
        switch (position) {
            case 1:
                view = LayoutInflater.from(context).inflate(R.layout.item_search_task, parent, false);
                holder = new ViewHolderTask(view, i -> {
                    // getAdapterPosition can be RecyclerView.NO_POSITION (-1) or out of date after
                    // list changes, so the index is range-checked. The instanceof check keeps the
                    // cast below from failing when that row now holds another kind of item. The
                    // analytics event is sent before the click callback.
                    if (i >= 0 && i < items.size() && null != listener && items.get(i) instanceof Task) {
                        EventTracker.getInstance().putProperty(R.string.a_eprop_type, R.string.a_type_task)
                                .putProperty(R.string.a_eprop_control, R.string.a_control_full_result)
                                .putProperty(R.string.a_eprop_method, R.string.a_method_tap).
                                track(R.string.a_event_open_detail);
                        listener.onTaskClick((Task) items.get(i));
                    }
                });
                break;
            case 2:
                view = LayoutInflater.from(context).inflate(R.layout.item_search_post, parent, false);
                holder = new ViewHolderPost(view, i -> {
                    // Same guard as for tasks, with the post type in the analytics event and
                    // onPostClick as the callback.
                    if (i >= 0 && i < items.size() && null != listener && items.get(i) instanceof Post) {
                        EventTracker.getInstance().putProperty(R.string.a_eprop_type, R.string.a_type_post)
                                .putProperty(R.string.a_eprop_control, R.string.a_control_full_result)
                                .putProperty(R.string.a_eprop_method, R.string.a_method_tap).
                                track(R.string.a_event_open_detail);
                        listener.onPostClick((Post) items.get(i));
                    }
                });
                break;
            case 3:
                view = LayoutInflater.from(context).inflate(R.layout.item_search_file, parent, false);
                holder = new ViewHolderWork(view, i -> {
                    // Same guard as for tasks; file taps record the preview event rather than
                    // open-detail before calling onWorkClick.
                    if (i >= 0 && i < items.size() && null != listener && items.get(i) instanceof Work) {
                        EventTracker.getInstance().putProperty(R.string.a_eprop_type, R.string.a_type_file)
                                .putProperty(R.string.a_eprop_control, R.string.a_control_full_result)
                                .putProperty(R.string.a_eprop_method, R.string.a_method_tap).
                                track(R.string.a_event_preview);
                        listener.onWorkClick((Work) items.get(i));
                    }
                });
                break;
            case 4:
                view = LayoutInflater.from(context).inflate(R.layout.item_search_event, parent, false);
                holder = new ViewHolderEvent(view, i -> {
                    // Same guard again, typed as an event, ending in onEventClick.
                    if (i >= 0 && i < items.size() && null != listener && items.get(i) instanceof Event) {
                        EventTracker.getInstance().putProperty(R.string.a_eprop_type, R.string.a_type_event)
                                .putProperty(R.string.a_eprop_control, R.string.a_control_full_result)
                                .putProperty(R.string.a_eprop_method, R.string.a_method_tap).
                                track(R.string.a_event_open_detail);
                        listener.onEventClick((Event) items.get(i));
                    }
                });
                break;
            case 5:
                // The footer is given full width and wrapped height in place of the params from
                // inflate; it has no click handling, and onBindViewHolder sets nothing on it.
                view = LayoutInflater.from(context).inflate(R.layout.item_load_more, parent, false);
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                holder = new LoadMoreViewHolder(view);
                break;
            case 6:
                view = LayoutInflater.from(context).inflate(R.layout.item_search_entry, parent, false);
                holder = new ViewHolderEntry(view, i -> {
                    // Same guard for money entries, ending in onEntryClick.
                    if (i >= 0 && i < items.size() && null != listener && items.get(i) instanceof Entry) {
                        EventTracker.getInstance().putProperty(R.string.a_eprop_type, R.string.a_type_entry)
                                .putProperty(R.string.a_eprop_control, R.string.a_control_full_result)
                                .putProperty(R.string.a_eprop_method, R.string.a_method_tap).
                                track(R.string.a_event_open_detail);
                        listener.onEntryClick((Entry) items.get(i));
                    }
                });
                break;
        }
        return holder;
    }

    /**
     * Each branch sets every view in both cases of its condition because holders are recycled: a
     * view hidden for one item must be shown again for the next. Footer holders match no branch
     * and are left as they are.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolderTask) {
            ViewHolderTask viewHolderTask = (ViewHolderTask) holder;
            Task item = (Task) items.get(position);

            // Reset from the inherited per-position state first, so a recycled holder does not
            // keep the previous row's tick.
            viewHolderTask.checkBox.setChecked(isItemChecked(position));
            int src = item.isDone ? R.drawable.ic_task : R.drawable.ic_task_undone;
            viewHolderTask.taskStatusIv.setImageResource(src);
            // In check mode the check box is shown, and a selected id forces the row checked,
            // overriding the per-position state.
            if (checkable) {
                viewHolderTask.checkBox.setVisibility(View.VISIBLE);
                if (selectedIds.contains(item.id)) {
                    setItemChecked(position, true);
                    viewHolderTask.checkBox.setChecked(isItemChecked(position));
                }

                // This replaces the click listener the holder set on itemView in its constructor,
                // so in check mode a tap toggles selection instead of opening the task. The lambda
                // uses the position from this bind. Only unchecking edits selectedIds here; on
                // checking, the listener is told and the set is left as is.
                viewHolderTask.itemView.setOnClickListener(v -> {
                    viewHolderTask.checkBox.toggle();
                    boolean isChecked = viewHolderTask.checkBox.isChecked();
                    setItemChecked(position, isChecked);
                    itemCheckListener.onItemCheckChanged(item, isChecked);
                    if (!isChecked) {
                        selectedIds.remove(item.id);
                    }
                });
            }
            // The project label is shown as '#' plus the name (e.g. name Design gives #Design) and
            // is hidden when projectInfo is null or its name is empty.
            if (item.projectInfo != null && StringUtils.isNotEmpty(item.projectInfo.name)) {
                viewHolderTask.projectTitle.setVisibility(View.VISIBLE);
                viewHolderTask.projectTitle.setText(String.format("#%s", item.projectInfo.name));
            } else {
                viewHolderTask.projectTitle.setVisibility(View.GONE);
            }
            viewHolderTask.taskTitle.setText(item.content);
            // A null due date hides the line; otherwise DateFormatter supplies both its colour and
            // its text.
            if (item.dueDate == null) {
                viewHolderTask.task_DueDate.setVisibility(View.GONE);
            } else {
                viewHolderTask.task_DueDate.setVisibility(View.VISIBLE);
                viewHolderTask.task_DueDate.setTextColor(DateFormatter.getDateColor(item.dueDate, context));
                viewHolderTask.task_DueDate.setText(DateFormatter.formatDueDate(item.dueDate, context, true));
            }
            SimpleUser executor = item.executor;
            // Without an executor, the placeholder avatar is set explicitly so a recycled holder
            // does not show the previous row's picture.
            if (executor != null) {
                ImageLoader2.load(executor.getAvatarUrl(), viewHolderTask.avatar);
            } else {
                viewHolderTask.avatar.setImageResource(R.drawable.ic_avatar_large);
            }
        } else if (holder instanceof ViewHolderPost) {
            ViewHolderPost viewHolderPost = (ViewHolderPost) holder;
            viewHolderPost.checkBox.setChecked(isItemChecked(position));
            Post item = (Post) items.get(position);
            // Check-mode handling identical to the task branch, reporting the Post item.
            if (checkable) {
                viewHolderPost.checkBox.setVisibility(View.VISIBLE);
                if (selectedIds.contains(item.id)) {
                    setItemChecked(position, true);
                    viewHolderPost.checkBox.setChecked(isItemChecked(position));
                }
                viewHolderPost.itemView.setOnClickListener(v -> {
                    viewHolderPost.checkBox.toggle();
                    boolean isChecked = viewHolderPost.checkBox.isChecked();
                    setItemChecked(position, isChecked);
                    itemCheckListener.onItemCheckChanged(item, isChecked);
                    if (!isChecked) {
                        selectedIds.remove(item.id);
                    }
                });
            }
            if (item.projectInfo != null && StringUtils.isNotEmpty(item.projectInfo.name)) {
                viewHolderPost.postProjectName.setVisibility(View.VISIBLE);
                viewHolderPost.postProjectName.setText(String.format("#%s", item.projectInfo.name));
            } else {
                viewHolderPost.postProjectName.setVisibility(View.GONE);
            }
            viewHolderPost.postTitle.setText(item.title);
            String contentHighlight = item.content;
            // Content longer than 40 characters is cut to its first 40 before HTML parsing; e.g.
            // 100 characters keep indexes 0 to 39, while 40 or fewer stay whole.
            if (item.content.length() > 40) {
                contentHighlight = contentHighlight.substring(0, 40);
            }
            // Html.fromHtml turns markup in the text into styled spans instead of showing the
            // tags.
            viewHolderPost.postContent.setText(Html.fromHtml(contentHighlight));
        } else if (holder instanceof ViewHolderWork) {
            ViewHolderWork viewHolderWork = (ViewHolderWork) holder;
            viewHolderWork.checkBox.setChecked(isItemChecked(position));
            Work item = (Work) items.get(position);
            // Check-mode handling identical to the task branch, reporting the Work item.
            if (checkable) {
                viewHolderWork.checkBox.setVisibility(View.VISIBLE);
                if (selectedIds.contains(item.id)) {
                    setItemChecked(position, true);
                    viewHolderWork.checkBox.setChecked(true);
                }
                viewHolderWork.itemView.setOnClickListener(v -> {
                    viewHolderWork.checkBox.toggle();
                    boolean isChecked = viewHolderWork.checkBox.isChecked();
                    setItemChecked(position, isChecked);
                    itemCheckListener.onItemCheckChanged(item, isChecked);
                    if (!isChecked) {
                        selectedIds.remove(item.id);
                    }
                });
            }
            if (item.projectInfo != null && StringUtils.isNotEmpty(item.projectInfo.name)) {
                viewHolderWork.workProjectName.setVisibility(View.VISIBLE);
                viewHolderWork.workProjectName.setText(String.format("#%s", item.projectInfo.name));
            } else {
                viewHolderWork.workProjectName.setVisibility(View.GONE);
            }
            // FileTypeView receives both the thumbnail URL and the file type to draw the logo.
            viewHolderWork.workType.setFileInfo(item.thumbnailUrl, item.fileType);
            viewHolderWork.workName.setText(item.fileName);
        } else if (holder instanceof ViewHolderEvent) {
            ViewHolderEvent viewHolderEvent = (ViewHolderEvent) holder;
            viewHolderEvent.checkBox.setChecked(isItemChecked(position));
            Event item = (Event) items.get(position);
            // Check-mode handling identical to the task branch, reporting the Event item.
            if (checkable) {
                viewHolderEvent.checkBox.setVisibility(View.VISIBLE);
                if (selectedIds.contains(item.id)) {
                    setItemChecked(position, true);
                    viewHolderEvent.checkBox.setChecked(true);
                }
                viewHolderEvent.itemView.setOnClickListener(v -> {
                    viewHolderEvent.checkBox.toggle();
                    boolean isChecked = viewHolderEvent.checkBox.isChecked();
                    setItemChecked(position, isChecked);
                    itemCheckListener.onItemCheckChanged(item, isChecked);
                    if (!isChecked) {
                        selectedIds.remove(item.id);
                    }
                });
            }
            if (item.projectInfo != null && StringUtils.isNotEmpty(item.projectInfo.name)) {
                viewHolderEvent.eventProjectName.setVisibility(View.VISIBLE);
                viewHolderEvent.eventProjectName.setText(String.format("#%s", item.projectInfo.name));
            } else {
                viewHolderEvent.eventProjectName.setVisibility(View.GONE);
            }
            String dateText;
            // Start dates in the current year use the format without year; other years use the
            // full date format from resources.
            if (DateUtils.isThisYear(item.startDate)) {
                dateText = DateFormatter.formatDate(item.startDate, context.getResources()
                        .getString(R.string.format_date_without_year));
            } else {
                dateText = DateFormatter.formatDate(item.startDate, context.getResources()
                        .getString(R.string.format_date));
            }
            viewHolderEvent.eventDate.setText(dateText);
            viewHolderEvent.eventTitle.setText(item.title);
            String starTime = DateFormatter.formatTime(item.startDate);
            // A missing end date leaves the end empty, so the text becomes the start time followed
            // by ' - '.
            String endTime = item.endDate != null ? DateFormatter.formatTime(item.endDate) : "";
            viewHolderEvent.eventDuration.setText(String.format("%s - %s", starTime, endTime));
        } else if (holder instanceof ViewHolderEntry) {
            // Entry rows get no check-box handling, so their holder keeps its own click listener
            // even in check mode.
            ViewHolderEntry viewHolderEntry = (ViewHolderEntry) holder;
            Entry item = (Entry) items.get(position);
            if (item.projectInfo != null && StringUtils.isNotEmpty(item.projectInfo.name)) {
                viewHolderEntry.entryProjectName.setVisibility(View.VISIBLE);
                viewHolderEntry.entryProjectName.setText(String.format("#%s", item.projectInfo.name));
            } else {
                viewHolderEntry.entryProjectName.setVisibility(View.GONE);
            }
            viewHolderEntry.entryTitle.setText(item.content);
            // entryType -1 shows the amount with a minus sign in amber; any other value shows a
            // plus sign in green. E.g. amount 25 gives '- 25' or '+ 25'.
            if (item.entryType == -1) {
                viewHolderEntry.entryamount.setText("- " + item.amount);
                viewHolderEntry.entryamount.setTextColor(context.getResources().getColor(R.color.tb_color_amber));
            } else {
                viewHolderEntry.entryamount.setText("+ " + item.amount);
                viewHolderEntry.entryamount.setTextColor(context.getResources().getColor(R.color.tb_color_green));
            }
        }
    }

    /**
     * Callbacks for opening a search result, one per item kind; the adapter calls each only after
     * confirming the item's class.
     */
    public interface OnSearchItemClickListener {
        void onTaskClick(Task task);

        void onPostClick(Post post);

        void onWorkClick(Work work);

        void onEventClick(Event event);

        void onEntryClick(Entry entry);
    }

    /**
     * Holds a task row's views, filled by ButterKnife.bind through the matching _ViewBinding
     * class, and forwards taps by adapter position.
     */
    static class ViewHolderTask extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.iv_task_status)
        ImageView taskStatusIv;
        @BindView(R.id.project_title)
        TextView projectTitle;
        @BindView(R.id.task_executor_avatar)
        ImageView avatar;
        @BindView(R.id.task_title)
        TextView taskTitle;
        @BindView(R.id.task_due_date)
        TextView task_DueDate;
        @BindView(R.id.check_box)
        CheckBox checkBox;

        /**
         * Receives the adapter position on tap; the adapter's lambda does all checks and the item
         * lookup.
         */
        private OnTaskClickListener listener;

        public ViewHolderTask(View view, OnTaskClickListener listener) {
            super(view);
            this.listener = listener;
            ButterKnife.bind(this, view);
            // The holder handles taps on the whole row; onBindViewHolder replaces this listener in
            // check mode.
            view.setOnClickListener(this);
        }

        /**
         * Passes getAdapterPosition(), which is -1 when the holder has no position; the adapter's
         * range check drops that case.
         */
        @Override
        public void onClick(View v) {
            if (null != listener) {
                listener.onItemClick(getAdapterPosition());
            }
        }

        interface OnTaskClickListener {
            void onItemClick(int position);
        }
    }

    /**
     * Post row: same tap forwarding as ViewHolderTask, with project name, title, content and check
     * box views.
     */
    static class ViewHolderPost extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.project_name)
        TextView postProjectName;
        @BindView(R.id.post_title)
        TextView postTitle;
        @BindView(R.id.post_content)
        TextView postContent;
        @BindView(R.id.check_box)
        CheckBox checkBox;
        OnPostClickListener listener;

        public ViewHolderPost(View view, OnPostClickListener listener) {
            super(view);
            this.listener = listener;
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (null != listener) {
                listener.onItemClick(getAdapterPosition());
            }
        }

        interface OnPostClickListener {
            void onItemClick(int position);
        }
    }

    /**
     * File row inflated from item_search_file; same tap forwarding as the other holders.
     */
    static class ViewHolderWork extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.item_work_type_logo)
        FileTypeView workType;
        @BindView(R.id.item_work_name)
        TextView workName;
        @BindView(R.id.work_projectName)
        TextView workProjectName;
        @BindView(R.id.check_box)
        CheckBox checkBox;

        OnWorkClickListener listener;

        public ViewHolderWork(View view, OnWorkClickListener listener) {
            super(view);
            this.listener = listener;
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (null != listener) {
                listener.onItemClick(getAdapterPosition());
            }
        }

        interface OnWorkClickListener {
            void onItemClick(int position);
        }
    }

    /**
     * Event row with project, title, date, duration and check box views; taps reach its listener
     * by adapter position.
     */
    static class ViewHolderEvent extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.project_name)
        TextView eventProjectName;
        @BindView(R.id.event_title)
        TextView eventTitle;
        @BindView(R.id.event_date)
        TextView eventDate;
        @BindView(R.id.event_duration)
        TextView eventDuration;
        @BindView(R.id.check_box)
        CheckBox checkBox;

        OnEventClickListener listener;

        public ViewHolderEvent(View view, OnEventClickListener listener) {
            super(view);
            this.listener = listener;
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (null != listener) {
                listener.onItemClick(getAdapterPosition());
            }
        }

        interface OnEventClickListener {
            void onItemClick(int position);
        }
    }

    /**
     * Holder for the footer row; it carries no fields, and onBindViewHolder sets nothing on it.
     */
    static class LoadMoreViewHolder extends RecyclerView.ViewHolder {

        public LoadMoreViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Entry row with no check box; onBindViewHolder never replaces its click listener, so taps
     * always reach onEntryClick through the adapter.
     */
    static class ViewHolderEntry extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.project_name)
        TextView entryProjectName;
        @BindView(R.id.entry_title)
        TextView entryTitle;
        @BindView(R.id.entry_amount)
        TextView entryamount;
        OnEntryClickListener listener;

        public ViewHolderEntry(View view, OnEntryClickListener listener) {
            super(view);
            this.listener = listener;
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (null != listener) {
                listener.onItemClick(getAdapterPosition());
            }
        }

        interface OnEntryClickListener {
            void onItemClick(int position);
        }
    }
}
