/*
 * Shows tasks followed by events in one flat RecyclerView list. Positions below tasks.size() are
 * task rows and the rest are event rows, so event lookups subtract the task count: with 2 tasks
 * and 3 events, position 4 maps to events.get(2). updateData copies both lists and refreshes. The
 * listeners created per holder turn a click position back into a Task or Event for the
 * ArrangeItemListener. Binding fills task rows with done state, avatar, dates, priority colour and
 * icons, and event rows with times, title and a repeat icon.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.content.Context;
import android.graphics.Color;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.utils.StringUtils;
import com.lanvaza.model.Event;
import com.lanvaza.model.SimpleUser;
import com.lanvaza.model.Task;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.util.DateFormatter;
import app.util.DensityUtil;
import com.lanvaza.lanvaza.util.ImageLoader2;
import com.lanvaza.lanvaza.widget.EventTimeTextView;

import java.util.ArrayList;
import java.util.List;

public class TodayArrangeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to inflate rows and to read strings and colours and convert dp while binding.
     */
    private Context context;
    /**
     * The adapter owns these lists: updateData copies items into them, so later changes to the
     * caller's lists do not show until updateData is called again.
     */
    private List<Task> tasks;
    private List<Event> events;
    private ArrangeItemListener listener;

    public TodayArrangeAdapter(Context context, ArrangeItemListener listener) {
        this.context = context;
        this.listener = listener;
        tasks = new ArrayList<>();
        events = new ArrayList<>();
    }

    /**
     * Replaces the contents of both lists. Null clears that list.
     */
    public void updateData(List<Task> tasks, List<Event> events) {
        this.tasks.clear();
        if (tasks != null) {
            this.tasks.addAll(tasks);
        }
        this.events.clear();
        if (events != null) {
            this.events.addAll(events);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is a task row and type 2 an event row. For any position below getItemCount one of
        // these two branches applies, because a position past the tasks implies that events is
        // non-empty.
        if (tasks.size() > 0 && position < getTaskCount()) {
            return 1;
        } else if (events.size() > 0) {
            return 2;
        }
        return -1;
    }

    private int getTaskCount() {
        return tasks.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Any type other than 1 gets an event holder, and onBindViewHolder treats every non-task
        // holder as an event holder.
        if (1 == viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_task_content, parent, false);
            viewHolder = new ViewHolderTaskItem(view, new ViewHolderTaskItem.TaskItemListener() {
                @Override
                public void onItemClick(int position) {
                    // getAdapterPosition can be NO_POSITION while a row is being removed or
                    // rebound, so that case is skipped instead of indexing the list.
                    if (listener != null && position != RecyclerView.NO_POSITION) {
                        listener.onTaskClicked(tasks.get(position));
                    }
                }

                @Override
                public void onDoneChanged(int position, boolean isDone) {
                }
            });
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_me_event, parent, false);
            viewHolder = new ViewHolderItemEvent(view, new ViewHolderItemEvent.EventItemListener() {
                @Override
                public void onItemClick(int position) {
                    if (listener != null && position != RecyclerView.NO_POSITION) {
                        // Event holders report the absolute list position, so the task count is
                        // subtracted: with 2 tasks, a click at position 2 opens events.get(0).
                        listener.onEventClicked(events.get(position - getTaskCount()));
                    }
                }
            });
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolderTaskItem) {
            final ViewHolderTaskItem item = (ViewHolderTaskItem) holder;
            final Task task = tasks.get(position);
            // The feature container is hidden only when the task has no due date, no attachments,
            // no object links and no recurrence.
            if (task.getDueDate() == null
              && task.getAttachmentsCount() == 0
              && task.getObjectlinksCount() == 0
              && task.getRecurrence() == null) {
                item.feature_view.setVisibility(View.GONE);
            } else {
                item.feature_view.setVisibility(View.VISIBLE);
            }
            // Holders are recycled, so visibility and every field below are set again on each
            // bind.
            item.itemView.setVisibility(View.VISIBLE);

            item.isDone.setChecked(task.isDone());
            // The box only mirrors task.isDone(); disabling it stops the user from toggling it in
            // this list.
            item.isDone.setEnabled(false);
            SimpleUser executor = task.getExecutor();
            if (executor != null) {
                ImageLoader2.displayImage(executor.getAvatarUrl(), item.avatar);
            } else {
                item.avatar.setImageResource(R.drawable.ic_person);
            }

            if (StringUtils.isNotEmpty(task.getContent())) {
                item.content.setText(task.getContent().trim());
            } else {
                item.content.setText("");
            }

            String startStr = DateFormatter.formatDate(task.getStartDate(), context, true);
            String endStr = DateFormatter.formatDate(task.getDueDate(), context, true);
            // Without a due date string, the view shows start_date_content filled with the start
            // date in grey, and is hidden if there is no start date either.
            if (StringUtils.isEmpty(endStr)) {
                item.taskDate.setVisibility(StringUtils.isNotEmpty(startStr) ? View.VISIBLE : View.GONE);
                String startContent = String.format(context.getString(R.string.start_date_content), startStr);
                item.taskDate.setText(startContent);
                item.taskDate.setTextColor(ContextCompat.getColor(context, R.color.tb_color_grey_64));
            } else {
                // With a due date, the colour comes from getDateColor on the due date. The text is
                // "start - end" when both dates exist, otherwise end_date_content filled with the
                // end date.
                item.taskDate.setVisibility(View.VISIBLE);
                item.taskDate.setTextColor(DateFormatter.getDateColor(task.getDueDate(), context));
                String endContent;
                if (StringUtils.isNotEmpty(startStr)) {
                    endContent = startStr + " - " + endStr;
                } else {
                    endContent = String.format(context.getString(R.string.end_date_content), endStr);
                }
                item.taskDate.setText(endContent);
            }

            // Priority 2 and priority 1 get the two priority colours; any other value paints the
            // strip white.
            if (task.getPriority() == 2) {
                item.priorityView.setBackgroundColor(ContextCompat.getColor(context, R.color.color_priority_extremely_urgent));
            } else if (task.getPriority() == 1) {
                item.priorityView.setBackgroundColor(ContextCompat.getColor(context, R.color.color_priority_urgent));
            } else {
                item.priorityView.setBackgroundColor(Color.WHITE);
            }


            item.hasAttachment.setVisibility(task.getAttachmentsCount() > 0 ? View.VISIBLE : View.GONE);
            item.hasLink.setVisibility(task.getObjectlinksCount() > 0 ? View.VISIBLE : View.GONE);
            // The repeat icon needs a non-null, non-empty recurrence array.
            item.isRepeat.setVisibility(task.getRecurrence() != null && task.getRecurrence().length > 0 ? View.VISIBLE : View.GONE);
        } else {
            ViewHolderItemEvent itemEvent = (ViewHolderItemEvent) holder;
            itemEvent.eventLayout.setVisibility(View.VISIBLE);
            // The event index is the position minus the task count, matching the split in
            // getItemViewType.
            Event event = events.get(position - getTaskCount());
            itemEvent.startTime.setDateRenderTodayStr(event.getStartDate(), event.getEndDate());
            itemEvent.title.setText(event.getTitle());
            // Recurring events get a small repeat drawable after the title with 8dp padding. Other
            // events clear both, because a recycled view may still carry them from an earlier
            // event.
            if (event.getRecurrence() != null && event.getRecurrence().length > 0) {
                itemEvent.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_repeat_small, 0);
                itemEvent.title.setCompoundDrawablePadding(DensityUtil.dp2px(context, 8.0F));
            } else {
                itemEvent.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                itemEvent.title.setCompoundDrawablePadding(0);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Tasks come first and events after; no header or separator rows are counted.
        return tasks.size() + events.size();
    }

    /**
     * Holder for task rows. It handles clicks on the whole row and on the done box and passes the
     * adapter position to its TaskItemListener.
     */
    static class ViewHolderTaskItem extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.task_attachIcon)
        ImageView hasAttachment;
        @BindView(R.id.task_linkIcon)
        ImageView hasLink;
        @BindView(R.id.task_executor_avatar)
        ImageView avatar;
        @BindView(R.id.task_repeatIcon)
        ImageView isRepeat;
        @BindView(R.id.task_content)
        TextView content;
        @BindView(R.id.task_date)
        TextView taskDate;
        @BindView(R.id.task_feature_view)
        LinearLayout feature_view;
        @BindView(R.id.task_is_done)
        CheckBox isDone;
        @BindView(R.id.priority_layout)
        View priorityView;
        private TaskItemListener listener;

        public ViewHolderTaskItem(View itemView, TaskItemListener listener) {
            super(itemView);
            this.listener = listener;
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            // The row and the checkbox share this handler, and onClick tells them apart by view
            // id.
            isDone.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.task_is_done) {
                if (listener != null) {
                    // A CheckBox toggles before its click listener runs, so isChecked here is the
                    // new state.
                    listener.onDoneChanged(getAdapterPosition(), isDone.isChecked());
                }
            } else {
                if (listener != null) {
                    listener.onItemClick(getAdapterPosition());
                }
            }
        }

        interface TaskItemListener {

            void onItemClick(int position);

            void onDoneChanged(int position, boolean isDone);
        }
    }

    /**
     * Holder for event rows. Only the whole row is clickable, and it passes the absolute position,
     * which the adapter's listener converts by subtracting the task count.
     */
    static class ViewHolderItemEvent extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.my_event_start_time)
        EventTimeTextView startTime;
        @BindView(R.id.me_event_title)
        TextView title;
        @BindView(R.id.has_event_layout)
        View eventLayout;
        EventItemListener listener;

        public ViewHolderItemEvent(View itemView, EventItemListener listener) {
            super(itemView);
            this.listener = listener;
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(getAdapterPosition());
            }
        }

        interface EventItemListener {

            void onItemClick(int position);
        }
    }

    /**
     * Gives the hosting screen the Task or Event object behind a clicked row rather than its
     * position.
     */
    public interface ArrangeItemListener {

        void onTaskClicked(Task task);

        void onEventClicked(Event event);
    }
}
