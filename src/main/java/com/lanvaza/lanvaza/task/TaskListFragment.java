/*
 * Fragment that lists one project's task lists and reports the chosen one to its host activity.
 * onAttach reads projectId and taskListId from the arguments set by newInstance, casts the
 * activity to TaskSelectListener, and builds the loader and adapter. onCreateView then binds the
 * adapter to the ListView and starts loading, and onTaskListsLoaded fills the adapter and selects
 * the starting id. A click moves the adapter's check mark and passes the item to the host. The
 * host must implement TaskSelectListener, or the cast in onAttach throws ClassCastException.
 */
package com.lanvaza.lanvaza.task;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.lanvaza.lanvaza.R;
import com.lanvaza.model.TaskList;
import com.lanvaza.util.widget.fragment.BaseCommonFragment;

import java.util.List;

public class TaskListFragment extends BaseCommonFragment implements TaskListLoadView, AdapterView.OnItemClickListener {

    public static final String TAG = "uq";

    public static TaskListFragment newInstance(String projectId, String taskListId) {
        TaskListFragment fragment = new TaskListFragment();
        Bundle args = new Bundle();
        args.putString("projectId", projectId);
        args.putString("taskListId", taskListId);
        fragment.setArguments(args);
        return fragment;
    }

    ListView listView;
    private TaskListAdapter4 adapter;

    private TaskListLoader taskListLoader;

    private String projectId;
    private String taskListId;

    private TaskSelectListener listener;


    @Override
    public void onTaskListsLoaded(List<TaskList> list) {
        // 当只有一个任务列表时，自动选中！
        if (list != null && list.size() == 1 && listener != null) {
            // Only hosts implementing ExtendedTaskSelectListener get the single-list auto
            // selection; a plain TaskSelectListener receives nothing here, even when there is
            // exactly one list.
            if (listener instanceof ExtendedTaskSelectListener) {
                listener.onTaskListSelected(list.get(0));
                ((ExtendedTaskSelectListener) listener).setActionEnabled(true);
            }
        }
        // The adapter is filled before selecting by id because selectTaskListById searches its
        // current items; with a null or empty list, the adapter ends with no selected task list.
        adapter.setTaskLists(list);
        adapter.selectTaskListById(taskListId);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        listener = (TaskSelectListener) activity;
        // getArguments() returns null unless arguments were set, as newInstance does.
        projectId = getArguments().getString("projectId");
        taskListId = getArguments().getString("taskListId");

        taskListLoader = new TaskListLoader(this);

        // The loader and adapter are made here so they exist before onCreateView binds the adapter
        // and starts loading.
        adapter = new TaskListAdapter4(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(android.view.Menu menu, MenuInflater inflater) {
        if (menu.findItem(R.id.menu_done) != null) menu.findItem(R.id.menu_done).setVisible(false);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tasklist_choose, container, false);
        listView = (ListView) view.findViewById(R.id.list_view_a57);

        // Needed for onCreateOptionsMenu to be called, which is where the done item is hidden.
        setHasOptionsMenu(true);


        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // Loading runs each time the view is created, so a recreated view reloads its lists.
        taskListLoader.loadTaskLists(projectId);

        return view;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        adapter.setSelectedTaskList(adapter.getItem(position));
        listener.onTaskListSelected(adapter.getItem(position));
    }

    @Override
    public void onResume() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.title_task_list_fragment_1354);
        }
        super.onResume();
    }

    public interface TaskSelectListener {
        void onTaskListSelected(TaskList taskList);
    }

    public interface ExtendedTaskSelectListener extends TaskSelectListener {

        /**
         * 设置是否启用
         *
         * @param enabled 是否启用
         */
        void setActionEnabled(boolean enabled);

    }
}
