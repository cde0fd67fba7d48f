/*
 * Feeds a sticky-header list of tasks grouped by stage, where each TaskShowInfo row pairs a task
 * with its stage. Rows share a header when their stage names hash alike, so rows of one stage must
 * sit next to each other. updateDatas replaces every row. updateData patches one task in place,
 * moves it to another stage already in the list and re-sorts; removeData drops one row. getView
 * binds a task row, hides NullTask rows and reports checkbox clicks to the
 * TaskDoneCheckedListener.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lanvaza.lanvaza.ImageLoaderConfig;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.dto.NullTask;
import com.lanvaza.lanvaza.dto.TaskShowInfo;
import com.lanvaza.model.SimpleUser;
import com.lanvaza.model.Stage;
import com.lanvaza.model.Task;
import com.lanvaza.lanvaza.lanvaza.MainApp;
import com.lanvaza.lanvaza.lanvaza.common.EventLogicHelper;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.lanvaza.util.UiUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class TaskListAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    /**
     * The adapter owns this list. getData hands out the live list, so changes made through it show
     * up only after notifyDataSetChanged.
     */
    private ArrayList<TaskShowInfo> list;
    private Context context;
    private TaskDoneCheckedListener listener;
    /**
     * When true, every visible done checkbox is enabled, whoever the executor or creator is.
     */
    private boolean hasPermission;

    public TaskListAdapter(Context context, TaskDoneCheckedListener listener, boolean hasPermission) {
        this.context = context;
        this.listener = listener;
        this.hasPermission = hasPermission;
        list = new ArrayList<TaskShowInfo>();
    }

    /**
     * Copies the elements, so later changes to infoList do not reach the adapter. A null infoList
     * throws from addAll after the rows are already cleared.
     */
    public void updateDatas(ArrayList<TaskShowInfo> infoList) {
        list.clear();
        list.addAll(infoList);
        notifyDataSetChanged();
    }

    /**
     * If no row has the task's id, nothing changes and no refresh is sent. If several rows match,
     * the last one wins.
     */
    public void updateData(Task task) {
        // The stages of every row are collected, duplicates included, so a task whose stage id
        // changed can be moved to a stage object already shown. If no stage matches, the row keeps
        // its old stage.
        ArrayList<Stage> stages = new ArrayList<Stage>();
        TaskShowInfo info = null;
        for (TaskShowInfo tempInfo : list) {
            stages.add(tempInfo.getStage());
            if (task.get_id().equals(tempInfo.getTask().get_id())) {
                info = tempInfo;
            }
        }

        if (info != null) {
            info.setTask(task);
            if (!task.get_stageId().equals(info.getStage().get_id())) {
                for (Stage stage : stages) {
                    if (stage.get_id().equals(task.get_stageId())) {
                        info.setStage(stage);
                        break;
                    }
                }
            }
            // The whole list is re-sorted because a new stage, done flag or updated time can each
            // move the row.
            Collections.sort(list, new Comparator<TaskShowInfo>() {
                @Override
                public int compare(TaskShowInfo lhs, TaskShowInfo rhs) {
                    Stage lStage = lhs.getStage();
                    Task lTask = lhs.getTask();
                    Stage rStage = rhs.getStage();
                    Task rTask = rhs.getTask();

                    // stage order first
                    if (lStage.getOrder() != rStage.getOrder()) {
                        // Ascending by stage order. For example, orders 2 and 5 give -3, so stage
                        // 2 sorts first.
                        return lStage.getOrder() - rStage.getOrder();
                    }

                    // undone task first
                    if ((lTask.isDone() ^ rTask.isDone()) == true) {
                        return lTask.isDone() ? 1 : -1;
                    }

                    if (lTask.getUpdated() != null && rTask.getUpdated() != null) {
                        // Negating the comparison puts the newest first. Created times are used
                        // only when either updated time is missing and both created times exist.
                        return lTask.getUpdated().compareTo(rTask.getUpdated()) * -1;
                    } else if (lTask.getCreated() != null && rTask.getCreated() != null) {
                        return lTask.getCreated().compareTo(rTask.getCreated()) * -1;
                    }

                    // Returning 0 keeps the current relative order, because Collections.sort is
                    // stable.
                    return 0;
                }
            });
            notifyDataSetChanged();
        }
    }

    /**
     * A null task is ignored. Otherwise a refresh is sent even when no row matched.
     */
    public void removeData(Task task) {
        if (task != null) {
            for (TaskShowInfo info : list) {
                if (task.get_id().equals(info.getTask().get_id())) {
                    list.remove(info);
                    // The break is required: removing inside the for-each and then continuing to
                    // iterate would throw ConcurrentModificationException.
                    break;
                }
            }
            notifyDataSetChanged();
        }
    }

    public ArrayList<TaskShowInfo> getData() {
        return list;
    }

    @Override
    public View getHeaderView(int i, View convertView, ViewGroup viewGroup) {
        HeaderViewHolder headerViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_task_header, viewGroup, false);
            headerViewHolder = new HeaderViewHolder(convertView);
            convertView.setTag(headerViewHolder);
        } else {
            headerViewHolder = (HeaderViewHolder) convertView.getTag();
        }

        TaskShowInfo showInfo = getItem(i);
        headerViewHolder.taskStageTitle.setText(showInfo.getStage().getName());
        return convertView;
    }

    @Override
    public long getHeaderId(int i) {
        // Grouping is by stage name, not stage id, so two stages with equal names share one
        // header.
        return getItem(i).getStage().getName().hashCode();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public TaskShowInfo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids are not stable after updateData re-sorts the rows.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_task_content, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final Task task = getItem(position).getTask();
        // NullTask rows keep their position and still take part in header grouping, but their row
        // view is hidden.
        if (task instanceof NullTask) {
            convertView.setVisibility(View.GONE);
        } else {
            // Visibility is reset here because a recycled view may come from a hidden NullTask
            // row.
            convertView.setVisibility(View.VISIBLE);
            SimpleUser executor = task.getExecutor();
            final ViewHolder finalViewHolder = viewHolder;
            // The click listener below is an OnClickListener, so setting the checked state here
            // does not report a change.
            viewHolder.isDoneCheckBox.setChecked(task.isDone());
            // This chain sets the checkbox's final enabled state: the permission flag is checked
            // first, then the executor's id, then the creator's id, otherwise the box is disabled.
            if (hasPermission) {
                viewHolder.isDoneCheckBox.setEnabled(true);
            } else if (executor != null && UiUtil.hasPermission(executor.get_id(), null)) {
                viewHolder.isDoneCheckBox.setEnabled(true);
            } else if (UiUtil.hasPermission(task.get_creatorId(), null)) {
                viewHolder.isDoneCheckBox.setEnabled(true);
            } else {
                viewHolder.isDoneCheckBox.setEnabled(false);
            }
            // The listener is replaced on every bind, so a recycled checkbox reports the task it
            // now shows. isChecked reads the state after the click has toggled it.
            viewHolder.isDoneCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.taskDoneChecked(task, finalViewHolder.isDoneCheckBox.isChecked());
                    }
                }
            });
            // A task with no executor passes a null URL.
            MainApp.IMAGE_LOADER.displayImage(executor != null ? executor.getAvatarUrl() : null, viewHolder.avatar, ImageLoaderConfig.AVATAR_OPTIONS);
            if (StringUtils.isNotBlank(task.getContent())) {
                viewHolder.taskContent.setText(task.getContent().trim());
            } else {
                // The text is cleared explicitly so a recycled view does not keep the previous
                // task's content.
                viewHolder.taskContent.setText("");
            }
            String dueDateStr = EventLogicHelper.displayDate(context, task.getDueDate());
            // The due date view is hidden whenever the helper returns a blank string, for example
            // when there is no date to show.
            viewHolder.dueDate.setVisibility(StringUtils.isBlank(dueDateStr) ? View.GONE : View.VISIBLE);
            viewHolder.dueDate.setText(dueDateStr);
        }
        return convertView;
    }

    /**
     * The fields are package-private so the injector class can assign them directly.
     */
    class ViewHolder {
        @InjectView(R.id.task_is_done)
        CheckBox isDoneCheckBox;
        @InjectView(R.id.task_executor_avatar)
        ImageView avatar;
        @InjectView(R.id.task_content)
        TextView taskContent;
        @InjectView(R.id.task_due_date)
        TextView dueDate;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    class HeaderViewHolder {
        @InjectView(R.id.item_task_stagetitle)
        TextView taskStageTitle;
        public HeaderViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Receives the clicked task and the checkbox's state after the click. The adapter itself does
     * not change the task.
     */
    public interface TaskDoneCheckedListener {
        public void taskDoneChecked(Task task, boolean isDone);
    }
}
