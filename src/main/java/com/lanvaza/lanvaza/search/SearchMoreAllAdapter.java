/*
 * Shows one mixed list of search results, picking a row layout from each SearchModel's type string
 * and adding a load-more footer row while more results exist. replaceItems and appendItems fill
 * items and redraw. onCreateViewHolder gives each holder a tap handler that logs an analytics
 * event and calls the matching SearchItemClickListener method. onBindViewHolder fills the row. In
 * select mode it replaces that tap with a checkbox toggle, which stores the state through the
 * inherited setChecked and reports it to the SelectListener. Checked state is stored by position,
 * and the two update methods recompute it from item ids.
 */
package com.lanvaza.lanvaza.search;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.logic.EventLogic;
import com.lanvaza.model.History;
import com.lanvaza.model.SearchModel;
import com.lanvaza.model.SearchModel.Entry;
import com.lanvaza.model.SearchModel.Event;
import com.lanvaza.model.SearchModel.Post;
import com.lanvaza.model.SearchModel.Task;
import com.lanvaza.model.SearchModel.Work;
import com.lanvaza.model.SimpleUser;
import com.lanvaza.utils.DateUtils;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.util.EventTracker;
import com.lanvaza.lanvaza.util.ImageLoader2;
import com.lanvaza.lanvaza.util.DateFormatter;
import com.lanvaza.lanvaza.widget.FileTypeView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SearchMoreAllAdapter extends SearchBaseAdapter {
    public Context context;
    /**
     * When true, getItemCount adds one row past the items, and getItemViewType maps that row to
     * the load-more footer (type 5).
     */
    private boolean hasMore;
    /**
     * Result rows in display order, so adapter positions 0 to size-1 are indices here. The click
     * lambdas re-read this list when a row is tapped.
     */
    public List<SearchModel> items;
    /**
     * Set only by setSelectListener and cleared only by setTaskClickListener, so whichever of the
     * two was called last decides how rows react to taps.
     */
    private boolean selectMode = false;
    /**
     * The listener field serves the handlers made when holders are created. selectListener and
     * taskClickListener serve the handlers installed while binding.
     */
    private SelectListener selectListener;
    private SearchItemClickListener listener;
    private TaskClickListener taskClickListener;

    /**
     * 全部搜索结果
     */
    public SearchMoreAllAdapter(Context context, SearchItemClickListener listener) {
        this.listener = listener;
        this.context = context;
        this.items = new ArrayList<>();
    }

    /**
     * 设置多选监听器
     */
    public void setSelectListener(SelectListener selectListener) {
        // A null argument changes nothing. Select mode is turned off only by setTaskClickListener.
        if (null != selectListener) {
            selectMode = true;
            this.selectListener = selectListener;
        }
    }

    public void setTaskClickListener(TaskClickListener listener) {
        // Turns off select mode so task rows open through taskClickListener. selectListener stays
        // stored, but onBindViewHolder no longer uses it.
        if (null != listener) {
            selectMode = false;
            taskClickListener = listener;
        }
    }

    /**
     * Removes the old rows before adding the new ones, so positions restart at 0. The full redraw
     * also adds or removes the footer according to hasMore.
     */
    public void replaceItems(boolean hasMore, Collection<? extends SearchModel> searchModels) {
        this.hasMore = hasMore;
        items.clear();
        items.addAll(searchModels);
        notifyDataSetChanged();
    }

    /**
     * Adds the next page after the existing rows. For example, with 20 rows, hasMore true and 10
     * more arriving, the footer moves from position 20 to 30, or disappears if hasMore is now
     * false.
     */
    public void appendItems(boolean hasMore, List<? extends SearchModel> searchModels) {
        this.hasMore = hasMore;
        items.addAll(searchModels);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions inside the list map by type: task 1, post 2, work 3, event 4, entry 6, and any
        // other type string 1. A position at or past items.size() can only be the footer and gets
        // 5. For example, 3 items with hasMore gives type 5 at position 3.
        return position < items.size()
                ? "task".equals(items.get(position).type)
                ? 1
                : "work".equals(items.get(position).type)
                ? 3
                : "post".equals(items.get(position).type)
                ? 2
                : "event".equals(items.get(position).type)
                ? 4
                : "entry".equals(items.get(position).type)
                ? 6 : 1 : 5;
    }

    @Override
    public int getItemCount() {
        // Ten items give ten rows, or eleven with the footer at position 10 while hasMore is set.
        return hasMore ? items.size() + 1 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a view type outside 1 to 6, which getItemViewType never returns.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 1:
                View v = LayoutInflater.from(context).inflate(R.layout.item_search_task, parent, false);
                // The lambda gets the position from the holder's onClick and reads items at tap
                // time, so it sees the list as it is when tapped.
                holder = new ViewHolderTask(v, position -> {
                    // The size check keeps an index past the end of the list from being read. The
                    // instanceof check makes sure the cast below matches the item.
                    if (position < items.size()
                            && null != listener
                            && items.get(position) instanceof Task) {
                        // Properties are added to the shared tracker before track sends the event.
                        // Every row kind repeats this pattern, changing only the type and event
                        // ids.
                        EventTracker.getInstance().putProperty(R.string.a_eprop_type, R.string.a_type_task)
                                .putProperty(R.string.a_eprop_control, R.string.a_control_full_result)
                                .putProperty(R.string.a_eprop_method, R.string.a_method_tap)
                                .track(R.string.a_event_open_detail);
                        listener.onTaskClick((Task) items.get(position));
                    }
                });
                break;
            case 2:
                v = LayoutInflater.from(context).inflate(R.layout.item_search_post, parent, false);
                holder = new ViewHolderPost(v, position -> {
                    if (position < items.size()
                            && null != listener
                            && items.get(position) instanceof Post) {
                        EventTracker.getInstance().putProperty(R.string.a_eprop_type, R.string.a_type_post)
                                .putProperty(R.string.a_eprop_control, R.string.a_control_full_result)
                                .putProperty(R.string.a_eprop_method, R.string.a_method_tap)
                                .track(R.string.a_event_open_detail);
                        listener.onPostClick((Post) items.get(position));
                    }
                });
                break;
            case 3:
                v = LayoutInflater.from(context).inflate(R.layout.item_search_file, parent, false);
                holder = new ViewHolderWork(v, position -> {
                    if (position < items.size()
                            && null != listener
                            && items.get(position) instanceof Work) {
                        // File rows record a preview event instead of the open-detail event used
                        // by the other row kinds.
                        EventTracker.getInstance().putProperty(R.string.a_eprop_type, R.string.a_type_file)
                                .putProperty(R.string.a_eprop_control, R.string.a_control_full_result)
                                .putProperty(R.string.a_eprop_method, R.string.a_method_tap)
                                .track(R.string.a_event_preview);
                        listener.onWorkClick((Work) items.get(position));
                    }
                });
                break;
            case 4:
                v = LayoutInflater.from(context).inflate(R.layout.item_search_event, parent, false);
                holder = new ViewHolderEvent(v, position -> {
                    if (position < items.size()
                            && null != listener
                            && items.get(position) instanceof Event) {
                        EventTracker.getInstance().putProperty(R.string.a_eprop_type, R.string.a_type_event)
                                .putProperty(R.string.a_eprop_control, R.string.a_control_full_result)
                                .putProperty(R.string.a_eprop_method, R.string.a_method_tap)
                                .track(R.string.a_event_open_detail);
                        listener.onEventClick((Event) items.get(position));
                    }
                });
                break;
            case 5:
                // Load More
                v = LayoutInflater.from(context).inflate(R.layout.item_load_more, parent, false);
                // The footer is given full width and wrap-content height, replacing the params
                // produced by inflating without attaching.
                v.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                holder = new LoadMoreViewHolder(v);
                break;
            case 6:
                v = LayoutInflater.from(context).inflate(R.layout.item_search_entry, parent, false);
                holder = new ViewHolderEntry(v, position -> {
                    if (position < items.size() && null != listener && items.get(position) instanceof Entry) {
                        EventTracker.getInstance().putProperty(R.string.a_eprop_type, R.string.a_type_entry)
                                .putProperty(R.string.a_eprop_control, R.string.a_control_full_result)
                                .putProperty(R.string.a_eprop_method, R.string.a_method_tap)
                                .track(R.string.a_event_open_detail);
                        listener.onEntryClick((Entry) items.get(position));
                    }
                });
                break;
            default:
                break;
        }
        return holder;
    }

    /**
     * 从 history 刷新选中状态
     */
    public void updateCheckedByHistory(Map<String, History> removedMap) {
        // A row ends up checked exactly when its item's id is a key in removedMap. Every other row
        // is set unchecked, so earlier selections not in the map are cleared.
        for (int i = 0; i < items.size(); i++) {
            setChecked(i, removedMap.containsKey(items.get(i).id));
        }
    }

    /**
     * 通过 id 来刷新选中状态
     */
    public void updateCheckedByIds(Set<String> ids) {
        // Works like updateCheckedByHistory but tests membership in a set of ids. An empty set
        // unchecks every row.
        for (int i = 0; i < items.size(); i++) {
            setChecked(i, ids.contains(items.get(i).id));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Dispatches on the holder's class, and a LoadMoreViewHolder matches no branch and stays
        // as inflated. Each branch casts the item to the model type that getItemViewType chose
        // from the same item's type string.
        if (viewHolder instanceof ViewHolderTask) {
            final ViewHolderTask holder = ((ViewHolderTask) viewHolder);
            final Task task = ((Task) items.get(position));
            // The tick comes from the inherited position-keyed selection state, so a reused holder
            // does not keep the previous row's tick.
            holder.checkBox.setChecked(isChecked(position));
            holder.taskStatusIv.setImageResource(task.isDone ? R.drawable.ic_task : R.drawable.ic_task_undone);
            // In select mode this replaces the click listener set in the holder's constructor, so
            // taps toggle the box instead of opening the task. The lambda captures the position
            // passed to this bind call.
            if (selectMode) {
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.checkBox.setChecked(isChecked(position));
                holder.itemView.setOnClickListener(v -> {
                    // The box is toggled first and then read, so setChecked and the SelectListener
                    // both get the state now shown.
                    holder.checkBox.toggle();
                    boolean b = holder.checkBox.isChecked();
                    setChecked(position, b);
                    selectListener.onItemChecked(task, b);
                });
            } else if (taskClickListener != null){
                holder.checkBox.setVisibility(View.GONE);
                holder.itemView.setOnClickListener(v -> taskClickListener.onTaskClick(task));
            }
            // Both visibility branches run on every bind because holders are reused. The project
            // label appears only when project info exists and its name is not empty.
            if (task.projectInfo != null && !StringUtils.isEmpty(task.projectInfo.name)) {
                holder.projectTitle.setVisibility(View.VISIBLE);
                holder.projectTitle.setText(task.projectInfo.name);
            } else {
                holder.projectTitle.setVisibility(View.GONE);
            }
            holder.taskTitle.setText(task.content);
            // A null due date hides the field. Otherwise the colour and the text both come from
            // DateFormatter for the same date.
            if (null == task.dueDate) {
                holder.task_DueDate.setVisibility(View.GONE);
            } else {
                holder.task_DueDate.setVisibility(View.VISIBLE);
                holder.task_DueDate.setTextColor(DateFormatter.getDueDateColor(task.dueDate, context));
                holder.task_DueDate.setText(DateFormatter.formatDueDate(task.dueDate, context, true));
            }
            SimpleUser executor = task.executor;
            // The default avatar is set explicitly when there is no executor, so a reused holder
            // does not keep another task's picture.
            if (executor != null) {
                ImageLoader2.displayImage(executor.getAvatarUrl(), holder.avatar);
            } else {
                holder.avatar.setImageResource(R.drawable.ic_avatar_large);
            }
            // The identifier is shown as prefix, dash and number: prefix ABC with uniqueId 12
            // gives ABC-12. Without a prefix the field is hidden.
            if (task.projectInfo != null && !StringUtils.isEmpty(task.projectInfo.uniqueIdPrefix)) {
                holder.uniqueId.setVisibility(View.VISIBLE);
                holder.uniqueId.setText(task.projectInfo.uniqueIdPrefix + "-" + task.uniqueId);
            } else {
                holder.uniqueId.setVisibility(View.GONE);
            }
        } else if (viewHolder instanceof ViewHolderPost) {
            final ViewHolderPost holder = ((ViewHolderPost) viewHolder);
            holder.checkBox.setChecked(isChecked(position));
            final Post post = ((Post) items.get(position));
            if (selectMode) {
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.checkBox.setChecked(isChecked(position));
                holder.itemView.setOnClickListener(v -> {
                    holder.checkBox.toggle();
                    boolean b = holder.checkBox.isChecked();
                    setChecked(position, b);
                    selectListener.onItemChecked(post, b);
                });
            }
            // 标题 内容 所属项目
            if (post.projectInfo != null && !StringUtils.isEmpty(post.projectInfo.name)) {
                holder.postProjectName.setVisibility(View.VISIBLE);
                holder.postProjectName.setText(post.projectInfo.name);
            } else {
                holder.postProjectName.setVisibility(View.GONE);
            }
            holder.postTitle.setText(post.title);
            // Only the first 40 characters are passed to Html.fromHtml. A 100-character content
            // keeps indices 0 to 39, and shorter content is used whole. Markup counts toward the
            // 40, since the cut happens before parsing.
            String content = post.content;
            if (content.length() > 40) {
                content = content.substring(0, 40);
            }
            holder.postContent.setText(Html.fromHtml(content));
        } else if (viewHolder instanceof ViewHolderWork) {
            final ViewHolderWork holder = ((ViewHolderWork) viewHolder);
            holder.checkBox.setChecked(isChecked(position));
            final Work work = ((Work) items.get(position));
            // File rows use the same select-mode toggle as tasks and posts, reporting the Work
            // item to SelectListener.
            if (selectMode) {
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.itemView.setOnClickListener(v -> {
                    holder.checkBox.toggle();
                    boolean b = holder.checkBox.isChecked();
                    setChecked(position, b);
                    selectListener.onItemChecked(work, b);
                });
            }
            // 缩略图 标题 所属项目
            if (work.projectInfo != null && !StringUtils.isEmpty(work.projectInfo.name)) {
                holder.workProjectName.setVisibility(View.VISIBLE);
                holder.workProjectName.setText(work.projectInfo.name);
            } else {
                holder.workProjectName.setVisibility(View.GONE);
            }
            holder.workType.setFileInfo(work.thumbnailUrl, work.fileType);
            holder.workName.setText(work.fileName);
        } else if (viewHolder instanceof ViewHolderEvent) {
            final ViewHolderEvent holder = ((ViewHolderEvent) viewHolder);
            holder.checkBox.setChecked(isChecked(position));
            final Event event = ((Event) items.get(position));
            // Event rows follow the same select-mode toggle, reporting the Event to
            // SelectListener.
            if (selectMode) {
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.itemView.setOnClickListener(v -> {
                    holder.checkBox.toggle();
                    boolean b = holder.checkBox.isChecked();
                    setChecked(position, b);
                    selectListener.onItemChecked(event, b);
                });
            }
            // 标题 时间（起止） 所属项目
            if (event.projectInfo != null && !StringUtils.isEmpty(event.projectInfo.name)) {
                holder.eventProjectName.setVisibility(View.VISIBLE);
                holder.eventProjectName.setText(event.projectInfo.name);
            } else {
                holder.eventProjectName.setVisibility(View.GONE);
            }
            holder.eventTitle.setText(event.title);

            // EventLogic gives the start date (true) or end date (false). The multi-day branch
            // below checks endDate for null.
            Date startDate = EventLogic.getEventDate(event, true);
            Date endDate = EventLogic.getEventDate(event, false);

            // The row text is dateText + startText + gap + endText. Each branch fills only the
            // parts it needs and leaves the rest empty.
            String dateText;
            String startText = "";
            String gap = "";
            String endText = "";

            // A same-day event shows one date, then either the all-day label or a start-end time
            // range. The date uses the week-without-year format in the current year and the plain
            // date format otherwise.
            if (DateUtils.isSameDay(startDate, endDate)) {
                // same day
                if (DateUtils.isThisYear(startDate)) {
                    dateText = DateFormatter.format(startDate, context.getString(R.string.format_date_with_week_without_year)) + " ";
                } else {
                    dateText = DateFormatter.format(startDate, context.getString(R.string.format_date)) + " ";
                }

                if (event.isAllDay) {
                    endText = context.getString(R.string.all_day);
                } else {
                    endText = DateFormatter.formatTime(startDate) + " - " + DateFormatter.formatTime(endDate);
                }
            } else {
                // 跨天事件
                if (DateUtils.isThisYear(startDate)) {
                    dateText = DateFormatter.format(startDate, context.getString(R.string.format_date_with_week_without_year)) + " ";
                } else {
                    dateText = DateFormatter.format(startDate, context.getString(R.string.format_date_with_week)) + " ";
                }

                // A multi-day event also shows its end date after " - ". Dates outside the current
                // year use the format with week. A null endDate leaves the gap empty.
                if (endDate == null) {
                    gap = "";
                } else if (DateUtils.isThisYear(endDate)) {
                    gap = " - " + DateFormatter.format(endDate, context.getString(R.string.format_date_with_week_without_year)) + " ";
                } else {
                    gap = " - " + DateFormatter.format(endDate, context.getString(R.string.format_date_with_week)) + " ";
                }

                // A multi-day all-day event shows the all-day label in place of both the start and
                // end time.
                if (event.isAllDay) {
                    startText = context.getString(R.string.all_day);
                } else {
                    startText = DateFormatter.formatTime(startDate);
                }

                if (event.isAllDay) {
                    endText = context.getString(R.string.all_day);
                } else {
                    // For a timed multi-day event, a null endDate leaves endText empty, so only
                    // the start part is shown.
                    endText = endDate != null ? DateFormatter.formatTime(endDate) : "";
                }
            }
            // A timed multi-day event reads as start date, start time, " - ", end date, end time.
            // A same-day event reads as date then "start - end" or the all-day label.
            holder.eventDate.setText(dateText + startText + gap + endText);
        } else if (viewHolder instanceof ViewHolderEntry) {
            final ViewHolderEntry holder = ((ViewHolderEntry) viewHolder);
            final Entry entry = ((Entry) items.get(position));
            if (entry.projectInfo != null && !StringUtils.isEmpty(entry.projectInfo.name)) {
                holder.entryProjectName.setVisibility(View.VISIBLE);
                holder.entryProjectName.setText(entry.projectInfo.name);
            } else {
                holder.entryProjectName.setVisibility(View.GONE);
            }
            holder.entryTitle.setText(entry.content);
            // An entryType of -1 gets a minus sign in amber. Any other value, 0 included, gets a
            // plus sign in green: amount 12 with type -1 shows "- 12".
            if (entry.entryType == -1) {
                holder.entryamount.setText("- " + entry.amount);
                holder.entryamount.setTextColor(context.getResources().getColor(R.color.tb_color_amber));
            } else {
                holder.entryamount.setText("+ " + entry.amount);
                holder.entryamount.setTextColor(context.getResources().getColor(R.color.tb_color_green));
            }
        }
    }

    /**
     * Callbacks for opening a result. Each row kind's creation lambda calls exactly one of these
     * after logging the tap.
     */
    public interface SearchItemClickListener {
        void onTaskClick(Task task);

        void onEventClick(Event event);

        void onPostClick(Post post);

        void onWorkClick(Work work);

        void onEntryClick(Entry entry);
    }

    /**
     * Another way to handle task taps, used by onBindViewHolder when select mode is off. It
     * receives the task that was bound to the row.
     */
    public interface TaskClickListener {
        void onTaskClick(Task task);
    }

    /**
     * Holds a task row's views, which ButterKnife fills in the constructor, and forwards row taps
     * to an ItemClickListener as an adapter position.
     */
    static class ViewHolderTask extends RecyclerView.ViewHolder implements View.OnClickListener {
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

        private ItemClickListener clickListener;

        public ViewHolderTask(View itemView, ItemClickListener clickListener) {
            super(itemView);
            this.clickListener = clickListener;
            ButterKnife.bind(this, itemView);
            // The holder registers itself as the row's click handler. onBindViewHolder may later
            // replace it for select mode or for taskClickListener.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (null != clickListener) {
                // The position is read when the row is tapped rather than stored at bind time.
                clickListener.onItemClick(getAdapterPosition());
            }
        }

        interface ItemClickListener {
            void onItemClick(int position);
        }
    }

    /**
     * Post rows follow the same pattern as ViewHolderTask: ButterKnife fills the views and taps
     * forward the adapter position.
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

        ItemClickListener clickListener;

        public ViewHolderPost(View itemView, ItemClickListener clickListener) {
            super(itemView);
            this.clickListener = clickListener;
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (null != clickListener) {
                clickListener.onItemClick(getAdapterPosition());
            }
        }

        interface ItemClickListener {
            void onItemClick(int position);
        }
    }

    /**
     * File rows use the same holder pattern, with a FileTypeView in place of an image for the
     * file's thumbnail or type logo.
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

        ItemClickListener clickListener;

        public ViewHolderWork(View itemView, ItemClickListener clickListener) {
            super(itemView);
            this.clickListener = clickListener;
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (null != clickListener) {
                clickListener.onItemClick(getAdapterPosition());
            }
        }

        interface ItemClickListener {
            void onItemClick(int position);
        }
    }

    /**
     * Event rows use the same holder pattern. Only the date, title and project views are filled by
     * onBindViewHolder.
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

        ItemClickListener clickListener;

        public ViewHolderEvent(View itemView, ItemClickListener clickListener) {
            super(itemView);
            this.clickListener = clickListener;
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (null != clickListener) {
                clickListener.onItemClick(getAdapterPosition());
            }
        }

        interface ItemClickListener {
            void onItemClick(int position);
        }
    }

    /**
     * Footer row for loading more results. It binds no views, and onBindViewHolder leaves it
     * unchanged.
     */
    static class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        public LoadMoreViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Entry rows have no checkbox, so select mode is never applied to them. Their taps always go
     * through this holder's own click listener.
     */
    static class ViewHolderEntry extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.project_name)
        TextView entryProjectName;
        @BindView(R.id.entry_title)
        TextView entryTitle;
        @BindView(R.id.entry_amount)
        TextView entryamount;

        ItemClickListener clickListener;

        public ViewHolderEntry(View view, ItemClickListener clickListener) {
            super(view);
            this.clickListener = clickListener;
            ButterKnife.bind(this, view);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (null != clickListener) {
                clickListener.onItemClick(getAdapterPosition());
            }
        }

        interface ItemClickListener {
            void onItemClick(int position);
        }
    }
}
