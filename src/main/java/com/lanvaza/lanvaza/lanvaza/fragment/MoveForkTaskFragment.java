/*
 * Screen that picks where a set of tasks should go: a project chosen through a route, a task group
 * and a stage; it then moves or forks the tasks there. newInstance packs the starting project,
 * task list, stage, tasks and action into the arguments. onViewCreated reads them back and builds
 * and initialises a MoveForkTaskPresenter. The presenter drives the screen through
 * MoveForkTaskView: it fills the three name labels, opens pickers whose results return through
 * onActivityResult, and asks for the options menu to be rebuilt so the done button matches
 * canSubmit. Tapping done calls move for action 0 and fork for action 1.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvaza.util.event.EventBus;
import com.lanvaza.utils.ToastUtils;
import com.lanvaza.lanvaza.R;
import com.lanvaza.model.Project;
import com.lanvaza.model.Stage;
import com.lanvaza.model.Task;
import com.lanvaza.model.TaskList;
import com.lanvaza.lanvaza.presenter.MoveForkTaskPresenter;
import com.lanvaza.lanvaza.common.event.RefreshEvent;
import com.lanvaza.lanvaza.fragment.BaseFragment;
import com.lanvaza.lanvaza.router.ChooseRouteActivity;
import com.lanvaza.lanvaza.router.Route;
import com.lanvaza.lanvaza.task.ChooseTaskListActivity;
import app.common.ActivityNavigator;
import com.lanvaza.lanvaza.view.MoveForkTaskView;

import java.io.Serializable;
import java.util.List;

public class MoveForkTaskFragment extends BaseFragment implements View.OnClickListener, MoveForkTaskView {
    @BindView(R.id.project_name)
    TextView projectNameTv;
    @BindView(R.id.project_layout)
    RelativeLayout projectLayout;
    @BindView(R.id.task_group_name)
    TextView taskGroupNameTv;
    @BindView(R.id.task_group_layout)
    RelativeLayout taskGroupLayout;
    @BindView(R.id.stage_name)
    TextView stageNameTv;
    @BindView(R.id.stage_layout)
    RelativeLayout stageLayout;


    /**
     * 0 means move and 1 means fork; with any other value, tapping done does nothing.
     */
    private int action;
    /**
     * Request code for the route picker. The task group and stage pickers share 3126.
     */
    private final int requestCode = 3125;
    private MoveForkTaskPresenter presenter;
    private Unbinder unbinder;

    /**
     * Empty public constructor that Android uses to re-create the fragment; the data travels only
     * through the arguments.
     */
    public MoveForkTaskFragment() {
    }


    public static MoveForkTaskFragment newInstance(Project project, TaskList taskList, Stage stage, List<Task> tasks, int action) {
        Bundle extras = new Bundle();
        extras.putSerializable("extra_project", project);
        extras.putSerializable("extra_task_list", taskList);
        extras.putSerializable("extra_stage", stage);
        // The list must be a Serializable implementation, or this cast throws.
        extras.putSerializable("extra_tasks", (Serializable) tasks);
        // Stored as a boxed Integer, which getInt in onViewCreated reads back.
        extras.putSerializable("action", action);
        MoveForkTaskFragment fragment = new MoveForkTaskFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_move, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Enables the done menu; building that menu relies on the presenter created in
        // onViewCreated.
        setHasOptionsMenu(true);
        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments, no presenter is built and no state is read.
        if (getArguments() != null) {
            Project project = (Project) getArguments().getSerializable("extra_project");
            TaskList defaultTaskGroup = (TaskList) getArguments().getSerializable("extra_task_list");
            Stage defaultStage = (Stage) getArguments().getSerializable("extra_stage");
            List<Task> tasks = (List<Task>) getArguments().getSerializable("extra_tasks");
            action = getArguments().getInt("action");
            presenter = new MoveForkTaskPresenter(this, project, defaultTaskGroup, defaultStage, tasks);
            presenter.init();
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_done_active, menu);
        MenuItem menu_done = menu.findItem(R.id.menu_done);
        // The icon and the enabled state both follow canSubmit, and they are refreshed whenever
        // refreshOptionsMenu invalidates the menu.
        menu_done.setIcon(presenter.canSubmit() ? R.drawable.ic_done_active : R.drawable.ic_done);
        menu_done.setEnabled(presenter.canSubmit());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_done:
                if (action == 0) {
                    presenter.move();
                } else if (action == 1) {
                    presenter.fork();
                }
                break;
            default:
        }
        // Every item, including done, is still passed on to super.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showProjectName(String projectName) {
        projectNameTv.setText(projectName);
    }

    @Override
    public void showInvalidRouteDialog() {
        new MaterialDialog.Builder(getActivity())
                .title(R.string.route_invalid_title)
                .content(R.string.route_invalid_content)
                .positiveText(R.string.bt_ok)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Confirming the invalid-route dialog reopens the project chooser through
                        // the presenter.
                        presenter.chooseProject();
                    }
                })
                .show();
    }

    @Override
    public void showTaskGroupName(String taskGroupName) {
        taskGroupNameTv.setText(taskGroupName);
    }

    @Override
    public void showStageName(String stageName) {
        stageNameTv.setText(stageName);
    }

    @Override
    public void refreshOptionsMenu() {
        // Invalidating the menu makes onCreateOptionsMenu run again with the current canSubmit.
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onMoveSucceed() {
        EventBus.post(new RefreshEvent());
        ToastUtils.show(R.string.move_succeed);
        // Only a successful move sets RESULT_OK before finishing; a successful fork finishes
        // without setting a result.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public void onMoveFailed() {
        ToastUtils.show(R.string.move_failed);
    }

    @Override
    public void onForkSucceed() {
        ToastUtils.show(R.string.fork_succeed);
        EventBus.post(new RefreshEvent());
        getActivity().finish();
    }

    @Override
    public void onForkFailed() {
        ToastUtils.show(R.string.fork_failed);
    }

    @Override
    public void bindClickListeners() {
        // Until the presenter calls this, taps on the three rows are ignored.
        projectLayout.setOnClickListener(this);
        taskGroupLayout.setOnClickListener(this);
        stageLayout.setOnClickListener(this);
    }


    @Override
    public void onActivityResult(int requestCode1, int resultCode, Intent data) {
        // Cancelled or failed picker results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode1 == requestCode) {
                Route route = (Route) data.getSerializableExtra("extra_route");
                presenter.setRoute(route);
            } else if (requestCode1 == 3126) {
                TaskList taskList = (TaskList) data.getSerializableExtra("task_list");
                Stage stage = (Stage) data.getSerializableExtra("task_stage");
                presenter.setTaskList(taskList);
                presenter.setStage(stage);
            }
        }
        // super runs after the result has been handled.
        super.onActivityResult(requestCode1, resultCode, data);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views, so nothing may touch the name labels or rows after this.
        unbinder.unbind();
    }

    @Override
    public void openTaskListPicker(String projectId, TaskList taskList) {
        Bundle extras = new Bundle();
        // Opens the task-list chooser in task-list selection mode for a single project, with the
        // current list preselected.
        extras.putBoolean("is_global", false);
        extras.putSerializable("is_select_task_list", true);
        extras.putString("data_obj_id", projectId);
        extras.putSerializable("task_list", taskList);
        ActivityNavigator.startForResultFromFragment(MoveForkTaskFragment.this, ChooseTaskListActivity.class, 3126, extras);
    }

    @Override
    public void openRoutePicker(Project project) {
        Bundle extras = new Bundle();
        // Opens the route chooser with type 1 and global scope, starting from the given project.
        // The result comes back under the 3125 request code.
        extras.putInt("type", 1);
        extras.putSerializable("mInitProject", project);
        extras.putBoolean("is_global", true);
        ActivityNavigator.startForResultFromFragment(MoveForkTaskFragment.this, ChooseRouteActivity.class, requestCode, extras);
    }

    @Override
    public void openStagePicker(String projectId, TaskList taskList, Stage stage) {
        // Uses the same activity and request code as openTaskListPicker, but without the selection
        // flag and with the current stage added.
        Bundle extras = new Bundle();
        extras.putString("data_obj_id", projectId);
        extras.putSerializable("task_list", taskList);
        extras.putSerializable("task_stage", stage);
        ActivityNavigator.startForResultFromFragment(MoveForkTaskFragment.this, ChooseTaskListActivity.class, 3126, extras);
    }

    @Override
    public void onClick(View view) {
        // Each of the three rows asks the presenter to open its matching chooser.
        switch (view.getId()) {
            case R.id.project_layout:
                presenter.chooseProject();
                break;
            case R.id.task_group_layout:
                presenter.chooseTaskGroup();
                break;
            case R.id.stage_layout:
                presenter.chooseStage();
                break;
        }
    }
}
