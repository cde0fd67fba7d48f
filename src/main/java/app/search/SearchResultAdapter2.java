/*
 * Backs the search result list. It holds the shown SearchModel rows, picks a layout for each row
 * type and binds task, post, file and event rows, plus a trailing loading row while more pages may
 * come. The fragment calls replaceItems for a first page and appendItems for later ones, then
 * markHistory to set which positions count as selected in the SelectableAdapter state. In
 * selection mode a row toggles its checkbox and reports to a SelectionListener; task rows can
 * instead report to a TaskClickListener. Selection is stored by position, not by id, so it must be
 * re-marked whenever the rows change.
 */
package app.search;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvaza.model.History;
import com.lanvaza.model.SearchModel;
import com.lanvaza.model.SimpleUser;
import com.lanvaza.lanvaza.widget.FileTypeView;
import com.lanvaza.todo.R;
import com.lanvaza.utils.DateKt;
import com.lanvaza.utils.ValidationUtils;

import app.common.ImageUtils;
import app.core.EventLogic;
import app.util.DateFormatUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SearchResultAdapter2 extends SelectableAdapter {

    private boolean hasMore; // 是否有更多数据待加载
    /**
     * Position i in this list is position i in the RecyclerView, and the loading row, when shown,
     * sits at items.size().
     */
    public List<SearchModel> items;
    public Context context;

    /**
     * Whether rows show a checkbox and toggle when clicked. enableSelection sets it and
     * setTaskClickListener clears it, so the later non-null call of the two wins.
     */
    private boolean selectionMode = false;
    private SelectionListener selectionListener;
    private TaskClickListener taskClickListener;

    public interface TaskClickListener {
        void onClick(SearchModel.Task item);
    }

    /**
     * A null listener leaves the adapter unchanged, so rows get no checkbox handling unless a
     * non-null listener arrives later.
     */
    public void enableSelection(SelectionListener listener) {
        if (listener == null) {
            return;
        }
        this.selectionMode = true;
        this.selectionListener = listener;
    }

    public void setTaskClickListener(TaskClickListener listener) {
        if (listener == null) {
            return;
        }
        this.selectionMode = false;
        this.taskClickListener = listener;
    }

    public SearchResultAdapter2(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    /**
     * A null page only updates hasMore. Neither this method nor replaceItems touches the selection
     * flags, which stay keyed by position until markHistory or markSelected rewrites them.
     */
    public void appendItems(boolean hasMore, List<? extends SearchModel> result) {
        this.hasMore = hasMore;
        if (result != null) {
            this.items.addAll(result);
        }
        notifyDataSetChanged();
    }

    /**
     * Unlike appendItems, result must not be null; the fragment calls this only with a non-empty
     * page.
     */
    public void replaceItems(boolean hasMore, Collection<? extends SearchModel> result) {
        this.hasMore = hasMore;
        items.clear();
        items.addAll(result);
        notifyDataSetChanged();
    }


    /**
     * Rewrites the flag of every current position to whether that row's id is a key of data;
     * positions at or past items.size() keep their old flags. It does not notify the adapter;
     * applyHistory in the fragment calls notifyDataSetChanged afterwards.
     */
    public void markHistory(Map<String, History> data) {
        for (int index = 0; index < items.size(); index++) {
            setSelected(index, data.containsKey(items.get(index).id));
        }
    }

    /**
     * Same as markHistory but matches against a set of ids; only positions already in items are
     * touched.
     */
    public void markSelected(Set<String> ids) {
        for (int index = 0; index < items.size(); index++) {
            setSelected(index, ids.contains(items.get(index).id));
        }
    }

    @Override
    public int getItemCount() {
        // Reports one extra position while hasMore is true. For example, 20 items with hasMore
        // give 21, and position 20 is the loading row.
        return hasMore ? items.size() + 1 : items.size();
    }

    // 获取 item 类型
    @Override
    public int getItemViewType(int position) {
        // Row types are task 1, post 2, work 3 and event 4. Any other or null type also gets 1,
        // and the task branch then binds it as a SearchModel.Task.
        if (position < items.size()) {
            return "task".equals(items.get(position).type) ? 1 :
                    "work".equals(items.get(position).type) ? 3 :
                            "post".equals(items.get(position).type) ? 2 :
                                    "event".equals(items.get(position).type) ? 4 : 1;
        }
        // Any position at or past items.size() is the loading row.
        return 5;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        RecyclerView.ViewHolder holder = null;
        View view;

        // getItemViewType only yields 1 to 5, so the default branch, which would return null, is
        // not reached from this adapter; the loading row is stretched to full width.
        switch (viewType) {
            case 1:
                view = LayoutInflater.from(context).inflate(R.layout.item_search_task, viewGroup, false);
                holder = new TaskViewHolder(view);
                break;
            case 2:
                view = LayoutInflater.from(context).inflate(R.layout.item_search_post, viewGroup, false);
                holder = new PostViewHolder(view);
                break;
            case 3:
                view = LayoutInflater.from(context).inflate(R.layout.item_search_file, viewGroup, false);
                holder = new FileViewHolder(view);
                break;
            case 4:
                view = LayoutInflater.from(context).inflate(R.layout.item_search_event, viewGroup, false);
                holder = new EventViewHolder(view);
                break;
            case 5:
                view = LayoutInflater.from(context).inflate(R.layout.item_loading, viewGroup, false);
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                holder = new EmptyViewHolder(view);
                break;
            default:

        }
        return holder;
    }

    /**
     * Attached only when taskClickListener is non-null and selection mode is off.
     */
    private void onTaskClick(SearchModel.Task task, View view) {
        taskClickListener.onClick(task);
    }

    /**
     * Toggles the box first and reads its new state, stores it under the position captured at bind
     * time, then reports the task with that state. The post, work and event handlers below do the
     * same for their types.
     */
    private void onTaskCheck(TaskViewHolder taskViewHolder,
                             int position, SearchModel.Task task, View view) {
        taskViewHolder.checkBox.toggle();
        boolean status = taskViewHolder.checkBox.isChecked();
        setSelected(position, status);
        selectionListener.onSelectionChanged(task, status);
    }

    private void onEventCheck(EventViewHolder eventViewHolder,
                             int position, SearchModel.Event task, View view) {
        eventViewHolder.checkBox.toggle();
        boolean status = eventViewHolder.checkBox.isChecked();
        setSelected(position, status);
        selectionListener.onSelectionChanged(task, status);
    }

    private void onWorkCheck(FileViewHolder fileViewHolder,
                             int position, SearchModel.Work task, View view) {
        fileViewHolder.checkBox.toggle();
        boolean status = fileViewHolder.checkBox.isChecked();
        setSelected(position, status);
        selectionListener.onSelectionChanged(task, status);
    }

    private void onPostCheck(PostViewHolder postViewHolder,
                             int position, SearchModel.Post task, View view) {
        postViewHolder.checkBox.toggle();
        boolean status = postViewHolder.checkBox.isChecked();
        setSelected(position, status);
        selectionListener.onSelectionChanged(task, status);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder class, picked in onCreateViewHolder from the row type, decides which
        // SearchModel subclass items.get(position) is cast to. The loading row's EmptyViewHolder
        // matches no branch and binds nothing.
        if (holder instanceof TaskViewHolder) {
            TaskViewHolder taskViewHolder = (TaskViewHolder) holder;
            SearchModel.Task task = (SearchModel.Task) items.get(position);

            // Setting the box from the stored flag on every bind keeps a recycled holder from
            // showing another row's state.
            taskViewHolder.checkBox.setChecked(isSelected(position));
            int statusIcon = task.isDone ? R.drawable.ic_check_primary_ring_selected :
                    R.drawable.ic_check_black_ring_normal;
            taskViewHolder.statusIcon.setImageResource(statusIcon);

            // Only tasks support click mode. In the other branches nothing is attached outside
            // selection mode, and with neither listener no click handler is set at all.
            if (selectionMode) {
                taskViewHolder.checkBox.setVisibility(View.VISIBLE);
                taskViewHolder.checkBox.setChecked(isSelected(position));
                taskViewHolder.itemView.setOnClickListener(view -> onTaskCheck(taskViewHolder, position, task, view));
            } else if (taskClickListener != null) {
                taskViewHolder.checkBox.setVisibility(View.GONE);
                taskViewHolder.itemView.setOnClickListener(view -> onTaskClick(task, view));
            }

            if (task.projectInfo == null || ValidationUtils.isBlank(task.projectInfo.name)) {
                taskViewHolder.projectName.setVisibility(View.GONE);
            } else {
                taskViewHolder.projectName.setVisibility(View.VISIBLE);
                taskViewHolder.projectName.setText(task.projectInfo.name);
            }
            taskViewHolder.title.setText(task.content);

            if (task.dueDate == null) {
                taskViewHolder.dueDate.setVisibility(View.GONE);
            } else {
                taskViewHolder.dueDate.setVisibility(View.VISIBLE);
                taskViewHolder.dueDate.setTextColor(DateFormatUtils.getDateColor(task.dueDate, this.context));
                String resultDate = DateFormatUtils.formatSmartDate(task.dueDate,
                        this.context,
                        true);
                taskViewHolder.dueDate.setText(resultDate);
            }

            if (task.executor != null) {
                ImageUtils.showImage(task.executor.getAvatarUrl(), taskViewHolder.avatar);
            } else {
                taskViewHolder.avatar.setImageResource(R.drawable.ic_avatar_large);
            }

            // Shown as prefix, dash and number only when the project has a non-blank prefix. For
            // example, prefix ABC and uniqueId 42 give ABC-42, the shape SearchPresenter's
            // uniqueIdPattern recognises in a task keyword.
            if (task.projectInfo == null || ValidationUtils.isBlank(task.projectInfo.uniqueIdPrefix)) {
                taskViewHolder.uniqueId.setVisibility(View.GONE);
            } else {
                taskViewHolder.uniqueId.setVisibility(View.VISIBLE);
                taskViewHolder.uniqueId.setText(task.projectInfo.uniqueIdPrefix + "-" + task.uniqueId);
            }

        } else if (holder instanceof PostViewHolder) {
            PostViewHolder postViewHolder = (PostViewHolder) holder;
            postViewHolder.checkBox.setChecked(isSelected(position));
            SearchModel.Post post = (SearchModel.Post) items.get(position);

            if (selectionMode) {
                postViewHolder.checkBox.setVisibility(View.VISIBLE);
                postViewHolder.checkBox.setChecked(isSelected(position));
                postViewHolder.itemView.setOnClickListener(view -> onPostCheck(postViewHolder, position, post, view));
            }

            if (post.projectInfo == null || ValidationUtils.isBlank(post.projectInfo.name)) {
                postViewHolder.projectName.setVisibility(View.GONE);
            } else {
                postViewHolder.projectName.setVisibility(View.VISIBLE);
                postViewHolder.projectName.setText(post.projectInfo.name);
            }
            postViewHolder.title.setText(post.title);
            // The cut counts raw characters, markup included, before Html.fromHtml renders them. A
            // 100-character string keeps characters 0 to 39, and content of 40 characters or fewer
            // stays whole.
            String postContent = post.content;
            if (postContent.length() > 40) {
                postContent = postContent.substring(0, 40);
            }
            //parse content from html format.
            postViewHolder.content.setText(Html.fromHtml(postContent));
        } else if (holder instanceof FileViewHolder) {
            FileViewHolder fileViewHolder = (FileViewHolder) holder;
            fileViewHolder.checkBox.setChecked(isSelected(position));
            SearchModel.Work work = (SearchModel.Work) items.get(position);

            if (selectionMode) {
                fileViewHolder.checkBox.setVisibility(View.VISIBLE);
                fileViewHolder.itemView.setOnClickListener(view -> onWorkCheck(fileViewHolder, position, work, view));
            }

            if (work.projectInfo == null || ValidationUtils.isBlank(work.projectInfo.name)) {
                fileViewHolder.projectName.setVisibility(View.GONE);
            } else {
                fileViewHolder.projectName.setVisibility(View.VISIBLE);
                fileViewHolder.projectName.setText(work.projectInfo.name);
            }
            fileViewHolder.thumbnail.setFileInfo(work.thumbnailUrl, work.fileType);
            fileViewHolder.fileName.setText(work.fileName);
        } else if (holder instanceof EventViewHolder) {
            EventViewHolder eventViewHolder = (EventViewHolder) holder;

            eventViewHolder.checkBox.setChecked(isSelected(position));
            SearchModel.Event event = (SearchModel.Event) items.get(position);

            if (selectionMode) {
                eventViewHolder.checkBox.setVisibility(View.VISIBLE);
                eventViewHolder.itemView.setOnClickListener(view -> onEventCheck(eventViewHolder,
                        position,
                        event,
                        view));
            }

            if (event.projectInfo == null || ValidationUtils.isBlank(event.projectInfo.name)) {
                eventViewHolder.projectName.setVisibility(View.GONE);
            } else {
                eventViewHolder.projectName.setVisibility(View.VISIBLE);
                eventViewHolder.projectName.setText(event.projectInfo.name);
            }
            eventViewHolder.title.setText(event.title);

            // Start and end come from EventLogic.getSearchEventDate with true and false; the
            // multi-day branch below allows end to be null.
            String time;
            Date start = EventLogic.getSearchEventDate(event, true);
            Date end = EventLogic.getSearchEventDate(event, false);

            String dateSection;
            String monthSection;
            // One day: the date, a space, then either the all-day label or the two formatTime24h
            // values joined by " - ". A date outside this year uses format_date instead of
            // format_date_with_week_without_year.
            if (DateKt.isSameDay(start, end)) {
                if (DateKt.isThisYear(start)) {
                    dateSection = DateFormatUtils.formatDate(start, context.getString(R.string.format_date_with_week_without_year));
                } else {
                    dateSection = DateFormatUtils.formatDate(start, context.getString(R.string.format_date));
                }
                // A space parts the date from the times, as after a multi-day start date.
                dateSection += " ";

                time = event.isAllDay ? context.getString(R.string.frequentness_all_day) :
                        DateFormatUtils.formatTime24h(start) + " - " + DateFormatUtils.formatTime24h(end);

            } else {
                // Several days: start date and start time, then " - ", end date and end time, for
                // example "D1 09:00 - D2 18:00". Each date uses format_date_with_week_without_year
                // when it falls in this year and format_date_with_week otherwise.
                if (DateKt.isThisYear(start)) {
                    dateSection = DateFormatUtils.formatDate(start,
                            context.getString(R.string.format_date_with_week_without_year)) + " ";
                } else {
                    dateSection = DateFormatUtils.formatDate(start,
                            context.getString(R.string.format_date_with_week)) + " ";
                }

                if (end == null) {
                    monthSection = "";
                } else if (DateKt.isThisYear(end)) {
                    monthSection = " - " + DateFormatUtils.formatDate(end, context.getString(R.string.format_date_with_week_without_year)) + " ";
                } else {
                    monthSection = " - " + DateFormatUtils.formatDate(end, context.getString(R.string.format_date_with_week)) + " ";
                }

                String startTime = event.isAllDay ? context.getString(R.string.frequentness_all_day) :
                        DateFormatUtils.formatTime24h(start);

                // With a null end, both the end date and end time are empty, so a timed event
                // reads as its start date and start time only, for example "D1 09:00".
                String endTime = event.isAllDay ? context.getString(R.string.frequentness_all_day) :
                        (end == null) ? "" :
                                DateFormatUtils.formatTime24h(end);

                time = startTime + monthSection + endTime;
            }
            eventViewHolder.dateText.setText(dateSection + time);
        }
    }

    /**
     * Caches the task row's views once per holder; each holder in this adapter makes its divider
     * visible when created.
     */
    static class TaskViewHolder extends RecyclerView.ViewHolder {
        ImageView statusIcon;
        TextView projectName;
        TextView title;
        TextView dueDate;
        TextView uniqueId;
        ImageView avatar;
        CheckBox checkBox;
        View divider;

        public TaskViewHolder(View itemView) {
            super(itemView);
            statusIcon = itemView.findViewById(R.id.status_icon);
            projectName = itemView.findViewById(R.id.project_name_80f);
            title = itemView.findViewById(R.id.task_text);
            dueDate = itemView.findViewById(R.id.task_date);
            uniqueId = itemView.findViewById(R.id.unique_id);
            avatar = itemView.findViewById(R.id.executor_avatar);
            checkBox = itemView.findViewById(R.id.item_task_toggle);
            divider = itemView.findViewById(R.id.divider);
            divider.setVisibility(View.VISIBLE);
        }
    }

    static class PostViewHolder extends RecyclerView.ViewHolder {
        TextView projectName;
        TextView title;
        TextView content;
        CheckBox checkBox;
        View divider;

        public PostViewHolder(View itemView) {
            super(itemView);
            projectName = itemView.findViewById(R.id.project_name);
            title = itemView.findViewById(R.id.post_text);
            content = itemView.findViewById(R.id.post_date);
            checkBox = itemView.findViewById(R.id.item_task_toggle);
            divider = itemView.findViewById(R.id.divider);
            divider.setVisibility(View.VISIBLE);
        }
    }

    static class FileViewHolder extends RecyclerView.ViewHolder {
        View divider;
        TextView projectName;
        FileTypeView thumbnail;
        TextView fileName;
        CheckBox checkBox;

        public FileViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.file_type_view);
            fileName = itemView.findViewById(R.id.file_text);
            projectName = itemView.findViewById(R.id.project_name_cc0);
            checkBox = itemView.findViewById(R.id.item_task_toggle);
            divider = itemView.findViewById(R.id.divider);
            divider.setVisibility(View.VISIBLE);
        }
    }

    static class EventViewHolder extends RecyclerView.ViewHolder {
        View divider;
        TextView projectName;
        TextView title;
        TextView dateText;
        TextView timeText;
        CheckBox checkBox;

        public EventViewHolder(View itemView) {
            super(itemView);
            projectName = itemView.findViewById(R.id.project_name);
            title = itemView.findViewById(R.id.title);
            dateText = itemView.findViewById(R.id.date_text);
            timeText = itemView.findViewById(R.id.time_text);
            checkBox = itemView.findViewById(R.id.item_task_toggle);
            divider = itemView.findViewById(R.id.divider);
            divider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holder for the loading row; there is nothing in it to bind.
     */
    static class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
