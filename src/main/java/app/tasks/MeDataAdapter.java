/*
 * Renders a mixed RecyclerView list of MeData rows (tasks, events and today, tomorrow and future
 * group headers) chosen by each row's type string. One trailing row follows them: a loading
 * footer, or a placeholder once an empty result has loaded. setItems replaces the rows, ends the
 * initial loading state and redraws everything. The holders report clicks as adapter positions;
 * the adapter checks each against the item range, resolves it to the Task or Event and forwards it
 * to the ItemListener. While a task is bound, the presenter's getExpert result helps decide
 * whether its checkbox can be edited.
 */
package app.tasks;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvaza.model.Event;
import com.lanvaza.model.MeData;
import com.lanvaza.model.Task;
import com.lanvaza.model.User;
import com.lanvaza.lanvaza.task.PriorityColorMapper;
import com.lanvaza.lanvaza.widget.EventTimeTextView;
import com.lanvaza.lanvaza.widget.TaskBoardDateView;
import com.lanvaza.todo.R;
import com.lanvaza.utils.StringUtils;

import app.core.EventLogic;
import app.core.TaskRepository;
import app.util.DensityUtil;
import app.emoji.TaskCardViews;

import java.util.ArrayList;
import java.util.List;

public class MeDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids returned by getItemViewType; onCreateViewHolder picks the layout and holder
     * class from them.
     */
    private static final int TYPE_TASK = 2;
    private static final int TYPE_EVENT = 3;
    private static final int TYPE_TODAY_GROUP = 4;
    private static final int TYPE_TOMORROW_GROUP = 5;
    private static final int TYPE_FUTURE_GROUP = 6;
    private static final int TYPE_FOOTER = 7;
    private static final int TYPE_PLACE_HOLDER = 8;

    private List<MeData> items;
    /**
     * True until the first setItems call, so before any data arrives the trailing row is the
     * footer rather than the empty placeholder.
     */
    private boolean loading = true;

    private Context context;
    private MePresenter presenter;
    private LayoutInflater inflater;
    private ItemListener listener;

    public MeDataAdapter(Context context, MePresenter presenter, User user, ItemListener listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
        this.presenter = presenter;
        this.items = new ArrayList<>();
    }

    /**
     * True for positions outside items, including the trailing row and RecyclerView.NO_POSITION
     * (-1), which getAdapterPosition returns for a holder that is no longer bound.
     */
    private boolean isBeyondItems(int position) {
        return position < 0 || items.size() <= position;
    }

    /**
     * Both branches give size + 1, so the trailing row is always present: 0 items give 1 row and 3
     * items give 4.
     */
    @Override
    public int getItemCount() {
        // one extra row for the footer or the placeholder
        return items.size() == 0 ? 1 : items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The trailing row's index equals items.size(), which is position 0 when the list is
        // empty.
        if (position == items.size()) {
            return items.size() == 0 && !loading ? TYPE_PLACE_HOLDER : TYPE_FOOTER;
        }

        MeData data = items.get(position);
        // Unknown type strings yield -1, which onCreateViewHolder's default branch inflates as a
        // footer row.
        if ("event".equals(data.getType())) {
            return TYPE_EVENT;
        } else if ("todayGroup".equals(data.getType())) {
            return TYPE_TODAY_GROUP;
        } else if ("tomorrowGroup".equals(data.getType())) {
            return TYPE_TOMORROW_GROUP;
        } else if ("futureGroup".equals(data.getType())) {
            return TYPE_FUTURE_GROUP;
        } else if ("task".equals(data.getType())) {
            return TYPE_TASK;
        } else {
            return -1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding branches on the holder class rather than the view type; footer and placeholder
        // holders match no branch and are bound with nothing.
        if (holder instanceof TaskHolder) {
            TaskHolder taskHolder = (TaskHolder) holder;
            MeData data = items.get(position);
            // TaskHolder is created only for "task" rows, so this check passes for them and the
            // row object is cast to Task.
            if ("task".equals(data.getType())) {
                Task task = (Task) data.getObject();
                taskHolder.titleView.setText(task.getContent());
                // The checkbox is enabled only for accessible tasks; TaskCardViews then sets its
                // editable state with the presenter's getExpert result, and the selected state
                // mirrors isDone.
                taskHolder.checkBox.setEnabled(TaskRepository.isAccessibleTask(task));
                TaskCardViews.setEditableState(taskHolder.checkBox, task, presenter.getExpert(task));
                taskHolder.checkBox.setSelected(task.isDone());

                // The parent line is hidden for ancestor tasks and tasks with no ancestor;
                // otherwise it shows the ancestor's content through a formatted string resource.
                if (task.isAncestor() || task.getAncestor() == null) {
                    taskHolder.ancestorView.setVisibility(View.GONE);
                } else {
                    taskHolder.ancestorView.setText(String.format(context.getString(R.string.subtask_ancestor_content_indicator), task.getAncestor().getContent()));
                    taskHolder.ancestorView.setVisibility(View.VISIBLE);
                }

                taskHolder.priorityBar.setVisibility(View.VISIBLE);
                // The bar color comes from PriorityColorMapper, which maps the task's priority
                // render info to a color resource.
                taskHolder.priorityBar.setBackgroundColor(ContextCompat.getColor(taskHolder.priorityBar.getContext(), PriorityColorMapper.getPriorityColorRes(task.getTaskPriorityRenderInfo())));
                taskHolder.dateView.updateForTask(task);

                // The id label reads prefix-uniqueId, e.g. prefix "ABC" and unique id 12 give
                // "ABC-12"; it is hidden when there is no project or the prefix is blank.
                if (task.getProject() == null || StringUtils.isBlank(task.getProject().getUniqueIdPrefix())) {
                    taskHolder.projectIdView.setVisibility(View.GONE);
                } else {
                    taskHolder.projectIdView.setVisibility(View.VISIBLE);
                    taskHolder.projectIdView.setText(task.getProject().getUniqueIdPrefix() + "-" + task.getUniqueId());
                }
            }


        } else if (holder instanceof EventHolder) {
            EventHolder eventHolder = (EventHolder) holder;
            Event event = (Event) items.get(position).getObject();
            // The time view gets the event's start (true) and end (false) dates and the all-day
            // flag.
            eventHolder.timeView.setDateRenderTodayStr(EventLogic.getEventDate(event, true),
                    EventLogic.getEventDate(event, false), event.isAllDay());
            eventHolder.titleView.setText(event.getTitle());
            // Recurring events get a recurrence icon right of the time with 8 dp padding; the else
            // branch clears both, because a recycled holder can still hold the icon from an
            // earlier row.
            if (event.getRecurrence() != null && event.getRecurrence().length > 0) {
                eventHolder.timeView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_recurrence, 0);
                eventHolder.timeView.setCompoundDrawablePadding(DensityUtil.dpToPx(context, 8.0F));
            } else {
                eventHolder.timeView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                eventHolder.timeView.setCompoundDrawablePadding(0);
            }
        } else if (holder instanceof TodayHolder) {
            TodayHolder todayHolder = (TodayHolder) holder;
            todayHolder.titleView.setText(context.getString(R.string.today));
            // Group rows carry an Integer count as their object, and the selected mark shows only
            // when that count is 0.
            int count = (Integer) items.get(position).getObject();
            if (count == 0) {
                todayHolder.selectedMark.setVisibility(View.VISIBLE);
            } else {
                todayHolder.selectedMark.setVisibility(View.GONE);
            }
        } else if (holder instanceof TomorrowHolder) {
            TomorrowHolder tomorrowHolder = (TomorrowHolder) holder;
            tomorrowHolder.titleView.setText(context.getString(R.string.tomorrow));
            // Same count rule as the today header.
            int count = (Integer) items.get(position).getObject();
            if (count == 0) {
                tomorrowHolder.selectedMark.setVisibility(View.VISIBLE);
            } else {
                tomorrowHolder.selectedMark.setVisibility(View.GONE);
            }
        } else if (holder instanceof FutureHolder) {
            FutureHolder futureHolder = (FutureHolder) holder;
            futureHolder.titleView.setText(context.getString(R.string.future));
            // Same count rule as the today header.
            int count = (Integer) items.get(position).getObject();
            if (count == 0) {
                futureHolder.selectedMark.setVisibility(View.VISIBLE);
            } else {
                futureHolder.selectedMark.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Each click handler looks up items at click time by adapter position, so it acts on the
        // row shown now even if the list changed after binding.
        switch (viewType) {
            case TYPE_TASK:
                holder = new TaskHolder(inflater.inflate(R.layout.item_me_task, parent, false), new TaskHolder.TaskClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Skips NO_POSITION and the trailing row before casting the row object.
                        if (isBeyondItems(position)) {
                            return;
                        }
                        Task task = (Task) items.get(position).getObject();
                        listener.onTaskClick(task);
                    }

                    @Override
                    public void onCheckChanged(int position, boolean completed) {
                        if (isBeyondItems(position)) {
                            return;
                        }
                        Task task = (Task) items.get(position).getObject();
                        listener.onTaskStatusChanged(task);
                    }

                    @Override
                    public void onItemLongClick(int position) {
                        if (isBeyondItems(position)) {
                            return;
                        }
                        Task task = (Task) items.get(position).getObject();
                        listener.onTaskLongClick(task);
                    }
                });
                break;
            case TYPE_EVENT:
                holder = new EventHolder(inflater.inflate(R.layout.item_me_event, parent, false), new EventHolder.EventClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // The same position guard as for tasks applies before the cast to Event.
                        if (isBeyondItems(position)) {
                            return;
                        }
                        listener.onEventClick((Event) items.get(position).getObject());
                    }

                    @Override
                    public void onItemLongClick(int position) {
                        if (isBeyondItems(position)) {
                            return;
                        }
                        listener.onEventLongClick((Event) items.get(position).getObject());
                    }
                });
                break;
            case TYPE_TODAY_GROUP:
                // All three group headers share the item_me_future layout; only the bound title
                // and mark differ.
                holder = new TodayHolder(inflater.inflate(R.layout.item_me_future, parent, false));
                break;
            case TYPE_TOMORROW_GROUP:
                holder = new TomorrowHolder(inflater.inflate(R.layout.item_me_future, parent, false));
                break;
            case TYPE_FUTURE_GROUP:
                holder = new FutureHolder(inflater.inflate(R.layout.item_me_future, parent, false));
                break;
            case TYPE_PLACE_HOLDER:
                holder = new PlaceholderHolder(inflater.inflate(R.layout.item_me_event_placeholder, parent, false));
                break;
            // The footer and any unknown view type fall through to a plain holder with the footer
            // layout, which onBindViewHolder leaves unbound.
            case TYPE_FOOTER:
            default: {
                holder = new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_me_footer, parent, false)) {
                };
            }
        }
        return holder;
    }

    /**
     * Copies into the adapter's own list instead of keeping the caller's; null or empty input
     * leaves no rows, so the trailing row becomes the placeholder. Every call ends the loading
     * state and redraws the whole list.
     */
    public void setItems(List<MeData> items) {
        this.loading = false;
        this.items.clear();
        if (items != null && items.size() > 0) {
            this.items.addAll(items);
        }

        notifyDataSetChanged();
    }

    static class TodayHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView selectedMark;

        public TodayHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.text_title);
            selectedMark = itemView.findViewById(R.id.mark_selected);
        }
    }

    static class TomorrowHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView selectedMark;

        public TomorrowHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.text_title);
            selectedMark = itemView.findViewById(R.id.mark_selected);
        }
    }

    static class FutureHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView selectedMark;

        public FutureHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.text_title);
            selectedMark = itemView.findViewById(R.id.mark_selected);
        }
    }

    /**
     * The whole row handles tap and long press, reporting its current adapter position to the
     * listener.
     */
    static class EventHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        TextView titleView;
        EventTimeTextView timeView;
        EventClickListener listener;

        public EventHolder(View itemView, EventClickListener listener) {
            super(itemView);
            this.listener = listener;
            titleView = itemView.findViewById(R.id.text_event_title);
            timeView = itemView.findViewById(R.id.text_time);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(getAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (listener != null) {
                listener.onItemLongClick(getAdapterPosition());
            }
            // Returning true consumes the long press, so no normal click follows it.
            return true;
        }

        interface EventClickListener {
            void onItemClick(int position);

            void onItemLongClick(int position);
        }
    }

    static class TaskHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        ImageView checkBox;
        TextView titleView;
        View priorityBar;
        TextView ancestorView;
        TaskBoardDateView dateView;
        TextView projectIdView;
        private TaskClickListener listener;

        public TaskHolder(View itemView, TaskClickListener listener) {
            super(itemView);
            this.listener = listener;
            checkBox = itemView.findViewById(R.id.checkbox);
            titleView = itemView.findViewById(R.id.text_content);
            dateView = itemView.findViewById(R.id.text_meta_date);
            projectIdView = itemView.findViewById(R.id.text_project_id);
            ancestorView = itemView.findViewById(R.id.text_ancestor_title);
            priorityBar = itemView.findViewById(R.id.view_priority_bar);

            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            // The checkbox shares the row's click handler; onClick tells the two apart by view id.
            checkBox.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener == null) {
                return;
            }

            if (v.getId() == R.id.checkbox) {
                // Passes the opposite of the current selected state, which is the state the tap
                // asks for; the checkbox itself changes only when the row is bound again.
                listener.onCheckChanged(getAdapterPosition(), !checkBox.isSelected());
            } else {
                listener.onItemClick(getAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (listener != null) {
                listener.onItemLongClick(getAdapterPosition());
            }
            return true;
        }

        interface TaskClickListener {
            void onItemClick(int position);

            void onCheckChanged(int position, boolean completed);

            void onItemLongClick(int position);
        }
    }

    static class PlaceholderHolder extends RecyclerView.ViewHolder {

        public PlaceholderHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Receives row actions already resolved to their Task or Event, after the position checks in
     * onCreateViewHolder.
     */
    public interface ItemListener {
        void onEventClick(Event event);

        void onEventLongClick(Event event);

        void onTaskClick(Task task);

        void onTaskStatusChanged(Task task);

        void onTaskLongClick(Task task);
    }
}
