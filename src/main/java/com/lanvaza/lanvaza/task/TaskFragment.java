/*
 * Hosts a board's task filter drawer. onCreateView reads the project, organization, tag and
 * feature arguments, builds a TaskFilterPresenter around this view, and binds a TaskFilterAdapter
 * list plus a child TaskFilterFragment placed in the drawer. Adapter and child callbacks log
 * analytics, refresh the confirm button and push the adapter's selected items into the presenter
 * as saved models. Bus events whose title matches this fragment's tag feed scene configs, task
 * flows and tasks into the presenter. Clear and Confirm publish a TaskFilterQuery carrying the
 * same tag before closing the activity drawer. Most members use presenter, adapter or
 * listFragment, so they work only after onCreateView has run with arguments.
 */
package com.lanvaza.lanvaza.task;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.Analytics;
import app.rxbus.RxBus;

import com.lanvaza.model.Feature;
import com.lanvaza.lanvaza.common.event.HiddenEvent;
import com.lanvaza.lanvaza.common.event.PendingEvent;
import com.lanvaza.lanvaza.common.event.TaskBatchEvent;
import com.lanvaza.lanvaza.common.event.TaskFilterQuery;
import com.lanvaza.lanvaza.project.ProjectDetailActivity;
import com.lanvaza.todo.R;
import com.lanvaza.util.widget.fragment.BaseCommonFragment;
import com.lanvaza.utils.IterableKt;
import com.lanvaza.utils.KeyboardUtils;

import app.util.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

public class TaskFragment extends BaseCommonFragment implements TaskFilterView, View.OnClickListener,
        TaskFilterAdapter.TaskFilterListener, TaskFilterFragment.TaskFilterCallback {

    RecyclerView recyclerView;
    TextView resetButton;
    TextView confirmButton;
    DrawerLayout drawerLayout;
    View drawerContent;

    /**
     * Routing key: a TaskBatchEvent is accepted only when its title equals it, and every
     * TaskFilterQuery posted here carries it.
     */
    private String tag;

    private TaskFilterAdapter adapter;
    private TaskFilterFragment listFragment;

    private TaskFilterPresenter presenter;

    /**
     * The group argument is stored under the "organizationId" key, and the tag is "task_board".
     */
    public static TaskFragment newInstance(String projectId, String group) {
        return newInstanceWithTag(projectId, group, "task_board");
    }

    /**
     * Unlike the other factories, this one also stores a Parcelable feature, which onCreateView
     * passes to the presenter; without it the feature read back is null.
     */
    public static TaskFragment newInstanceWithFeature(String projectId, String organizationId,
                                                      Feature feature, String tag) {
        Bundle bundle = new Bundle();
        bundle.putString("project_id", projectId);
        bundle.putString("organizationId", organizationId);
        bundle.putParcelable("feature", feature);
        bundle.putString("tag", tag);

        TaskFragment fragment = new TaskFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static TaskFragment newInstanceWithTag(String projectId, String organizationId, String tag) {
        Bundle bundle = new Bundle();
        // Stored with putSerializable but read with getString in onCreateView, which works because
        // the value is a String.
        bundle.putSerializable("project_id", projectId);
        bundle.putString("organizationId", organizationId);
        bundle.putString("tag", tag);

        TaskFragment fragment = new TaskFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void subscribeEvents() {
        // HiddenEvent resets the presenter's loaded state, TaskBatchEvent delivers new filter
        // data, and PendingEvent clears selections.
        RxBus.observeOwner(this, HiddenEvent.class).subscribe(this::onRefreshEvent);
        RxBus.observeOwner(this, TaskBatchEvent.class).subscribe(this::onFilterEvent);
        RxBus.observeOwner(this, PendingEvent.class).subscribe(this::onTaskEvent);
    }

    private void updateConfirmButton() {
        // Skipped when detached, since the colors below need a context.
        if (getActivity() == null) {
            return;
        }

        int count;
        // With scenes enabled, task-config and board entries don't count toward enabling Confirm;
        // e.g. one board entry plus two tags selected gives a count of 2.
        if (presenter.isSceneEnabled()) {
            count = IterableKt.filter(adapter.getSelectedItems(), TaskFragment::isSelectable).size();
        } else {
            count = adapter.getSelectedItems().size();
        }

        // Enabled uses the theme accent color, disabled the grey 64 color.
        if (count > 0) {
            confirmButton.setEnabled(true);
            confirmButton.setTextColor(ThemeUtils.getAccentColor(getContext()));
        } else {
            confirmButton.setEnabled(false);
            confirmButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.tb_color_grey_64));
        }
    }

    /**
     * Maps a filter model's name to its analytics category label; any other name falls back to the
     * custom-task label.
     */
    private int getCategoryLabelRes(@NonNull TaskFilterViewModel model) {
        switch (model.getName()) {
            case "today_update":
                return R.string.a_eprop_cate_today_update;
            case "unfinished_task":
                return R.string.a_eprop_cate_unfinished_task;
            case "finished_task":
                return R.string.a_eprop_cate_finished_task;
            case "over_due_task":
                return R.string.a_eprop_cate_over_due_task;
            default:
                return R.string.a_eprop_cate_custom_task;
        }
    }

    private void hideKeyboard() {
        if (getActivity() != null) {
            View currentFocus = getActivity().getCurrentFocus();
            if (currentFocus != null) {
                KeyboardUtils.hideKeyboard(currentFocus);
            }
        }
    }

    private void setupDrawer() {
        // Looks up the child by its class-name tag first, so a restored fragment doesn't get a
        // second copy added to the drawer.
        listFragment = (TaskFilterFragment) getChildFragmentManager()
                .findFragmentByTag(TaskFilterFragment.class.getName());
        if (listFragment == null) {
            listFragment = TaskFilterFragment.newInstance();
            getChildFragmentManager().beginTransaction()
                    .add(drawerContent.getId(), listFragment, TaskFilterFragment.class.getName()).commit();
        }
        // Locked closed so a swipe can't open it; it opens only through openDrawer in
        // onTaskFlowSelected. While open it is unlocked so it can be swiped shut, and closing
        // locks it again.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }
        });
        drawerLayout.closeDrawer(drawerContent);
    }

    private void onRefreshEvent(HiddenEvent event) throws Exception {
        presenter.resetLoaded();
    }

    private void onFilterEvent(TaskBatchEvent event) throws Exception {
        // Events for other tags are ignored; scene config is applied first, then task flows, then
        // tasks.
        if (tag.equals(event.getTitle())) {
            presenter.setSceneConfig(event.isNotify(), event.isForce(),
                    event.getSceneFieldConfigs(), event.getLabels());
            presenter.setTaskFlows(event.getTaskFlows());
            presenter.setTasks(event.getTasks());
        }
    }

    private void onTaskEvent(PendingEvent event) throws Exception {
        presenter.clearSelections();
    }

    /**
     * Returns a boxed Boolean to serve as the predicate for IterableKt.filter.
     */
    private static Boolean isSelectable(TaskFilterViewModel model) {
        return model.getType() != TaskFilterViewModel.TYPE_TASK_CONFIG
                && model.getType() != TaskFilterViewModel.TYPE_BOARD;
    }

    /**
     * Reverts unconfirmed adapter changes, closes the drawer without animation, and has the child
     * restore its filters.
     */
    public void resetAll() {
        adapter.revertChanges();
        closeDrawer(false);
        listFragment.restoreFilters();
    }

    @Override
    public void onTaskTypeReset() {
        Analytics.newEvent()
                .putResource(R.string.a_category_filter_p, R.string.a_action_filter_p)
                .putResource(R.string.a_eprop_page, R.string.a_page_taskboard)
                .putResource(R.string.a_eprop_type, R.string.a_type_taskboard_filter_Drawer)
                .track(R.string.a_event_filter_attribute_reset);

        presenter.collapseExecutors();
    }

    @Override
    public void onTaskFlowSelected(@Nullable TaskFilterViewModel model) {
        // A null model opens the drawer and asks the child to refresh its selection display, but
        // only when both drawer views are set.
        if (model == null) {
            if (drawerLayout != null && drawerContent != null) {
                //Open Drawer Event
                drawerLayout.openDrawer(drawerContent);
                listFragment.notifySelectionChanged();
            }
        } else {
            // A concrete flow replaces the saved selection and drops any extra models.
            presenter.setSavedModels(adapter.getSelectedItems());
            presenter.setExtraModels(null);
        }
    }

    @Override
    public void onFilterSelected(TaskFilterViewModel masterFilter, List<? extends TaskFilterViewModel> filters) {
        adapter.updateTaskFlowStatus(masterFilter);
        // The filters are copied into a new ArrayList before they go to the presenter.
        presenter.setExtraModels(new ArrayList<>(filters));
    }

    @Override
    public void onFilterSelected(TaskFilterViewModel model) {
        Analytics.newEvent()
                .putResource(R.string.a_category_filter_p, R.string.a_action_taskboard)
                .putResource(R.string.a_eprop_page, R.string.a_page_taskboard)
                .putResource(R.string.a_eprop_type, R.string.a_type_taskboard_filter_Drawer)
                .putResource(R.string.a_eprop_category, getCategoryLabelRes(model))
                .track(R.string.a_event_taskboard_filter_check);

        // After the analytics event, the confirm button and saved models are refreshed; the tag,
        // group, search and filter-change callbacks below repeat this same pair.
        updateConfirmButton();
        presenter.setSavedModels(adapter.getSelectedItems());
    }

    @Override
    public void onSearchFocused() {
        Analytics.newEvent()
                .putResource(R.string.a_category_filter_p, R.string.a_action_taskboard)
                .putResource(R.string.a_eprop_page, R.string.a_page_taskboard)
                .putResource(R.string.a_eprop_type, R.string.a_type_taskboard_filter_Drawer)
                .track(R.string.a_event_filter_search);
    }

    @Override
    public void onExpanded() {
        Analytics.newEvent()
                .putResource(R.string.a_category_filter_p, R.string.a_action_filter_drag)
                .putResource(R.string.a_eprop_page, R.string.a_page_taskboard)
                .putResource(R.string.a_eprop_type, R.string.a_type_taskboard_filter_Drawer)
                .track(R.string.a_event_filter_attribute_reset);

        presenter.collapseTags();
    }

    @Override
    public void onCollapsed() {
        Analytics.newEvent()
                .putResource(R.string.a_category_filter_p, R.string.a_action_filter_drag)
                .putResource(R.string.a_eprop_page, R.string.a_page_taskboard)
                .putResource(R.string.a_eprop_type, R.string.a_type_taskboard_filter_Drawer)
                .track(R.string.a_event_filter_square_collapse);

        presenter.expandTags();
    }

    @Override
    public void onTagToggled() {
        updateConfirmButton();
        presenter.setSavedModels(adapter.getSelectedItems());
    }

    @Override
    public void onGroupToggled() {
        updateConfirmButton();
        presenter.setSavedModels(adapter.getSelectedItems());
    }

    @Override
    public void onTimeReset() {
        Analytics.newEvent()
                .putResource(R.string.a_category_filter_p, R.string.a_action_filter_p)
                .putResource(R.string.a_eprop_page, R.string.a_page_taskboard)
                .putResource(R.string.a_eprop_type, R.string.a_type_taskboard_filter_Drawer)
                .track(R.string.a_event_filter_square_collapse);

        presenter.expandExecutors();
    }

    @Override
    public void showFilters(List<TaskFilterViewModel> viewModels,
                                 List<TaskFilterViewModel> filterModels) {
        // The main models go to the list adapter and the filter models to the drawer's child
        // fragment.
        adapter.setItems(viewModels);
        listFragment.setFilterModels(filterModels);
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
        if (childFragment instanceof TaskFilterFragment) {

        }
    }

    @Override
    public boolean onBackPressed() {
        // Back is consumed only when it closed an open drawer.
        return closeDrawer(true);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // On task_clear the query with the filter methods built from the extra models is posted
        // before the activity check, so it is sent even when detached.
        if (id == R.id.task_clear) {
            Analytics.newEvent()
                    .putResource(R.string.a_eprop_page, R.string.a_page_taskboard)
                    .putResource(R.string.a_category_filter_p, R.string.a_action_taskboard)
                    .putResource(R.string.a_eprop_type, R.string.a_type_taskboard_filter_Drawer)
                    .track(R.string.a_event_filter_cancel);

            // Scene mode adds a second event with the project id and the scene config and filter
            // counts as strings.
            if (presenter.isSceneEnabled()) {
                Analytics.newEvent()
                        .putResource(R.string.a_eprop_page, R.string.a_page_taskboard)
                        .putResource(R.string.a_category_filter_p, R.string.a_action_taskboard)
                        .putResource(R.string.a_eprop_type, R.string.a_type_taskboard_filter_Drawer)
                        .putResource(R.string.a_eprop_action, R.string.a_action_drag_position)
                        .put(R.string.a_eprop_project_id, presenter.projectId)
                        .put(R.string.a_eprop_note1, "" + presenter.getSceneConfigCount())
                        .put(R.string.a_eprop_note2, "" + presenter.getFilterCount())
                        .track(R.string.a_event_filter_cancel);
            }
            //event filed
            RxBus.post(new TaskFilterQuery(adapter.buildFilterMethods(presenter.getExtraModels()), tag));

            FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }

            hideKeyboard();
            // The current selection becomes the saved models before the adapter's pending changes
            // are cleared and the drawer filters emptied.
            presenter.setSavedModels(adapter.getSelectedItems());
            adapter.clearChanges();
            listFragment.clearFilters();
            if (activity instanceof ProjectDetailActivity) {
                ((ProjectDetailActivity) activity).closeDrawer();
            }
        } else if (id == R.id.task_confirm) {

            // On task_confirm a query with only the tag is posted, Confirm is greyed out, and the
            // selection is stored as the selected models.
            Analytics.newEvent()
                    .putResource(R.string.a_eprop_page, R.string.a_page_taskboard)
                    .putResource(R.string.a_category_filter_p, R.string.a_action_taskboard)
                    .putResource(R.string.a_eprop_type, R.string.a_type_taskboard_filter_Drawer)
                    .track(R.string.a_event_filter_reset);

            //event filed
            RxBus.post(new TaskFilterQuery(tag));
            FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            hideKeyboard();

            // Confirm stays disabled until a later selection change enables it again through
            // updateConfirmButton.
            confirmButton.setEnabled(false);
            confirmButton.setTextColor(ContextCompat.getColor(activity, R.color.tb_color_grey_64));
            presenter.setSelectedModels(adapter.getSelectedItems());
            adapter.clearChanges();
            if (activity instanceof ProjectDetailActivity) {
                ((ProjectDetailActivity) activity).closeDrawer();
            }
        }
    }

    public boolean closeDrawer(boolean animate) {
        // Returns whether the drawer was open and has been closed.
        if (drawerLayout.isDrawerOpen(drawerContent)) {
            drawerLayout.closeDrawer(drawerContent, animate);
            return true;
        }
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_task_list, container, false);
        // Views are bound before the argument check, so these fields are set even when the method
        // returns early.
        recyclerView = view.findViewById(R.id.task_filter_list);
        resetButton = view.findViewById(R.id.task_clear);
        confirmButton = view.findViewById(R.id.task_confirm);
        drawerLayout = view.findViewById(R.id.drawer_layout);
        drawerContent = view.findViewById(R.id.board_right_drawer);
        // Without arguments nothing else is set up: no subscriptions, drawer, presenter, adapter
        // or click listeners.
        if (getArguments() == null) {
            return view;
        }

        subscribeEvents();
        setupDrawer();
        String id = getArguments().getString("project_id");
        String organizationId = getArguments().getString("organizationId");
        // Falls back to "task_board" when no tag was stored.
        tag = getArguments().getString("tag", "task_board");
        Feature feature = getArguments().getParcelable("feature");

        // The presenter receives this fragment as its TaskFilterView.
        presenter = new TaskFilterPresenter(this, id, organizationId, tag, feature);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter reports selection changes back through this fragment's TaskFilterListener
        // methods.
        adapter = new TaskFilterAdapter(getActivity(), this);
        recyclerView.setAdapter(adapter);
        confirmButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        // The layout is the Me page's task list's too: the filter shows its own title and its Clear / Confirm bar.
        ((TextView) view.findViewById(R.id.text_title)).setText(R.string.filter);
        ((View) resetButton.getParent()).setVisibility(View.VISIBLE);
        return view;
    }

    @Override
    public void onSearchTextChanged(String text) {
        // Same refresh as the toggle callbacks, without analytics.
        updateConfirmButton();
        presenter.setSavedModels(adapter.getSelectedItems());
    }

    @Override
    public void onFilterChanged() {
        updateConfirmButton();
        presenter.setSavedModels(adapter.getSelectedItems());
    }
}
