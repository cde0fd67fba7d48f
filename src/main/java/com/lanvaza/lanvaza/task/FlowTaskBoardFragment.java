/*
 * Shows a project's tasks as a horizontally scrolling board, one column per task status or stage,
 * inside the project detail activity. Lifecycle callbacks build the presenters from the fragment
 * arguments. TaskBoardPresenter then loads data and calls back through the TaskBoardView methods
 * here to add, insert, rename or remove columns and fill their adapters. Drag-and-drop, card taps,
 * header menus and dialogs are checked against permissions and handed to the presenter. When a
 * server call fails, the card is put back in its start column. Events from the app-wide EventBus,
 * subscribed in onViewCreated, keep the board in step with changes made elsewhere.
 */
package com.lanvaza.lanvaza.task;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.DecelerateInterpolator;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.snackbar.Snackbar;
import com.okry.ppw.PointerPopupWindow;
import com.lanvaza.cardboard.BoardView;
import com.lanvaza.cardboard.CirclePageIndicator;
import com.lanvaza.cardboard.BoardColumn;
import com.lanvaza.cardboard.DragItem;
import com.lanvaza.domain.grayscale.config.GrayscaleSwitch;
import com.lanvaza.client.exceptions.HttpForbiddenException;
import com.lanvaza.exception.MissingFieldException;
import com.lanvaza.logic.ProjectLogic;
import com.lanvaza.logic.RoleLogic;
import com.lanvaza.logic.TaskGroupLogic;
import com.lanvaza.logic.TaskLogic;
import com.lanvaza.model.Feature;
import com.lanvaza.model.KanbanConfig;
import com.lanvaza.model.Project;
import com.lanvaza.model.Stage;
import com.lanvaza.model.Task;
import com.lanvaza.model.TaskCustomView;
import com.lanvaza.model.TaskFilterMethod;
import com.lanvaza.model.TaskList;
import com.lanvaza.model.permission.CustomTaskPermission;
import com.lanvaza.model.request.TaskData;
import com.lanvaza.model.response.TaskDelta;
import com.lanvaza.model.scenefieldconfig.ProjectSceneFieldConfig;
import com.lanvaza.model.taskflow.TaskFlow;
import com.lanvaza.model.taskflow.TaskFlowStatus;
import com.lanvaza.permission.ProjectPermission;
import com.lanvaza.permission.TaskListPermission;
import com.lanvaza.permission.task.TaskAction;
import com.lanvaza.permission.task.TaskPermissionExpert;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.common.event.FilterChangedEvent;
import com.lanvaza.lanvaza.common.event.FilterConditionEvent;
import com.lanvaza.lanvaza.common.event.MoveToRecycleBinEvent;
import app.emoji.TaskCardViews;
import com.lanvaza.lanvaza.presentation.TaskIconViewModel;
import com.lanvaza.lanvaza.project.ProjectDetailActivity;
import com.lanvaza.lanvaza.project.ProjectFilterMenu;
import com.lanvaza.lanvaza.project.onboarding.OnBoardingTip;
import com.lanvaza.lanvaza.project.plugin.FeatureStageHandler;
import com.lanvaza.lanvaza.project.plugin.PluginPresenter;
import com.lanvaza.lanvaza.project.plugin.ProjectListener;
import com.lanvaza.lanvaza.snapper.event.ChangeKanbanConfigEvent;
import com.lanvaza.lanvaza.snapper.event.ChangeProjectSceneConfigEvent;
import com.lanvaza.lanvaza.snapper.event.ChangeTaskFlowEvent;
import com.lanvaza.lanvaza.snapper.event.NewKanbanConfigEvent;
import com.lanvaza.lanvaza.snapper.event.NewRepeatedTaskEvent;
import com.lanvaza.lanvaza.snapper.event.NewTaskCustomViewEvent;
import com.lanvaza.lanvaza.snapper.event.NewTaskFlowEvent;
import com.lanvaza.lanvaza.snapper.event.NewTaskGroupEvent;
import com.lanvaza.lanvaza.snapper.event.NewTasksEvent;
import com.lanvaza.lanvaza.snapper.event.RemoveTaskCustomViewEvent;
import com.lanvaza.lanvaza.snapper.event.RemoveTaskEvent;
import com.lanvaza.lanvaza.snapper.event.UpdateTaskCustomViewEvent;
import com.lanvaza.lanvaza.snapper.event.UpdateTaskEvent;
import com.lanvaza.lanvaza.snapper.event.UpdateTaskGroupEvent;
import com.lanvaza.lanvaza.task.field.RequiredFieldSupplementActivity;
import com.lanvaza.lanvaza.task.flowstatus.TaskFlowStatusDialog;
import com.lanvaza.lanvaza.task.ganttchart.CrystalGanttChartActivity;
import com.lanvaza.lanvaza.task.util.TaskViewIcons;
import app.common.ActivityNavigator;
import app.common.DialogUtils;
import com.lanvaza.lanvaza.util.EventTracker;
import com.lanvaza.lanvaza.util.ImageLoader2;
import com.lanvaza.lanvaza.widget.EndlessScrollListener;
import com.lanvaza.util.PopupSelector;
import com.lanvaza.util.event.EventBus;
import com.lanvaza.util.onboarding.OnboardingItem;
import com.lanvaza.util.onboarding.record.CollectionUtils;
import com.lanvaza.util.widget.FlowLayout;
import com.lanvaza.util.widget.bottommenu.BottomDialogItemData;
import bottommenu.BottomMenuDialog;
import com.lanvaza.util.widget.fragment.BaseFragment;
import com.lanvaza.utils.DimenUtils;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.javatuples.Pair;

/**
 * Implements the board's drag callbacks, the presenter's view and callback contracts, the card and
 * header adapter hooks, and the task-group picker callback, so each adapter and dialog talks back
 * to this one object.
 */
public class FlowTaskBoardFragment extends BaseFragment implements View.OnClickListener,
        BoardView.BoardListener, BoardView.BoardCallback,
        ProjectListener,
        TaskBoardView, TaskBoardCallback, TaskBoardListener,
        TaskColumnAdapter.CardListener, TaskColumnAdapter.CardCallback,
        TaskColumnHeaderAdapter.HeaderListener, TaskColumnHeaderAdapter.HeaderCallback,
        SelectTaskGroupDialog.Callback {
    /**
     * The views bound below make up the task-group/task-view switcher at the top of the board;
     * updateTaskGroupHeader picks which of its two layouts is visible.
     */
    @BindView(R.id.llTaskGroup) View llTaskGroup;
    @BindView(R.id.llHasTaskGroup) View llHasTaskGroup;
    @BindView(R.id.llNoTaskGroup) View llNoTaskGroup;
    @BindView(R.id.tvTaskListIcon) TextView tvTaskListIcon;
    @BindView(R.id.tvTaskList) TextView tvTaskList;
    @BindView(R.id.tvTaskView) TextView tvTaskView;
    @BindView(R.id.tvTaskView2) TextView tvTaskView2;
    @BindView(R.id.imgTaskView) ImageView imgTaskView;
    @BindView(R.id.imgTaskView2) ImageView imgTaskView2;
    /**
     * Dimming layer behind open menus. Tapping it acts like Back. It is faded in and out by
     * setMenuOverlayVisible.
     */
    @BindView(R.id.menu_overlay) View menuOverlay;

    /**
     * Holds the columns. Each column is a TaskColumnAdapter for its cards plus a
     * TaskColumnHeaderAdapter for its header. The casts in this class rely on that pairing.
     */
    @BindView(R.id.board_view) BoardView mBoardView;
    /**
     * Page dots under the board. Its count is reset whenever columns are added or removed, and its
     * selected dot follows currentColumn.
     */
    @BindView(R.id.circle_indicator) CirclePageIndicator mIndicator;

    /**
     * Set only once inflateGanttEntrance has inflated the stub. Until then it is null, and
     * updateOverlayVisibility skips it.
     */
    ViewStub ganttEntranceStub;

    /**
     * Menu ids for the task-group bottom menu. onTaskGroupMenuSelected compares the chosen item's
     * id against these to route the tap.
     */
    private final String editMenuId = "menu_id_edit", sortMenuId = "menu_id_sort", deleteMenuId = "menu_id_delete";
    /**
     * Host activity, cast in onAttach. Used to invalidate the options menu and to build the
     * FeatureStageHandler.
     */
    private ProjectDetailActivity projectActivity;
    private TaskBoardPresenter presenter;
    private TaskIconViewModel taskIconViewModel;
    /**
     * Loads the data that decides whether the Gantt entrance is shown; it can call back into
     * inflateGanttEntrance.
     */
    private TaskGroupSwitcher ganttPresenter;
    private PluginPresenter menuPresenter;
    private FeatureStageHandler featurePresenter;

    /**
     * Becomes true only after the stub inflated to a non-null view. Overlay toggling checks it
     * before touching ganttEntranceStub.
     */
    boolean ganttEntranceInflated = false;

    /**
     * userVisible mirrors the last visibility hint. scrollScheduled is only ever set to true, so
     * the onboarding tip is posted at most once per fragment instance.
     */
    private boolean userVisible, scrollScheduled;

    /**
     * Labels of whichever header menu is open, status or stage. The menu callbacks look up the
     * tapped position here, so the list must not change while a menu is showing.
     */
    private List<String> menuLabels = new ArrayList<>();
    //stage menu feature handling
    private List<String> featureNames = new ArrayList<>();
    /**
     * Kept index-aligned with featureNames. onStageMenuSelected maps a menu position back to a
     * Feature by subtracting stageMenuOffset.
     */
    private List<Feature> features = new ArrayList<Feature>();
    /**
     * Set on both success and failure of plugin loading. Header menus stay closed until loading
     * has finished either way.
     */
    private boolean featuresLoaded;
    /**
     * Number of permission-based entries placed before the feature names in the stage menu.
     * Example: edit and delete allowed, add not, gives 2.
     */
    private int stageMenuOffset;

    private MenuItem filterMenuItem;
    private SmartTaskGroupChooseFragment taskGroupChooseFragment;
    /**
     * Index of the column the user is on. It follows column selection, drops and settles, and is
     * shifted when columns are removed or inserted so the indicator stays right.
     */
    private int currentColumn;

    private TaskGroupLogic taskGroupLogic = new TaskGroupLogic();
    /**
     * Starts false. onCreate sets it from the project permission, then may narrow it once the
     * project's task lists arrive.
     */
    private boolean canPostTaskGroup = false;


    /**
     * Builds the fragment for the default task group. Both arguments go into the Bundle, so they
     * survive fragment re-creation; onCreate reads them back.
     */
    public static FlowTaskBoardFragment newInstance(Project project, Feature feature) {
        Bundle args = new Bundle();
        args.putSerializable("project", project);
        args.putParcelable("feature", feature);
        FlowTaskBoardFragment fragment = new FlowTaskBoardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as the two-argument factory, but also passes the task group the board should open on
     * under "selected_task_group".
     */
    public static FlowTaskBoardFragment newInstance(Project project, TaskList selectedTaskGroup,
                                                    Feature feature) {
        Bundle args = new Bundle();
        args.putSerializable("project", project);
        args.putSerializable("selected_task_group", selectedTaskGroup);
        args.putParcelable("feature", feature);
        FlowTaskBoardFragment fragment = new FlowTaskBoardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Casts the host to ProjectDetailActivity, so this fragment may only live in that activity. A
     * ClassCastException is thrown otherwise. The icon ViewModel is scoped to the activity, so its
     * loaded emoji icons are shared with other fragments there.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        projectActivity = (ProjectDetailActivity) context;
        if (projectActivity != null) {
            taskIconViewModel = ViewModelProviders.of(projectActivity).get(TaskIconViewModel.class);
            taskIconViewModel.loadIcons();
        }
    }

    /**
     * Wires up every presenter from the arguments. If the project argument is missing it returns
     * before any presenter is created, and later callbacks that use them expect them to exist. The
     * stage plugins start loading here, and they feed onFeaturesLoaded or onFeaturesLoadFailed.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            Project project = (Project) getArguments().getSerializable("project");
            if (project == null) {
                return;
            }
            TaskList selectedTaskList = (TaskList) getArguments().getSerializable("selected_task_group");

            Feature feature = getArguments().getParcelable("feature");
            featurePresenter = new FeatureStageHandler(projectActivity);
            menuPresenter = new PluginPresenter(this);
            menuPresenter.setProjectId(project.get_id());
            menuPresenter.loadPlugins("plugin_for_stage");
            ganttPresenter = new TaskGroupSwitcher(this);
            ganttPresenter.setProject(project);
            // Starts a load for the project id without keeping the loader; its effects come
            // through the callback passed as this.
            new TaskLoader(this).load(project.get_id());
            presenter = new TaskBoardPresenter(this);
            presenter.onCreate();
            // setup receives the optional preselected task group and the feature. It decides which
            // tasks and columns the presenter will later deliver to onBoardDataLoaded.
            presenter.setup(project, selectedTaskList, feature);
            // Project-level permission is checked first. Only if it allows posting are the task
            // lists fetched, and updatePostPermission may then turn the flag back off.
            canPostTaskGroup = new ProjectPermission(project).canTasklistPost();
            if (canPostTaskGroup) {
                taskGroupLogic.getTaskLists(project)
                              .doOnNext(this::updatePostPermission)
                              .subscribe();
            }
        }
    }

    /**
     * Recomputes the add-task-group right from the loaded lists. It overwrites the project-level
     * value, so the add entry in the picker reflects both checks.
     */
    private void updatePostPermission(List<TaskList> list) throws Exception {
        canPostTaskGroup = TaskGroupLogic.canAddTaskList(list);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the board layout and binds the @BindView fields. Nothing below may touch those
        // fields before the bind call.
        View view = inflater.inflate(R.layout.fragment_new_task_board_flow, container, false);
        ButterKnifeBind(this, view);

        llTaskGroup.setOnClickListener(this);
        // The switcher stays disabled until the presenter calls enableTaskGroupEntrance, so the
        // picker cannot open before the groups it lists are known.
        llTaskGroup.setEnabled(false);
        menuOverlay.setOnClickListener(this);

        setupBoard();
        return view;
    }

    /**
     * Scrolling and dragging both snap to whole columns. A dragged card keeps its grab offset
     * instead of centring under the finger. The custom drag item draws the floating card.
     */
    private void setupBoard() {
        mBoardView.setSnapToColumnsWhenScrolling(true);
        mBoardView.setSnapToColumnWhenDragging(true);
        mBoardView.setSnapDragItemToTouch(false);
        mBoardView.setBoardListener(this);
        mBoardView.setBoardCallback(this);
        mBoardView.setCustomDragItem(new TaskCardDragItem(getActivity(), R.layout.item_task_card));
    }

    /**
     * Event subscriptions are made only once the view exists. Handlers such as onUpdateTaskEvent
     * check mBoardView and forward to a presenter that onCreate must already have built.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        registerEventBus();
        presenter.onViewCreated();
        ganttPresenter.load();
    }

    /**
     * GrayscaleSwitch chooses between two menu resources. The filter icon is set right away so a
     * board opened with active filters shows the active icon.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(GrayscaleSwitch.isEnabled() ? R.menu.menu_task_fragment : R.menu.gray_regression_menu_task_fragment, menu);
        filterMenuItem = menu.findItem(R.id.menu_filter);
        // init menu icon type based on filter status
        updateFilterIcon(!presenter.getFilterConditions().isEmpty());
    }

    /**
     * Only the sort item is handled here. It logs an analytics event and opens the sort and filter
     * menu. The call still falls through to super, so other items keep their default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_task_sort) {
            EventTracker.getInstance()
                    .putProperty(R.string.a_eprop_page, R.string.a_page_tasks)
                    .putProperty(R.string.a_eprop_type, R.string.a_type_task)
                    .putProperty(R.string.a_eprop_control, R.string.a_control_options_item)
                    .putProperty(R.string.a_eprop_category, R.string.a_category_sort)
                    .track(R.string.a_event_toggle_task_filter);
            showFilterMenu();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Request code 1205 comes back from RequiredFieldSupplementActivity after a drop into a status
     * that needs more fields. Cancelling puts the card back. Confirming retries the move with the
     * status and position the activity returns.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // handle task dragged to new status, which has required fields
        if (requestCode == 1205 && data != null) {
            Task task = (Task) data.getSerializableExtra("task");
            if (resultCode != Activity.RESULT_OK) {
                revertTaskColumn(task);
            } else {
                String taskFlowStatusId = data.getStringExtra("taskFlowStatusId");
                String taskFlowStatusName = data.getStringExtra("taskFlowStatusName");
                // Position defaults to 0 when the extra is absent. It is boxed because
                // moveTaskToStatus takes a nullable Float.
                float position = data.getFloatExtra("position", 0.f);
                presenter.moveTaskToStatus(task, taskFlowStatusId, taskFlowStatusName, Float.valueOf(position));
            }
        }
        // Bail out if activity result is not ok
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Handle other task callback
        if (requestCode == 6) {
            presenter.reload();
        } else if (requestCode == 1203) {
            Task task = (Task) data.getSerializableExtra("data_obj");
            onTaskAdded(task);
        }
    }

    /**
     * Hides the menu overlay before the fragment leaves the screen, so it is not left dimming the
     * board when the user comes back.
     */
    @Override
    public void onPause() {
        setMenuOverlayVisible(false);
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Lets the presenter release its work before the fragment goes away. It runs before
     * super.onDestroy.
     */
    @Override
    public void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    /**
     * Opens the task-group and task-view picker. When groups are hidden it passes empty group and
     * view lists and false for posting, so only task views can be picked.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llTaskGroup:
                if (presenter.isTaskGroupHidden()) {
                    SelectTaskGroupDialog.newInstance(presenter.getProject().getId(),
                            new ArrayList<TaskList>(),
                            new ArrayList<TaskCustomView>(),
                            presenter.getTaskViews(),
                            presenter.getSelectedTaskViewId(),
                            false).show(getChildFragmentManager(), null);
                } else {
                    SelectTaskGroupDialog.newInstance(presenter.getProject().getId(),
                            presenter.getTaskLists(),
                            presenter.getTaskViews(),
                            presenter.getTaskListViews(),
                            presenter.getSelectedTaskViewId(),
                            canPostTaskGroup).show(getChildFragmentManager(), null);
                }
                break;
            case R.id.menu_overlay:
                onBackPressed();
                break;
            default:
        }
    }

    /**
     * Returns true only when a child fragment was popped, so the host handles Back itself
     * otherwise. The overlay is hidden in both cases.
     */
    @Override
    public boolean onBackPressed() {
        boolean pop = false;
        updateOverlayVisibility(false);
        if (getChildFragmentManager().getBackStackEntryCount() > 0) {
            getChildFragmentManager().popBackStack();
            pop = true;
        }
        return pop;
    }

    public Feature getFeature() {
        return presenter.getFeature();
    }

    /**
     * Tag that pairs this board with filter events. Custom-application features get a tag that
     * includes their id, and every other board shares "task_board". Example: feature id "f1" gives
     * "custom_application_board_f1".
     */
    private String getBoardTag() {
        Feature feature = presenter.getFeature();
        if (Feature.isCustomApplication(feature)) {
            return String.format("custom_application_board_%s", feature.id);
        } else {
            return "task_board";
        }
    }

    /**
     * While the menu overlay shows, the Gantt entrance is made invisible, not gone, so the layout
     * does not shift. After inflation, ViewStub.setVisibility is applied to the inflated view.
     */
    private void updateOverlayVisibility(boolean visible) {
        setMenuOverlayVisible(visible);
        if (getView() != null && ganttEntranceStub != null && ganttEntranceInflated) {
            if (visible) {
                ganttEntranceStub.setVisibility(View.INVISIBLE);
            } else {
                ganttEntranceStub.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Both directions fade over 300 ms. Visibility is set to VISIBLE before fading in and to GONE
     * only after fading out, so the overlay only catches taps while it can be seen.
     */
    public void setMenuOverlayVisible(boolean visible) {
        if (visible) {
            menuOverlay.animate()
                    .alpha(1)
                    .setDuration(300)
                    .withStartAction(this::showMenuOverlay)
                    .start();
        } else {
            menuOverlay.animate()
                    .alpha(0)
                    .withEndAction(this::hideMenuOverlay)
                    .setDuration(300)
                    .start();
        }
    }

    private void showMenuOverlay() {
        menuOverlay.setVisibility(View.VISIBLE);
    }

    /**
     * The end action runs 300 ms later, so it checks that the bound view is still there before
     * changing it.
     */
    private void hideMenuOverlay() {
        if (menuOverlay != null) {
            menuOverlay.setVisibility(View.GONE);
        }
    }

    /**
     * The options menu may not be created yet, and then there is no item to update. The icon is
     * refreshed again in onCreateOptionsMenu.
     */
    private void updateFilterIcon(boolean isFiltering) {
        if (filterMenuItem != null) {
            filterMenuItem.setIcon(isFiltering ? R.drawable.ic_filter_active : R.drawable.ic_filter);
        }
    }

    // Task group & task view related methods:

    @Override
    public void onTaskViewChanged(TaskList taskList, TaskCustomView taskView) {
        // Called by the picker dialog. If both the group and the view are already selected,
        // nothing is cleared or reloaded.
        updateOverlayVisibility(false);
        if (taskList.get_id().equals(presenter.getSelectedTaskListId())
                && taskView.getId().equals(presenter.getSelectedTaskViewId())) {
            // nothing changed
            return;
        }
        // Before switching, the board is emptied and the switcher locked until the presenter calls
        // enableTaskGroupEntrance. The filter icon shows inactive because switching starts with no
        // filters shown.
        llTaskGroup.setEnabled(false);
        mBoardView.clearBoard();
        projectActivity.supportInvalidateOptionsMenu();
        updateFilterIcon(false);
        presenter.switchTaskView(taskList, taskView);
    }

    @Override
    public void showTaskGroupMenu(final TaskList taskList) {
        // Builds the bottom menu for one task group. Edit needs edit rights. Order is always
        // offered. Delete needs delete rights and at least two groups, so the last group cannot be
        // removed from here.
        List<BottomDialogItemData> listData = new ArrayList<>();
        ProjectPermission projectPermission = new ProjectPermission(presenter.project);
        TaskListPermission taskListPermission = new TaskListPermission(projectPermission, taskList,
                presenter.getCustomTaskPermission());
        if (taskListPermission.canEdit()) {
            listData.add(new BottomDialogItemData(editMenuId, getString(R.string.edit_taskgroup_title),
                    null, R.drawable.ic_edit, 0, false, false));
        }

        listData.add(new BottomDialogItemData(sortMenuId, getString(R.string.order), null, R.drawable.ic_sort, 0,
                false, false));
        if (presenter.getTaskLists().size() > 1 && taskListPermission.canDelete()) {
            listData.add(new BottomDialogItemData(deleteMenuId, getString(R.string.action_delete), null,
                    R.drawable.ic_delete, 0, false, false));
        }

        BottomMenuDialog.newInstance(listData, null,
                (menuDialog, item, index) -> onTaskGroupMenuSelected(taskList, menuDialog, item, index),
                null, null, false, 1, null)
                        .show(getChildFragmentManager(), (DialogFragment) null);
    }

    /**
     * Routes the bottom-menu tap by comparing menu ids, not positions, because some entries may be
     * left out.
     */
    private void onTaskGroupMenuSelected(TaskList taskList, BottomMenuDialog menuDialog,
                                         BottomDialogItemData item, int index) {
        if (editMenuId.equals(item.getMenuId())) {
            openTaskGroupEdit(taskList);
        } else if (sortMenuId.equals(item.getMenuId())) {
            openTaskGroupListEditor();
        } else if (deleteMenuId.equals(item.getMenuId())) {
            confirmDeleteTaskGroup(taskList);
        }
    }

    @Override
    public void openAddTaskGroup() {
        if (canPostTaskGroup) {
            EventTracker.getInstance()
                    .putProperty(R.string.a_eprop_type, R.string.a_type_tasklist)
                    .putProperty(R.string.a_eprop_page, R.string.a_page_tasks)
                    .track(R.string.a_event_add_content);
            Bundle args = new Bundle();
            args.putString("AddTaskGroupActivity.projectId", presenter.getProject().get_id());
            ActivityNavigator.start(this, AddTaskGroupActivity.class, args);
        } else {
            ToastUtils.show(R.string.no_operate_permission);
        }
    }

    /**
     * Opens the add screen in edit mode by also passing the group. The emoji for the group's icon
     * is passed only when the ViewModel can resolve it to a non-empty string.
     */
    private void openTaskGroupEdit(TaskList taskList) {
        Bundle args = new Bundle();
        args.putSerializable("AddTaskGroupActivity.taskList", taskList);
        args.putString("AddTaskGroupActivity.projectId", presenter.getProject().get_id());
        if (taskIconViewModel != null) {
            String emoji = taskIconViewModel.getEmoji(taskList.getIcon());
            if (!TextUtils.isEmpty(emoji)) {
                args.putString("task_icon_code", emoji);
            }
        }

        ActivityNavigator.start(this, AddTaskGroupActivity.class, args);
    }

    /**
     * Opens the group list editor with request code 6, so onActivityResult reloads the board when
     * it returns OK.
     */
    private void openTaskGroupListEditor() {
        updateOverlayVisibility(false);
        if (presenter.getProject() != null) {
            EventTracker.getInstance()
                    .putProperty(R.string.a_eprop_page, R.string.a_page_tasks)
                    .track(R.string.a_event_edit_task_group_list);
            ActivityNavigator.startForResult(this, TaskGroupListEditActivity.class, presenter.getProject(), 6);
        }
    }

    /**
     * getActivity can be null once the fragment is detached. In that case no confirm dialog is
     * shown and nothing is deleted.
     */
    private void confirmDeleteTaskGroup(final TaskList taskList) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        DialogUtils.showConfirmDialog(activity, getString(R.string.move_to_recycle_bin_dialog_content),
                isConfirmed -> deleteTaskGroup(taskList, isConfirmed));
    }

    /**
     * Runs only after confirmation. The progress dialog shows on subscribe and is dismissed after
     * success or error alike. Results are observed on the main thread because they touch the UI.
     */
    private void deleteTaskGroup(final TaskList taskList, boolean isConfirmed) {
        if (isConfirmed) {
            new TaskLogic().moveTaskListToRecycleBin(taskList.get_id())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe((Consumer<Disposable>) this::showDeleteProgress)
                    .doAfterTerminate(this::dismissProgressDialog)
                    .subscribe(this::onMoveToRecycleBinSuccess, this::onDeleteTaskGroupFailed);
        }

    }

    private void showDeleteProgress(Disposable disposable) throws Exception {
        showProgressDialog(R.string.wait);
    }

    /**
     * Posts MoveToRecycleBinEvent so other screens can react to the group being moved to the
     * recycle bin.
     */
    private void onMoveToRecycleBinSuccess() throws Exception {
        showToast(R.string.move_to_recycle_bin_success);
        EventBus.post(new MoveToRecycleBinEvent());
    }

    private void onDeleteTaskGroupFailed(Throwable throwable) throws Exception {
        showToast(R.string.delete_tasklist_failed);
    }

    /**
     * Called by the presenter once groups and views are ready. The view may already be unbound, so
     * the null check is needed. The filter icon is reset as well.
     */
    @Override
    public void enableTaskGroupEntrance() {
        if (llTaskGroup != null) {
            llTaskGroup.setEnabled(true);
        }
        updateFilterIcon(false);
    }

    /**
     * Forwards loaded groups only when a chooser fragment is set and visible. Otherwise the data
     * is ignored here.
     */
    @Override
    public void onTaskGroupsLoaded(List<TaskList> data, boolean isFromServer) {
        if (taskGroupChooseFragment != null && taskGroupChooseFragment.isVisible()) {
            if (data != null) {
                taskGroupChooseFragment.setTaskGroups(data, isFromServer);
            }
        }
    }

    @Override
    public void onTaskViewsLoaded(List<TaskCustomView> data) {
        if (taskGroupChooseFragment != null && taskGroupChooseFragment.isVisible()) {
            if (data != null) {
                taskGroupChooseFragment.setTaskViews(data);
            }
        }
    }

    @Override
    public void updateTaskGroupHeader(TaskList taskList, TaskCustomView taskCustomView, boolean canSwitchTaskList) {
        if (llTaskGroup == null) {
            return;
        }
        if (canSwitchTaskList) {
            llTaskGroup.setVisibility(View.VISIBLE);

            if (presenter.isTaskGroupHidden()) {
                // Task groups are hidden, only the task view is shown.
                llHasTaskGroup.setVisibility(View.GONE);
                llNoTaskGroup.setVisibility(View.VISIBLE);
                if (taskCustomView != null) {
                    imgTaskView2.setImageResource(TaskViewIcons.getIconRes(taskCustomView));
                    tvTaskView2.setText(taskCustomView.getName());
                } else {
                    // Hide the entrance if no task view is given.
                    llTaskGroup.setVisibility(View.GONE);
                }
            } else {
                llHasTaskGroup.setVisibility(View.VISIBLE);
                llNoTaskGroup.setVisibility(View.GONE);
                // The id "common" gets the all-groups drawable and no text. Other groups show
                // their emoji, or "#" when none resolves. Clearing the background keeps a recycled
                // header from showing the all-groups drawable.
                if ("common".equals(taskList.get_id())) {
                    tvTaskListIcon.setText("");
                    tvTaskListIcon.setBackgroundResource(R.drawable.icon_task_group_all);
                } else {
                    tvTaskListIcon.setBackground(null);
                    String emoji = taskIconViewModel == null ? null : taskIconViewModel.getEmoji(taskList.getIcon());
                    if (emoji == null) {
                        emoji = "#";
                    }
                    tvTaskListIcon.setText(emoji);
                }
                tvTaskList.setText(taskList.getTitle());
                if (taskCustomView != null) {
                    imgTaskView.setImageResource(TaskViewIcons.getIconRes(taskCustomView));
                    tvTaskView.setText(taskCustomView.getName());
                }
            }
        } else {
            llTaskGroup.setVisibility(View.GONE);
        }
    }

    @Override
    public void resetBoardSelection() {
        if (mBoardView != null) {
            mBoardView.clearBoard();
        }
    }

    /**
     * Visibility hints can come before or after the board has data, so both paths call
     * scheduleOnboardingTip. The tip can only appear once both are true.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        scheduleOnboardingTip();
    }

    @Override
    public void onBoardDataLoaded(Pair<BoardColumn, List<Task>> pair) {
        // The options menu is rebuilt so its filter state matches the newly loaded data.
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
        if (mBoardView == null) {
            return;
        }
        mBoardView.setVisibility(View.VISIBLE);

        final BoardColumn boardColumn = pair.getValue0();
        if (boardColumn != null && getContext() != null) {
            final TaskColumnAdapter columnAdapter = new TaskColumnAdapter(
                    getContext(),
                    boardColumn,
                    presenter.getSortType(),
                    this,
                    this
            );
            TaskColumnHeaderAdapter headerAdapter = new TaskColumnHeaderAdapter(
                    getContext(),
                    boardColumn,
                    this,
                    this
            );
            mBoardView.addColumn(
                    columnAdapter,
                    headerAdapter
            );
            columnAdapter.setTasks(pair.getValue1());
            // The header count is read back from the card adapter after setTasks, so it shows the
            // number of cards in the column.
            headerAdapter.setTaskCount(columnAdapter.getItemCount());

            mIndicator.setColumnCount(mBoardView.getColumnCount());
            mIndicator.setCurrentItem(0);

            RecyclerView recyclerView = headerAdapter.getRecyclerView();
            if (recyclerView != null) {
                // Paging is attached to the header adapter's RecyclerView. When it nears the end,
                // presenter.loadMore gets the page number and the column to fill.
                recyclerView.addOnScrollListener(new EndlessScrollListener(
                        (LinearLayoutManager) recyclerView.getLayoutManager()) {

                    @Override
                    public void onLoadMore(int page, int itemsBeforeLoad, RecyclerView view) {
                        presenter.loadMore(page, boardColumn);
                    }
                });
            }
        }
        scheduleOnboardingTip();
    }

    /**
     * Waits 500 ms after the first call that finds a view, an activity and user visibility, so the
     * columns have time to lay out before the tip is anchored.
     */
    private void scheduleOnboardingTip() {
        if (mBoardView != null && getActivity() != null && userVisible && !scrollScheduled) {
            scrollScheduled = true;
            mBoardView.postDelayed(this::showOnboardingTip, 500);
        }
    }

    /**
     * Conditions are checked again because the fragment may have been hidden or detached during
     * the delay. The tip points at the first column's header, pulled up by 88 dp.
     */
    private void showOnboardingTip() {
        if (mBoardView == null || getActivity() == null || !userVisible) {
            return;
        }
        ArrayList<BoardColumn> columnList = mBoardView.getColumnViews();
        if (columnList == null || columnList.size() == 0) {
            return;
        }
        if (CollectionUtils.hasShown(new OnboardingItem[]{})) {
            return;
        }

        View headerView = columnList.get(0).getView().findViewById(R.id.layout_header);
        if (headerView == null) {
            return;
        }
        PopupSelector.showPointerPopup(getActivity(), headerView, DimenUtils.dpToPx(getActivity(), -88.f),
                PointerPopupWindow.ArrowMode.TOP,
                FlowTaskBoardFragment::markOnboardingShown, null,
                getString(R.string.on_boarding_use_task_board));
    }

    /**
     * The shown flag is recorded through CollectionUtils from the popup's callback, so the flag is
     * stored only when the popup calls back.
     */
    private static void markOnboardingShown() {
        CollectionUtils.markShown(OnBoardingTip.tip);
    }

    /**
     * Keeps currentColumn inside the new range. Example: 3 columns, user on index 2, one removed
     * leaves 2, so the indicator moves to 1 and currentColumn drops to 1. With no columns left the
     * indicator is hidden.
     */
    @Override
    public void onColumnRemoved(String columnId) {
        mBoardView.removeColumn(columnId);
        mIndicator.setColumnCount(mBoardView.getColumnCount());
        if (mBoardView.getColumnCount() > 0) {
            mIndicator.setVisibility(View.VISIBLE);
            if (currentColumn >= mBoardView.getColumnCount()) {
                mIndicator.setCurrentItem(mBoardView.getColumnCount() - 1);
                currentColumn--;
            } else if (currentColumn >= 0) {
                mIndicator.setCurrentItem(currentColumn);
            }

        } else {
            mIndicator.setVisibility(View.GONE);
        }
    }

    @Override
    public void refreshColumn(BoardColumn column) {
        if (column != null) {
            TaskColumnHeaderAdapter adapter =
                    (TaskColumnHeaderAdapter) mBoardView.getColumnByKey(column.getId());

            if (adapter != null) {
                adapter.setColumnName(column.getName());
            }
        }
    }

    /**
     * Keyword filtering is done per column by each card adapter, without reloading from the
     * presenter.
     */
    @Override
    public void applyKeywordFilter(String keyword) {
        if (mBoardView == null) {
            return;
        }
        for (BoardColumn boardColumn : mBoardView.getColumns()) {
            TaskColumnAdapter columnAdapter = (TaskColumnAdapter) boardColumn.getAdapter();
            columnAdapter.filterByKeyword(keyword);
        }
    }

    @Override
    public void applyFilterMethods(List<TaskFilterMethod> filterMethods) {
        if (mBoardView == null) {
            return;
        }
        for (BoardColumn boardColumn : mBoardView.getColumns()) {
            TaskColumnAdapter columnAdapter = (TaskColumnAdapter) boardColumn.getAdapter();
            columnAdapter.applyFilterMethods(filterMethods);
        }
    }

    /**
     * Passes the loaded tasks and filter options to the filter UI through the bus, tagged with
     * this board. !initialLoad marks changes after the first load.
     */
    @Override
    public void onTaskFilterChanged(List<Task> data, boolean initialLoad, List<ProjectSceneFieldConfig> filters,
                                    List<String> categoryNames, List<TaskFlow> list) {
        EventBus.post(new FilterConditionEvent(data, getBoardTag(), !initialLoad, filters, categoryNames, list));
    }

    /**
     * Adds the task to the board through the presenter, then offers a snackbar shortcut to its
     * detail page. A null task does nothing.
     */
    public void onTaskAdded(final Task task) {
        if (task != null) {
            presenter.addTask(task);
            Snackbar.make(mBoardView, R.string.add_task_suc, Snackbar.LENGTH_LONG)
                    .setAction(R.string.go_to, view -> openTaskDetail(task, view))
                    .show();
        }
    }

    private void openTaskDetail(Task task, View view) {
        Bundle args = new Bundle();
        args.putString("data_obj_id", task.get_id());
        ActivityNavigator.start(this, TaskDetailActivity.class, args);
    }

    // Event related methods:

    @Override
    public void onTaskDelta(TaskDelta taskDelta) {
        UpdateTaskEvent event = new UpdateTaskEvent(taskDelta.get_id(), taskDelta);
        if (mBoardView == null) {
            return;
        }
        presenter.onTaskUpdated(event);
    }

    @Override
    public void onCustomPermissionChanged(Object object) {
        presenter.updateCustomPermission((CustomTaskPermission) object);
    }


    @Override
    public void showToast(int resId) {
        ToastUtils.show(resId);
    }

    /**
     * Logs the Gantt-open event with project and group ids, falling back to an empty project id.
     * Then it opens the chart with the group and project under the keys that activity defines.
     */
    @Override
    public void openGanttChart(TaskList taskList) {
        EventTracker.getInstance()
                .putProperty(R.string.a_eprop_page, R.string.a_page_tasks)
                .putPropertyValue(R.string.a_eprop_project_id,
                        presenter.getProject() != null ? presenter.getProject().get_id() : "")
                .putPropertyValue(R.string.a_eprop_task_list_id, presenter.getSelectedTaskListId())
                .putProperty(R.string.a_eprop_method, R.string.a_method_tap)
                .track(R.string.a_event_open_gantt_chart);
        Bundle args = new Bundle();
        args.putSerializable(CrystalGanttChartActivity.getTaskListKey(), taskList);
        args.putSerializable(CrystalGanttChartActivity.getProjectKey(), presenter.getProject());
        ActivityNavigator.start(this, CrystalGanttChartActivity.class, args);
    }

    @Override
    public void onAddTask(Project project, TaskList list, Stage stage, TaskFlowStatus taskFlowStatus,
                          ProjectSceneFieldConfig projectSceneFieldConfig, TaskData taskData) {
        if (stage == null && taskFlowStatus == null && taskData == null) {
            return;
        }
        AddTaskActivity.start(this, project, list, stage, "", 1203,
                taskFlowStatus, projectSceneFieldConfig, taskData);
    }

    // Callback & permission related methods:
    @Override
    public void onColumnSelected(int fromColumn, int toColumn) {
        mIndicator.setCurrentItem(toColumn);
        currentColumn = toColumn;
    }

    /**
     * Called after a card is released. The moved task is read from the target column at toRow,
     * since the board has already moved it there. Drops whose row is out of range, or whose
     * adapters or permissions are missing, are ignored.
     */
    @Override
    public void onTaskDropped(int fromColumn, int fromRow, int toColumn, int toRow) {
        if (mIndicator == null || mBoardView == null || presenter == null) {
            return;
        }
        // adjust indicator
        mIndicator.setCurrentItem(toColumn);
        currentColumn = toColumn;
        // get target task
        TaskColumnAdapter toBoardColumnAdapter = (TaskColumnAdapter) mBoardView.getAdapterAt(toColumn);
        List<Task> toTaskList = toBoardColumnAdapter != null ? toBoardColumnAdapter.getTasks() : null;
        Task targetTask = (toTaskList != null && toRow >= 0 && toRow < toTaskList.size()) ?
                toTaskList.get(toRow) : null;
        if (targetTask == null) {
            return;
        }
        TaskPermissionExpert permissionExpert = presenter.getPermissionExpert(targetTask);
        // get adapter & header of source and target column
        TaskColumnAdapter fromBoardColumnAdapter = (TaskColumnAdapter) mBoardView.getAdapterAt(fromColumn);
        TaskColumnHeaderAdapter fromBoardColumnHeaderAdapter =
                (TaskColumnHeaderAdapter) mBoardView.getColumnAt(fromColumn);
        TaskColumnHeaderAdapter toBoardColumnHeaderAdapter =
                (TaskColumnHeaderAdapter) mBoardView.getColumnAt(toColumn);

        if (fromBoardColumnAdapter == null || fromBoardColumnHeaderAdapter == null || toBoardColumnHeaderAdapter == null ||
                permissionExpert == null) {
            return;
        }
        BoardColumn fromColumnData = fromBoardColumnHeaderAdapter.getColumn();
        BoardColumn toColumnData = toBoardColumnHeaderAdapter.getColumn();

        //target column type status
        if ("type_status".equals(toColumnData.getType())) {
            handleTaskDrop(fromColumn, toColumn, fromRow, toRow, toBoardColumnAdapter, targetTask, permissionExpert,
                    fromBoardColumnAdapter, fromColumnData, toColumnData);
        }
    }

    /**
     * Handles a drop in two cases. In the same column it is a reorder. Between columns it changes
     * the stage or status. Every refused move undoes the board's change by taking the card out of
     * the target adapter and adding it back to the source.
     */
    private void handleTaskDrop(int fromColumn, int toColumn, int fromRow, int toRow,
                                TaskColumnAdapter toBoardColumnAdapter,
                                Task targetTask,
                                TaskPermissionExpert permissionExpert,
                                TaskColumnAdapter fromBoardColumnAdapter,
                                BoardColumn fromColumnData,
                                BoardColumn toColumnData) {
        // task position change
        if (fromColumn == toColumn) {
            // In stage mode cards cannot be reordered within a column, so the adapter's order is
            // restored.
            if (presenter.isStageMode()) {
                // in stage mode, task column sort is disabled, so return
                toBoardColumnAdapter.resetOrder();
                return;
            }
            float position;
            // New position is 0 at the top, or the card above's pos plus 1. Example: dropped at
            // row 2 with the card at row 1 at pos 7.0, the new pos is 8.0.
            if (permissionExpert.hasPermission(TaskAction.UPDATE_POSITION)) {
                if (toRow == 0) {
                    position = 0.f;
                } else {
                    position = toBoardColumnAdapter.getTasks().get(toRow - 1).getPos() + 1.f;
                }
                presenter.updateTaskPosition(targetTask.get_id(), position);
            } else {
                toBoardColumnAdapter.resetOrder();
                ToastUtils.show(R.string.no_permission_to_put_task_pos);
            }
            return;
        }
        // move task to another column
        if (!permissionExpert.hasPermission(TaskAction.UPDATE)) {
            toBoardColumnAdapter.removeTask(targetTask.get_id());
            fromBoardColumnAdapter.addTask(targetTask);
            mBoardView.scrollToColumn(fromColumn, true);
            ToastUtils.show(R.string.no_permission_to_move_task);
            return;
        }
        // Runnable used to restore position of task
        Runnable runnable = () -> restoreTaskPosition(toBoardColumnAdapter, targetTask, fromBoardColumnAdapter, fromColumn);
        // Stage moves go straight to the presenter. Only status moves need the checks below.
        if (presenter.isStageMode()) {
            // Stage mode is enabled, no need to check present of task status
            presenter.moveTaskToStage(targetTask, toColumnData, null, null, runnable);
        } else {
            // change task status
            TaskFlowStatus taskFlowStatus = presenter.getTaskFlowStatus(toColumnData.getId());
            // If the column id maps to no status in the task flow, the drop is not sent and the
            // card stays where the board put it.
            if (taskFlowStatus == null) {
                // no available task status, do nothing
                return;
            }
            // check if it is a end task status
            boolean completeTask = taskFlowStatus.getKind().equals("end");
            if (completeTask && !TaskLogic.isAllSubtasksDone(targetTask)) {
                // uncompleted subtask, abort
                toBoardColumnAdapter.removeTask(targetTask.get_id());
                fromBoardColumnAdapter.addTask(targetTask);
                mBoardView.scrollToColumn(fromColumn, true);
                ToastUtils.show(R.string.tip_subtask_unfinished);
                return;
            }
            // check whether target task status is not allowed
            if (TaskLogic.isTransferForbidden(fromColumnData.getId(), taskFlowStatus)) {
                toBoardColumnAdapter.removeTask(targetTask.get_id());
                fromBoardColumnAdapter.addTask(targetTask);
                mBoardView.scrollToColumn(fromColumn, true);
                ToastUtils.show(R.string.forbidden_for_transfer_to_this_status);
                return;
            }
            // generate target task position
            Float taskPosition = null;
            if (permissionExpert.hasPermission(TaskAction.UPDATE_POSITION)) {
                if (toRow == 0) {
                    taskPosition = 0.f;
                } else {
                    taskPosition = Float.valueOf(toBoardColumnAdapter.getTasks().get(toRow - 1).getPos() + 1.f);
                }
            }
            presenter.moveTaskToStatus(targetTask, toColumnData.getId(), toColumnData.getName(), taskPosition);
        }
    }


    // Used to restore task position if the task move is failed.
    private void restoreTaskPosition(TaskColumnAdapter toBoardColumnAdapter,
                                     Task task, TaskColumnAdapter fromBoardColumnAdapter,
                                     int fromColumn) {
        // restore task position
        toBoardColumnAdapter.removeTask(task.get_id());
        fromBoardColumnAdapter.addTask(task);
        mBoardView.scrollToColumn(fromColumn, true);
    }

    /**
     * Column moves are always allowed here, so the presenter learns of them only through
     * onColumnReordered.
     */
    @Override
    public boolean canMoveColumn(int fromPosition, int toPosition) {
        return true;
    }

    @Override
    public boolean canDropColumn(int position, int column) {
        return true;
    }

    @Override
    public void onColumnMoved(int fromPosition, int toPosition) {
    }

    /**
     * The indicator follows a dragged column to its final index.
     */
    @Override
    public void onColumnSettled(int fromPosition, int toPosition) {
        mIndicator.setCurrentItem(toPosition);
        currentColumn = toPosition;
    }

    @Override
    public boolean isBoardDragEnabled() {
        return true;
    }

    /**
     * Adapters get permissions through this so card controls match what the presenter allows for
     * each task.
     */
    @Override
    public TaskPermissionExpert getPermissionExpert(Task task) {
        return presenter.getPermissionExpert(task);
    }

    @Override
    public boolean isTaskFlowEnabled() {
        return ProjectLogic.isTaskFlowEnabled(presenter.getTaskFlowSetting());
    }

    @Override
    public KanbanConfig getKanbanConfig(String columnId) {
        return presenter.getKanbanConfig(columnId);
    }

    // Task group related methods:

    public void switchTaskGroup(TaskList list) {
        if (list != null && list.get_id().equals(presenter.getSelectedTaskListId())) {
            return;
        }
        llTaskGroup.setEnabled(false);
        mBoardView.clearBoard();
        projectActivity.supportInvalidateOptionsMenu();
        updateFilterIcon(false);
        presenter.switchTaskGroup(list);
    }
    // Event related methods:

    private void registerEventBus() {
        EventBus.observe(this, NewTasksEvent.class).subscribe(this::onNewTasksEvent);
        EventBus.observe(this, NewRepeatedTaskEvent.class).subscribe(this::onNewRepeatedTaskEvent);
        EventBus.observe(this, UpdateTaskEvent.class)
                .subscribe(this::onUpdateTaskEvent);
        EventBus.observe(this, RemoveTaskEvent.class)
                .subscribe(this::onRemoveTaskEvent);
        EventBus.observe(this, FilterChangedEvent.class)
                .subscribe(this::onFilterChangedEvent);
        EventBus.observe(this, ChangeProjectSceneConfigEvent.class)
                .subscribe(this::onChangeProjectSceneConfigEvent);
        EventBus.observe(this, NewTaskFlowEvent.class)
                .subscribe(this::onNewTaskFlowEvent);
        EventBus.observe(this, ChangeTaskFlowEvent.class)
                .subscribe(this::onChangeTaskFlowEvent);
        EventBus.observe(this, NewKanbanConfigEvent.class)
                .subscribe(this::onNewKanbanConfigEvent);
        EventBus.observe(this, ChangeKanbanConfigEvent.class)
                .subscribe(this::onChangeKanbanConfigEvent);
        EventBus.observe(this, NewTaskCustomViewEvent.class)
                .subscribe(this::onNewTaskCustomViewEvent);
        EventBus.observe(this, UpdateTaskCustomViewEvent.class)
                .subscribe(this::onUpdateTaskCustomViewEvent);
        EventBus.observe(this, RemoveTaskCustomViewEvent.class)
                .subscribe(this::onRemoveTaskCustomViewEvent);
        EventBus.observe(this, NewTaskGroupEvent.class)
                .subscribe(this::onNewTaskGroupEvent);
        EventBus.observe(this, UpdateTaskGroupEvent.class)
                .subscribe(this::onUpdateTaskGroupEvent);
    }

    private void onNewTasksEvent(NewTasksEvent event) throws Exception {
        presenter.addTasks(event.getTasks());
    }

    /**
     * Repeated-task events without a task id are ignored. Otherwise only that task is fetched.
     */
    private void onNewRepeatedTaskEvent(NewRepeatedTaskEvent event) throws Exception {
        if (!StringUtils.isEmpty(event.getTaskId())) {
            presenter.loadRepeatedTask(event.getTaskId());
        }
    }

    private void onUpdateTaskEvent(UpdateTaskEvent event) throws Exception {
        if (mBoardView == null) {
            return;
        }
        presenter.onTaskUpdated(event);
    }

    private void onRemoveTaskEvent(RemoveTaskEvent event) throws Exception {
        presenter.onTaskRemoved(event);
    }

    /**
     * Filter changes for other boards are ignored by comparing tags. The icon reflects whether any
     * conditions remain after the presenter applies them.
     */
    private void onFilterChangedEvent(FilterChangedEvent event) throws Exception {
        if (event.getBoardTag().equals(getBoardTag())) {
            presenter.setFilterConditions(event.getFilters());
            updateFilterIcon(!presenter.getFilterConditions().isEmpty());
        }
    }

    private void onChangeProjectSceneConfigEvent(ChangeProjectSceneConfigEvent event) throws Exception {
        presenter.onSceneConfigChanged(event.getConfigId(), event.getConfigDelta());
    }

    private void onNewTaskFlowEvent(NewTaskFlowEvent event) throws Exception {
        presenter.onTaskFlowAdded(event.getTaskFlow());
    }

    private void onChangeTaskFlowEvent(ChangeTaskFlowEvent event) throws Exception {
        presenter.onTaskFlowChanged(event.getTaskFlowDelta());
    }

    private void onNewKanbanConfigEvent(NewKanbanConfigEvent event) throws Exception {
        presenter.onKanbanConfigAdded(event.getKanbanConfig());
    }

    private void onChangeKanbanConfigEvent(ChangeKanbanConfigEvent event) throws Exception {
        presenter.onKanbanConfigChanged(event.getKanbanConfigDelta());
    }

    private void onNewTaskCustomViewEvent(NewTaskCustomViewEvent event) throws Exception {
        presenter.onTaskViewAdded(event);
    }

    private void onUpdateTaskCustomViewEvent(UpdateTaskCustomViewEvent event) throws Exception {
        presenter.onTaskViewUpdated(event);
    }

    private void onRemoveTaskCustomViewEvent(RemoveTaskCustomViewEvent event) throws Exception {
        presenter.onTaskViewRemoved(event);
    }

    private void onNewTaskGroupEvent(NewTaskGroupEvent event) throws Exception {
        presenter.addTaskGroup(event.getTaskGroup());
    }

    private void onUpdateTaskGroupEvent(UpdateTaskGroupEvent event) throws Exception {
        presenter.onTaskGroupUpdated(event);
    }

    /**
     * Builds the sort and filter sheet. Sorting is logged and handed to the presenter. Reset
     * clears filters. Filters are editable only for admin or executor role levels.
     */
    private void showFilterMenu() {
        ProjectFilterMenu projectFilterMenu = new ProjectFilterMenu();
        projectFilterMenu.setProject(presenter.getProject());
        String roleLevel = presenter.getProject().getRoleLevel();
        new FilterMenu.Builder(getContext(), presenter.getSortType())
                .setListener(new FilterMenu.Listener() {
                    @Override
                    public void onSortSelected(String sortType) {
                        EventTracker.getInstance()
                                .putProperty(R.string.a_eprop_page, R.string.a_page_tasks)
                                .putProperty(R.string.a_eprop_control, R.string.a_control_task_panel_menu)
                                .putProperty(R.string.a_eprop_type, getFilterLabelRes(sortType))
                                .track(R.string.a_event_order_in_filter);

                        presenter.changeSortType(sortType);
                    }

                    @Override
                    public void onReset() {
                        presenter.resetFilter();
                    }
                })
                .setMenuItems(projectFilterMenu.getMenuItems())
                .setFilterState(presenter.getFilterState())
                .setEditable(RoleLogic.isAdminLevel(roleLevel) || RoleLogic.isExecutorLevel(roleLevel))
                .build()
                .show();

    }

    @Override
    public void onFeaturesLoaded(List<Feature> features, String projectId) {
        featuresLoaded = true;
        this.features.addAll(features);
        for (Feature feature : features) {
            featureNames.add(feature.name);
        }
    }

    @Override
    public void onFeaturesLoadFailed(Throwable throwable, String projectId) {
        featuresLoaded = true;
    }

    /**
     * Inflates the stub and wires its touch area to open the chart. After inflation the stub
     * leaves the view tree, so a second lookup would no longer find it.
     */
    @Override
    public void inflateGanttEntrance() {
        if (getView() == null) {
            return;
        }

        ganttEntranceStub = (ViewStub) getView().findViewById(R.id.stub_gantt_chart_entrance);
        View ganttEntrance = ganttEntranceStub.inflate();
        if (ganttEntrance != null) {
            ganttEntrance.findViewById(R.id.gantt_chart_entrance_touch_area).setOnClickListener(this::onGanttEntranceClick);
            ganttEntranceInflated = true;
        }
    }

    private void onGanttEntranceClick(View v) {
        presenter.openGanttChart();
    }

    /**
     * Maps a sort type to the label used in analytics. Unknown types are logged as manual, the
     * same as "custom".
     */
    private int getFilterLabelRes(String sortType) {
        switch (sortType) {
            case "custom":
                return R.string.a_type_manual;
            case "priority":
                return R.string.a_type_priority;
            case "duedate":
                return R.string.a_type_due_date;
            case "created_desc":
                return R.string.a_type_created_latest;
            case "created_asc":
                return R.string.a_type_created_earliest;
            case "startdate":
                return R.string.a_type_start_date_earliest;
            case "startdate_desc":
                return R.string.a_type_start_date_latest;
            default:
                return R.string.a_type_manual;
        }
    }

    @Override
    public void onColumnInserted(String afterColumnId, BoardColumn boardColumn) {
        if (boardColumn != null && getContext() != null) {
            final TaskColumnAdapter columnAdapter = new TaskColumnAdapter(
                    getContext(),
                    boardColumn,
                    presenter.getSortType(),
                    this,
                    this
            );
            TaskColumnHeaderAdapter headerAdapter = new TaskColumnHeaderAdapter(
                    getContext(),
                    boardColumn,
                    this,
                    this
            );
            // only insert the column if it is not on the board yet
            if (mBoardView.getColumnByKey(boardColumn.getId()) == null) {
                mBoardView.insertColumn(
                        columnAdapter,
                        headerAdapter,
                        mBoardView.getColumnIndex(afterColumnId) + 1
                );
            }

            // currentColumn is moved forward by one on every insert while columns exist. Example:
            // user on 1, insert, and the indicator shows 2 with currentColumn at 2.
            mIndicator.setColumnCount(mBoardView.getColumnCount());
            if (mBoardView.getColumnCount() > 0) {
                mIndicator.setVisibility(View.VISIBLE);
                if (currentColumn >= 0) {
                    mIndicator.setCurrentItem(currentColumn + 1);
                }
                currentColumn++;
            } else {
                mIndicator.setVisibility(View.GONE);
            }

            RecyclerView recyclerView = headerAdapter.getRecyclerView();
            if (recyclerView != null) {
                recyclerView.addOnScrollListener(new EndlessScrollListener(
                        (LinearLayoutManager) recyclerView.getLayoutManager()) {

                    @Override
                    public void onLoadMore(int page, int itemsBeforeLoad, RecyclerView view) {
                        presenter.loadMore(page, boardColumn);
                    }
                });
            }
        }
        // After 300 ms the board scrolls to the slot after afterColumnId, where the new column was
        // placed.
        mBoardView.postDelayed(() -> scrollToColumn(afterColumnId), 300);
    }

    private void scrollToColumn(String columnId) {
        mBoardView.scrollToColumn(mBoardView.getColumnIndex(columnId) + 1, true);
    }

    @Override
    public void onTaskMoveFailed(Task task, String fromStageName, String toStatusName, Float position, Throwable throwable) {
        if (throwable instanceof HttpForbiddenException) {
            showPermissionDenied(toStatusName);
            revertTaskColumn(task);
        } else if (throwable instanceof MissingFieldException) {
            // handle missing required fields
            RequiredFieldSupplementActivity.startForResult(this, task, fromStageName, toStatusName, position,
                    task.getSceneFieldConfig(), presenter.getPermissionExpert(task), presenter.getProject(), 1205);
        } else {
            revertTaskColumn(task);
        }
    }

    /**
     * Uses the board's recorded drag start and end columns, not the task's data. The card is taken
     * out of the end column and added back to the start column. Nothing happens if they match or
     * an adapter is missing.
     */
    void revertTaskColumn(Task task) {
        int startColumn = mBoardView.getDragStartColumn();
        int endColumn = mBoardView.getDragEndColumn();
        if (startColumn == endColumn) {
            return;
        }
        if (mBoardView.getAdapterAt(endColumn) == null || mBoardView.getAdapterAt(startColumn) == null) {
            return;
        }
        TaskColumnAdapter fromColumnAdapter = (TaskColumnAdapter) mBoardView.getAdapterAt(endColumn);
        TaskColumnAdapter toColumnAdapter = (TaskColumnAdapter) mBoardView.getAdapterAt(startColumn);
        fromColumnAdapter.removeTask(task.get_id());
        toColumnAdapter.addTask(task);
        mBoardView.scrollToColumn(startColumn, true);
    }

    /**
     * The dialog is only closed by its button, since autoDismiss is off. The status name fills the
     * format string's placeholder.
     */
    private void showPermissionDenied(String statusName) {
        if (getContext() == null) {
            return;
        }
        new MaterialDialog.Builder(getContext())
                .title(R.string.low_permission)
                .content(String.format(getString(R.string.can_not_change_status), statusName))
                .autoDismiss(false)
                .positiveText(R.string.got_it)
                .onPositive((dialog, action) -> dialog.dismiss())
                .show();
    }

    @Override
    public boolean canShowTaskStatus(BoardColumn column) {
        if ("type_status".equals(column.getType())) {
            return presenter.isStatusVisible(column);
        }
        return true;
    }

    // Task status & task stage editing methods:

    @Override
    public boolean canEditColumn(BoardColumn column) {
        Project project = presenter.getProject();

        return presenter.isColumnEditable(column) && project != null &&
                ("1".equals(project.getRoleLevel()) || "2".equals(project.getRoleLevel()));
    }

    @Override
    public void onColumnHeaderClick(BoardColumn column) {
        if (presenter == null || !featuresLoaded) {
            return;
        }
        if (presenter.getProjectPermission() == null) {
            return;
        }
        if ("type_status".equals(column.getType())) {
            if (presenter.isStageMode()) {
                showStageMenu(column);
            } else {
                showStatusMenu(column);
            }
        }
    }

    /**
     * Edit and add-after are always listed. Delete is added only for a status that is neither
     * locked nor in use. The label strings are captured so the callback can match the tapped text.
     */
    private void showStatusMenu(BoardColumn column) {
        menuLabels.clear();
        String editStatus = getString(R.string.edit_task_status);
        String addStatus = getString(R.string.add_status_after);
        String deleteStatus = getString(R.string.action_delete);
        menuLabels.add(editStatus);
        menuLabels.add(addStatus);
        if (!presenter.isStatusLocked(column.getId()) && !presenter.isStatusInUse(column.getId())) {
            menuLabels.add(deleteStatus);
        }
        if (!menuLabels.isEmpty() && getContext() != null) {
            new MaterialDialog.Builder(getContext())
                    .items(menuLabels)
                    .itemsColorRes(R.color.tb_color_grey_22)
                    .itemsCallback((dialog, itemView, position, text) -> onStatusMenuSelected(editStatus, column, deleteStatus,
                            addStatus, dialog, itemView, position, text))
                    .show();
        }
    }

    /**
     * Entries are matched by label text, since delete may be absent and positions shift.
     */
    private void onStatusMenuSelected(String editStatus, BoardColumn column, String deleteStatus,
                                      String addStatus, MaterialDialog dialog, View itemView, int position,
                                      CharSequence text) {
        if (editStatus.equals(menuLabels.get(position))) {
            new MaterialDialog.Builder(getContext())
                    .title(R.string.edit_task_status)
                    .titleColorRes(R.color.tb_color_grey_22)
                    .input(null, column.getName(), true, (dialog2, text2) -> onEditStatusNameEntered(column, dialog2,
                            text2))
                    .negativeColorRes(R.color.tb_color_grey_50)
                    .negativeText(R.string.cancel)
                    .cancelable(true)
                    .show();
        } else if (deleteStatus.equals(menuLabels.get(position))) {
            // A status that still holds cards cannot be deleted; the user is told why. An empty or
            // missing adapter goes on to the confirm dialog.
            TaskColumnAdapter columnAdapter = (TaskColumnAdapter) mBoardView.getAdapterByKey(column.getId());
            if (columnAdapter != null && !columnAdapter.isEmpty()) {
                new MaterialDialog.Builder(getContext())
                        .title(R.string.tip_status_delete_failed)
                        .titleColorRes(R.color.tb_color_red)
                        .content(R.string.tip_status_delete_failed_cause)
                        .positiveColorRes(R.color.tb_color_red)
                        .positiveText(R.string.confirm)
                        .show();
            } else {
                new MaterialDialog.Builder(getContext())
                        .content(R.string.prompt_status_delete)
                        .positiveColorRes(R.color.tb_color_red)
                        .positiveText(R.string.confirm)
                        .negativeColorRes(R.color.tb_color_grey_50)
                        .negativeText(R.string.cancel)
                        .cancelable(true)
                        .onPositive((dialog1, action) -> onDeleteStatusConfirmed(column, dialog1, action))
                        .show();
            }
        } else if (addStatus.equals(menuLabels.get(position))) {
            new MaterialDialog.Builder(getContext())
                    .title(R.string.add_status)
                    .titleColorRes(R.color.tb_color_grey_22)
                    .input(R.string.status_name, 0, true, (dialog2, text2) -> onAddStatusNameEntered(column, dialog2, text2))
                    .positiveText(R.string.action_create)
                    .negativeColorRes(R.color.tb_color_grey_50)
                    .negativeText(R.string.cancel)
                    .cancelable(true)
                    .show();
        }
    }

    /**
     * Blank names are refused with a toast. The name is trimmed, and an unchanged name is not sent
     * to the presenter.
     */
    private void onEditStatusNameEntered(BoardColumn column, MaterialDialog dialog, CharSequence text) {
        if (StringUtils.isBlank(text.toString())) {
            ToastUtils.show(R.string.title_empty_tip);
            return;
        }
        String taskFlowStatusName = text.toString().trim();
        if (!taskFlowStatusName.equals(column.getName())) {
            presenter.renameTaskFlowStatus(column.getId(), taskFlowStatusName);
        }
    }

    private void onDeleteStatusConfirmed(BoardColumn column, MaterialDialog dialog, DialogAction action) {
        presenter.deleteTaskFlowStatus(column.getId());
    }

    /**
     * Blank names are refused. Otherwise a new status with the trimmed name is added right after
     * this column.
     */
    private void onAddStatusNameEntered(BoardColumn column, MaterialDialog dialog, CharSequence text) {
        if (StringUtils.isBlank(text.toString())) {
            ToastUtils.show(R.string.title_empty_tip);
            return;
        }
        String taskFlowStatusName = text.toString().trim();
        presenter.addTaskFlowStatusAfter(column.getId(), taskFlowStatusName);
    }

    /**
     * Each of edit, delete and add-after is listed only if the project permission allows it.
     * Feature names follow, and stageMenuOffset records where they start. If nothing is listed, no
     * menu opens.
     */
    private void showStageMenu(BoardColumn column) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        ProjectPermission projectPermission = presenter.getProjectPermission();
        boolean canAddStage = projectPermission != null && projectPermission.canStagePost();
        boolean canEditStage = projectPermission != null && projectPermission.canStagePut();
        boolean canDeleteStage = projectPermission != null && projectPermission.canStageDel();

        menuLabels.clear();
        String editStage = getString(R.string.stage_edit);
        String deleteStage = getString(R.string.action_delete);
        String addStage = getString(R.string.add_stage_after);
        if (canEditStage) {
            menuLabels.add(editStage);
        }
        if (canDeleteStage) {
            menuLabels.add(deleteStage);
        }
        if (canAddStage) {
            menuLabels.add(addStage);
        }

        // Append feature types items into menu.
        stageMenuOffset = menuLabels.size();
        menuLabels.addAll(featureNames);

        // Show the menu
        if (!menuLabels.isEmpty()) {
            new MaterialDialog.Builder(context)
                    .items(menuLabels)
                    .itemsColorRes(R.color.tb_color_grey_22)
                    .itemsCallback((dialog, itemView, position, text) ->
                            onStageMenuSelected(editStage, column, deleteStage, addStage,
                                    dialog, itemView, position, text))
                    .show();
        }
    }

    /**
     * Fixed entries are checked in order by label. Anything else that matches a feature name is
     * mapped to its Feature by offset. Example: offset 2, tapped position 3, so features index 1
     * opens.
     */
    private void onStageMenuSelected(String editStage, BoardColumn column, String deleteStage, String addStage,
                                     MaterialDialog dialog, View itemView, int position, CharSequence text) {
        if (editStage.equals(menuLabels.get(position))) {
            showEditStageDialog(column);
        } else if (deleteStage.equals(menuLabels.get(position))) {
            showDeleteStageDialog(column);
        } else if (addStage.equals(menuLabels.get(position))) {
            showAddStageDialog(column);
        } else if (featureNames.contains(menuLabels.get(position))) {
            int index = position - stageMenuOffset;
            Feature feature = features.get(index);
            featurePresenter.openFeature(feature, null);
        }
    }

    /**
     * Forwards the column's new place to the presenter to save.
     */
    @Override
    public void onColumnReordered(BoardColumn column) {
        presenter.reorderColumn(column);
    }

    /**
     * Position is bounds-checked against the adapter before reading the task, because the tap can
     * refer to a card that has since been removed.
     */
    @Override
    public void onCardClick(BoardColumn column, int position) {
        TaskColumnAdapter columnAdapter = (TaskColumnAdapter) mBoardView.getAdapterByKey(column.getId());
        if (columnAdapter == null || position >= columnAdapter.getItemCount()) {
            return;
        }
        List<Task> tasks = columnAdapter.getTasks();
        Task task = tasks != null ? tasks.get(position) : null;
        if (task != null) {
            TaskDetailActivity.start(getContext(), task.get_id());
        }
    }

    @Override
    public void onCardLongClick(BoardColumn column, int position, boolean isAnimating) {
        TaskColumnAdapter columnAdapter = (TaskColumnAdapter) mBoardView.getAdapterByKey(column.getId());
        if (columnAdapter == null || position >= columnAdapter.getItemCount()) {
            return;
        }
        List<Task> tasks = columnAdapter.getTasks();
        Task task = tasks != null ? tasks.get(position) : null;
        if (task != null) {
            List<TaskFlowStatus> taskFlowStatusList = presenter.getAvailableStatuses(task);
            if (taskFlowStatusList == null || StringUtils.isEmpty(task.getTaskFlowStatusId())) {
                return;
            }
            TaskFlowStatusDialog.newInstance(taskFlowStatusList, column.getId())
                    .show(getChildFragmentManager(), "", taskFlowStatus -> changeTaskStatus(task, taskFlowStatus));
        }
    }

    /**
     * Status changes from the picker send no position, so the presenter leaves the order as it is.
     */
    private void changeTaskStatus(Task task, TaskFlowStatus taskFlowStatus) {
        presenter.moveTaskToStatus(task, taskFlowStatus.getId(), taskFlowStatus.getName(), null);
    }

    private void showAddStageDialog(BoardColumn column) {
        if (getContext() == null) {
            return;
        }
        new MaterialDialog.Builder(requireContext())
                .title(R.string.add_stage)
                .titleColorRes(R.color.tb_color_grey_22)
                .input(R.string.stage_name, 0, true, (dialog, text) -> {
                    onAddStageNameEntered(column, dialog, text);
                })
                .positiveText(R.string.action_done)
                .negativeColorRes(R.color.tb_color_grey_50)
                .negativeText(R.string.cancel)
                .cancelable(true)
                .show();
    }

    /**
     * Trimmed empty input is refused with a toast. Otherwise a stage with that name is added after
     * this column.
     */
    private void onAddStageNameEntered(BoardColumn column, MaterialDialog dialog, CharSequence text) {
        String content = text.toString().trim();
        if (content.isEmpty()) {
            ToastUtils.show(R.string.title_empty_tip);
        } else {
            presenter.addStageAfter(column.getId(), content);
        }
    }

    private void showEditStageDialog(BoardColumn column) {
        if (getContext() == null) {
            return;
        }
        new MaterialDialog.Builder(requireContext())
                .title(R.string.stage_edit)
                .titleColorRes(R.color.tb_color_grey_22)
                .input(null, column.getName(), true, (dialog, text) -> {
                    onEditStageNameEntered(column, dialog, text);
                })
                .negativeColorRes(R.color.tb_color_grey_50)
                .negativeText(R.string.cancel)
                .positiveText(R.string.done)
                .cancelable(true)
                .show();
    }

    /**
     * Trimmed empty input is refused. Unlike a status rename, an unchanged name is still sent.
     */
    private void onEditStageNameEntered(BoardColumn column, MaterialDialog dialog, CharSequence text) {
        String content = text.toString().trim();
        if (content.isEmpty()) {
            ToastUtils.show(R.string.title_empty_tip);
        } else {
            presenter.renameStage(column.getId(), content);
        }
    }

    private void showDeleteStageDialog(BoardColumn column) {
        if (getContext() == null) {
            return;
        }
        new MaterialDialog.Builder(requireContext())
                .content(R.string.prompt_stage_delete)
                .positiveColorRes(R.color.tb_color_red)
                .positiveText(R.string.confirm)
                .negativeColorRes(R.color.tb_color_grey_50)
                .negativeText(R.string.cancel)
                .cancelable(true)
                .onPositive((dialog, action) -> onDeleteStageConfirmed(column, dialog, action))
                .show();
    }

    /**
     * The presenter deletes the stage by id. Removing the column from the board is left to the
     * presenter's onColumnRemoved callback.
     */
    private void onDeleteStageConfirmed(BoardColumn column, MaterialDialog dialog, DialogAction action) {
        presenter.deleteStage(column.getId());
    }

    /**
     * The floating card drawn while dragging. It is rebuilt from the original card's tagged Task
     * and animated up and tilted on lift, then back on drop.
     */
    private class TaskCardDragItem extends DragItem {
        private Context context;

        TaskCardDragItem(Context context, int layoutId) {
            super(context, layoutId);
            this.context = context;
        }

        /**
         * Fills the copy from the Task stored as the original view's tag. With no tag, only the
         * elevation is copied. Done tasks get a mask, grey text and no priority strip.
         */
        @Override
        public void bindDragItem(View original, View custom) {
            TextView taskName = (TextView) custom.findViewById(R.id.task_name);
            ImageView executorAvatar = (ImageView) custom.findViewById(R.id.avatar_executor);
            View taskPriority = custom.findViewById(R.id.view_priority);
            CheckBox isDone = (CheckBox) custom.findViewById(R.id.is_done);
            FlowLayout taskInfo = (FlowLayout) custom.findViewById(R.id.layout_info);
            View viewMask = custom.findViewById(R.id.view_mask);

            Task task = (Task) original.getTag();
            if (task != null) {
                taskName.setText(task.getContent());
                taskPriority.setVisibility(task.isDone() ? View.INVISIBLE : View.VISIBLE);
                taskPriority.setBackgroundColor(ContextCompat.getColor(taskPriority.getContext(), TaskPriorityUtils
                        .getColorRes(task.getTaskPriorityRenderInfo())));

                if (task.getExecutor() != null) {
                    executorAvatar.setVisibility(View.VISIBLE);
                    ImageLoader2.loadAvatar(task.getExecutor().getAvatarUrl(), executorAvatar);
                } else {
                    executorAvatar.setVisibility(View.GONE);
                }

                TaskCardViews.setEditableState(isDone, task, presenter.getPermissionExpert(task));
                isDone.setChecked(task.isDone());
                viewMask.setVisibility(task.isDone() ? View.VISIBLE : View.GONE);
                taskName.setTextColor(ContextCompat.getColor(context,
                        task.isDone() ? R.color.tb_color_grey_64 : R.color.tb_color_grey_22));
                TaskCardViews.fillTaskCard(context, taskInfo, task,
                        isTaskFlowEnabled(),
                        presenter.getKanbanConfig(task.getSceneFieldConfigId()));
            }

            CardView cardViewCustom = (CardView) custom.findViewById(R.id.card);
            CardView cardViewOriginal = (CardView) original.findViewById(R.id.card);
            // Max elevation is set to 40, the value onLiftDragItem animates up to.
            cardViewCustom.setMaxCardElevation(40);
            cardViewCustom.setCardElevation(cardViewOriginal.getCardElevation());
        }

        /**
         * The copy is sized to the original plus any padding difference between the two cards.
         * Example: original 300 px wide, copy padding left 12 vs 4 and right equal, so it is 308
         * px wide.
         */
        @Override
        public void measureDragItem(View original, View custom) {
            CardView cardViewCustom = (CardView) custom.findViewById(R.id.card);
            CardView cardViewOriginal = (CardView) original.findViewById(R.id.card);

            int w = original.getMeasuredWidth() + (cardViewCustom.getPaddingLeft() - cardViewOriginal.getPaddingLeft()) +
                    (cardViewCustom.getPaddingRight() - cardViewOriginal.getPaddingRight());
            int h = original.getMeasuredHeight() + (cardViewCustom.getPaddingTop() - cardViewOriginal.getPaddingTop()) +
                    (cardViewCustom.getPaddingBottom() - cardViewOriginal.getPaddingBottom());
            custom.setLayoutParams(new FrameLayout.LayoutParams(w, h));
            custom.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View
                    .MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        }

        @Override
        public void onLiftDragItem(View itemView) {
            CardView cardView = (CardView) itemView.findViewById(R.id.card);
            // Raises elevation to 40 and tilts by 5 degrees over 250 ms. "CardElevation" lets
            // ObjectAnimator call CardView.setCardElevation.
            ObjectAnimator anim = ObjectAnimator.ofFloat(cardView, "CardElevation", cardView.getCardElevation(), 40);
            anim.setInterpolator(new DecelerateInterpolator());
            anim.setDuration(250);
            anim.start();

            ObjectAnimator rotAnim = ObjectAnimator.ofFloat(cardView, "rotation", 0f, 5f);
            rotAnim.setInterpolator(new DecelerateInterpolator());
            rotAnim.setDuration(250);
            rotAnim.start();
        }

        @Override
        public void onDropDragItem(View itemView) {
            CardView cardView = (CardView) itemView.findViewById(R.id.card);
            // Reverses the lift, bringing elevation down to 2 and rotation back to 0 over the same
            // 250 ms.
            ObjectAnimator anim = ObjectAnimator.ofFloat(cardView, "CardElevation", cardView.getCardElevation(), 2);
            anim.setInterpolator(new DecelerateInterpolator());
            anim.setDuration(250);
            anim.start();

            ObjectAnimator rotAnim = ObjectAnimator.ofFloat(cardView, "rotation", 5f, 0f);
            rotAnim.setInterpolator(new DecelerateInterpolator());
            rotAnim.setDuration(250);
            rotAnim.start();
        }
    }
}
