/*
 * Screen for composing a new task. It reads a project, starting text and a default-project flag
 * from its arguments and hands them to an AddTaskPresenter, then serves as both that presenter's
 * task view and its route view. User input is forwarded to the presenter: text edits, taps on the
 * executor and follower rows, date picks, route taps and the done item. The presenter calls back
 * here to update labels, the avatar, the route list and the menu icon. Pickers open as activities
 * for result with request codes 1, 3124 and 3125, and onActivityResult routes each answer back by
 * that code. After a successful create, the task and project are handed to the host activity and
 * that activity finishes.
 */
package com.lanvaza.lanvaza.fragment.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvaza.data.TaskRepository;
import com.lanvaza.data.ProjectModel;
import com.lanvaza.data.TaskModel;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.utils.ToastUtils;
import com.lanvaza.model.Member;
import com.lanvaza.model.Project;
import com.lanvaza.model.Task;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.presenter.task.AddTaskPresenter;
import com.lanvaza.lanvaza.view.AddTaskView;
import com.lanvaza.lanvaza.view.route.RouteView;
import com.lanvaza.lanvaza.lanvaza.model.RouteRecord;
import com.lanvaza.lanvaza.lanvaza.activity.ChooseRouteActivity;
import com.lanvaza.lanvaza.executor.ExecutorAssignActivity;
import com.lanvaza.lanvaza.lanvaza.activity.InvolveFollowersActivity;
import com.lanvaza.lanvaza.lanvaza.adapter.RoutePickerAdapter2;
import com.lanvaza.util.widget.fragment.BaseFragment;
import app.common.ActivityNavigator;
import com.lanvaza.lanvaza.util.DimenUtils;
import com.lanvaza.lanvaza.util.EventTracker;
import com.lanvaza.lanvaza.util.ImageLoader2;
import com.lanvaza.lanvaza.widget.DetectScrollView;
import com.lanvaza.lanvaza.widget.InvolverView;
import com.lanvaza.lanvaza.widget.TaskDateView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The fragment implements the click, task-view, route-view, route-adapter and date-change
 * callbacks itself, so the same instance is passed as every listener and registered with the
 * presenter under both view interfaces.
 */
public class AddGlobalTaskFragment extends BaseFragment implements View.OnClickListener, AddTaskView,
        RouteView,
        RoutePickerAdapter2.RouteSelectListener,
        RoutePickerAdapter2.RouteLongPressListener,
        TaskDateView.DateChangeListener {
    /**
     * Created in onCreate, before any view exists, and it holds the task state this screen only
     * displays: project, content, executor, routes and dates.
     */
    private AddTaskPresenter presenter;

    @BindView(R.id.layout_executor)
    ViewGroup executorLayout;
    @BindView(R.id.layout_involved_members)
    RelativeLayout involveLayout;
    @BindView(R.id.layout_tasklist)
    RelativeLayout taskListLayout;
    @BindView(R.id.layout_taskstage)
    RelativeLayout taskStageLayout;
    @BindView(R.id.layout_list_stage)
    View listStageLayout;
    @BindView(R.id.content)
    EditText content;
    @BindView(R.id.executor)
    TextView executor;
    @BindView(R.id.executor_avatar)
    ImageView executorAvatar;
    @BindView(R.id.tv_tasklist)
    TextView tv_taskList;
    @BindView(R.id.tv_taskstage)
    TextView tv_taskStage;

    @BindView(R.id.scrollView)
    DetectScrollView scrollView;
    @BindView(R.id.members_layout)
    InvolverView membersLayout;
    @BindView(R.id.rv_route)
    RecyclerView mRecyclerView;
    @BindView(R.id.task_date_view)
    TaskDateView taskDateView;

    /**
     * Stays null until setupRecyclerView runs, which is why refreshRoutes, updateRouteSelection
     * and onRouteItemsChanged check it before use.
     */
    private RoutePickerAdapter2 routeAdapter;

    /**
     * Set by onTaskCreateForbidden and cleared by onTaskCreateAllowed; onCreateOptionsMenu reads
     * it to choose the done icon.
     */
    private boolean createForbidden = false;

    /**
     * The three argument keys written here must match those read back in onCreate; project travels
     * as Serializable and title becomes the presenter's initial task content.
     */
    public static AddGlobalTaskFragment newInstance(Project project, String title, boolean isDefaultProject) {
        AddGlobalTaskFragment addGlobalTaskFragment = new AddGlobalTaskFragment();
        Bundle args = new Bundle();
        args.putSerializable("project", project);
        args.putString("taskContent", title);
        args.putBoolean("isDefaultProject", isDefaultProject);
        addGlobalTaskFragment.setArguments(args);
        return addGlobalTaskFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the fragment was built by newInstance; without arguments getArguments returns
        // null and the reads below fail.
        Bundle bundle = getArguments();
        Project project = (Project) bundle.getSerializable("project");
        String taskContent = bundle.getString("taskContent");
        boolean isDefaultProject = bundle.getBoolean("isDefaultProject");
        // Each fragment gets its own presenter with fresh data objects, fully configured before
        // onViewCreated calls start.
        presenter = new AddTaskPresenter(new TaskModel(), new ProjectModel(), new TaskRepository());
        presenter.setDefaultProject(isDefaultProject);
        presenter.setProject(project);
        presenter.setTaskContent(taskContent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_task, parent, false);
        // Without this call onCreateOptionsMenu is never invoked and the done item never appears.
        setHasOptionsMenu(true);
        ButterKnife.bind(this, view);
        taskDateView.setBottomDividerVisable(View.GONE);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setUpView(this, view);
        // Both views are registered before start, so any callback the presenter makes during start
        // finds them set.
        presenter.setRouteView((RouteView) this);
        presenter.setView((AddTaskView) this);
        presenter.start();
    }

    @Override
    public void setExecutorName(String executor) {
        this.executor.setText(executor);
    }

    @Override
    public void setContent(String content, boolean selection2end) {
        this.content.setText(content);
        // The cursor moves to the end only when asked and the text is not null; for "abc" the
        // selection goes to index 3.
        if (content != null && selection2end) {
            this.content.setSelection(content.length());
        }
    }

    @Override
    public void showContentEmptyTip() {
        ToastUtils.show(R.string.task_content_empty_tip);
    }

    @Override
    public void setupRecyclerView() {
        // The adapter is given the presenter's route list and this fragment as both select and
        // long-press listener; later changes reach it through refreshRoutes, updateRouteSelection
        // and onRouteItemsChanged.
        routeAdapter = new RoutePickerAdapter2(getActivity(), presenter.getRoutes(), this, this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The divider is drawn after the last row as well, then suppressed there by isLastItem
        // acting as the visibility provider.
        mRecyclerView.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(getContext())
                .colorResId(R.color.tb_color_grey_85)
                .sizeResId(R.dimen.tb_divider_height)
                .showLastDivider()
                .marginResId(R.dimen.tb_space_large_5, R.dimen.tb_space_zero)
                .visibilityProvider(this::isLastItem)
                .build());
        // Returning true even when payloads is empty makes full change notifications rebind the
        // same holder too, not only payload updates.
        mRecyclerView.setItemAnimator(new DefaultItemAnimator() {
            @Override
            public boolean canReuseUpdatedViewHolder(RecyclerView.ViewHolder viewHolder, List<Object> payloads) {
                /*
                 * 重用update的viewHolder
                 */
                return true;
            }
        });
        mRecyclerView.setAdapter(routeAdapter);
        mRecyclerView.setVisibility(View.VISIBLE);
        // The route list takes the place of the list and stage row on this screen.
        listStageLayout.setVisibility(View.GONE);
        taskDateView.configure(true, true, false);
    }

    /**
     * Called once per row by the divider; with 3 routes, position 2 equals getItemCount() - 1 and
     * returns true.
     */
    boolean isLastItem(int position, RecyclerView parent) {
        // Don't show divider for last item in list
        return position == routeAdapter.getItemCount() - 1;
    }

    @Override
    public void bindListeners() {
        executorLayout.setOnClickListener(this);
        involveLayout.setOnClickListener(this);
        taskDateView.setDateListener(this);

        taskListLayout.setOnClickListener(this);
        taskStageLayout.setOnClickListener(this);

        content.addTextChangedListener(new TextWatcher() {
            // Snapshot of the text before each edit, compared against the new text in
            // onTextChanged.
            String previousText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                previousText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The menu is rebuilt only when the text crosses between empty and non-empty. ""
                // to "a" or "a" to "" invalidates it, while "a" to "ab" does not, so the done icon
                // follows whether there is content.
                if (StringUtils.isEmpty(previousText) && StringUtils.isNotEmpty(s.toString()) || StringUtils.isEmpty(s.toString()) && StringUtils.isNotEmpty(previousText)) {
                    // getActivity is null while the fragment is detached, so the menu is only
                    // rebuilt when attached.
                    if (getActivity() != null)
                        getActivity().invalidateOptionsMenu();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        content.setOnFocusChangeListener(this::onContentFocusChanged);
    }

    /**
     * A title-edit event is logged when the field gains focus while the input method is active;
     * losing focus records nothing.
     */
    void onContentFocusChanged(View view, boolean hasFocus) {
        if (hasFocus && getActivity() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager.isActive())
                EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_new_task_page).track(R.string.a_event_edit_title);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker changes nothing; on RESULT_OK the returned intent is read without a
        // null check.
        if (resultCode == Activity.RESULT_OK) {
            // These codes match openChooseRoute (1), openInvolveFollowers (3124) and
            // openExecutorPicker (3125), and each extra key must match what that activity returns.
            if (requestCode == 1) {
                RouteRecord routeRecord = (RouteRecord) data.getSerializableExtra("extra_route");
                presenter.setRoute(routeRecord);
            } else if (requestCode == 3124) {
                String visible = data.getStringExtra("visible");
                // Unchecked cast: the extra is trusted to be an ArrayList of Member, and
                // visibility travels with it as a plain string.
                ArrayList<Member> selectdMembers = (ArrayList<Member>) data.getSerializableExtra("Selected_members");
                presenter.setInvolvedMembers(selectdMembers, visible);
            } else if (requestCode == 3125) {
                Member executor = (Member) data.getSerializableExtra("ExecutorAssignActivity.executor");
                presenter.setExecutor(executor);
            }
        }
    }

    @Override
    public void setInvolvers(List<Member> members) {
        membersLayout.setInvolver(members);
    }

    @Override
    public void showPickerMoreTip() {
        ToastUtils.show(R.string.tip_picker_more);
    }

    @Override
    public void openExecutorPicker(String executorId, String projectId) {
        // With an empty or null project id no picker opens, so the tap has no visible effect here.
        if (!StringUtils.isEmpty(projectId)) {
            Bundle bundle = new Bundle();
            bundle.putString("ExecutorAssignActivity.executorId", executorId);
            bundle.putString("ExecutorAssignActivity.projectId", projectId);
            ActivityNavigator.startForResult(this, ExecutorAssignActivity.class, 3125, bundle);
        }
    }

    @Override
    public void openInvolveFollowers(String visible, String projectId, List<Member> selectdMembers, String executorId) {
        Bundle bundle = new Bundle();
        bundle.putString("visible", visible);
        bundle.putString("projectId", projectId);
        // Only an ArrayList can be stored as Serializable here; any other list type, or null,
        // leaves the Selected_members key unset.
        if (selectdMembers instanceof ArrayList) {
            bundle.putSerializable("Selected_members", (ArrayList<Member>) selectdMembers);
        }
        bundle.putString("executorId", executorId);
        ActivityNavigator.startForResult(this, InvolveFollowersActivity.class, 3124, bundle);
    }

    @Override
    public void refreshRoutes() {
        if (routeAdapter != null) {
            routeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        // Each handled row logs an analytics event first and then delegates to the presenter,
        // which calls back openExecutorPicker or openInvolveFollowers to show a picker.
        switch (v.getId()) {

            case R.id.layout_involved_members:
                EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_new_task_page).track(R.string.a_event_set_followers);
                presenter.pickFollowers();
                break;
            case R.id.layout_executor:
                EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_new_task_page).track(R.string.a_event_select_assignee);
                presenter.pickExecutor();
                break;
        }
    }

    @Override
    public void hideKeyboard() {
        // Needs both an attached activity and a live view; onTaskCreated checks getView before
        // calling this.
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_done_active, menu);
        MenuItem item = menu.findItem(R.id.menu_done);
        // The active icon shows only when creation is not forbidden and the field has text. The
        // item itself stays enabled, so a tap with empty text still reaches createTask.
        item.setIcon(!createForbidden && !StringUtils.isEmpty(content.getText().toString())
                ? R.drawable.ic_done_active
                : R.drawable.ic_done_disable);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_done:
                EventTracker.getInstance().putProperty(R.string.a_eprop_type, R.string.a_type_task)
                        .putProperty(R.string.a_eprop_page, R.string.a_page_new_task_page)
                        .putProperty(R.string.a_eprop_control, R.string.a_control_options_item)
                        .putProperty(R.string.a_eprop_method, R.string.a_method_tap)
                        .track(R.string.a_event_added_content);
                // Disabled so repeated taps are ignored, but any later invalidateOptionsMenu
                // inflates a fresh, enabled item.
                item.setEnabled(false);
                presenter.createTask(content.getText().toString());
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onTaskCreateForbidden() {
        // The flag is set before invalidating so the rebuilt menu shows the disabled icon.
        createForbidden = true;
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
        ToastUtils.show(R.string.forbidden_create_task);
    }

    @Override
    public void onTaskCreateAllowed() {
        createForbidden = false;
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public void updateRouteSelection(int routeIndex, boolean selected) {
        if (routeAdapter != null) {
            routeAdapter.setRouteSelected(routeIndex, selected);
        }
    }

    @Override
    public void showPowerUps() {
        taskDateView.setPowerUpConfig(true, true);
    }

    @Override
    public void hidePowerUps() {
        taskDateView.setPowerUpConfig(false, true);
    }

    @Override
    public void setExecutorAvatar(String avatarUrl) {
        setAvatar(avatarUrl, 28);
    }

    /**
     * Resizes the avatar to a square of sizeDimen dp; 28 sets both sides to dpToPx(28). A size of
     * 24 shows the built-in avatar resource, and avatarUrl is then not used.
     */
    public void setAvatar(String avatarUrl, int sizeDimen) {
        ViewGroup.LayoutParams params;
        params = executorAvatar.getLayoutParams();
        params.height = DimenUtils.dpToPx(getContext(), sizeDimen);
        params.width = params.height;
        executorAvatar.requestLayout();

        if (24 == sizeDimen) {
            executorAvatar.setImageResource(R.drawable.ic_avatar);
        } else {
            ImageLoader2.display(avatarUrl, executorAvatar);
        }
    }

    @Override
    public void setDefaultAvatar() {
        // Size 24 selects the built-in resource in setAvatar, so this string is never loaded.
        setAvatar("drawable://2130837819", 24);
    }

    @Override
    public void onTaskCreated(Task task, Project project) {
        Activity activity = getActivity();
        // When detached there is no activity to return a result to, so nothing is delivered.
        if (activity == null) {
            return;
        }
        if (getView() != null) {
            hideKeyboard();
        }
        // Result keys are data_obj for the task and project for the project, read back by whoever
        // started the host activity for result.
        Intent data = new Intent();
        data.putExtra("data_obj", task);
        data.putExtra("project", project);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    @Override
    public void onTaskCreateError(Throwable e) {
        if (getActivity() != null) {
            ToastUtils.showError(getString(R.string.add_task_failed), e);
        }
    }

    @Override
    public void refreshOptionsMenu() {
        if (getActivity() != null)
            getActivity().invalidateOptionsMenu();
    }

    @Override
    public void showRouteInvalidDialog() {
        // Puts the presenter's stored text back into the field, without moving the cursor, before
        // the dialog appears.
        setContent(presenter.getTaskContent(), false);
        new MaterialDialog.Builder(getActivity())
                .title(R.string.route_invalid_title)
                .content(R.string.route_invalid_content)
                .positiveText(R.string.bt_ok)
                .onPositive(this::onRouteInvalidConfirmed)
                .show();
    }

    /**
     * Only the positive button reaches here, reopening route choice with true; dismissing the
     * dialog any other way does nothing.
     */
    void onRouteInvalidConfirmed(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
        presenter.chooseRoute(true);
    }

    @Override
    public void onRouteItemsChanged(int index, int length, Object payload) {
        if (routeAdapter != null) {
            // index and length give a row range, for example 2 and 3 refresh rows 2 to 4, and
            // payload lets bound holders update in place under the animator above.
            routeAdapter.notifyItemRangeChanged(index, length, payload);
        }
    }

    @Override
    public void onRecommendedPathSelected(int routeIndex) {
        presenter.selectRoute(routeIndex, true);
        EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_new_task_page)
                .putProperty(R.string.a_eprop_type, R.string.a_type_task)
                .track(R.string.a_event_select_recommended_path);
    }

    @Override
    public void onNewPathSelected() {
        presenter.chooseRoute(false);
        EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_new_task_page)
                .putProperty(R.string.a_eprop_type, R.string.a_type_task)
                .track(R.string.a_event_select_new_path);
    }

    @Override
    public void openChooseRoute(Project project, boolean all, int constraint) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", constraint);
        bundle.putSerializable("project", project);
        bundle.putBoolean("is_global", all);
        ActivityNavigator.startForResult(this, ChooseRouteActivity.class, 1, bundle);
    }

    @Override
    public void onStartDateSet(Date date, boolean isAllDay) {
        EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_new_task_page)
                .track(R.string.a_event_edit_start_time);
        // The date view shows the picked date directly, and the presenter keeps it for task
        // creation.
        taskDateView.setStartDate(date);
        presenter.setStartDate(date);
    }

    @Override
    public void onDueDateSet(Date date, boolean isAllDay) {
        EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_new_task_page)
                .track(R.string.a_event_edit_due_time);
        taskDateView.setDueDate(date);
        presenter.setDueDate(date);
    }
}
