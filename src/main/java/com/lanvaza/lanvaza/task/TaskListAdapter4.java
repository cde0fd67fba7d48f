/*
 * ListView adapter that shows task lists as rows, each with a title and a check icon that appears
 * on one selected row. It keeps its own copy of the items plus a selected index.
 * setSelectedTaskList and selectTaskListById move that index by comparing _id values, then refresh
 * the list. getView shows the icon only on the row whose position equals the index, and it reuses
 * row views through a holder stored in each view's tag.
 */
package com.lanvaza.lanvaza.task;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.auth.R;
import com.lanvaza.model.TaskList;

import java.util.ArrayList;
import java.util.List;

public class TaskListAdapter4 extends BaseAdapter {

    private ArrayList<TaskList> taskLists;
    private Context context;
    /**
     * Starts at 0, so the first row shows the check icon until a selection call moves it.
     */
    private int selectedPosition;

    private TaskList selectedTaskList;

    public TaskListAdapter4(Context context) {
        this.context = context;
        this.taskLists = new ArrayList<>();
    }

    /**
     * Copies the items into the adapter's own list, so later changes to the caller's list are not
     * seen. A null list empties it.
     */
    public void setTaskLists(List<TaskList> taskLists) {
        this.taskLists.clear();
        if (taskLists != null) {
            this.taskLists.addAll(taskLists);
        }
        notifyDataSetChanged();
    }

    public TaskList getItem(int position) {
        return this.taskLists.get(position);
    }

    /**
     * The last row whose _id equals the argument's _id wins. If no row matches, the index stays
     * where it was, while selectedTaskList still takes the argument.
     */
    public void setSelectedTaskList(TaskList taskList) {
        selectedTaskList = taskList;
        int size = taskLists.size();
        for (int i = 0; i < size; i++) {
            if (taskLists.get(i).get_id().equals(taskList.get_id())) {
                selectedPosition = i;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * When nothing matches, the previous position is used (0 at first). A position past the end of
     * the list, as on an empty list, picks no task list.
     */
    public void selectTaskListById(String taskListId) {
        int size = taskLists.size();
        for (int i = 0; i < size; i++) {
            if (taskLists.get(i).get_id().equals(taskListId)) {
                selectedPosition = i;
            }
        }
        selectedTaskList = selectedPosition < size ? taskLists.get(selectedPosition) : null;
        notifyDataSetChanged();
    }



    @Override
    public int getCount() {
        return taskLists.size();
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TaskListItemHolder viewHolder;
        // A view is inflated only when there is none to recycle; the holder saved in the tag
        // spares repeated findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_tasklist_choose, parent, false);
            viewHolder = new TaskListItemHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (TaskListItemHolder) convertView.getTag();
        }

        // Both branches are needed because a recycled row may still show the icon from its earlier
        // position.
        if (position == selectedPosition) {
            viewHolder.selectedIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.selectedIcon.setVisibility(View.GONE);
        }


        TaskList taskListItem = getItem(position);

        viewHolder.titleView.setText(taskListItem.getTitle());


        return convertView;
    }


    class TaskListItemHolder {

         TextView titleView; // title
         ImageView selectedIcon;

        public TaskListItemHolder(View convertView) {
            titleView = (TextView) convertView.findViewById(R.id.name_view_6d0);
            selectedIcon = (ImageView) convertView.findViewById(R.id.selected);

        }
    }
}
