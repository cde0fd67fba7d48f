/*
 * Shows the user's projects in a two-column grid with pull-to-refresh and a placeholder when there
 * is nothing to show. A long press opens a menu to star or unstar a project, and the toolbar menu
 * offers search and creating content. Loading and starring go through a ProjectListPresenter,
 * which calls back into onProjectsLoaded, onLoadProjectFailed and onStarChanged.
 * setRefreshing(true) is the usual way to show the spinner and ask the presenter to reload. View
 * fields exist only between onCreateView and onDestroyView, while the adapter, presenter and
 * event-bus subscription live from onCreate to onDestroy, so many callbacks null-check the views.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.core.widget.PopupWindowCompat;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatPopupWindow;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.okry.ppw.PointerPopupWindow;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.item.ProjectListItem;
import com.lanvaza.lanvaza.listener.ProjectListListener;
import com.lanvaza.model.Project;
import com.lanvaza.lanvaza.presenter.ProjectListPresenter;
import com.lanvaza.lanvaza.lanvaza.MainApp;
import com.lanvaza.util.event.EventBus;
import com.lanvaza.lanvaza.lanvaza.bus.event.OptionsInvalidatedEvent;
import com.lanvaza.lanvaza.lanvaza.bus.event.ProjectUpdateEvent;
import com.lanvaza.lanvaza.event.AddEventActivity;
import com.lanvaza.lanvaza.work.AddFileActivity;
import com.lanvaza.lanvaza.lanvaza.activity.AddPostActivity;
import com.lanvaza.lanvaza.lanvaza.activity.AddProjectActivity;
import com.lanvaza.lanvaza.lanvaza.activity.AddTaskActivity;
import com.lanvaza.lanvaza.lanvaza.activity.ProjectDetailActivity;
import com.lanvaza.lanvaza.invite.ScannerActivity;
import com.lanvaza.lanvaza.lanvaza.adapter.ProjectGroupAdapter;
import com.lanvaza.lanvaza.lanvaza.adapter.ProjectItemListener;
import app.common.ActivityNavigator;
import com.lanvaza.lanvaza.util.AnalyticsEvent;
import com.lanvaza.lanvaza.util.EventTracker;
import app.util.DensityUtil;
import com.lanvaza.lanvaza.util.GuideState;
import com.lanvaza.lanvaza.widget.ContextMenuRecyclerView;
import com.lanvaza.lanvaza.widget.ContextMenuRecyclerView.RecyclerContextMenuInfo;
import com.lanvaza.lanvaza.widget.swipe_refresh_layout.OnPullRefreshListener;
import com.lanvaza.lanvaza.widget.swipe_refresh_layout.OnRefreshListener;
import com.lanvaza.lanvaza.widget.swipe_refresh_layout.SwipeRefreshLayoutPlus;

import java.util.List;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class ProjectListFragment extends BaseFragment implements View.OnClickListener, ProjectListListener, ProjectItemListener, OnRefreshListener, OnPullRefreshListener {
    /**
     * Static, so it is shared by every instance and survives recreation of the fragment.
     * setPendingRefresh sets it, and the next onResume consumes it and reloads once.
     */
    private static boolean pendingRefresh = false;

    @InjectView(R.id.swipe_container)
    SwipeRefreshLayoutPlus refreshLayout;
    @InjectView(R.id.projectGroupRecycler)
    ContextMenuRecyclerView projectRecyclerView;
    @InjectView(R.id.projectGroupPlaceholder)
    LinearLayout projectGroupPlaceholder;

    ProjectGroupAdapter adapter;
    /**
     * Starts true, so the first onResume shows the spinner and loads. A ProjectUpdateEvent sets it
     * again, and onResume clears it before refreshing.
     */
    boolean shouldRefresh = true;
    /**
     * Becomes true only when onProjectsLoaded receives load option 2. setupRecyclerView uses it to
     * avoid reloading when only the view is rebuilt.
     */
    private boolean hasLoaded;
    private ProjectListItem selectedGroup;
    private ProjectListPresenter presenter;
    /**
     * Holds the event-bus subscription from onCreate until onDestroy, so events are still received
     * while the view is destroyed. The ProjectUpdateEvent handler only sets a flag, so that case
     * touches no views.
     */
    private CompositeSubscription subscription;

    public static void setPendingRefresh(boolean pendingRefresh) {
        ProjectListFragment.pendingRefresh = pendingRefresh;
    }

    public static ProjectListFragment newInstance() {
        return new ProjectListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter gets this fragment as its listener and reports results back through the
        // listener callbacks below.
        presenter = new ProjectListPresenter(this);
        subscription = new CompositeSubscription();
        subscription.add(EventBus.getBus().toObservable().subscribe(new Action1<Object>() {
            @Override
            public void call(Object event) {
                if (event instanceof ProjectUpdateEvent) {
                    shouldRefresh = true;
                } else if (event instanceof OptionsInvalidatedEvent) {
                    onInvalidateOptions((OptionsInvalidatedEvent) event);
                }
            }
        }));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_projectlist, container, false);
        // Must run before setupActionBar and setupRecyclerView, because setupRecyclerView uses
        // refreshLayout, projectRecyclerView and projectGroupPlaceholder, which are null until
        // bound.
        ButterKnife.inject(this, view);
        setupActionBar();
        setupRecyclerView();
        return view;
    }

    private void setupActionBar() {
        Toolbar toolbar = getToolbar();
        if (toolbar != null) {
            toolbar.setTitleTextAppearance(getContext(), R.style.ToolbarTextAppearanceBold);
        }
        AppCompatActivity activity = (AppCompatActivity) getActivity();

        if (activity != null) {
            ActionBar actionBar = activity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayShowCustomEnabled(false);
                actionBar.setTitle(R.string.lanvaza);
            }
        }
    }

    /**
     * When the fragment is shown again after being hidden, the toolbar title style and title are
     * re-applied.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            setupActionBar();
        }
    }

    public void setupRecyclerView() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnPullRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.blue);

        // The adapter is created once and kept when the view is rebuilt, so its items survive. The
        // hasLoaded branch below relies on that to show the placeholder without reloading.
        if (adapter == null) {
            adapter = new ProjectGroupAdapter(getActivity(), this);
        }

        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            // The grid has 2 spans. When the adapter has archived projects, the last position
            // yields a null id and takes 2 spans. Otherwise the item's group id is compared with
            // STAR_PROJECT_GROUP_ID. For example, two consecutive star items return 1 each and
            // share a row, while a null item returns 2.
            @Override
            public int getSpanSize(int position) {
                // starred projects take half a row; everything else, including the trailing archived entry, a full row
                if ("STAR_PROJECT_GROUP_ID".equals(!adapter.getArchivedProjects().isEmpty()
                        && position == adapter.getItemCount() - 1
                        ? null : adapter.getItem(position) != null ? adapter.getItem(position).getGroup().get_id() : null)) {
                    return 1;
                }

                return 2;
            }
        });

        projectRecyclerView.setHasFixedSize(true);
        projectRecyclerView.setLayoutManager(layoutManager);
        projectRecyclerView.setItemAnimator(new DefaultItemAnimator());
        projectRecyclerView.setAdapter(adapter);

        registerForContextMenu(projectRecyclerView);

        projectRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // canScrollVertically(-1) is false only when the list is at its top, so
                // pull-to-refresh works only from the top and does not steal upward scroll
                // gestures.
                refreshLayout.setEnabled(!recyclerView.canScrollVertically(-1));
            }
        });

        // On the first view creation the presenter loads without the refresh flag. On later
        // creations the kept adapter is reused, and only an empty list brings back the
        // placeholder.
        if (hasLoaded) {
            if (adapter.getItems().size() == 0) {
                projectGroupPlaceholder.setVisibility(View.VISIBLE);
            }
        } else {
            presenter.loadProjects(false);
        }
    }

    @Override
    public void scrollToTop() {
        if (projectRecyclerView != null) {
            projectRecyclerView.smoothScrollToPosition(0);
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // The position comes from the RecyclerContextMenuInfo that ContextMenuRecyclerView
        // supplies, for example after onItemLongClick calls openContextMenu. The item is kept in
        // selectedGroup.
        int position = ((RecyclerContextMenuInfo) menuInfo).position;
        selectedGroup = adapter.getItem(position);

        if (selectedGroup != null) {
            android.view.MenuInflater inflater = getActivity().getMenuInflater();
            inflater.inflate(R.menu.menu_context_projectlist, menu);

            MenuItem star = menu.findItem(R.id.menu_star);
            MenuItem quitStar = menu.findItem(R.id.menu_quit_star);
            // Only one of the two star entries is made visible, chosen by the project's current
            // star state.
            if (selectedGroup.getProject().isStar()) {
                quitStar.setVisible(true);
            } else {
                star.setVisible(true);
            }
            super.onCreateContextMenu(menu, v, menuInfo);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Context item selections are dispatched to fragments in turn, so items whose menu info is
        // not from the recycler return false and are left to other handlers.
        if (!(item.getMenuInfo() instanceof RecyclerContextMenuInfo)) {
            return false;
        }

        RecyclerContextMenuInfo info = (RecyclerContextMenuInfo) item.getMenuInfo();
        int position = info.position;
        selectedGroup = adapter.getItem(position);
        if (selectedGroup == null) {
            return false;
        }
        Project selectedProject = selectedGroup.getProject();

        switch (item.getItemId()) {
            case R.id.menu_star:
            // Both menu ids share this branch. The action depends on the project's current state,
            // not on which id was tapped, and always flips isStar. The presenter reports
            // completion through onStarChanged.
            case R.id.menu_quit_star:
                if (selectedProject.isStar()) {
                    EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_projects)
                            .putProperty(R.string.a_eprop_control, R.string.a_control_context_menu)
                            .track(R.string.a_event_unstar_project);
                } else {
                    EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_projects)
                            .putProperty(R.string.a_eprop_control, R.string.a_control_context_menu)
                            .track(R.string.a_event_star_project);
                }
                presenter.setProjectStar(selectedProject.get_id(), !selectedProject.isStar());
                return true;
            default:
                return super.onContextItemSelected(item);
        }
    }

    /**
     * Set by onItemClick before the detail screen opens, and read when that screen returns to
     * onActivityResult.
     */
    public Project selectedProject;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 102 is the detail screen started in onItemClick. Result 205 removes the
        // last clicked project locally, without a reload. The list stays visible if either regular
        // items or archived projects remain; otherwise the placeholder replaces it.
        if (102 == requestCode) {
            if (resultCode == 205 && selectedProject != null) {
                adapter.removeProject(selectedProject.get_id());
                if ((adapter.getItems() == null || adapter.getItems().isEmpty()) &&
                        adapter.getArchivedProjects().isEmpty()) {
                    projectGroupPlaceholder.setVisibility(View.VISIBLE);
                    projectRecyclerView.setVisibility(View.GONE);
                } else {
                    projectRecyclerView.setVisibility(View.VISIBLE);
                    projectGroupPlaceholder.setVisibility(View.GONE);
                }
            }
        } else if (204 == resultCode) {
            presenter.loadProjects(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs in a fixed order: first a pending static refresh, then the guides if data was
        // loaded before, then the spinner-and-load triggered by shouldRefresh.
        if (pendingRefresh) {
            pendingRefresh = false;
            refreshProjects();
        }
        if (hasLoaded) {
            showGuides();
        }
        if (shouldRefresh) {
            shouldRefresh = false;
            setRefreshing(true);
        }
    }

    public void onInvalidateOptions(OptionsInvalidatedEvent event) {
        // Invalidating the options menu makes the host rebuild it, which calls onCreateOptionsMenu
        // again.
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_home, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_search:
                EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_projects)
                        .putProperty(R.string.a_eprop_control, R.string.a_control_options_item)
                        .track(R.string.a_event_begin_search);
                // Search is added on top of the current fragment in fragment_container and pushed
                // on the back stack, so Back removes it and returns here.
                getFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                        .add(R.id.fragment_container, SearchFragment.newInstance())
                        .addToBackStack(null)
                        .commit();
                break;
            case R.id.menu_create:
                // Rebuilt on every tap, so it always reflects the current first list item. onClick
                // reads the stored bundle for task, file, event and post creation.
                defaultProjectArgs = buildDefaultProjectBundle();

                // With an empty list there is no project to attach content to, so the popup is
                // skipped and project creation opens directly.
                if (defaultProjectArgs == null) {// no default project
                    EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_projects)
                            .putProperty(R.string.a_eprop_type, R.string.a_type_project)
                            .putProperty(R.string.a_eprop_control, R.string.a_control_options_item)
                            .track(R.string.a_event_add_content);
                    ActivityNavigator.startForResult(getActivity(), AddProjectActivity.class, 1020);
                    return true;
                }
                EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_projects)
                        .putProperty(R.string.a_eprop_control, R.string.a_control_options_item)
                        .track(R.string.a_event_open_add_menu);
                showCreateMenu();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onLoadProjectFailed() {
        MainApp.showToastRes(R.string.load_project_failed);
        setRefreshing(false);
    }

    @Override
    public void onProjectsLoaded(ProjectLoadResult loadResult, int loadOption) {
        List<ProjectListItem> items = loadResult.items;
        if (loadOption == 2) {
            hasLoaded = true;
            setRefreshing(false);
        }

        if (items != null && items.size() != 0) {
            if (projectRecyclerView != null && projectRecyclerView.getVisibility() == View.GONE) {
                projectRecyclerView.setVisibility(View.VISIBLE);
            }
            if (projectGroupPlaceholder != null && projectGroupPlaceholder.getVisibility() == View.VISIBLE) {
                projectGroupPlaceholder.setVisibility(View.GONE);
            }
            adapter.setItems(items);
            if (projectRecyclerView != null) {
                showGuides();
            }
        } else {
            if (loadOption == 2) {
                if (adapter.getArchivedProjects().isEmpty() && projectGroupPlaceholder != null) {
                    projectGroupPlaceholder.setVisibility(View.VISIBLE);
                }
                adapter.clear();
            }
        }

        // Archived projects are always passed to the adapter, even when null. A non-empty archived
        // list forces the list visible and hides the placeholder, whatever the regular items were.
        List<Project> archivedProjects = loadResult.archivedProjects;
        adapter.setArchivedProjects(archivedProjects);
        if (archivedProjects != null && !archivedProjects.isEmpty() && projectRecyclerView != null) {
            if (projectRecyclerView.getVisibility() == View.GONE) {
                projectRecyclerView.setVisibility(View.VISIBLE);
            }
            projectGroupPlaceholder.setVisibility(View.GONE);
        }
    }

    public void showGuides() {
        // The example guide sets exampleGuideActive to true, so in the same call the create-guide
        // check fails. The create guide can only appear on a later call once that flag is false.
        // The flags are set before the popup is shown, so a guide whose anchor cannot be found is
        // still recorded as shown.
        if (GuideState.isEnabled()) {
            if (!GuideState.exampleGuideShown) {
                showExampleGuide();
                GuideState.exampleGuideShown = true;
                GuideState.exampleGuideActive = true;
                // The updated guide state is passed to the presenter three times: to sync, to save
                // and to report.
                presenter.syncGuideState(GuideState.getCurrent());
                presenter.saveGuideState(GuideState.getCurrent());
                presenter.reportGuideState(GuideState.getCurrent());
            }

            // the create guide waits while the example guide is active
            if (!GuideState.createGuideShown && !GuideState.exampleGuideActive) {
                showCreateGuide();
                GuideState.createGuideShown = true;
            }
        }
    }

    public void showExampleGuide() {
        final PointerPopupWindow popup = new PointerPopupWindow(getActivity(),
                DensityUtil.dp2px(getActivity(), 194.0F));
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_home, null);
        TextView guideTv = (TextView) contentView.findViewById(R.id.guide_content);
        guideTv.setText(R.string.guide_example_project);
        popup.setArrowMode(PointerPopupWindow.ArrowMode.BOTTOM);
        popup.setContentView(contentView);
        popup.setPointerImageRes(R.drawable.ic_arrow_up_active);
        popup.setAlignMode(PointerPopupWindow.AlignMode.DEFAULT);

        // Posted to the recycler's message queue so the lookup runs after pending layout, when
        // position 1 can have a view. A missing card or an unexpected child structure throws, and
        // the exception is caught, so the guide is simply not shown.
        projectRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    RecyclerView.LayoutManager layoutManager = projectRecyclerView.getLayoutManager();
                    ViewGroup cardView = (ViewGroup) layoutManager.findViewByPosition(1);
                    View targetView = ((ViewGroup) cardView.getChildAt(0)).getChildAt(0);
                    popup.showAsPointer(targetView, DensityUtil.dp2px(getActivity(), 10.0F));
                    popup.startTranslateAnimation((float) DensityUtil.dp2px(getActivity(), -10.0F));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same popup setup as showExampleGuide, but with the create-project text and anchored to the
     * card at position 2.
     */
    public void showCreateGuide() {
        final PointerPopupWindow popup = new PointerPopupWindow(getActivity(),
                DensityUtil.dp2px(getActivity(), 194.0F));
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_home, null);
        TextView guideTv = (TextView) contentView.findViewById(R.id.guide_content);
        guideTv.setText(R.string.guide_create_project);
        popup.setArrowMode(PointerPopupWindow.ArrowMode.BOTTOM);
        popup.setContentView(contentView);
        popup.setPointerImageRes(R.drawable.ic_arrow_up_active);
        popup.setAlignMode(PointerPopupWindow.AlignMode.DEFAULT);

        projectRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    RecyclerView.LayoutManager layoutManager = projectRecyclerView.getLayoutManager();
                    ViewGroup cardView = (ViewGroup) layoutManager.findViewByPosition(2);
                    View targetView = ((ViewGroup) cardView.getChildAt(0)).getChildAt(0);
                    popup.showAsPointer(targetView, DensityUtil.dp2px(getActivity(), 10.0F));
                    popup.startTranslateAnimation((float) DensityUtil.dp2px(getActivity(), -10.0F));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void showCreateMenu() {
        // The popup and its click targets are built once and reused on later taps. All six entries
        // report to onClick through this fragment.
        if (menuPopup == null) {
            menuPopup = new androidx.appcompat.widget.AppCompatPopupWindow(getContext(), null, R.attr.actionOverflowMenuStyle);
            // setElevation is only available from API 21, so older devices show the popup without
            // it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                menuPopup.setElevation(DensityUtil.dp2px(getContext(), 8.0F));
            }
            menuPopup.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
            menuPopup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            View contentView = LayoutInflater.from(getContext()).inflate(R.layout.project_list_menu_popup, null);
            menuPopup.setContentView(contentView);
            // This fixed width replaces the WRAP_CONTENT width set just above.
            menuPopup.setWidth(DensityUtil.dp2px(getContext(), 190.0F));
            menuPopup.setOutsideTouchable(true);
            menuPopup.setFocusable(true);

            projectLayout = contentView.findViewById(R.id.project_layout);
            scanLayout = contentView.findViewById(R.id.scan_layout);
            taskLayout = contentView.findViewById(R.id.task_layout);
            fileLayout = contentView.findViewById(R.id.file_layout);
            eventLayout = contentView.findViewById(R.id.event_layout);
            postLayout = contentView.findViewById(R.id.post_layout);

            projectLayout.setOnClickListener(this);
            scanLayout.setOnClickListener(this);
            taskLayout.setOnClickListener(this);
            fileLayout.setOnClickListener(this);
            eventLayout.setOnClickListener(this);
            postLayout.setOnClickListener(this);
        }

        Toolbar toolbar = getToolbar();

        if (toolbar != null) {
            View v = toolbar.findViewById(R.id.menu_create);
            // Anchored under the toolbar's create action, shifted 4 dp to the left, with top-end
            // gravity.
            if (v != null) {
                PopupWindowCompat.showAsDropDown(menuPopup, v, -1 * DensityUtil.dp2px(getContext(), 4.0F),
                        DensityUtil.dp2px(getContext(), 0.0F), Gravity.TOP | Gravity.END);
            } else {
                // When the action view is not found, the popup is anchored to the toolbar itself.
                // For example, on a 1080-pixel-wide screen where dp2px(198) is 594, the x offset
                // is 486 and the y offset is minus dp2px(48). No popup is shown when there is no
                // toolbar.
                int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
                PopupWindowCompat.showAsDropDown(menuPopup, toolbar,
                        screenWidth - DensityUtil.dp2px(getContext(), 198.0F),
                        -1 * DensityUtil.dp2px(getContext(), 48.0F), Gravity.END);
            }
        }
    }

    private PopupWindow menuPopup;
    private Bundle defaultProjectArgs;
    View scanLayout, projectLayout, taskLayout, fileLayout, eventLayout, postLayout;

    @Override
    public void onStarChanged(Project project) {
        MainApp.showToastRes(project.isStar() ? R.string.set_project_star_suc : R.string.quit_project_star_suc);
        // setRefreshing(true) both shows the spinner and reloads, so the list picks up the new
        // star state.
        setRefreshing(true);
    }

    @Override
    public void refreshProjects() {
        presenter.loadProjects(true);
    }

    @Override
    public void trackPullDownRefresh() {
        EventTracker.getInstance()
                .putProperty(R.string.a_eprop_page, R.string.a_page_projects)
                .putProperty(R.string.a_eprop_method, R.string.a_method_pull_down)
                .track(R.string.a_event_pull_down_refresh);
    }

    /**
     * The spinner change is posted so it applies after the layout's pending work, while the reload
     * starts at once. When refreshLayout is null, because the view is destroyed, nothing happens,
     * not even the reload.
     */
    public void setRefreshing(final boolean refreshing) {
        if (refreshLayout != null) {
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(refreshing);
                }
            });
            if (refreshing) {
                refreshProjects();
            }
        }
    }

    @Override
    public void onItemClick(ProjectListItem projectItem, int position) {
        selectedProject = projectItem.getProject();
        if (selectedProject != null) {
            AnalyticsEvent event = EventTracker.getInstance()
                    .putProperty(R.string.a_eprop_page, R.string.a_page_projects)
                    .putProperty(R.string.a_eprop_type, R.string.a_type_project)
                    .putProperty(R.string.a_eprop_control, R.string.a_control_recycler_item)
                    .putProperty(R.string.a_eprop_method, R.string.a_method_tap);
            if (selectedProject.getCategory() != null) {
                event.putProperty(R.string.a_eprop_category, selectedProject.getCategory());
            }
            event.trackEvent(R.string.a_event_open_detail);

            // The unread count is cleared on the model first, then only the visible holders bound
            // to this same item object are refreshed. Off-screen rows show the new count when they
            // are bound again.
            if (selectedProject.getUnreadCount() > 0) {
                selectedProject.setUnreadCount(0);
                for (int i = 0, childCount = projectRecyclerView.getChildCount(); i < childCount; i++) {
                    View cView = projectRecyclerView.getChildAt(i);
                    Object viewHolderObj = projectRecyclerView.getChildViewHolder(cView);

                    // refresh view display
                    if (viewHolderObj != null && viewHolderObj instanceof ProjectGroupAdapter.ViewHolderStar) {
                        ProjectGroupAdapter.ViewHolderStar starHolder = (ProjectGroupAdapter.ViewHolderStar) viewHolderObj;
                        if (projectItem == starHolder.getItem()) {
                            starHolder.refresh();
                        }
                    }
                    if (viewHolderObj != null && viewHolderObj instanceof ProjectGroupAdapter.ViewHolderItem) {
                        ProjectGroupAdapter.ViewHolderItem itemHolder = (ProjectGroupAdapter.ViewHolderItem) viewHolderObj;
                        if (projectItem == itemHolder.getItem()) {
                            itemHolder.refresh();
                        }
                    }
                }
            }
            // The read state is sent to the presenter before the detail screen opens with request
            // code 102, which onActivityResult handles.
            presenter.markProjectRead(selectedProject);
            Bundle bundle = new Bundle();
            bundle.putString("data_obj_id", selectedProject.get_id());
            ActivityNavigator.startForResult(this, ProjectDetailActivity.class, 102, bundle);
        }
    }

    @Override
    public void onItemLongClick(int position) {
        if (projectRecyclerView != null) {
            // Opening the menu through the recycler goes through onCreateContextMenu with this
            // position as its menu info.
            projectRecyclerView.openContextMenu(position);
            EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_projects)
                    .putProperty(R.string.a_eprop_control, R.string.a_control_recycler_item)
                    .putProperty(R.string.a_eprop_method, R.string.a_method_long_click)
                    .track(R.string.a_event_open_context_menu);
        }
    }

    @Override
    public void onAddItemClick(ProjectListItem projectItem, int position) {
        EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_projects)
                .putProperty(R.string.a_eprop_type, R.string.a_type_project)
                .putProperty(R.string.a_eprop_control, R.string.a_control_recycler_item)
                .putProperty(R.string.a_eprop_method, R.string.a_method_tap)
                .track(R.string.a_event_add_content);
        Bundle projectBundle = new Bundle();
        // A null item still opens project creation, but without a preset group.
        if (projectItem != null) {
            projectBundle.putSerializable("data_obj", projectItem.getGroup());
        }
        ActivityNavigator.startForResult(getActivity(), AddProjectActivity.class, 1020, projectBundle);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields, which is why many methods check them for null before use.
        ButterKnife.reset(this);
    }

    @Override
    public void onClick(View v) {
        // The create popup is dismissed before navigating, so it is not left open when the user
        // comes back.
        if (menuPopup != null && menuPopup.isShowing()) {
            menuPopup.dismiss();
        }

        switch (v.getId()) {
            case R.id.project_layout:
                EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_projects)
                        .putProperty(R.string.a_eprop_type, R.string.a_type_project)
                        .putProperty(R.string.a_eprop_control, R.string.a_control_options_item)
                        .track(R.string.a_event_add_content);
                ActivityNavigator.startForResult(getActivity(), AddProjectActivity.class, 1020);
                break;
            case R.id.scan_layout:
                EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_projects)
                        .putProperty(R.string.a_eprop_control, R.string.a_control_options_item)
                        .track(R.string.a_event_scan_to_join_project);
                ActivityNavigator.startForResult(getActivity(), ScannerActivity.class, 1025);
                break;
            case R.id.task_layout:
                EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_projects)
                        .putProperty(R.string.a_eprop_type, R.string.a_type_task)
                        .putProperty(R.string.a_eprop_control, R.string.a_control_options_item)
                        .track(R.string.a_event_add_content);
                // defaultProjectArgs holds the first listed project from the last menu_create tap,
                // so new content defaults to that project.
                ActivityNavigator.startForResult(getActivity(), AddTaskActivity.class, 1021, defaultProjectArgs);
                break;
            case R.id.file_layout:
                EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_projects)
                        .putProperty(R.string.a_eprop_type, R.string.a_type_file)
                        .putProperty(R.string.a_eprop_control, R.string.a_control_options_item)
                        .track(R.string.a_event_add_content);
                ActivityNavigator.startForResult(getActivity(), AddFileActivity.class, 1024, defaultProjectArgs);
                break;
            case R.id.event_layout:
                EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_projects)
                        .putProperty(R.string.a_eprop_type, R.string.a_type_event)
                        .putProperty(R.string.a_eprop_control, R.string.a_control_options_item)
                        .track(R.string.a_event_add_content);
                ActivityNavigator.startForResult(getActivity(), AddEventActivity.class, 1022, defaultProjectArgs);
                break;
            case R.id.post_layout:
                EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_projects)
                        .putProperty(R.string.a_eprop_type, R.string.a_type_post)
                        .putProperty(R.string.a_eprop_control, R.string.a_control_options_item)
                        .track(R.string.a_event_add_content);
                ActivityNavigator.startForResult(getActivity(), AddPostActivity.class, 1023, defaultProjectArgs);
                break;
        }
    }

    /**
     * Returns null when there is no adapter or it has no items, which sends menu_create straight
     * to project creation. Otherwise the bundle holds the first item's project under
     * default_project, with isglobal set to true.
     */
    private Bundle buildDefaultProjectBundle() { // get first of current project list
        if (adapter != null) {
            List<ProjectListItem> items = adapter.getItems();
            if (items != null && !items.isEmpty()) {
                Project defaultProject = items.get(0).getProject();
                Bundle bundle = new Bundle();
                bundle.putSerializable("default_project", defaultProject);
                bundle.putBoolean("isglobal", true);
                return bundle;
            }
        }
        return null;
    }

}
