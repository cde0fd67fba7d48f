/*
 * Feeds a Spinner from a private copy of a TaskList list: getView builds the collapsed title from
 * item_spinner_title, and getDropDownView builds each popup row from item_task_list_popupwindow,
 * both showing getTitle() of the entry at that position. upDate swaps the copy's contents and
 * notifies the Spinner, so the caller's list can change later without affecting what is shown
 * until upDate is called again.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lanvaza.lanvaza.R;
import com.lanvaza.model.TaskList;
import com.lanvaza.lanvaza.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class TaskListSpinnerAdapter extends ArrayAdapter {

    private Context context;
    private List<TaskList> taskLists;
    private TaskList selectTaskList;

    public TaskListSpinnerAdapter(Context context, List<TaskList> taskLists) {
        super(context, R.layout.item_task_list_popupwindow);
        this.context = context;
        // The caller's list is copied rather than kept, so later edits to it do not reach the
        // adapter until upDate runs.
        this.taskLists = new ArrayList<>();
        this.taskLists.addAll(taskLists);
    }

    public void upDate(List<TaskList> taskLists) {
        Logger.i("TaskListSpinnerAdapter", "upDateTaskListSuc");
        // Clearing and refilling keeps the same list instance, and notifyDataSetChanged makes the
        // Spinner query getCount again and rebuild its rows.
        this.taskLists.clear();
        this.taskLists.addAll(taskLists);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The count comes from the local copy, not from the ArrayAdapter's own storage, which this
        // constructor leaves empty.
        return taskLists.size();
    }

    @Override
    public TaskList getItem(int position) {
        return taskLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        Logger.i("TaskListSpinnerAdapter", "getDropDownView");
        Logger.i("TaskListSpinnerAdapter", "getDropDownView position" + position);
        View view = LayoutInflater.from(context).inflate(R.layout.item_task_list_popupwindow, null);
        TextView taskGroupTitle = (TextView) view.findViewById(R.id.task_group_title);
        taskGroupTitle.setText(taskLists.get(position).getTitle());
        return view;
    }

    @Override // 当设置到spinner中时的view
    public View getView(int position, View convertView, ViewGroup parent) {
        Logger.i("try", "TaskListSpinnerAdapter getView position " + position);
        View view = LayoutInflater.from(context).inflate(R.layout.item_spinner_title, null);
        TextView spinnerTextView = (TextView) view.findViewById(R.id.spinner_title);
        spinnerTextView.setText(taskLists.get(position).getTitle());
        return view;
    }
}
