/*
 * Lets the user pick one task list of a project from a ListView whose adapter marks the list given
 * as taskListId. onAttach reads the project and task list ids from the arguments and creates the
 * presenter and adapter. onCreateView binds the list and asks the presenter to load the project's
 * task lists, which come back through onTaskListsLoaded. Both a tap and the automatic pick when
 * only one list exists are passed to the hosting activity, which must implement
 * TaskListChosenListener.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.lanvaza.model.TaskList;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.presenter.TaskListPresenter;
import com.lanvaza.lanvaza.task.TaskListView2;
import com.lanvaza.lanvaza.common.BaseActivity;
import com.lanvaza.lanvaza.lanvaza.adapter.TaskListChooseAdapter;

import java.util.List;

public class TaskListChooseFragment extends BaseFragment implements AdapterView.OnItemClickListener, TaskListView2 {

    public static final String TAG = TaskListChooseFragment.class.getSimpleName();

    private TaskListPresenter presenter;
    @BindView(R.id.tasklist_listview)
    ListView listView;
    private TaskListChooseAdapter adapter;
    private TaskListChosenListener listener;
    private String projectId;
    private String taskListId;

    public static TaskListChooseFragment newInstance(String projectId, String taskListId) {

        Bundle args = new Bundle();

        TaskListChooseFragment fragment = new TaskListChooseFragment();
        args.putString("projectId", projectId);
        args.putString("taskListId", taskListId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the activity does not implement
        // TaskListChosenListener, since there is no instanceof check.
        listener = (TaskListChosenListener) activity;
        projectId = getArguments().getString("projectId");
        taskListId = getArguments().getString("taskListId");
        // Presenter and adapter are built here so that they exist before onCreateView uses them.
        presenter = new TaskListPresenter(this);
        adapter = new TaskListChooseAdapter(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_tasklist_choose, container, false);
        bindViews(this, view);
        setHasOptionsMenu(true);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // Loading starts only after the adapter is attached, so results delivered to
        // onTaskListsLoaded have a list to fill.
        presenter.loadTaskLists(projectId);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Hides any done action already in the menu, because selection here happens on item tap.
        if (menu.findItem(R.id.menu_done) != null) {
            menu.findItem(R.id.menu_done).setVisible(false);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onResume() {
        ((BaseActivity) getActivity()).getSupportActionBar().setTitle(R.string.select_a_task_group);
        super.onResume();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Marks the tapped row in the adapter, then hands the same list to the host.
        adapter.setSelectedTaskList(adapter.getTaskList(position));
        listener.onTaskListSelected(adapter.getTaskList(position));
    }

    /**
     * The automatic pick needs exactly one list and a host that implements
     * TaskListSelectionListener; onSelectionFinished(true) then tells the host that the pick was
     * automatic.
     */
    @Override
    public void onTaskListsLoaded(List<TaskList> taskLists) {
        // a single task list is chosen automatically
        if (taskLists != null && taskLists.size() == 1 && listener != null && listener instanceof TaskListSelectionListener) {
            listener.onTaskListSelected(taskLists.get(0));
            ((TaskListSelectionListener) listener).onSelectionFinished(true);
        }
        // Runs whether or not the automatic pick fired, so the lists are still shown, and
        // taskListId selects the preset row.
        adapter.setTaskLists(taskLists);
        adapter.setSelectedId(taskListId);
    }

    /**
     * Hosts that implement this subtype learn when a selection ends, and only they get the
     * automatic single-list pick.
     */
    public interface TaskListSelectionListener extends TaskListChosenListener {
        void onSelectionFinished(boolean isAutoSelect);
    }

    public interface TaskListChosenListener {
        void onTaskListSelected(TaskList taskList);
    }

}
