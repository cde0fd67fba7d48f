/*
 * Lets the user pick a stage for a task from the stages of a TaskList passed in through
 * newInstance arguments, which onAttach unpacks. Choices come back from StageAdapter through
 * onStageSelected. When sourcePath is 1, the pick waits for the done menu item, which asks
 * TaskMovePresenter to move the task; the presenter's callbacks then show a toast and finish the
 * activity. In every other mode each pick goes straight to the host's TaskStageListener.
 * readyForUpdate decides whether the done item is active and is refreshed via
 * invalidateOptionsMenu.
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvaza.model.Stage;
import com.lanvaza.model.Task;
import com.lanvaza.model.TaskList;
import com.lanvaza.model.response.TaskDelta;
import com.lanvaza.lanvaza.common.BaseActivity;
import com.lanvaza.todo.R;
import com.lanvaza.util.widget.fragment.BaseCommonFragment;
import com.lanvaza.utils.ToastUtils;

import java.util.Arrays;
import java.util.List;

/**
 * Lets the user choose the stage of a task.
 */
public class TaskStagesFragment extends BaseCommonFragment implements StageAdapter.StageActionListener, TaskCallback {
    public static final String TAG = "is";
    RecyclerView recyclerView;
    private StageAdapter adapter;
    /**
     * Set only when the host activity implements TaskStageListener; when it is null, callbacks to
     * the host are skipped.
     */
    private TaskStageListener listener;
    private TaskList taskList;
    private String selectedStageId;
    private String taskId;
    private TaskMovePresenter presenter;
    /**
     * Becomes true on any stage pick and drives the done item's icon and enabled state.
     */
    private boolean readyForUpdate;
    private boolean showRouteMore;
    /**
     * 1 means the screen was reached by a route; missing arguments default to 0.
     */
    private int sourcePath;

    public TaskStagesFragment() {
    }

    /**
     * The argument keys written here must match those read back in onAttach.
     */
    public static TaskStagesFragment newInstance(String task_id, TaskList taskList, String selectedStageId, boolean showMoreStage, int pathSource, boolean readyForUpdate) {
        TaskStagesFragment fragment = new TaskStagesFragment();
        Bundle args = new Bundle();
        args.putSerializable("data_obj", taskList);
        args.putString("data_obj_id", selectedStageId);
        args.putBoolean("is_show_route_more", showMoreStage);
        args.putInt("source_path_extra", pathSource);
        args.putString("task_id_extra",task_id);
        args.putBoolean("is_ready_for_update", readyForUpdate);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAddRequested() {
        if (listener!=null)
            listener.onAddRequested();
    }

    @Override
    public void onStageSelected(Stage stage ){
        selectedStageId = stage.get_id();
        readyForUpdate =true;
        if (getActivity()!=null){
            // Rebuilds the menu so onCreateOptionsMenu re-enables the done item now that a stage
            // is chosen.
            getActivity().invalidateOptionsMenu();
        }
        if (isFromRoute()){ //从路由跳转，等待用户button action
        }else { //不是从路由跳转，可以直接回调给上一层，待组合之后提交
            if (listener != null)
                listener.onStageChanged(stage);
        }
    }

    private boolean isFromRoute(){
        return sourcePath == 1;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof TaskStageListener) {
            listener = (TaskStageListener) context;
        }
        // Arguments are read here, which runs before onCreateView, where they are first needed.
        if (getArguments() != null) {
            taskList = (TaskList) getArguments().getSerializable("data_obj");
            selectedStageId = getArguments().getString("data_obj_id");
            taskId = getArguments().getString("task_id_extra");
            showRouteMore = getArguments().getBoolean("is_show_route_more");
            sourcePath = getArguments().getInt("source_path_extra",0);
            readyForUpdate = getArguments().getBoolean("is_ready_for_update");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        MenuItem item = menu.findItem(R.id.menu_done);
        // This fragment inflates no menu itself, so it only adjusts a done item that is already in
        // the menu.
        if (item == null) return;
        item.setVisible(isFromRoute());
        item.setIcon(readyForUpdate ? R.drawable.ic_done_active : R.drawable.ic_task_stages_fragment_29d);
        item.setEnabled(readyForUpdate);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_taskstage_choose, container, false);
        recyclerView = (RecyclerView)view.findViewById(R.id.recyclerView);
        setHasOptionsMenu(true);
        adapter = new StageAdapter(this, showRouteMore);
        // Without stages the adapter stays empty and nothing is selected.
        if (taskList != null && taskList.getHasStages()!= null && taskList.getHasStages().length> 0) {
            List<Stage> stages = Arrays.asList(taskList.getHasStages());
            // A single stage is picked automatically, which sets readyForUpdate and, outside route
            // mode, reports the stage to the host.
            if (stages.size()==1){
                onStageSelected(stages.get(0));
            }
            // When readyForUpdate is true, from the arguments or from that automatic pick, the
            // first stage replaces the passed id: with stages [s1, s2] and id s2, s1 ends up
            // checked.
            if (readyForUpdate){
                selectedStageId = stages.get(0).get_id();
            }
            // setStages checks the first stage; selectStageById then moves the check to
            // selectedStageId if that id is in the list.
            adapter.setStages(stages);
            adapter.selectStageById(selectedStageId);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        presenter = new TaskMovePresenter(this );
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id){
            case android.R.id.home:
                if (getActivity()!=null){
                    getActivity().onBackPressed();
                }
                break;
            case R.id.menu_done:
                // The move request uses the task id from the arguments and the latest picked
                // stage; its result arrives in onTaskDelta or onDone.
                if (sourcePath == 1 ) {
                    // path只有从路由才走这里
                    presenter.moveTask(taskId, selectedStageId, null);
                }
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onResume() {
        if (getActivity()!=null){
            // Assumes the host activity is a BaseActivity.
            ActionBar supportActionBar = (((BaseActivity) getActivity()).getSupportActionBar());
            if (supportActionBar!=null){
                supportActionBar.setTitle(R.string.text_stage_picker_fragment_1355);
            }
        }
        super.onResume();
    }

    public TaskMovePresenter getPresenter(){
        return presenter;
    }

    @Override
    public void onError(String error, Task data, Throwable info) {

    }

    @Override
    public void onTaskDelta(TaskDelta taskDelta) {
        // After a successful move, the result is set to RESULT_OK before finishing so the calling
        // screen can tell that the stage changed.
        ToastUtils.showToastRes(R.string.text_work_detail_presenter_1040);
        if (getActivity()!=null){
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    @Override
    public void onDone() {
        // Finishes without setting a result.
        ToastUtils.showToastRes(R.string.text_work_detail_presenter_103a);
        if (getActivity()!=null){
            getActivity().finish();
        }
    }
}
