/*
 * Lets the user choose a stage of a task list, either to report it to the host or, in move or fork
 * mode, to move or fork a task into that stage. newInstance packs the task id, the list, the
 * preset stage and the mode flags into arguments, and onAttach unpacks them. onCreateView fills
 * the adapter with the list's stages and marks the selected one. In move and fork modes the done
 * menu item sends the chosen stageId to TaskStagePresenter2, whose success callbacks post a
 * StageChangedEvent and finish the activity; a result carrying a route can trigger the same move
 * or fork. Outside those modes a tapped stage goes straight to the StageChooseListener.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.lanvaza.utils.ToastUtils;
import com.lanvaza.model.Stage;
import com.lanvaza.model.TaskList;
import com.lanvaza.model.response.TaskDelta;
import com.lanvaza.model.scenefieldconfig.ProjectSceneFieldConfig;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.common.BusProvider;
import com.lanvaza.lanvaza.presenter.TaskStagePresenter2;
import com.lanvaza.lanvaza.view.TaskStageView;
import com.lanvaza.lanvaza.lanvaza.common.RouteItem;
import com.lanvaza.lanvaza.lanvaza.common.event.StageChangedEvent;
import com.lanvaza.lanvaza.lanvaza.activity.BaseActivity;
import com.lanvaza.lanvaza.lanvaza.adapter.TaskStageChooseAdapter;

import java.util.Arrays;
import java.util.List;

public class TaskStageChooseFragment extends BaseFragment implements TaskStageView, TaskStageChooseAdapter.StageChooseListener {

    public static final String TAG = TaskStageChooseFragment.class.getSimpleName();

    @BindView(R.id.recyclerView)
    RecyclerView rv;

    private StageChooseListener listener;
    private TaskStageChooseAdapter adapter;

    private TaskList taskList;
    private String stageId;
    private boolean showRouteMore;
    private TaskStagePresenter2 presenter;
    private String taskId;
    // 1 = move task, 2 = fork task
    private int sourcePath;
    /**
     * True once a stage counts as chosen; it enables the done item and switches its icon to the
     * active one.
     */
    private boolean readyForUpdate;
    /**
     * Limits the first-stage preselection to a single time. A manual pick also sets it, so later
     * view creations keep that pick.
     */
    private boolean firstStagePreselected;

    public static TaskStageChooseFragment newInstance(String taskId, TaskList taskList, String stageId, boolean isShowRouteMore, int sourcePath, boolean readyForUpdate) {

        Bundle args = new Bundle();

        TaskStageChooseFragment fragment = new TaskStageChooseFragment();
        // Setting the arguments before filling the bundle still works, because the fragment keeps
        // this same Bundle object.
        fragment.setArguments(args);
        args.putSerializable("data_obj", taskList);
        args.putString("data_obj_id", stageId);
        args.putBoolean("is_show_route_more", isShowRouteMore);
        args.putInt("source_path_extra", sourcePath);
        args.putString("task_id_extra", taskId);
        args.putBoolean("is_ready_for_update", readyForUpdate);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof StageChooseListener) {
            // A context without StageChooseListener leaves listener null, and every use checks for
            // that.
            listener = (StageChooseListener) context;
        }
        taskList = (TaskList) getArguments().getSerializable("data_obj");
        stageId = getArguments().getString("data_obj_id");
        taskId = getArguments().getString("task_id_extra");
        showRouteMore = getArguments().getBoolean("is_show_route_more");
        // Defaults to 0, which isMoveMode treats as plain selection.
        sourcePath = getArguments().getInt("source_path_extra", 0);
        readyForUpdate = getArguments().getBoolean("is_ready_for_update");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_taskstage_choose, container, false);
        bindViews(this, view);
        setHasOptionsMenu(true);
        adapter = new TaskStageChooseAdapter(this, showRouteMore);

        // taskList must carry its stages by now; the array is wrapped as a fixed-size list.
        List<Stage> stages = Arrays.asList(taskList.getHasStages());
        // With exactly one stage, that stage is picked at once, which in selection mode reports it
        // to the listener during view creation.
        if (stages.size() == 1) {
            onStageClicked(stages.get(0));
        }
        // When set, the first stage replaces the stageId that was passed in as the selection, once.
        if (readyForUpdate && !firstStagePreselected && !stages.isEmpty()) {
            // For example, with readyForUpdate true, stages [A, B] and a passed stageId of B, the
            // first view selects A.
            stageId = stages.get(0).get_id();
            firstStagePreselected = true;
        }
        adapter.setStages(stages);
        // Uses stageId after any override above, so a single-stage pick or the first-stage
        // preselection is what the adapter marks.
        adapter.selectStageById(stageId);

        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setAdapter(adapter);

        // The presenter is created last; only the done item and onActivityResult use it.
        presenter = new TaskStagePresenter2(this);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The done item is shown only in move or fork mode and becomes enabled once readyForUpdate
        // is true.
        MenuItem item = menu.findItem(R.id.menu_done);
        if (item != null) {
            item.setVisible(isMoveMode());
            item.setIcon(readyForUpdate ? R.drawable.ic_done_active : R.drawable.ic_done);
            item.setEnabled(readyForUpdate);
            super.onCreateOptionsMenu(menu, inflater);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                getActivity().onBackPressed();
                break;
            case R.id.menu_done:
                // A sourcePath of 1 moves the task into stageId and 2 forks it. With no scene
                // field config, null is passed as the third argument.
                if (sourcePath == 1) {
                    presenter.moveTask(taskId, stageId, null);
                } else if (sourcePath == 2) {
                    presenter.forkTask(taskId, stageId, null);
                }
                break;
        }
        // Every item falls through to super, including home and done.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStageClicked(Stage stage) {
        stageId = stage.get_id();
        readyForUpdate = true;
        // A recreated view keeps this pick instead of preselecting the first stage.
        firstStagePreselected = true;
        // Rebuilding the menu makes onCreateOptionsMenu pick up readyForUpdate, turning the done
        // icon active and enabling it.
        ActivityCompat.invalidateOptionsMenu(getActivity());
        // In move or fork mode the stage is held until done is pressed; otherwise it goes to the
        // host immediately.
        if (!isMoveMode() && listener != null) {
            listener.onStageChosen(stage);
        }
    }

    @Override
    public void onTaskMoved(TaskDelta delta) {
        // Subscribers learn of the stage change before the activity closes.
        BusProvider.getInstance().post(new StageChangedEvent());
        ToastUtils.show(R.string.move_succeed);
        getActivity().finish();
    }

    @Override
    public void onMoveFailed() {
        ToastUtils.show(R.string.move_failed);
    }

    @Override
    public void onForkSucceeded() {
        BusProvider.getInstance().post(new StageChangedEvent());
        ToastUtils.show(R.string.fork_succeed);
        getActivity().finish();
    }

    @Override
    public void onForkFailed() {
        ToastUtils.show(R.string.fork_failed);
    }

    @Override
    public void onMoreClicked() {
        if (listener != null) {
            listener.onReset();
        }
    }

    @Override
    public void onResume() {
        ((BaseActivity) getActivity()).getSupportActionBar().setTitle(R.string.select_a_task_stage);
        super.onResume();
    }

    private boolean isMoveMode() {
        // A value of 0, or any value other than 1 and 2, means plain selection mode.
        return sourcePath == 2 || sourcePath == 1;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for request 2048 is handled; every other result goes straight
        // to super.
        if (resultCode == Activity.RESULT_OK &&
                requestCode == 2048) {
            RouteItem routeItem = (RouteItem) data.getSerializableExtra("extra_route");
            ProjectSceneFieldConfig config = (ProjectSceneFieldConfig) data.getSerializableExtra("selected_scene_field");
            // The route must have exactly two nodes, and a scene field config is required. The
            // second node's id is the target stage.
            if (routeItem != null && routeItem.getNodes().size() == 2 && config != null) {
                // This local stageId shadows the field, so the screen's own selection stays as it
                // was.
                String stageId = ((RouteItem.Node) routeItem.getNodes().get(1)).getId();
                if (sourcePath == 1) {
                    presenter.moveTask(taskId, stageId, config.get_id());
                } else if (sourcePath == 2) {
                    presenter.forkTask(taskId, stageId, config.get_id());
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Implemented by the hosting context. onStageChosen serves plain selection, and onReset
     * answers the adapter's onMoreClicked callback.
     */
    public interface StageChooseListener {
        void onStageChosen(Stage stage);
        void onReset();
    }
}
