/*
 * Runs a drag-and-drop task board inside ProjectDetailActivity: a project's tasks appear as
 * horizontally paged columns, either task-flow statuses or stages of a group, and cards can be
 * moved between columns or within one. onCreate reads the project, optional task group and feature
 * from the arguments and builds TaskViewPresenter, which loads data and calls back through the
 * view interfaces, for example showGroupedTasks once per column, showFilterMethods, onGroupChanged
 * and onTaskUpdated. A drop reported by BoardView goes through onTaskDragged to handleTaskDrop,
 * which either asks the presenter to save the move or puts the card back. RxBus subscriptions made
 * in onViewCreated pass remote task, flow, config, view and group changes to the presenter.
 * onAttach must run before onCreate, because FeatureLauncher gets the host activity from it, and
 * onCreate must run before the view callbacks, which use the presenter and configLoader it
 * creates.
 */
package com.lanvaza.lanvaza.task;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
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

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.snackbar.Snackbar;
import com.okry.ppw.PointerPopupWindow;
import com.lanvaza.account.R;
import com.lanvaza.cardboard.BoardColumn;
import com.lanvaza.cardboard.BoardView;
import com.lanvaza.cardboard.CirclePageIndicator;
import com.lanvaza.cardboard.DragItem;
import com.lanvaza.domain.grayscale.GrayscaleFeatures;
import com.lanvaza.client.exceptions.HttpForbiddenException;
import com.lanvaza.exception.MissingFieldException;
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
import com.lanvaza.lanvaza.common.event.ShutdownEvent;
import com.lanvaza.lanvaza.common.event.TaskBatchEvent;
import com.lanvaza.lanvaza.common.event.TaskFilterQuery;
import com.lanvaza.lanvaza.project.ProjectDetailActivity;
import com.lanvaza.lanvaza.project.ProjectFeatureChecker;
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
import com.lanvaza.lanvaza.task.ganttchart.CrystalGanttChartActivity;
import com.lanvaza.lanvaza.lanvaza.activity.TaskGroupListEditActivity;
import com.lanvaza.lanvaza.task.util.TaskHelper;
import com.lanvaza.lanvaza.widget.EndlessScrollListener;
import com.lanvaza.util.widget.FlowLayout;
import com.lanvaza.util.widget.bottommenu.BottomDialogItemData;
import com.lanvaza.util.widget.fragment.BaseCommonFragment;
import app.util.DensityUtil;
import com.lanvaza.utils.ToastUtils;
import com.lanvaza.utils.ValidationUtils;

import app.emoji.EmojiViewModel;
import app.emoji.TaskCardViews;

import core.FinderTaskAdapter;
import app.core.ProjectGroup;
import app.core.RolePermissions;
import app.core.TaskRepository;

import app.common.ActivityNavigator;
import app.common.Analytics;
import app.common.DialogUtils;
import app.common.ImageUtils;
import app.common.AttentionListPresenter;

import app.bridge.FeatureLauncher;
import app.bridge.PluginListPresenter;
import app.bridge.PluginListView;

import app.image.AppConfig;

import app.util.PopupHelper;

import app.taskstatus.TaskStatusDialogFragment;

import app.rxbus.RxBus;

import bottommenu.BottomMenuDialog;

import taskboard.TaskBoardKey;

import taskflag.TaskFlagManager;

import schedulers.SchedulerProvider;

import com.lanvaza.lanvaza.task.SortDialog;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.javatuples.Pair;

public class TaskBoardFragment extends BaseCommonFragment implements
        TaskListView, PluginListView, TaskReloadable, View.OnClickListener,
        BoardView.BoardListener, BoardView.BoardCallback, ResultCallback, TaskColumnView.ColumnMenuCallback,
        TaskColumnView.ColumnMenuListener, TaskListAdapter3.TaskCardCallback, TaskListAdapter3.TaskCardListener,
        TaskGroupListDialogFragment.TaskGroupListener {
    /**
     * Request codes for the screens this board starts. onTaskCreated passes the literal 1203,
     * which equals REQUEST_CODE_ADD_TASK, so that result reaches the add-task branch of
     * onActivityResult.
     */
    private static final int REQUEST_CODE_TASK_GROUP_EDIT = 6;
    private static final int REQUEST_CODE_ADD_TASK = 1203;
    private static final int REQUEST_CODE_REQUIRED_FIELD_SUPPLEMENT = 1205;

    /**
     * Views bound in onCreateView. They stay null until then, which is why several presenter
     * callbacks check board or addButton for null before touching the UI.
     */
    BoardView board;
    CirclePageIndicator pageIndicator;
    View addButton;
    View commonHeader;
    View customHeader;
    TextView groupIconText;
    TextView groupTitleText;

    ImageView groupIconImage;
    TextView groupNameText;
    ImageView customViewIcon;
    TextView customViewName;
    View backButton;
    /**
     * Assigned only in reload, so it stays null and setOverlayVisible leaves the hint alone until
     * the hint has been inflated.
     */
    ViewStub hintStub;

    /**
     * Menu ids given to the group bottom sheet in onTaskGroupSelected and compared again in
     * onTaskGroupMenuClick to decide which action to run.
     */
    private final String editMenuId = "menu_id_edit";
    private final String sortMenuId = "menu_id_sort";
    private final String deleteMenuId = "menu_id_delete";

    private TaskViewPresenter presenter;
    private PluginListPresenter pluginHelper;
    private FeatureLauncher pluginBridge;
    private EmojiViewModel iconViewModel;

    /**
     * Set to true once reload has inflated the hint layout. setOverlayVisible only toggles the
     * hint after that.
     */
    boolean stageViewShown = false;

    private MenuItem toggleMenuItem;

    /**
     * Shared by the menu builders and their click handlers: showStageMenu and showColumnMenu
     * rebuild menuItems, and the handlers look up the tapped entry by its index in the same list.
     * builtinMenuCount is how many built-in entries come before the plugin names. For example,
     * with rename and delete allowed (2 built-ins) and plugins A and B, the list is [rename,
     * delete, A, B], and tapping index 3 opens features.get(3 - 2), which is B.
     */
    private List<String> menuItems;
    private int builtinMenuCount;
    /**
     * Filled together by showPlugins, one name per feature in the same order, so an index into
     * customViewNames is also an index into features.
     */
    private List<String> customViewNames;
    private List<Feature> features;

    private GanttChartPresenter configLoader;
    private SmartTaskGroupChooseFragment sidebarFragment;

    private FinderTaskAdapter groupRepository;
    private ProjectDetailActivity projectActivity;
    /**
     * Index of the column page the indicator shows. It is kept in step by the page callbacks,
     * onTaskDragged, onGroupChanged and onTaskDeleted.
     */
    private int currentPage;
    /**
     * Becomes true when plugin loading either succeeds or fails. onStatusActionClick ignores
     * column menu taps until then.
     */
    private boolean loaded;
    /**
     * Starts false and is set from ProjectPermission in onCreate. If that allows creation, the
     * loaded groups may overwrite it through onTaskGroupsLoaded. onDismiss and the add-button
     * sheet read it.
     */
    private boolean canCreateGroup;

    /**
     * hintShown ensures the guide popup is scheduled at most once per fragment instance.
     * userVisible mirrors the last value passed to setUserVisibleHint.
     */
    private boolean hintShown;
    private boolean userVisible;

    /**
     * Lists and the group repository are created here, so they exist before any lifecycle
     * callback.
     */
    public TaskBoardFragment() {
        menuItems = new ArrayList<>();
        customViewNames = new ArrayList<>();
        features = new ArrayList<>();
        groupRepository = new FinderTaskAdapter();
        canCreateGroup = false;
    }

    /**
     * Casts the host to ProjectDetailActivity, so any other host fails here with a
     * ClassCastException. The emoji view model is scoped to that activity. Its loaded emojis are
     * later used by showTaskList and openEditTaskGroup to turn a group's icon into its emoji text.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        projectActivity = (ProjectDetailActivity) context;
        if (projectActivity != null) {
            iconViewModel = ViewModelProviders.of(projectActivity).get(EmojiViewModel.class);
            iconViewModel.loadEmojis();
        }
    }

    /**
     * Always hides the back-button overlay first. It then pops one child fragment entry if any
     * exists and returns true only in that case, so with an empty child back stack the host
     * handles the press.
     */
    @Override
    public boolean onBackPressed() {
        boolean backEvent = false;
        setOverlayVisible(false);
        int backStackEntryCount = getChildFragmentManager().getBackStackEntryCount();
        if (backStackEntryCount > 0) {
            backEvent = true;
            getChildFragmentManager().popBackStack();
        }
        return backEvent;
    }

    /**
     * The add button opens the group and view picker sheet. In custom mode the sheet gets empty
     * group and custom-view lists and group creation turned off. Otherwise it gets the presenter's
     * task lists and views plus canCreateGroup.
     */
    @Override
    public void onClick(final View view) {
        int id = view.getId();
        if (id == R.id.addButton) {
            if (presenter.isCustomMode()) {
                TaskGroupListDialogFragment.newInstance(presenter.getProject().getId(),
                        new ArrayList<TaskList>(),
                        new ArrayList<TaskCustomView>(),
                        presenter.getCustomViewList(),
                        presenter.getCurrentViewId(),
                        false)
                        .show(getChildFragmentManager(), null);
            } else {
                TaskGroupListDialogFragment.newInstance(presenter.getProject().getId(),
                        presenter.getTaskLists(),
                        presenter.getCustomViewList(),
                        presenter.getCustomViews(),
                        presenter.getCurrentViewId(),
                        canCreateGroup)
                        .show(getChildFragmentManager(), null);
            }
        } else if (id == R.id.backButton) {
            onBackPressed();
        }
    }

    /**
     * Setup needs arguments with a non-null project, otherwise nothing below runs. Plugins are
     * requested for stages and arrive in showPlugins. presenter.onStart runs before setProject,
     * and setProject receives the group from newInstanceForGroup, or null from newInstance.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            final Feature feature = getArguments().getParcelable("feature");
            final Project project = (Project) getArguments().getSerializable("project");
            if (project == null) {
                return;
            }

            TaskList taskList = (TaskList) getArguments().getSerializable("selected_task_group");

            pluginBridge = new FeatureLauncher(projectActivity);
            pluginHelper = new PluginListPresenter(this);
            pluginHelper.setProjectId(project.get_id());
            pluginHelper.subscribePlugins("plugin_for_stage",
                    GrayscaleFeatures.INSTANCE.isGroupchatAppAllowed(!AppConfig.isMainline()));

            configLoader = new GanttChartPresenter(this);
            configLoader.setProject(project);

            new ProjectLoadPresenter(this).load(project.get_id());

            presenter = new TaskViewPresenter(this);
            presenter.onStart();
            presenter.setProject(project, taskList, feature);
            // A first answer from project permissions. If it allows creation, the group list is
            // fetched and FinderTaskAdapter.canCreate may replace the value once it arrives.
            canCreateGroup = new ProjectPermission(project).canTasklistPost();
            if (canCreateGroup) {
                groupRepository.getTaskLists(project.get_id())
                        .doOnNext(taskLists -> onTaskGroupsLoaded(taskLists))
                        .subscribe();
            }
        }
    }

    /**
     * Binds the views and wires the two buttons. The add button stays disabled until hideLoading
     * enables it after the first load.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle state) {
        final View view = inflater.inflate(R.layout.fragment_tb_task_board, container, false);
        board = view.findViewById(R.id.board);
        pageIndicator = view.findViewById(R.id.pageIndicator);
        addButton = view.findViewById(R.id.addButton);
        commonHeader = view.findViewById(R.id.commonHeader);
        customHeader = view.findViewById(R.id.customHeader);
        groupIconText = view.findViewById(R.id.groupIconText);
        groupTitleText = view.findViewById(R.id.groupTitleText);
        groupIconImage = view.findViewById(R.id.groupIconImage);
        groupNameText = view.findViewById(R.id.groupNameText);
        customViewIcon = view.findViewById(R.id.customViewIcon);
        customViewName = view.findViewById(R.id.customViewName);
        backButton = view.findViewById(R.id.backButton);

        addButton.setOnClickListener(this);
        addButton.setEnabled(false);
        backButton.setOnClickListener(this);
        setupBoard();
        return view;
    }

    /**
     * The menu resource depends on the grayscale flag. The filter toggle icon shows the filtered
     * state when the presenter already has filter methods, for example after the menu is rebuilt.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        int menuResId = GrayscaleFeatures.INSTANCE.isAlwaysAllowed() ?
                R.menu.menu_tb_task_board_grayscale :
                R.menu.menu_tb_task_board;
        inflater.inflate(menuResId, menu);
        toggleMenuItem = menu.findItem(R.id.actionToggle);
        updateToggleIcon(!presenter.getFilterMethods().isEmpty());
    }

    /**
     * The sort item logs an analytics event and opens the sort dialog. Every item, sort included,
     * is also passed to super, and super's result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_sort) {
            Analytics.newEvent()
                    .putResource(com.lanvaza.todo.R.string.a_eprop_page, R.string.a_page_task_board)
                    .putResource(R.string.a_eprop_entity, R.string.a_ekey_view)
                    .putResource(R.string.a_eprop_action, R.string.a_action_click)
                    .putResource(com.lanvaza.todo.R.string.a_eprop_category, R.string.a_category_task_filter)
                    .track(R.string.a_event_click_task_filter);
            showRoleDialog();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Hides the overlay so the back button and hint are back in their normal state when the user
     * returns.
     */
    @Override
    public void onPause() {
        setOverlayVisible(false);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void showMessage(String msg) {
        // Sort changes can arrive after the view is gone, and they are then dropped. Every column
        // adapter is cast to TaskListAdapter3.
        if (board == null) {
            return;
        }
        //所有列表的任务需要一起改变排序显示
        for (BoardColumn column : board.getColumns()) {
            ((TaskListAdapter3) column.getAdapter()).sortBy(msg);
        }
    }

    /**
     * Plugin loading failed, but loaded is still set so that column menus open without plugin
     * entries.
     */
    @Override
    public void showError(Throwable error, String msg) {
        loaded = true;
    }

    /**
     * Appends rather than replaces, adding a name for each feature so the two lists stay
     * index-aligned for handleStageMenuItem.
     */
    @Override
    public void showPlugins(List<Feature> features, String iconUrl) {
        loaded = true;
        this.features.addAll(features);
        for (Feature feature : features) {
            customViewNames.add(feature.name);
        }
    }

    /**
     * Group and view lists are passed to the sidebar only while it is visible. Null lists are
     * ignored.
     */
    @Override
    public void showTaskLists(List<TaskList> taskLists, boolean ganttChartEnable) {
        if (sidebarFragment != null && sidebarFragment.isVisible() && taskLists != null) {
            sidebarFragment.setTaskListsWithHead(taskLists, ganttChartEnable);
        }
    }

    @Override
    public void showCustomViews(List<TaskCustomView> customViews) {
        if (sidebarFragment != null && sidebarFragment.isVisible() && customViews != null) {
            sidebarFragment.setCustomViews(customViews);
        }
    }

    /**
     * Updates the header for the current list or custom view. Outside consumer mode the add button
     * is hidden. In custom mode without a current view the add button is also hidden.
     */
    @Override
    public void showTaskList(TaskList list, TaskCustomView currentView, boolean consumerMode) {
        if (addButton == null) {
            return;
        }
        if (consumerMode) {
            addButton.setVisibility(View.VISIBLE);
            if (presenter.isCustomMode()) {
                commonHeader.setVisibility(View.GONE);
                customHeader.setVisibility(View.VISIBLE);
                if (currentView != null) {
                    customViewIcon.setImageResource(TaskHelper.getCustomViewIconRes(currentView));
                    customViewName.setText(currentView.getName());
                } else {
                    addButton.setVisibility(View.GONE);
                }
            } else {
                commonHeader.setVisibility(View.VISIBLE);
                customHeader.setVisibility(View.GONE);
                // The list with id "common" gets a drawable circle and no text. Any other list
                // shows its icon's emoji, or "#" when the emoji is not found or the view model is
                // missing.
                if ("common".equals(list.get_id())) {
                    groupIconText.setText("");
                    groupIconText.setBackgroundResource(R.drawable.tb_smart_todo_circle);
                } else {
                    groupIconText.setBackground(null);
                    String iconCode = iconViewModel != null ? iconViewModel.findEmoji(list.getIcon()) : null;
                    String icon = iconCode != null ? iconCode : "#";
                    groupIconText.setText(icon);
                }
                groupTitleText.setText(list.getTitle());
                if (currentView != null) {
                    groupIconImage.setImageResource(TaskHelper.getCustomViewIconRes(currentView));
                    groupNameText.setText(currentView.getName());
                }
            }
        } else {
            addButton.setVisibility(View.GONE);
        }
    }

    /**
     * Undoes a drop after the server refused it. The card now sits in the drag's end column, so it
     * is removed there by id, added back to the start column, and the board scrolls back. For
     * example, a drag from column 0 to column 2 removes the card from adapter 2, adds it to
     * adapter 0 and scrolls to 0. It does nothing when start and end columns are the same or
     * either adapter is missing.
     */
    void revertTaskMove(Task task) {
        int startColumn = board.getDragStartColumn();
        int endColumn = board.getDragEndColumn();
        if (startColumn == endColumn) {
            return;
        }

        if (board.getAdapterAt(endColumn) == null || board.getAdapterAt(startColumn) == null) {
            return;
        }

        TaskListAdapter3 fromAdapter = (TaskListAdapter3) board.getAdapterAt(endColumn);
        TaskListAdapter3 toAdapter = (TaskListAdapter3) board.getAdapterAt(startColumn);
        fromAdapter.removeTaskById(task.get_id());
        toAdapter.addTask(task);
        board.scrollToColumn(startColumn, true);
    }

    /**
     * Loaded tasks are not bound here. They are posted as a TaskBatchEvent tagged with
     * getBoardId(), with append inverted into the event's replace flag, for other subscribers on
     * the bus.
     */
    @Override
    public void showTasks(List<Task> tasks,
                          boolean append,
                          List<ProjectSceneFieldConfig> sceneConfigs,
                          List<String> taskListIds,
                          List<TaskFlow> taskFlows) {
        RxBus.post(new TaskBatchEvent(
                tasks, getBoardId(), !append, sceneConfigs, taskListIds, taskFlows));
    }

    /**
     * Called once per column. Each call builds a card adapter and a header view, appends the
     * column, fills it and shows its count, then sets the indicator to the new column count and
     * back to page 0.
     */
    @Override
    public void showGroupedTasks(Pair<TypedNameItem, List<Task>> model) {
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
        if (board == null) {
            return;
        }
        board.setVisibility(View.VISIBLE);

        final TypedNameItem column = model.getValue0();
        if (column != null && getContext() != null) {
            final TaskListAdapter3 adapter = new TaskListAdapter3(getContext(), column, presenter.getSortMethod(), this, this);
            final TaskColumnView headerView = new TaskColumnView(getContext(), column, this, this);
            board.addColumn(adapter, headerView);
            adapter.setTasks(model.getValue1());
            headerView.updateTaskCount(adapter.getItemCount());
            pageIndicator.setColumnCount(board.getColumnCount());
            pageIndicator.setCurrentItem(0);

            // Endless scrolling: when a column's list nears its end, the presenter is asked for
            // the given page of that same column.
            RecyclerView listView = headerView.getRecyclerView();
            if (listView != null) {
                listView.addOnScrollListener(new EndlessScrollListener((LinearLayoutManager) listView.getLayoutManager()) {
                    @Override
                    public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                        presenter.onStatusChanged(page, column);
                    }
                });
            }
        }

        scheduleGuide();
    }

    /**
     * Called with the task returned from the add-task screen. The task is handed to the presenter,
     * and the snackbar's action opens that task's detail screen.
     */
    public void showDeletedTaskSnackbar(Task task) {
        if (task != null) {
            presenter.addTask(task);
            Snackbar.make(board, R.string.hint_remove_task_success, Snackbar.LENGTH_LONG)
                    .setAction(R.string.action_cancel, view -> openTaskDetail(task, view))
                    .show();
        }
    }

    /**
     * Empties the board before a reload, so columns from the previous list or view never mix with
     * the new ones.
     */
    @Override
    public void showLoading() {
        if (board != null) {
            board.clearBoard();
        }
    }

    /**
     * The end of a load enables adding again and resets the filter icon to its unfiltered state.
     */
    @Override
    public void hideLoading() {
        if (addButton != null) {
            addButton.setEnabled(true);
        }
        updateToggleIcon(false);
    }

    /**
     * Cards count as editable only when ProjectGroup.isSingleSceneConfig accepts the presenter's
     * scene field configs. The drag preview's card content also reads this value.
     */
    @Override
    public boolean isEditable() {
        return ProjectGroup.isSingleSceneConfig(presenter.getSceneFieldConfigs());
    }

    @Nullable
    @Override
    public KanbanConfig getKanbanConfig(@Nullable String kanbanConfigId) {
        return presenter.getKanbanConfig(kanbanConfigId);
    }

    @Override
    public TaskPermissionExpert getTaskPermission(Task task) {
        return presenter.getTaskPermission(task);
    }

    /**
     * Only status columns are checked, by asking whether the presenter allows moving a task into
     * that status. Any other column type always allows adding.
     */
    @Override
    public boolean canAddTask(TypedNameItem typedNameItem) {
        if ("type_status".equals(typedNameItem.getType())) {
            return presenter.canMoveToStatus(typedNameItem);
        }
        return true;
    }

    @Override
    public boolean canCheck() {
        return true;
    }

    /**
     * Requires the presenter to allow posting to the status and the project's role level to be the
     * string "1" or "2". A missing project gives false.
     */
    @Override
    public boolean canEditStatus(TypedNameItem typedNameItem) {
        Project project = presenter.getProject();
        return presenter.canPostToStatus(typedNameItem)
                && project != null
                && ("1".equals(project.getRoleLevel())
                || "2".equals(project.getRoleLevel()));
    }

    @Override
    public boolean canDropColumn(int i, int i1) {
        return true;
    }

    @Override
    public boolean canDragColumn(int i, int i1) {
        return true;
    }

    /**
     * Renames the header of the column whose key matches the item's id. An unknown column or a
     * null item changes nothing.
     */
    @Override
    public void onGroupSelected(TypedNameItem column) {
        if (column != null) {
            TaskColumnView columnView = (TaskColumnView) board.getColumnByKey(column.getId());
            if (columnView != null) {
                columnView.updateName(column.getName());
            }
        }
    }

    /**
     * The result must be a CustomTaskPermission. Any other type fails the cast.
     */
    @Override
    public void onResult(Object permission) {
        presenter.setPriorityPermission((CustomTaskPermission) permission);
    }

    /**
     * Nothing opens when stage, flow status and prefilled data are all absent. Otherwise the
     * add-task screen starts with request code 1203 and an empty string argument, so its result
     * comes back through onActivityResult.
     */
    @Override
    public void onTaskCreated(Project project,
                              TaskList taskList,
                              @Nullable Stage stage,
                              TaskFlowStatus taskFlowStatus,
                              ProjectSceneFieldConfig sceneFieldConfig,
                              @Nullable TaskData data) {
        if (stage == null && taskFlowStatus == null && data == null) {
            return;
        }
        AddTaskActivity.startFromFragment(this, project, taskList, stage, "",
                1203, taskFlowStatus, sceneFieldConfig, data);
    }

    /**
     * Replaces the permission-based answer with one derived from the actual group list.
     */
    private void onTaskGroupsLoaded(List<TaskList> groups) throws Exception {
        canCreateGroup = FinderTaskAdapter.canCreate(groups);
    }

    /**
     * Inserts a new column right after the column keyed by status, unless a column with the new id
     * already exists, then moves the indicator one page forward. After 300 ms the board scrolls to
     * the slot after status. For example, a status at index 1 puts the new column at index 2 and
     * the scroll targets 2.
     */
    @Override
    public void onGroupChanged(final String status, final TypedNameItem column) {
        if (column != null && getContext() != null) {
            final TaskListAdapter3 adapter = new TaskListAdapter3(getContext(), column, presenter.getSortMethod(), this, this);
            final TaskColumnView headerView = new TaskColumnView(getContext(), column, this, this);
            if (board.getColumnByKey(column.getId()) == null) {
                board.insertColumn(adapter, headerView, board.getColumnIndex(status) + 1);
            }
            pageIndicator.setColumnCount(board.getColumnCount());
            if (board.getColumnCount() > 0) {
                pageIndicator.setVisibility(View.VISIBLE);
                if (currentPage >= 0) {
                    pageIndicator.setCurrentItem(currentPage + 1);
                }
                ++currentPage;
            } else {
                pageIndicator.setVisibility(View.GONE);
            }

            // The header's list gets the same endless-scroll paging as columns added by
            // showGroupedTasks.
            RecyclerView listView = headerView.getRecyclerView();
            if (listView != null) {
                listView.addOnScrollListener(new EndlessScrollListener((LinearLayoutManager) listView.getLayoutManager()) {

                    @Override
                    public void onLoadMore(int i, int i2, RecyclerView recyclerView) {
                        presenter.onStatusChanged(i, column);

                    }
                });
            }
        }
        board.postDelayed(() -> scrollToColumn(status), 300);
    }

    private void scrollToColumn(String status) {
        int position = board.getColumnIndex(status) + 1;
        board.scrollToColumn(position, true);
    }

    // The presenter reports a deleted status or stage by its id; its column goes.
    @Override
    public void onTaskDeleted(final String id) {
        // After removal, the indicator is clamped into the new range. For example, with 3 columns
        // and currentPage 2, removing one leaves 2 columns; since 2 is not less than 2, the
        // indicator moves to page 1 and currentPage becomes 1.
        board.removeColumn(id);
        pageIndicator.setColumnCount(board.getColumnCount());
        if (board.getColumnCount() > 0) {
            pageIndicator.setVisibility(View.VISIBLE);
            if (currentPage >= board.getColumnCount()) {
                pageIndicator.setCurrentItem(board.getColumnCount() - 1);
                --currentPage;
            } else if (currentPage >= 0) {
                pageIndicator.setCurrentItem(currentPage);
            }
        } else {
            pageIndicator.setVisibility(View.GONE);
        }
    }

    /**
     * Both page callbacks keep the indicator and currentPage on the page the board reports.
     */
    public void onPageSelected(final int oldPage, final int newPage) {
        pageIndicator.setCurrentItem(newPage);
        currentPage = newPage;
    }

    @Override
    public void onPageChanged(final int oldPage, final int newPage) {
        pageIndicator.setCurrentItem(newPage);
        currentPage = newPage;
    }

    /**
     * The board has already moved the card when this runs, so the dropped task is read from the
     * target adapter at toRow, with bounds checked. Only drops into status columns go on to
     * handleTaskDrop. Any other column type keeps the card where it landed, with nothing saved.
     */
    @Override
    public void onTaskDragged(int fromColumn, int fromRow, int toColumn, int toRow) {
        CirclePageIndicator indicator = pageIndicator;
        if (indicator != null && board != null && presenter != null) {
            indicator.setCurrentItem(toColumn);
            currentPage = toColumn;
            TaskListAdapter3 toAdapter = (TaskListAdapter3) board.getAdapterAt(toColumn);
            List<Task> tasks = toAdapter != null ? toAdapter.getItems() : null;
            Task task = tasks != null && toRow >= 0 && toRow < tasks.size() ? tasks.get(toRow) : null;
            if (task == null) {
                return;
            }
            TaskPermissionExpert permissionExpert = presenter.getTaskPermission(task);
            TaskListAdapter3 fromAdapter = (TaskListAdapter3) board.getAdapterAt(fromColumn);
            TaskColumnView fromHeader = (TaskColumnView) board.getColumnAt(fromColumn);
            TaskColumnView toHeader = (TaskColumnView) board.getColumnAt(toColumn);
            if (fromAdapter != null && fromHeader != null && toHeader != null && permissionExpert != null) {
                TypedNameItem fromItem = fromHeader.getModel();
                TypedNameItem toItem = toHeader.getModel();
                if ("type_status".equals(toItem.getType())) {
                    handleTaskDrop(fromColumn, toColumn, fromRow, toRow, toAdapter, task, permissionExpert,
                            fromAdapter, fromItem, toItem);
                }
            }
        }
    }

    /**
     * Positions past the adapter's item count are ignored. A valid tap opens the task detail by
     * task id.
     */
    @Override
    public void onItemClick(final TypedNameItem column, int position) {
        final TaskListAdapter3 adapter = (TaskListAdapter3) board.getAdapterByKey(column.getId());
        if (adapter == null || position >= adapter.getItemCount()) {
            return;
        }

        final List<Task> tasks = adapter.getItems();
        final Task task = tasks != null ? tasks.get(position) : null;
        if (task != null) {
            TaskDetailActivity.start(getContext(), task.get_id());
        }
    }

    /**
     * Ticking the checkbox does not change the done state here. When the task belongs to a task
     * flow (non-empty flow status id) and the presenter has statuses for it, a status picker
     * opens, with the column's id passed to it, and the chosen status goes to moveTaskToStatus. In
     * any other case nothing happens.
     */
    @Override
    public void onDoneChanged(final TypedNameItem column, int position, boolean isDone) {
        final TaskListAdapter3 adapter = (TaskListAdapter3) board.getAdapterByKey(column.getId());
        if (adapter == null || position >= adapter.getItemCount()) {
            return;
        }
        final List<Task> tasks = adapter.getItems();
        final Task task = tasks != null ? tasks.get(position) : null;
        if (task != null) {
            List<TaskFlowStatus> statuses = presenter.getStatusesForTask(task);
            if (statuses != null && !ValidationUtils.isEmpty(task.getTaskFlowStatusId())) {
                TaskStatusDialogFragment.newInstance(statuses, column.getId()).show(getChildFragmentManager(), "", status -> moveTaskToStatus(task, status));
            }
        }
    }

    /**
     * Decides what a failed move does. A forbidden response shows the no-permission dialog and
     * reverts. Missing required fields open the supplement screen with the intended status and
     * position, so the move can be retried from onActivityResult. Any other throwable, null
     * included, only reverts the card.
     */
    @Override
    public void onTaskUpdated(Task task, String statusId, String taskFlowStatusName, Float targetPos, Throwable throwable) {
        if (throwable instanceof HttpForbiddenException) {
            showStatusPermissionDialog(taskFlowStatusName);
            revertTaskMove(task);
        } else if (throwable instanceof MissingFieldException) {
            RequiredFieldSupplementActivity.startForResult(
                    this, task, statusId, taskFlowStatusName, targetPos,
                    task.getSceneFieldConfig(), presenter.getTaskPermission(task),
                    presenter.getProject(), REQUEST_CODE_REQUIRED_FIELD_SUPPLEMENT);
        } else {
            revertTaskMove(task);
        }
    }

    /**
     * A delta is wrapped as an UpdateTaskEvent keyed by its own id and follows the same path as
     * bus updates. It is dropped while there is no board.
     */
    @Override
    public void onTaskDelta(final TaskDelta taskDelta) {
        final UpdateTaskEvent event = new UpdateTaskEvent(taskDelta.get_id(), taskDelta);

        if (board == null) {
            return;
        }
        presenter.onTaskUpdated(event);
    }

    @Override
    public void onAddTaskRequested(TypedNameItem column) {
        presenter.postTask(column);
    }

    /**
     * Column menus open only after plugins have loaded and the presenter has a project permission,
     * and only for status columns. Group mode shows the stage menu. Otherwise the task-flow status
     * menu opens.
     */
    @Override
    public void onStatusActionClick(final TypedNameItem column) {
        if (presenter == null || !loaded) {
            return;
        }
        if (presenter.getPermission() == null) {
            return;
        }
        if ("type_status".equals(column.getType())) {
            if (presenter.isGroupMode()) {
                showStageMenu(column);
            } else {
                showColumnMenu(column);
            }
        }
    }

    public Feature getCurrentFeature() {
        return presenter.getFeature();
    }

    /**
     * Choosing the current list and view again does nothing. Otherwise the add button is disabled,
     * the board cleared, the options menu rebuilt and the filter icon reset before the presenter
     * switches, and hideLoading re-enables the button afterwards.
     */
    @Override
    public void onCustomViewSelected(TaskList taskList, TaskCustomView view) {
        setOverlayVisible(false);
        if (taskList.get_id().equals(presenter.getCurrentListId()) &&
                view.getId().equals(presenter.getCurrentViewId())) {
            return;
        }
        addButton.setEnabled(false);
        board.clearBoard();
        projectActivity.supportInvalidateOptionsMenu();
        updateToggleIcon(false);
        presenter.switchTaskList(taskList, view);
    }

    // The sheet's "create task group" entry.
    @Override
    public void onDismiss() {
        if (canCreateGroup) {
            Analytics.newEvent()
                    .putResource(R.string.a_eprop_entity, R.string.a_ekey_task_group)
                    .putResource(com.lanvaza.todo.R.string.a_eprop_page, R.string.a_page_task_board)
                    .track(R.string.a_event_add_task_group);
            Bundle bundle = new Bundle();
            bundle.putString("AddTaskGroupActivity.projectId", presenter.getProject().get_id());
            ActivityNavigator.startFragmentWithExtras(this, AddTaskGroupActivity.class, bundle);
        } else {
            ToastUtils.showToastRes(R.string.hint_no_permission_add_task_group);
        }
    }

    /**
     * Logs the Gantt chart click, using an empty project id when there is no project, then opens
     * the chart with the group and project as serializable extras.
     */
    public void onGanttChartClick(TaskList taskList) {
        Analytics.newEvent()
                .putResource(com.lanvaza.todo.R.string.a_eprop_page, R.string.a_page_task_board)
                .put(com.lanvaza.todo.R.string.a_eprop_project_id,
                        presenter.getProject() != null ? presenter.getProject().get_id() : "")
                .put(com.lanvaza.todo.R.string.a_eprop_task_list_id, presenter.getCurrentListId())
                .putResource(com.lanvaza.todo.R.string.a_eprop_method, R.string.a_method_gantt_chart)
                .track(R.string.a_event_open_gantt_chart);
        Bundle bundle = new Bundle();
        bundle.putSerializable(CrystalGanttChartActivity.getTaskGroupKey(), taskList);
        bundle.putSerializable(CrystalGanttChartActivity.getProjectKey(), presenter.getProject());
        ActivityNavigator.startFragmentWithExtras(this, CrystalGanttChartActivity.class, bundle);
    }

    // The sheet's menu button on a task group row.
    @Override
    public void onTaskGroupSelected(TaskList taskList) {
        // The edit entry needs update permission on the group. Sort is always offered. Delete
        // needs delete permission and more than one group in the project, so the last remaining
        // group cannot be deleted from this sheet.
        ArrayList<BottomDialogItemData> items = new ArrayList<>();
        ProjectPermission projectPermission = new ProjectPermission(presenter.project);
        TaskListPermission taskListPermission = new TaskListPermission(projectPermission, taskList, presenter.getUserId());
        Integer noBadge = 0;
        if (taskListPermission.canPut()) {
            items.add(new BottomDialogItemData(editMenuId, getString(R.string.action_edit), null,
                    Integer.valueOf(R.drawable.icon_edit), noBadge, Boolean.FALSE, Boolean.FALSE));
        }
        items.add(new BottomDialogItemData(sortMenuId, getString(R.string.sort), null,
                Integer.valueOf(R.drawable.icon_sort), noBadge, Boolean.FALSE, Boolean.FALSE));
        if (presenter.getTaskLists().size() > 1 && taskListPermission.canDel()) {
            items.add(new BottomDialogItemData(deleteMenuId, getString(R.string.delete), null,
                    Integer.valueOf(R.drawable.icon_delete), noBadge, Boolean.FALSE, Boolean.FALSE));
        }
        BottomMenuDialog.newInstance(items, null,
                (bottomMenuDialog, itemData, position) -> onTaskGroupMenuClick(taskList, bottomMenuDialog, itemData, position),
                null, null, false, 1, null)
                .showWithTag(getChildFragmentManager(), BottomMenuDialog.class.getSimpleName(), null);
    }

    /**
     * Fades over 300 ms. The button becomes visible when the fade-in starts and goes GONE only
     * after the fade-out ends, so it stays on screen during the animation.
     */
    public void animateBackButton(boolean show) {
        if (show) {
            backButton.animate()
                    .alpha(1f)
                    .setDuration(300)
                    .withStartAction(this::showBackButton)
                    .start();
        } else {
            backButton.animate()
                    .alpha(0f)
                    .setDuration(300)
                    .withEndAction(this::hideBackButton)
                    .start();
        }
    }

    private void showBackButton() {
        backButton.setVisibility(View.VISIBLE);
    }

    /**
     * The end action runs after the animation, and the null check keeps it from failing when
     * backButton has not been bound.
     */
    private void hideBackButton() {
        if (backButton != null) {
            backButton.setVisibility(View.GONE);
        }
    }

    /**
     * Selecting the group already shown does nothing. A null group skips that check and goes
     * straight to the presenter after the same reset steps as onCustomViewSelected.
     */
    public void switchTaskGroup(TaskList group) {
        if (group != null && group.get_id().equals(presenter.getCurrentListId())) {
            return;
        }
        addButton.setEnabled(false);
        board.clearBoard();
        projectActivity.supportInvalidateOptionsMenu();
        updateToggleIcon(false);
        presenter.selectTaskList(group);
    }

    /**
     * The same filter methods are applied to every column's adapter. This relies on every column
     * adapter being a TaskListAdapter3.
     */
    @Override
    public void showFilterMethods(List<TaskFilterMethod> methods) {
        if (board == null) {
            return;
        }
        for (BoardColumn column : board.getColumns()) {
            ((TaskListAdapter3) column.getAdapter()).applyFilters(methods);
        }
    }

    /**
     * Does nothing until onCreateOptionsMenu has found the toggle item.
     */
    private void updateToggleIcon(boolean isFilter) {
        if (toggleMenuItem != null) {
            toggleMenuItem.setIcon(isFilter ?
                    R.drawable.tb_titlebar_icon_filter_filter :
                    R.drawable.tb_titlebar_icon_filter_nor);
        }
    }

    /**
     * The required-field result is handled before the general RESULT_OK check, because a cancelled
     * supplement must still put the card back. On success the move is sent again with the returned
     * flow status id, name and position, and the position defaults to 0 when absent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_REQUIRED_FIELD_SUPPLEMENT && data != null) {
            Task task = (Task) data.getSerializableExtra("task");
            if (resultCode != Activity.RESULT_OK) {
                revertTaskMove(task);
            } else {
                String taskFlowStatusId = data.getStringExtra("taskFlowStatusId");
                String taskFlowStatusName = data.getStringExtra("taskFlowStatusName");
                float targetPos = data.getFloatExtra("position", 0);
                presenter.updateTaskField(task, taskFlowStatusId, taskFlowStatusName, targetPos);
            }
        }

        // Every other request code acts only on RESULT_OK. Group edits refresh views and groups,
        // and a created task is passed to showDeletedTaskSnackbar.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_TASK_GROUP_EDIT:
                presenter.refreshViewsAndGroups();
                break;
            case REQUEST_CODE_ADD_TASK:
                Task task = (Task) data.getSerializableExtra("data_obj");
                showDeletedTaskSnackbar(task);
                break;
        }
    }

    /**
     * The back button is animated even without a view. The hint is set INVISIBLE while the overlay
     * shows and VISIBLE again when it hides, but only after reload has inflated it.
     */
    private void setOverlayVisible(boolean isShow) {
        animateBackButton(isShow);
        if (getView() == null) {
            return;
        }

        if (hintStub != null && stageViewShown) {
            if (isShow) {
                hintStub.setVisibility(View.INVISIBLE);
            } else {
                hintStub.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Matches MaterialDialog's button callback signature so it can be used as a method reference.
     */
    private static void dismissDialog(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
    }

    /**
     * Records the guide flag for TaskBoardKey. showGuidePopup checks the same key through
     * allTasksDone before showing anything.
     */
    private static void markGuideShown() {
        TaskFlagManager.INSTANCE.setTaskDone(TaskBoardKey.instance);
    }

    /**
     * Points the guide at the request button in the first column's view, shifted by -88 dp. It
     * shows nothing when there are no columns, the flag is already done or the button is missing.
     * Closing the guide runs markGuideShown.
     */
    private void showGuidePopup() {
        if (board != null && getActivity() != null && userVisible) {
            List<BoardColumn> columns = board.getColumnViews();
            if (columns == null || columns.size() == 0) {
                return;
            }
            if (TaskFlagManager.INSTANCE.allTasksDone(TaskBoardKey.instance)) {
                return;
            }
            View anchor = columns.get(0).getView().findViewById(R.id.requestButton);
            if (anchor == null) {
                return;
            }
            PopupHelper.showPointerGuide(
                    getActivity(),
                    anchor,
                    DensityUtil.dip2px(getActivity(), -88.0F),
                    PointerPopupWindow.ArrowMode.TOP,
                    TaskBoardFragment::markGuideShown,
                    null,
                    getString(R.string.genius_guide)
            );
        }
    }

    /**
     * Each bus handler below forwards its event to the matching presenter method.
     */
    private void onNewTasks(NewTasksEvent event) throws Exception {
        presenter.loadTasks(event.getTasks());
    }

    /**
     * Events with an empty task id are ignored. Otherwise the presenter searches for that single
     * task.
     */
    private void onNewRepeatedTask(NewRepeatedTaskEvent event) throws Exception {
        if (!ValidationUtils.isEmpty(event.getTaskId())) {
            presenter.searchTasks(event.getTaskId());
        }
    }

    /**
     * Skipped while no view exists, the same as onTaskDelta.
     */
    private void onUpdateTask(UpdateTaskEvent event) throws Exception {
        if (board == null) {
            return;
        }
        presenter.onTaskUpdated(event);
    }

    private void onRemoveTask(RemoveTaskEvent event) throws Exception {
        presenter.onTaskRemoved(event);
    }

    /**
     * Only queries whose keyword equals this board's id are applied, so a custom application board
     * and the plain task board do not take each other's filters. The icon then shows whether any
     * filters remain.
     */
    private void onBoardEvent(TaskFilterQuery query) throws Exception {
        if (query.getKeyword().equals(getBoardId())) {
            presenter.setFilterMethods(query.getFilters());
            updateToggleIcon(!presenter.getFilterMethods().isEmpty());
        }
    }

    private void onProjectSceneConfigChanged(ChangeProjectSceneConfigEvent event) throws Exception {
        presenter.onSceneConfigUpdated(event.getConfigId(), event.getConfigDelta());
    }

    private void onNewTaskFlow(NewTaskFlowEvent event) throws Exception {
        presenter.addFlow(event.getTaskFlow());
    }

    private void onTaskFlowChanged(ChangeTaskFlowEvent event) throws Exception {
        presenter.onFlowUpdated(event.getTaskFlowDelta());
    }

    private void onNewKanbanConfig(NewKanbanConfigEvent event) throws Exception {
        presenter.addKanbanConfig(event.getKanbanConfig());
    }

    private void onKanbanConfigChanged(ChangeKanbanConfigEvent event) throws Exception {
        presenter.onKanbanConfigUpdated(event.getKanbanConfigDelta());
    }

    private void onNewTaskCustomView(NewTaskCustomViewEvent event) throws Exception {
        presenter.onCustomViewCreated(event);
    }

    private void onUpdateTaskCustomView(UpdateTaskCustomViewEvent event) throws Exception {
        presenter.onCustomViewUpdated(event);
    }

    private void onRemoveTaskCustomView(RemoveTaskCustomViewEvent event) throws Exception {
        presenter.onCustomViewRemoved(event);
    }

    private void onNewTaskGroup(NewTaskGroupEvent event) throws Exception {
        presenter.addTaskList(event.getTaskGroup());
    }

    private void onUpdateTaskGroup(UpdateTaskGroupEvent event) throws Exception {
        presenter.onTaskListUpdated(event);
    }

    /**
     * The same id tags the batches in showTasks and is matched by onBoardEvent. A custom
     * application feature with id "abc" gives "custom_application_board_abc". Every other feature
     * gives "task_board".
     */
    private String getBoardId() {
        Feature feature = presenter.getFeature();
        if (Feature.isCustomApplication(feature)) {
            return String.format("custom_application_board_%s", feature.id);
        }
        return "task_board";
    }

    /**
     * Maps a sort method to its analytics label. Any value not listed falls to the custom label.
     */
    private int mapSortLabelResId(String sortMethod) {
        switch (sortMethod) {
            case "startdate":
                return R.string.a_prop_sort_type_start_date_asc;
            case "priority":
                return R.string.a_prop_sort_type_priority;
            case "created_asc":
                return R.string.a_prop_sort_type_create_asc;
            case "startdate_desc":
                return R.string.a_prop_sort_type_start_date_desc;
            case "duedate":
                return R.string.a_prop_sort_type_due_date;
            case "created_desc":
                return R.string.a_prop_sort_type_create_desc;
            default:
                return R.string.a_prop_sort_type_custom;
        }
    }

    /**
     * The argument keys must match the ones onCreate reads. This variant leaves out the group, so
     * setProject receives a null group.
     */
    public static TaskBoardFragment newInstance(Project project, Feature feature) {
        Bundle args = new Bundle();
        args.putSerializable("project", project);
        args.putParcelable("feature", feature);
        TaskBoardFragment fragment = new TaskBoardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as newInstance, with the group the board should open on stored under
     * "selected_task_group".
     */
    public static TaskBoardFragment newInstanceForGroup(Project project,
                                                        TaskList group,
                                                        Feature feature) {
        Bundle args = new Bundle();
        args.putSerializable("project", project);
        args.putSerializable("selected_task_group", group);
        args.putParcelable("feature", feature);
        TaskBoardFragment fragment = new TaskBoardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Every subscription is bound to this fragment as owner through RxBus.observeOwner. Task
     * events, filter queries, flow and config changes, custom views and groups each go to a
     * private handler that calls the presenter.
     */
    private void registerEventHandlers() {
        RxBus.observeOwner(this, NewTasksEvent.class)
                .subscribe(this::onNewTasks);
        RxBus.observeOwner(this, NewRepeatedTaskEvent.class)
                .subscribe(this::onNewRepeatedTask);
        RxBus.observeOwner(this, UpdateTaskEvent.class)
                .subscribe(this::onUpdateTask);
        RxBus.observeOwner(this, RemoveTaskEvent.class)
                .subscribe(this::onRemoveTask);

        RxBus.observeOwner(this, TaskFilterQuery.class)
                .subscribe(this::onBoardEvent);

        // Task flow and field config events
        RxBus.observeOwner(this, ChangeProjectSceneConfigEvent.class)
                .subscribe(this::onProjectSceneConfigChanged);

        RxBus.observeOwner(this, NewTaskFlowEvent.class)
                .subscribe(this::onNewTaskFlow);
        RxBus.observeOwner(this, ChangeTaskFlowEvent.class)
                .subscribe(this::onTaskFlowChanged);

        RxBus.observeOwner(this, NewKanbanConfigEvent.class)
                .subscribe(this::onNewKanbanConfig);
        RxBus.observeOwner(this, ChangeKanbanConfigEvent.class)
                .subscribe(this::onKanbanConfigChanged);

        RxBus.observeOwner(this, NewTaskCustomViewEvent.class)
                .subscribe(this::onNewTaskCustomView);
        RxBus.observeOwner(this, UpdateTaskCustomViewEvent.class)
                .subscribe(this::onUpdateTaskCustomView);
        RxBus.observeOwner(this, RemoveTaskCustomViewEvent.class)
                .subscribe(this::onRemoveTaskCustomView);

        RxBus.observeOwner(this, NewTaskGroupEvent.class)
                .subscribe(this::onNewTaskGroup);
        RxBus.observeOwner(this, UpdateTaskGroupEvent.class)
                .subscribe(this::onUpdateTaskGroup);
    }

    /**
     * Columns snap while scrolling and while dragging, and the dragged card is not snapped to the
     * touch point. The drag preview inflates the task card layout.
     */
    private void setupBoard() {
        board.setSnapToColumnsWhenScrolling(true);
        board.setSnapToColumnWhenDragging(true);
        board.setSnapDragItemToTouch(false);
        board.setBoardListener(this);
        board.setBoardCallback(this);
        final TaskCardDragItem dragItem = new TaskCardDragItem(getActivity(), R.layout.tb_layout_task_card);
        board.setCustomDragItem(dragItem);
    }

    /**
     * Deleting a group needs a live activity and a yes in the confirm dialog first.
     */
    private void confirmDeleteGroup(TaskList taskList) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        DialogUtils.showConfirm(activity, getString(R.string.msg_delete_task_group_confirm),
                confirmed -> onDeleteGroupConfirmed(taskList, confirmed));
    }

    /**
     * The delete result is observed on the UI thread. A progress dialog shows from subscription
     * until the call ends either way. Success shows a prompt and posts a ShutdownEvent, and
     * failure shows another prompt.
     */
    private void onDeleteGroupConfirmed(TaskList taskList, boolean confirmed) {
        if (confirmed) {
            new TaskRepository().deleteTaskList(taskList.get_id())
                    .observeOn(SchedulerProvider.ui())
                    .doOnSubscribe(disposable -> showWaitProgress(disposable))
                    .doOnTerminate(this::dismissProgressDialog)
                    .subscribe(() -> onMoveComplete(), throwable -> onMoveError(throwable));
        }
    }

    private void showWaitProgress(Disposable disposable) throws Exception {
        showProgressDialog(com.lanvaza.todo.R.string.wait);
    }

    private void onMoveComplete() throws Exception {
        onPrompt(R.string.hint_group_move_success);
        RxBus.post(new ShutdownEvent());
    }

    /**
     * The tapped entry is matched by its menu id, not by its position, so entries missing for lack
     * of permission do not shift the mapping.
     */
    private void onTaskGroupMenuClick(TaskList taskList,
                                      BottomMenuDialog bottomMenuDialog,
                                      BottomDialogItemData itemData,
                                      int position) {
        if (editMenuId.equals(itemData.getMenuId())) {
            openEditTaskGroup(taskList);
        } else if (sortMenuId.equals(itemData.getMenuId())) {
            openSortTaskGroups();
        } else if (deleteMenuId.equals(itemData.getMenuId())) {
            confirmDeleteGroup(taskList);
        }
    }

    private void onMoveError(Throwable throwable) throws Exception {
        onPrompt(R.string.hint_group_move_failed);
    }

    /**
     * The status name is formatted into the message. The dialog only closes through its positive
     * button, because touches outside do not cancel it.
     */
    private void showStatusPermissionDialog(String statusName) {
        if (getContext() != null) {
            new MaterialDialog.Builder(getContext())
                    .title(R.string.title_status_no_permission)
                    .content(String.format(getString(R.string.msg_status_no_permission), statusName))
                    .canceledOnTouchOutside(false)
                    .positiveText(R.string.got_it)
                    .onPositive(TaskBoardFragment::dismissDialog)
                    .show();
        }
    }

    /**
     * Blank input shows a toast. The trimmed name is sent only when it differs from the current
     * one, so "  Done " on a column already named "Done" sends nothing.
     */
    private void renameColumn(final TypedNameItem column, final MaterialDialog dialog, final CharSequence input) {
        final String name = input.toString();
        if (ValidationUtils.isBlank(name)) {
            ToastUtils.showToastRes(R.string.hint_task_action_db_data_empty);
            return;
        }

        final String newName = name.trim();
        if (newName.equals(column.getName())) {
            return;
        }
        presenter.editStatus(column.getId(), newName);
    }

    private void deleteColumn(final TypedNameItem column, MaterialDialog dialog, DialogAction which) {
        presenter.deleteStatus(column.getId());
    }

    /**
     * Whitespace-only names are refused with the same toast as the status dialogs. The stage is
     * added next to the column's id.
     */
    private void createStage(final TypedNameItem column, final MaterialDialog dialog, final CharSequence input) {
        final String newName = input.toString().trim();
        if (newName.isEmpty()) {
            ToastUtils.showToastRes(R.string.hint_task_action_db_data_empty);
            return;
        }

        presenter.addStage(column.getId(), newName);
    }

    /**
     * The trimmed name is passed with the column's id, so the presenter places the new status
     * relative to that column.
     */
    private void addColumn(final TypedNameItem column, MaterialDialog dialog, CharSequence input) {
        String name = input.toString();
        if (ValidationUtils.isBlank(name)) {
            ToastUtils.showToastRes(R.string.hint_task_action_db_data_empty);
            return;
        }

        presenter.addStatus(column.getId(), name.trim());
    }

    /**
     * Opens the detail screen with the task id under "data_obj_id". The view argument is not read.
     */
    private void openTaskDetail(Task task, View view) {
        Bundle bundle = new Bundle();
        bundle.putString("data_obj_id", task.get_id());
        ActivityNavigator.startFragmentWithExtras(this, TaskDetailActivity.class, bundle);
    }

    /**
     * Sends a null position, so the status changes without a position being chosen here.
     */
    private void moveTaskToStatus(Task task, TaskFlowStatus targetStatus) {
        presenter.updateTaskField(task, targetStatus.getId(), targetStatus.getName(), null);
    }

    private void renameStage(final TypedNameItem column, final MaterialDialog dialog,
                             final CharSequence input) {
        final String newTitle = input.toString().trim();
        if (newTitle.isEmpty()) {
            ToastUtils.showToastRes(R.string.hint_task_action_db_data_empty);
            return;
        }

        presenter.editStage(column.getId(), newTitle);
    }

    private void deleteStage(final TypedNameItem column, MaterialDialog dialog, DialogAction which) {
        presenter.deleteStage(column.getId());
    }

    /**
     * Red confirm and grey cancel. Only the positive button deletes the stage, by its column id.
     */
    private void confirmDeleteStage(final TypedNameItem column) {
        if (getContext() == null) {
            return;
        }
        new MaterialDialog.Builder(requireContext())
                .content(R.string.hint_delete_stage_confirm)
                .positiveColorRes(R.color.tb_color_red)
                .positiveText(com.lanvaza.todo.R.string.confirm)
                .negativeColorRes(com.lanvaza.todo.R.color.tb_color_grey_50)
                .negativeText(R.string.cancel)
                .cancelable(true)
                .onPositive((dialog, which) -> deleteStage(column, dialog, which))
                .show();
    }

    /**
     * The emoji code is added only when the view model exists and resolves a non-empty code for
     * the group's icon.
     */
    private void openEditTaskGroup(TaskList taskGroup) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("AddTaskGroupActivity.taskList", taskGroup);
        bundle.putString("AddTaskGroupActivity.projectId", presenter.getProject().get_id());
        String code = iconViewModel != null ?
                iconViewModel.findEmoji(taskGroup.getIcon()) : null;
        if (!TextUtils.isEmpty(code)) {
            bundle.putString("task_icon_code", code);
        }
        ActivityNavigator.startFragmentWithExtras(this, AddTaskGroupActivity.class, bundle);
    }

    /**
     * Opens group sorting with request code REQUEST_CODE_TASK_GROUP_EDIT, so a RESULT_OK return
     * makes onActivityResult refresh views and groups.
     */
    private void openSortTaskGroups() {
        setOverlayVisible(false);

        if (presenter.getProject() != null) {
            Analytics.newEvent()
                    .putResource(com.lanvaza.todo.R.string.a_eprop_page, R.string.a_page_task_board)
                    .track(R.string.a_event_tasklist_sort_click);
            ActivityNavigator.startFragmentWithObject(this, TaskGroupListEditActivity.class, presenter.getProject(), REQUEST_CODE_TASK_GROUP_EDIT);
        }
    }

    /**
     * The start-date option shows only when the project has that feature enabled, and the default
     * option only outside group mode. The cancel row shows only for the member or viewer role ids.
     */
    @SuppressLint("InflateParams")
    private void showRoleDialog() {
        ProjectFeatureChecker featureChecker = new ProjectFeatureChecker();
        featureChecker.setProject(presenter.getProject());
        String roleLevel = presenter.getProject().getRoleLevel();
        new SortDialog.SortDialogBuilder(getContext(), presenter.getSortMethod()).setOnSortListener(new SortDialog.SortDialogListener() {
            @Override
            public void onSortSelected(String sortMethod) {
                Analytics.newEvent()
                        .putResource(com.lanvaza.todo.R.string.a_eprop_page, R.string.a_page_task_board)
                        .putResource(R.string.a_eprop_action, R.string.a_action_sort)
                        .putResource(R.string.a_eprop_entity, mapSortLabelResId(sortMethod))
                        .track(R.string.a_event_sort_task);
                presenter.setSortMethod(sortMethod);
            }

            // The cancel row saves the chosen method as the project's sort method.
            @Override
            public void onCancel() {
                presenter.saveSortMethod();
            }
        }).setStartDateVisible(featureChecker.isStartDateEnabled())
                .setDefaultVisible(presenter.isNotGroupMode())
                .setCancelVisible(RolePermissions.isMemberRoleId(roleLevel) || RolePermissions.isViewerRoleId(roleLevel))
                .build()
                .show();
    }

    /**
     * The input is prefilled with the current stage name. renameStage trims it and refuses empty
     * results.
     */
    private void showRenameStageDialog(final TypedNameItem column) {
        if (getContext() == null) {
            return;
        }
        new MaterialDialog.Builder(requireContext())
                .title(R.string.title_rename_task_group)
                .titleColorRes(com.lanvaza.todo.R.color.tb_color_grey_22)
                .input(null, column.getName(), true, (dialog, input) -> renameStage(column, dialog, input))
                .negativeColorRes(com.lanvaza.todo.R.color.tb_color_grey_50)
                .negativeText(R.string.cancel)
                .positiveText(R.string.tb_exo_menu_rename)
                .cancelable(true)
                .show();
    }

    /**
     * The input starts empty, with a hint. Submitting goes through createStage.
     */
    private void showCreateStageDialog(final TypedNameItem column) {
        if (getContext() == null) {
            return;
        }
        new MaterialDialog.Builder(requireContext())
                .title(R.string.title_add_task_group)
                .titleColorRes(com.lanvaza.todo.R.color.tb_color_grey_22)
                .input(R.string.hint_add_task_group, 0, true, (dialog, input) -> createStage(column, dialog, input))
                .positiveText(R.string.create)
                .negativeColorRes(com.lanvaza.todo.R.color.tb_color_grey_50)
                .negativeText(R.string.cancel)
                .cancelable(true)
                .show();
    }

    /**
     * Puts a card back after a refused group-mode drop. The parameter named toAdapter is the
     * column where the card landed: the card is removed there by id, added back to fromAdapter,
     * and the board scrolls to fromIndex.
     */
    private void moveTaskBetweenColumns(
            TaskListAdapter3 toAdapter,
            Task task,
            TaskListAdapter3 fromAdapter,
            int fromIndex) {
        toAdapter.removeTaskById(task.get_id());
        fromAdapter.addTask(task);

        board.scrollToColumn(fromIndex, true);
    }

    /**
     * Handles drops into status columns. Between columns it needs UPDATE permission. In group mode
     * the presenter updates the field value and gets a revert callback. Otherwise it checks the
     * flow status rules and then saves the move. Within one column only the position changes, and
     * that needs UPDATE_POSITION. Every refused case puts the card back or refreshes the column
     * and shows a toast.
     */
    private void handleTaskDrop(
            int fromColumn,
            int toColumn,
            int fromRow,
            int toRow,
            TaskListAdapter3 toAdapter,
            Task task,
            TaskPermissionExpert permissionExpert,
            TaskListAdapter3 fromAdapter,
            TypedNameItem fromItem,
            TypedNameItem toItem) {
        // New position: the previous card's pos plus 1, or 0 when dropped at the top. For example,
        // a drop at row 2 where the card at row 1 has pos 100 gives 101.
        float firstPos = 0.0F;
        if (fromColumn != toColumn) {
            if (permissionExpert.hasPermission(TaskAction.UPDATE)) {
                Runnable revert = () -> moveTaskBetweenColumns(toAdapter, task, fromAdapter, fromColumn);
                if (presenter.isGroupMode()) {
                    presenter.updateTaskFieldValue(task, toItem, null, null, revert);
                    return;
                }
                // An unknown target status stops here without a revert, leaving the card where it
                // landed.
                TaskFlowStatus status = presenter.findStatusById(toItem.getId());
                if (status == null) {
                    return;
                }
                // An end-kind status accepts only tasks TaskRepository.canComplete allows. Other
                // tasks go back to their start column with a toast.
                if (status.getKind().equals("end") && !TaskRepository.canComplete(task)) {
                    toAdapter.removeTaskById(task.get_id());
                    fromAdapter.addTask(task);
                    board.scrollToColumn(fromColumn, true);
                    ToastUtils.showToastRes(R.string.hint_status_end_blocked);
                    return;
                }
                // Transitions that TaskRepository.isRejectedStatus flags for the source column are
                // undone in the same way.
                if (TaskRepository.isRejectedStatus(fromItem.getId(), status)) {
                    toAdapter.removeTaskById(task.get_id());
                    fromAdapter.addTask(task);
                    board.scrollToColumn(fromColumn, true);
                    ToastUtils.showToastRes(R.string.hint_status_transition_restricted);
                    return;
                }
                //如果用户有权限移动看板内位置，则传递targetPos
                Float targetPos = permissionExpert.hasPermission(TaskAction.UPDATE_POSITION)
                        ? Float.valueOf(toRow != 0 ? toAdapter.getItems().get(toRow - 1).getPos() + 1.0F : firstPos)
                        : null;
                // The position is null without UPDATE_POSITION permission, so only the status
                // changes.
                presenter.updateTaskField(task, toItem.getId(), toItem.getName(), targetPos);
            } else {
                toAdapter.removeTaskById(task.get_id());
                fromAdapter.addTask(task);
                board.scrollToColumn(fromColumn, true);
                ToastUtils.showToastRes(R.string.hint_no_permission_move_status);
            }
        } else {
            // Reordering inside a column in group mode is not saved. The column is only refreshed.
            if (presenter.isGroupMode()) {
                toAdapter.refresh();
                return;
            }
            // The new position is computed from the card above, as in the cross-column case, and
            // sent to the presenter's updateTaskEstimate.
            if (permissionExpert.hasPermission(TaskAction.UPDATE_POSITION)) {
                float targetPos = toRow != 0 ? toAdapter.getItems().get(toRow - 1).getPos() + 1.0F : firstPos;
                presenter.updateTaskEstimate(task.get_id(), targetPos);
            } else {
                toAdapter.refresh();
                ToastUtils.showToastRes(R.string.hint_no_permission_move_position);
            }
        }
    }

    /**
     * Matches the tapped text against the built-in titles first. Any later entry that is a plugin
     * name opens the feature at which minus builtinMenuCount.
     */
    private void handleStageMenuItem(String renameStatusTitle,
                                     TypedNameItem column,
                                     String deleteStatusTitle,
                                     String insertStatusTitle,
                                     MaterialDialog materialDialog,
                                     View view,
                                     int which,
                                     CharSequence charSequence) {
        if (renameStatusTitle.equals(menuItems.get(which))) {
            showRenameStageDialog(column);
        } else if (deleteStatusTitle.equals(menuItems.get(which))) {
            confirmDeleteStage(column);
        } else if (insertStatusTitle.equals(menuItems.get(which))) {
            showCreateStageDialog(column);
        } else if (customViewNames.contains(menuItems.get(which))) {
            Feature currentPlugin = features.get(which - builtinMenuCount);
            pluginBridge.open(currentPlugin, null);
        }
    }

    /**
     * Built-in entries depend on stage permissions, and a missing permission gives none of them.
     * Plugin names always follow. The dialog opens only when the list is not empty.
     */
    private void showStageMenu(TypedNameItem column) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        ProjectPermission permission = presenter.getPermission();
        final boolean canStagePost = permission != null && permission.canStagePost();
        final boolean canStagePut = permission != null && permission.canStagePut();
        final boolean canStageDel = permission != null && permission.canStageDel();

        menuItems.clear();
        final String renameStatusTitle = getString(R.string.title_rename_task_group);
        final String deleteStatusTitle = getString(R.string.delete);
        final String insertStatusTitle = getString(R.string.tb_exo_menu_insert);
        if (canStagePut) {
            menuItems.add(renameStatusTitle);
        }
        if (canStageDel) {
            menuItems.add(deleteStatusTitle);
        }
        if (canStagePost) {
            menuItems.add(insertStatusTitle);
        }
        builtinMenuCount = menuItems.size();
        menuItems.addAll(customViewNames);

        if (!menuItems.isEmpty()) {
            new MaterialDialog.Builder(context)
                    .items(menuItems)
                    .itemsColorRes(com.lanvaza.todo.R.color.tb_color_grey_22)
                    .itemsCallback((materialDialog, view, which, charSequence) -> handleStageMenuItem(renameStatusTitle, column, deleteStatusTitle, insertStatusTitle, materialDialog, view, which, charSequence))
                    .show();
        }
    }

    /**
     * Renaming and inserting open input dialogs. Deleting is refused with an information dialog
     * when the column still holds tasks. For an empty column, or one with no adapter, a confirm
     * dialog leads to deleteColumn.
     */
    private void handleColumnMenuItem(String renameStatusTitle,
                                      TypedNameItem column,
                                      String deleteStatusTitle,
                                      String insertStatusTitle,
                                      MaterialDialog materialDialog,
                                      View view,
                                      int which,
                                      CharSequence charSequence) {
        if (renameStatusTitle.equals(menuItems.get(which))) {
            new MaterialDialog.Builder(getContext())
                    .title(R.string.hint_modify_flow_stage)
                    .titleColorRes(com.lanvaza.todo.R.color.tb_color_grey_22)
                    .input(null, column.getName(), true, (dialog, input) -> renameColumn(column, dialog, input))
                    .negativeColorRes(com.lanvaza.todo.R.color.tb_color_grey_50)
                    .negativeText(R.string.cancel)
                    .cancelable(true)
                    .show();
        } else if (deleteStatusTitle.equals(menuItems.get(which))) {
            final TaskListAdapter3 adapter = (TaskListAdapter3) board.getAdapterByKey(column.getId());

            if (adapter != null && !adapter.isEmpty()) {
                new MaterialDialog.Builder(getContext())
                        .title(R.string.hint_flow_stage_tasks_exist)
                        .titleColorRes(R.color.tb_color_red)
                        .content(R.string.hint_flow_stage_tasks_message)
                        .positiveColorRes(R.color.tb_color_red)
                        .positiveText(com.lanvaza.todo.R.string.confirm)
                        .show();
            } else {
                new MaterialDialog.Builder(getContext())
                        .content(R.string.hint_delete_flow_stage_confirm)
                        .positiveColorRes(R.color.tb_color_red)
                        .positiveText(com.lanvaza.todo.R.string.confirm)
                        .negativeColorRes(com.lanvaza.todo.R.color.tb_color_grey_50)
                        .negativeText(R.string.cancel)
                        .cancelable(true)
                        .onPositive((dialog, which1) -> deleteColumn(column, dialog, which1))
                        .show();
            }
        } else if (insertStatusTitle.equals(menuItems.get(which))) {
            new MaterialDialog.Builder(getContext())
                    .title(R.string.add_flow_stage_title)
                    .titleColorRes(com.lanvaza.todo.R.color.tb_color_grey_22)
                    .input(R.string.add_flow_stage_hint, 0, true, (dialog, input) -> addColumn(column, dialog, input))
                    .positiveText(R.string.create_status)
                    .negativeColorRes(com.lanvaza.todo.R.color.tb_color_grey_50)
                    .negativeText(R.string.cancel)
                    .cancelable(true)
                    .show();
        }
    }

    /**
     * Rename and insert-after are always listed. Delete appears only for statuses that are neither
     * the start nor the end status. The menu opens only while the activity is alive.
     */
    private void showColumnMenu(final TypedNameItem column) {
        menuItems.clear();
        final String renameStatusTitle = getString(R.string.hint_modify_flow_stage);
        final String insertStatusTitle = getString(R.string.insert_after);
        final String deleteStatusTitle = getString(R.string.delete);
        menuItems.add(renameStatusTitle);
        menuItems.add(insertStatusTitle);
        if (!presenter.isStartStatus(column.getId()) && !presenter.isEndStatus(column.getId())) {
            menuItems.add(deleteStatusTitle);
        }

        if (!menuItems.isEmpty() && getContext() != null && AttentionListPresenter.isActivityAlive(getActivity())) {
            new MaterialDialog.Builder(getContext())
                    .items(menuItems)
                    .itemsColorRes(com.lanvaza.todo.R.color.tb_color_grey_22)
                    .itemsCallback((materialDialog, view, which, charSequence) -> handleColumnMenuItem(renameStatusTitle, column, deleteStatusTitle, insertStatusTitle, materialDialog, view, which, charSequence))
                    .show();
        }
    }

    /**
     * Tapping the hint image asks the presenter to create a task, which answers through
     * onTaskListCreated.
     */
    private void onGuideClick(final View view) {
        presenter.openCreateTask();
    }

    // openCreateTask hands back the current list; the add screen opens on it.
    @Override
    public void onTaskListCreated(TaskList taskList) {
        AddTaskActivity.startFromFragmentWithDefaults(this, presenter.getProject(), taskList, null, "", REQUEST_CODE_ADD_TASK);
    }

    /**
     * Inflates the hint layout from its stub and sets stageViewShown so setOverlayVisible can
     * toggle it. A ViewStub replaces itself with the inflated layout.
     */
    @Override
    public void reload() {
        if (getView() != null) {
            hintStub = getView().findViewById(R.id.hint_stub);
            final View hintView = hintStub.inflate();
            if (hintView != null) {
                hintView.findViewById(R.id.hintGuideImage).setOnClickListener(this::onGuideClick);
                stageViewShown = true;
            }
        }
    }

    /**
     * Tracks whether the pager shows this page, then tries to schedule the guide.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        scheduleGuide();
    }

    /**
     * Needs a board, an activity and a visible page. hintShown is set at scheduling time, so if
     * showGuidePopup later finds no anchor, there is no second attempt.
     */
    private void scheduleGuide() {
        if (board != null && getActivity() != null && userVisible && !hintShown) {
            hintShown = true;
            board.postDelayed(this::showGuidePopup, 500L);
        }
    }

    /**
     * The floating preview used while dragging a card. It copies the card's content and elevation
     * and animates elevation and rotation at the start and end of a drag.
     */
    private class TaskCardDragItem extends DragItem {
        private Context context;

        TaskCardDragItem(Context context, int layoutId) {
            super(context, layoutId);
            this.context = context;
        }

        @Override
        public void onDragStart(View view) {
            final CardView dragCard = view.findViewById(R.id.cardRoot);
            // ObjectAnimator finds setCardElevation from the property name "CardElevation".
            // Elevation goes from its current value to 2 while rotation settles from 5 to 0
            // degrees, both over 250 ms.
            final ObjectAnimator liftAnim = ObjectAnimator.ofFloat(dragCard, "CardElevation", dragCard.getCardElevation(), 2);
            liftAnim.setInterpolator(new DecelerateInterpolator());
            liftAnim.setDuration(250);
            liftAnim.start();

            final ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(dragCard, "rotation", 5, 0);
            rotationAnim.setInterpolator(new DecelerateInterpolator());
            rotationAnim.setDuration(250);
            rotationAnim.start();
        }

        /**
         * Sizes the preview to the original card's measured size plus the padding difference
         * between the two CardViews. For example, an original of 300 by 120 with 4 px padding
         * against the preview's 8 px on each side gives 308 by 128.
         */
        @Override
        public void sizeDragItem(View view, View dragView) {

            final CardView dragCard = dragView.findViewById(R.id.cardRoot);
            final CardView originCard = view.findViewById(R.id.cardRoot);
            final int paddingWidth = (dragCard.getPaddingLeft() - originCard.getPaddingLeft()) + (dragCard.getPaddingRight() - originCard.getPaddingRight());
            final int paddingHeight = (dragCard.getPaddingTop() - originCard.getPaddingTop()) + (dragCard.getPaddingBottom() - originCard.getPaddingBottom());
            final int extraWidth = view.getMeasuredWidth() + paddingWidth;
            final int extraHeight = view.getMeasuredHeight() + paddingHeight;
            dragView.setLayoutParams(new FrameLayout.LayoutParams(extraWidth, extraHeight));
            dragView.measure(
                    View.MeasureSpec.makeMeasureSpec(extraWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(extraHeight, View.MeasureSpec.EXACTLY)
            );
        }

        @Override
        public void onDragEnd(View view) {
            final CardView dragCard = view.findViewById(R.id.cardRoot);
            // At drop, elevation rises to 40, matching the maximum set in bindDragItem, and
            // rotation goes from 0 to 5 degrees.
            final ObjectAnimator liftAnim = ObjectAnimator.ofFloat(dragCard, "CardElevation", dragCard.getCardElevation(), 40);
            liftAnim.setInterpolator(new DecelerateInterpolator());
            liftAnim.setDuration(250);
            liftAnim.start();

            final ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(dragCard, "rotation", 0, 5);
            rotationAnim.setInterpolator(new DecelerateInterpolator());
            rotationAnim.setDuration(250);
            rotationAnim.start();
        }

        @Override
        public void bindDragItem(View clickedView, View dragView) {
            final TextView content = dragView.findViewById(R.id.content);
            final ImageView avatar = dragView.findViewById(R.id.avatar);
            final View priority = dragView.findViewById(R.id.priority);
            final CheckBox checkBox = dragView.findViewById(R.id.checkBox);
            final FlowLayout tagContainer = dragView.findViewById(R.id.tagContainer);
            final View doneImage = dragView.findViewById(R.id.doneImage);

            // The task comes from the clicked view's tag. Without one, only the elevation below is
            // copied.
            Task task = ((Task) clickedView.getTag());
            if (task != null) {
                content.setText(task.getContent());
                // The priority bar is hidden for done tasks but keeps its space. Its color comes
                // from the task's priority render info.
                priority.setVisibility(task.isDone() ? View.INVISIBLE : View.VISIBLE);
                priority.setBackgroundColor(ContextCompat.getColor(priority.getContext(),
                        PriorityColorMapper.getPriorityColorRes(
                                task.getTaskPriorityRenderInfo())));

                if (task.getExecutor() != null) {
                    avatar.setVisibility(View.VISIBLE);
                    ImageUtils.showImage(task.getExecutor().getAvatarUrl(), avatar);
                } else {
                    avatar.setVisibility(View.GONE);
                }

                TaskCardViews.setEditableState(
                        checkBox, task,
                        presenter.getTaskPermission(task));
                checkBox.setChecked(task.isDone());

                doneImage.setVisibility(task.isDone() ? View.VISIBLE : View.GONE);
                // Done tasks get the lighter grey text and the done image, matching the card in
                // the column.
                content.setTextColor(ContextCompat.getColor(context, task.isDone()
                        ? com.lanvaza.todo.R.color.tb_color_grey_64
                        : com.lanvaza.todo.R.color.tb_color_grey_22));
                TaskCardViews.fillTaskCard(context, tagContainer, task, isEditable(),
                        presenter.getKanbanConfig(task.getSceneFieldConfigId()));
            }

            // The preview starts at the original card's elevation. The maximum of 40 leaves room
            // for the drop animation.
            final CardView dragCard = dragView.findViewById(R.id.cardRoot);
            final CardView originCard = clickedView.findViewById(R.id.cardRoot);
            dragCard.setMaxCardElevation(40);
            dragCard.setCardElevation(originCard.getCardElevation());
        }
    }

    /**
     * Presenter messages are shown as toasts by string resource id.
     */
    @Override
    public void onPrompt(final int messageId) {
        ToastUtils.showToastRes(messageId);
    }

    /**
     * Bus handlers are registered once the view exists, then the presenter resumes and the Gantt
     * config loader reloads if it is enabled.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        registerEventHandlers();
        presenter.onResume();
        configLoader.reloadIfEnabled();
    }
}
