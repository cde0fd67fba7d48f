/*
 * Shows a project's task lists in a recycler with sticky headers so the user can pick one, then
 * reports the pick through TaskGroupChooseListener and pops itself off the back stack. newInstance
 * packs the lists, current list id and project into the arguments; onCreate copies the lists into
 * the fragment's own ArrayList, and onCreateView hands that list to the adapter. updateTaskLists
 * replaces the contents in place, so the adapter sees the change without being rebuilt. The
 * listener lives only in a field, never in the arguments.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.lanvaza.utils.Logger;
import com.lanvaza.model.Project;
import com.lanvaza.model.TaskList;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.lanvaza.adapter.SelectedSmartTaskGroupAdapter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class SmartTaskGroupChooseFragment extends BaseFragment implements SelectedSmartTaskGroupAdapter.TaskGroupActionListener {

    @BindView(R.id.taskgroup_recyclerView)
    RecyclerView taskGroupsRecycler;

    private SelectedSmartTaskGroupAdapter adapter;
    private TaskGroupChooseListener listener;

    private ArrayList<TaskList> taskLists;
    private String selectedTaskListId;
    private String projectId;
    private Project project;

    /**
     * The listener is assigned straight to the new instance; only the instance built here carries
     * it.
     */
    public static SmartTaskGroupChooseFragment newInstance(Project project, List<TaskList> taskLists, String currentTaskListId, TaskGroupChooseListener listener) {
        SmartTaskGroupChooseFragment smartTaskGroupChooseFragment = new SmartTaskGroupChooseFragment();
        smartTaskGroupChooseFragment.listener = listener;
        Bundle bundle = new Bundle();
        // putSerializable needs a Serializable, so the list is stored only when it is an ArrayList
        // or LinkedList; any other List leaves TaskLists unset, and onCreate then pops the
        // fragment.
        if (taskLists instanceof ArrayList) {
            bundle.putSerializable("TaskLists", (ArrayList) taskLists);
        } else if (taskLists instanceof LinkedList) {
            bundle.putSerializable("TaskLists", (LinkedList) taskLists);
        }
        bundle.putSerializable("selectTaskListId", currentTaskListId);
        bundle.putSerializable("project", project);
        smartTaskGroupChooseFragment.setArguments(bundle);
        return smartTaskGroupChooseFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug("SmartTaskGroupChooseFragment", "onCreate");
        // The field is created before the arguments are read, so it is never null, even when the
        // fragment pops itself below.
        taskLists = new ArrayList<>();
        // This local shadows the field and holds the argument list until it is copied in.
        List<TaskList> taskLists = null;
        if (getArguments() != null) {
            taskLists = (List<TaskList>) getArguments().getSerializable("TaskLists");
            selectedTaskListId = (String) getArguments().getSerializable("selectTaskListId");
            project = (Project) getArguments().getSerializable("project");
            projectId = project.get_id();
            // A missing or empty list removes the fragment at once and skips the copy.
            if (taskLists == null || taskLists.size() == 0) {
                getFragmentManager().popBackStack();
                return;
            }
        }
        // addAll copies the elements, so later clear and addAll calls in updateTaskLists change
        // the fragment's own list.
        if (taskLists != null && taskLists.size() > 0) {
            this.taskLists.addAll(taskLists);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_smar_taskgroup_choose, container, false);
        bindView(this, view);

        // The adapter gets the field list itself, so changes made by updateTaskLists appear after
        // notifyDataSetChanged.
        adapter = new SelectedSmartTaskGroupAdapter(getActivity(), taskLists, selectedTaskListId, this);
        taskGroupsRecycler.setAdapter(adapter);

        taskGroupsRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        taskGroupsRecycler.setItemAnimator(new DefaultItemAnimator());
        // The same adapter also supplies the sticky header views to this decoration.
        taskGroupsRecycler.addItemDecoration(new StickyRecyclerHeadersDecoration(adapter));
        return view;
    }

    /**
     * A null or empty list keeps the current contents, yet the adapter is still refreshed; adapter
     * is created in onCreateView, so that must run first.
     */
    public void updateTaskLists(List<TaskList> taskLists) {
        if (taskLists != null && taskLists.size() > 0) {
            this.taskLists.clear();
            this.taskLists.addAll(taskLists);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (listener != null) {
            listener.onVisibilityChanged(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hidden is reported on pause only while the fragment still counts as visible, whereas
        // every resume reports visible.
        if (listener != null && isVisible()) {
            listener.onVisibilityChanged(false);
        }
    }

    public interface TaskGroupChooseListener {
        void onTaskListSelected(TaskList taskList);

        void onVisibilityChanged(boolean isVisible);

        void onDismissed();
    }

    @Override
    public void onEditRequested() {
        // Pops this fragment first and posts onDismissed to a Handler, so the listener runs after
        // the current call returns rather than inside it.
        getFragmentManager().popBackStack();
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onDismissed();
                }
            }
        });
    }

    @Override
    public void onTaskListSelected(TaskList taskList) {
        if (listener != null) {
            listener.onTaskListSelected(taskList);
        }
        // The listener hears the chosen list before the fragment removes itself.
        getFragmentManager().popBackStack();
    }
}
