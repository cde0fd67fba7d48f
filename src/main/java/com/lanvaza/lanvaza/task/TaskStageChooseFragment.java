/*
 * Lets the user pick a stage of a task list, either to move a task (source 1, move mode) or to
 * hand the choice straight back to the host. newInstance stores the inputs as arguments; onAttach
 * reads them and takes the host as TaskStageChooseCallback if it implements it; onCreateView fills
 * a TaskStageChooseAdapter whose callbacks come back to this fragment. In move mode a pick only
 * records stageId and enables the done item; pressing done sends moveTask through the presenter,
 * and the TaskStageChooseView callbacks show a toast and finish the activity.
 */
package com.lanvaza.lanvaza.task;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.model.Stage;
import com.lanvaza.model.Task;
import com.lanvaza.model.TaskList;
import com.lanvaza.model.response.TaskDelta;
import com.lanvaza.lanvaza.common.BaseActivity;
import com.lanvaza.thoughts.R;
import com.lanvaza.util.widget.fragment.BaseFragment;
import com.lanvaza.utils.ToastUtils;

import java.util.Arrays;
import java.util.List;

public class TaskStageChooseFragment extends BaseFragment implements TaskStageChooseAdapter.OnStageChooseListener, TaskStageChooseView {

    public static final String TAG = TaskStageChooseFragment.class.getSimpleName();

    @BindView(R.id.recyclerView)
    RecyclerView rv;


    private TaskList taskList;
    private String taskId, stageId; // 标识任务 id 和已经选中的 stageId
    private int sourcePath;         // 进入当前 Fragment 的来源
    private boolean showRouteMore;  // 是否显示 更多 的选项
    private boolean readyForUpdate; // 是否已可确认更改

    private TaskStageChooseCallback listener;
    private TaskStageChooseAdapter adapter;
    private TaskStageChoosePresenter presenter;


    /**
     * readyForMove starts the done item enabled and makes the first stage the default pick; source
     * 1 selects move mode.
     */
    public static TaskStageChooseFragment newInstance(String taskId, TaskList taskList, String stageId, boolean shouldShowMore, int source, boolean readyForMove) {
        TaskStageChooseFragment fragment = new TaskStageChooseFragment();
        Bundle args = new Bundle();
        args.putSerializable("data_obj", taskList);
        args.putString("data_obj_id", stageId);
        args.putBoolean("is_show_route_more", shouldShowMore);
        args.putInt("source_path_extra", source);
        args.putString("task_id_extra", taskId);
        args.putBoolean("is_ready_for_update", readyForMove);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        if (activity instanceof TaskStageChooseCallback) {
            listener = (TaskStageChooseCallback) activity;
        }
        // Reading the arguments here, before onCreateView, means the fields are set when the
        // adapter and menu are built; a missing source defaults to 0, which is not move mode.
        if (getArguments() != null) {
            taskList = (TaskList) getArguments().getSerializable("data_obj");
            stageId = getArguments().getString("data_obj_id");
            taskId = getArguments().getString("task_id_extra");
            showRouteMore = getArguments().getBoolean("is_show_route_more");
            sourcePath = getArguments().getInt("source_path_extra", 0);
            readyForUpdate = getArguments().getBoolean("is_ready_for_update");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.lanvaza.lanvaza.R.layout.fragment_taskstage_choose, container, false);
        ButterKnife.bind(this, view);
        setHasOptionsMenu(true);
        adapter = new TaskStageChooseAdapter(this, showRouteMore);

        // 初始化并选中对应的 stage
        if (taskList != null && taskList.getHasStages() != null && taskList.getHasStages().length > 0) {
            List<Stage> stages = Arrays.asList(taskList.getHasStages());
            if (stages.size() == 1) {
                // 如果仅有一个路由，则直接选择
                onStageSelected(stages.get(0));
            }

            if (readyForUpdate) {
                // 默认选中第一个流程
                stageId = stages.get(0).get_id();
            }

            // setStages marks the first stage, then selectStageById moves the mark to stageId when
            // it matches a stage; otherwise the first stays marked.
            adapter.setStages(stages);
            adapter.selectStageById(stageId);
        }

        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setAdapter(adapter);

        presenter = new TaskStageChoosePresenter(this);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The done item is looked up, not inflated here, and nothing changes when the menu lacks
        // it; it shows only in move mode and is enabled with the active icon only once
        // readyForUpdate is true.
        MenuItem item = menu.findItem(com.lanvaza.lanvaza.R.id.menu_done);
        if (item == null) return;

        item.setVisible(isMoveMode());
        item.setIcon(readyForUpdate ? com.lanvaza.lanvaza.R.drawable.ic_done_active : com.lanvaza.lanvaza.R.drawable.ic_done);
        item.setEnabled(readyForUpdate);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                if (getActivity() != null) getActivity().onBackPressed();
                break;
            case com.lanvaza.lanvaza.R.id.menu_done:
                // Outside move mode, done does nothing beyond the default handling.
                if (sourcePath == 1) {
                    // 执行移动请求
                    presenter.moveTask(taskId, stageId, null);
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onMoveSuccess(TaskDelta data) {
        ToastUtils.showToast(com.lanvaza.lanvaza.R.string.move_succeed);
        if (getActivity() != null) {
            // RESULT_OK is set only on success; a failed move finishes without setting a result.
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    @Override
    public void onMoveFailed() {
        ToastUtils.showToast(com.lanvaza.lanvaza.R.string.move_failed);
        if (getActivity() != null) getActivity().finish();
    }

    @Override
    public void onStageSelected(Stage stage) {
        // 一旦用户进行了选择就即可确认更改流程
        stageId = stage.get_id();
        readyForUpdate = true;
        // Invalidating the menu makes onCreateOptionsMenu run again, so the done item becomes
        // enabled.
        if (getActivity() != null) getActivity().invalidateOptionsMenu();

        // In move mode the choice waits for the done item; otherwise the host receives it
        // immediately.
        if (!isMoveMode() && listener != null) {
            listener.onStageChosen(stage);
        }
    }

    @Override
    public void onError(String requester, Task data, Throwable e) {

    }

    @Override
    public void onMoreClicked() {
        if (listener != null) listener.onChooseMore();
    }

    @Override
    public void onResume() {
        if (getActivity() != null) {
            // Requires the host activity to be a BaseActivity; the cast fails otherwise.
            ActionBar actionBar = ((BaseActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(com.lanvaza.lanvaza.R.string.select_a_task_stage);
            }
        }
        super.onResume();
    }

    /**
     * 判断来源是否为 move
     */
    private boolean isMoveMode() {
        return sourcePath == 1;
    }

    public TaskStageChoosePresenter getPresenter() {
        return presenter;
    }
}
