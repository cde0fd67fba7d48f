/*
 * Shows a height-capped list from which the user picks a task list, a custom view or a header
 * section, then pops itself off the back stack and hands the result to a TaskListSelectionView.
 * The factory packs the lists, selected id, project, feature and header flag into the arguments
 * bundle. onCreate unpacks them into a TaskPanelBuilder, and onCreateView gives that builder to a
 * TaskListRecyclerAdapter, which calls back through this fragment's TaskItemListener methods. The
 * listener lives only in a field set by the factory, and onResume and onPause switch its editable
 * state on and off.
 */
package com.lanvaza.lanvaza.task;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lanvaza.model.Feature;
import com.lanvaza.model.Project;
import com.lanvaza.model.TaskCustomView;
import com.lanvaza.model.TaskList;
import com.lanvaza.lanvaza.executor.LifecycleAwareExecutor;
import com.lanvaza.lanvaza.executor.Executors;
import com.lanvaza.lanvaza.widget.MaxHeightRecyclerView;
import com.lanvaza.todo.R;
import com.lanvaza.util.widget.fragment.BaseCommonFragment;
import com.lanvaza.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import app.image.TaskCustomViewTips;

import app.util.DensityUtil;

public class SmartTaskGroupChooseFragment extends BaseCommonFragment implements TaskListRecyclerAdapter.TaskItemListener {

    MaxHeightRecyclerView recyclerView;
    private TaskListRecyclerAdapter adapter;
    /**
     * Zero means onAttach had no context, and then onCreateView leaves the recycler's own maximum
     * height untouched.
     */
    private int maxHeight = 0;
    private TaskPanelBuilder chooseModel;

    /**
     * Set only by the factory and not stored in the arguments bundle; every callback checks it for
     * null.
     */
    private TaskListSelectionView listener;
    private String selectedListId;
    private Project project;
    private String projectId;

    /**
     * Same as newInstanceWithHeader with the header enabled.
     */
    public static SmartTaskGroupChooseFragment newInstance(Project project, ArrayList<TaskList> taskList, ArrayList<TaskCustomView> customViews, String selectTaskListId, TaskListSelectionView listener, Feature feature) {
        return newInstanceWithHeader(project, taskList, customViews, selectTaskListId, listener, true, feature);
    }

    public static SmartTaskGroupChooseFragment newInstanceWithHeader(Project project, ArrayList<TaskList> taskList, ArrayList<TaskCustomView> customViews, String selectTaskListId, TaskListSelectionView listener, boolean enableHeader, Feature feature) {
        SmartTaskGroupChooseFragment chooseFragment = new SmartTaskGroupChooseFragment();
        chooseFragment.listener = listener;
        Bundle bundle = new Bundle();
        bundle.putSerializable("task_lists", taskList);
        bundle.putSerializable("task_custom_views", customViews);
        bundle.putSerializable("select_task_list_id", selectTaskListId);
        bundle.putSerializable("project", project);
        bundle.putParcelable("feature", feature);
        bundle.putBoolean("enable_task_list_head", enableHeader);
        chooseFragment.setArguments(bundle);
        return chooseFragment;
    }

    private void dismissSelf() {
        if (getFragmentManager() != null) {
            getFragmentManager().popBackStack();
        }
    }

    @Override
    public void onCustomViewSelected(final TaskCustomView customView) {
        TaskCustomViewTips.INSTANCE.showCustomViewTips(customView);
        dismissSelf();
        // The no-argument Handler binds to the calling thread's looper. The listener runs 300 ms
        // after the pop is requested, whereas onTaskListSelected calls the listener first and
        // dismisses afterwards.
        new Handler().postDelayed(() -> {
            if (listener != null) {
                listener.showCustomView(customView);
            }
        }, 300L);
    }

    @Override
    public void onTaskListSelected(TaskList taskList) {
        // A null task list still dismisses the picker, but the listener is not told.
        if (listener != null && taskList != null) {
            listener.showTaskList(taskList);
        }
        dismissSelf();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context != null) {
            // Caps the list at 70% of screen height less 32 dp in pixels, truncated to int. For
            // example, on a 2000 px screen where 32 dp is 96 px, this gives 1400 - 96 = 1304.
            maxHeight = (int) (DensityUtil.getScreenHeight(context) * 0.7 - DensityUtil.dp2px(context, 32.0F));
        }
    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.debug("SmartTaskGroupChooseFragment", "onCreate");
        chooseModel = new TaskPanelBuilder();
        if (getArguments() != null) {
            ArrayList taskList = (ArrayList) getArguments().getSerializable("task_lists");
            ArrayList taskCustomViews = (ArrayList) getArguments().getSerializable("task_custom_views");
            selectedListId = (String) getArguments().getSerializable("select_task_list_id");
            project = (Project) getArguments().getSerializable("project");
            projectId = project.get_id();
            // With nothing to choose from, the fragment pops itself at once and leaves chooseModel
            // unconfigured.
            if (taskList == null || taskList.size() == 0) {
                getFragmentManager().popBackStack();
            } else {
                Feature feature = getArguments().getParcelable("feature");
                chooseModel.setFeature(feature);
                chooseModel.setTaskLists(taskList);
                chooseModel.setCustomViews(taskCustomViews);
                // Defaults to true when the key is absent.
                boolean enableTaskListHead = getArguments().getBoolean("enable_task_list_head", true);
                chooseModel.setShowHeader(enableTaskListHead);
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_task_group_list, container, false);
        recyclerView = view.findViewById(R.id.rv);
        if (maxHeight != 0){
            recyclerView.setMaxHeight(maxHeight);
        }
        // chooseModel must already be filled by onCreate, and the adapter reports clicks back to
        // this fragment.
        adapter = new TaskListRecyclerAdapter(getActivity(), chooseModel, selectedListId, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(getActivity())
                .colorResId(com.lanvaza.account.R.color.tb_color_grey_85).sizeResId(com.lanvaza.account.R.dimen.tb_divider_height)
                .marginResId(R.dimen.tb_margin_content, com.lanvaza.account.R.dimen.tb_space_zero).showLastDivider().build());
        return view;
    }

    @Override
    public void onPause() {
        // Any pause, including the host going to the background, removes the picker. The removal
        // is committed before super.onPause runs and before the listener is made non-editable.
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(SmartTaskGroupChooseFragment.this).commit();
        }
        super.onPause();
        if (listener != null) {
            listener.setEditable(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (listener != null) {
            listener.setEditable(true);
        }
    }

    /**
     * These setters delegate to the adapter, so they work only after onCreateView has created it.
     */
    public void setCustomViews(List<TaskCustomView> customViews) {
        adapter.setCustomViews(customViews);
    }

    public void setTaskLists(List<TaskList> taskLists) {
        adapter.setTaskLists(taskLists);
    }

    public void setTaskListsWithHead(List<TaskList> taskLists, boolean enableRib) {
        adapter.setTaskListsWithFilter(taskLists, enableRib);
    }

    @Override
    public void onSectionSelected(final TaskPanelBuilder.HeaderItem header, final TaskPanelBuilder panelBuilder) {
        dismissSelf();
        // Dismisses first, then runs the callback through an executor tied to this fragment's
        // lifecycle with the DESTROYED state and the EQUALS filter.
        Executors.createExecutor(SmartTaskGroupChooseFragment.this, Lifecycle.State.DESTROYED, LifecycleAwareExecutor.FilterMethod.EQUALS)
                .execute(() -> {
                    if (listener != null) {
                        // Header id 1 shows the empty state, and id 2 shows the builder's custom
                        // views after the all-tasks tips; any other id does nothing.
                        if (header.getId() == 1) {
                            listener.showEmptyState();
                        } else if (header.getId() == 2) {
                            TaskCustomViewTips.INSTANCE.showAllTasksTips();
                            listener.showCustomViews(panelBuilder.getCustomViews());
                        }
                    }
                });
    }
}
