/*
 * Backs a list view of sub-tasks, one row each, reusing row views through a holder kept in the
 * view's tag. Each bind sets the done checkbox, content, executor avatar and due date, and
 * installs a click callback that writes the checkbox state to the sub-task and reports it through
 * the listener field.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.model.SimpleUser;
import com.lanvaza.lanvaza.model.SubTask;
import com.lanvaza.lanvaza.util.DateUtils;
import com.lanvaza.lanvaza.util.ImageLoader;
import com.lanvaza.lanvaza.util.StringUtils;

import java.util.ArrayList;

public class SubTaskAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<SubTask> subTasks;
    SubTaskListener listener;

    /**
     * Reads the caller's list itself rather than a copy, so count and rows follow that list.
     */
    public SubTaskAdapter(Context context, ArrayList<SubTask> subTasks) {
        this.context = context;
        this.subTasks = subTasks;
    }

    @Override
    public Object getItem(int i) {
        return getTask(i);
    }

    @Override
    public int getCount() {
        return this.subTasks.size();
    }

    public SubTask getTask(int position) {
        return this.subTasks.get(position);
    }

    @Override
    public long getItemId(int i) {
        // The row position serves as the id, so an id names whatever sub-task currently sits at
        // that position.
        return (long) i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SubTaskAdapter$ViewHolder vh;
        // A new view gets a holder in its tag; a reused one brings its holder back through getTag.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_subtask, parent, false);
            vh = new SubTaskAdapter$ViewHolder(this, convertView);
            convertView.setTag(vh);
        } else {
            vh = (SubTaskAdapter$ViewHolder) convertView.getTag();
        }
        final SubTask subTask = getTask(position);
        vh.subTaskIdDone.setChecked(subTask.isDone());
        vh.subTaskTitle.setText(subTask.getContent());
        // The listener is replaced on every bind, because a reused row would otherwise report
        // changes to the sub-task it showed before.
        vh.subTaskIdDone.setOnClickListener(new SubTaskAdapter$1(this, subTask, vh));
        SimpleUser exe = subTask.getExecutor();
        if (exe != null) {
            ImageLoader.displayAvatar(exe.getAvatarUrl(), vh.subTaskExecutor);
        } else {
            // Without an executor the default avatar is set explicitly, so a reused row does not
            // keep the previous avatar.
            vh.subTaskExecutor.setImageResource(R.drawable.ic_avatar_large);
        }
        String timeStr = DateUtils.formatDueDate(subTask.getDueDate(), this.context, false);
        // A blank formatted due date hides the field (8 is GONE); otherwise the field is shown (0
        // is VISIBLE) with a color derived from the due date.
        if (StringUtils.isBlank(timeStr)) {
            vh.subTaskDueDate.setVisibility(8);
        } else {
            vh.subTaskDueDate.setVisibility(0);
            vh.subTaskDueDate.setTextColor(DateUtils.getDueDateColor(subTask.getDueDate(), this.context));
            vh.subTaskDueDate.setText(timeStr);
        }
        return convertView;
    }
}
