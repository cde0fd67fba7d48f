/*
 * Shows the user's projects in a pull-to-refresh list on a home tab, connecting a ProjectPresenter
 * to a ProjectListAdapter. Loads start through setRefreshing(true) or onRefresh, both of which end
 * in presenter.loadProjects, and results arrive through the ProjectView callbacks, which switch
 * between the list and an empty placeholder. Taps open a project's details, long presses open a
 * star/unstar context menu, and the toolbar create item opens either AddProjectActivity or a popup
 * of create actions. A static refresh flag and a bus-driven projectsChanged flag hold reloads
 * until onResume, and first-run guide popups point at list rows after a load.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.core.widget.PopupWindowCompat;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatPopupWindow;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lanvaza.util.event.EventBus;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.bean.ProjectItem;
import com.lanvaza.lanvaza.presenter.ProjectPresenter;
import com.lanvaza.lanvaza.view.ProjectView;
import com.lanvaza.model.Project;
import com.lanvaza.lanvaza.snapper.event.NewHomeActivityEvent;
import com.lanvaza.lanvaza.event.AddEventActivity;
import com.lanvaza.lanvaza.work.AddFileActivity;
import com.lanvaza.lanvaza.lanvaza.activity.AddPostActivity;
import com.lanvaza.lanvaza.lanvaza.activity.AddProjectActivity;
import com.lanvaza.lanvaza.lanvaza.activity.AddTaskActivity;
import com.lanvaza.lanvaza.lanvaza.activity.ArchivedActivity;
import com.lanvaza.lanvaza.lanvaza.activity.HomeActivity;
import com.lanvaza.lanvaza.lanvaza.activity.ProjectDetailActivity;
import com.lanvaza.lanvaza.invite.ScannerActivity;
import com.lanvaza.lanvaza.lanvaza.adapter.ProjectListAdapter;
import com.lanvaza.lanvaza.lanvaza.common.event.ProjectsChangedEvent;
import com.lanvaza.lanvaza.lanvaza.common.event.MenuInvalidateEvent;
import com.lanvaza.util.event.EventBus;
import app.common.ActivityNavigator;
import com.lanvaza.lanvaza.util.AnalyticsEvent;
import app.util.DensityUtil;
import com.lanvaza.lanvaza.util.GuideState;
import com.lanvaza.lanvaza.widget.ContextMenuRecyclerView;
import com.lanvaza.lanvaza.widget.swipe_refresh_layout.SwipeRefreshLayoutPlus;
import com.lanvaza.ui.toast.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * Serves as the view for ProjectPresenter, the item listener for ProjectListAdapter, a
 * HomeActivity tab and the listener for both refresh callbacks of SwipeRefreshLayoutPlus;
 * NewProjectListFragment$$ViewInjector binds and clears the view fields.
 */
public class NewProjectListFragment extends BaseFragment implements
        View.OnClickListener, ProjectView, HomeActivity.HomeTab,
        ProjectListAdapter.OnItemActionListener,
        ProjectListView, SwipeRefreshLayoutPlus.OnRefreshListener,
        SwipeRefreshLayoutPlus.OnPullRefreshListener {
    /**
     * The flag is static, so it reaches whichever instance resumes next; onResume reads it once
     * and clears it before reloading.
     */
    public static void setNeedRefresh(boolean refresh) {
        needRefresh = refresh;
    }

    private static boolean needRefresh;

    /**
     * These four fields are null outside the onCreateView to onDestroyView window because
     * ButterKnife.reset clears them, which is why callbacks that can arrive later check
     * projectRecyclerView or refreshLayout first.
     */
    @InjectView(R.id.swipe_container)
    SwipeRefreshLayoutPlus refreshLayout;
    @InjectView(R.id.projectGroupRecycler)
    ContextMenuRecyclerView projectRecyclerView;
    @InjectView(R.id.projectGroupPlaceholder)
    LinearLayout projectGroupPlaceholder;
    @InjectView(R.id.tip_layout)
    View tipLayout;

    /**
     * Kept when the view is rebuilt, so loaded rows survive a view recreation within the same
     * fragment instance.
     */
    private ProjectListAdapter adapter;
    private ProjectPresenter presenter;
    /**
     * Rebuilt each time the create item is pressed; the task, file, event and post entries of the
     * create popup pass it on as extras.
     */
    private Bundle defaultProjectBundle;

    /**
     * Project last opened from the list or set through setSelectedProject; onActivityResult
     * removes it from the adapter on result code 205 for request 102.
     */
    private Project selectedProject;
    /**
     * Resolved again from the menu position both when the context menu is built and when one of
     * its items is chosen.
     */
    private Project contextProject;
    /**
     * Turns true on the first successful load and is never reset here; initRecyclerView and
     * onResume use it to skip the initial spinner and to show guides.
     */
    private boolean projectsLoaded;
    private rx.subscriptions.CompositeSubscription subscriptions;
    /**
     * Written by the bus subscription, possibly while the fragment is paused; onResume consumes
     * it.
     */
    private boolean projectsChanged = false;
    /**
     * Copy of the last non-null archived list, which is handed to ArchivedActivity.
     */
    private ArrayList<Project> archivedProjects = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The presenter and the bus subscription are created here, not in onCreateView, so they
        // last for the whole fragment instance and span view recreations.
        super.onCreate(savedInstanceState);
        presenter = new ProjectPresenter(this);
        subscriptions = new rx.subscriptions.CompositeSubscription();
        // Subscribed once per fragment instance. It is released in onDestroy.
        subscriptions.a(EventBus.getInstance().toObservable().c(new Action1<Object>() {
            @Override
            public void call(Object event) {
                // A projects change only marks the list as dirty; the reload happens in onResume,
                // not immediately.
                if (event instanceof ProjectsChangedEvent) {
                    projectsChanged = true;
                } else if (event instanceof MenuInvalidateEvent) {
                    onMenuInvalidateEvent((MenuInvalidateEvent) event);
                }
            }
        }));
        presenter.init();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_projectlist, container, false);
        // Binding has to come before setupToolbar and initRecyclerView, which read the bound
        // fields. Registering here and unregistering in onDestroyView limits @Subscribe delivery
        // to the time the view exists.
        ButterKnife.inject(this, root);

        EventBus.register(this);

        setupToolbar();
        initRecyclerView();

        return root;
    }

    /**
     * Each step is null-guarded because the toolbar and the support action bar come from the host
     * activity and may be absent.
     */
    private void setupToolbar() {
        Toolbar toolbar = getToolbar();
        if (toolbar != null) {
            toolbar.setTitleTextAppearance(getContext(), R.style.TextAppearance_Lanvaza_H2_Bold);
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

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            setupToolbar();
        }
    }

    public void initRecyclerView() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnPullRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.tb_color_blue);

        // Reusing the adapter keeps its data when only the view was recreated.
        if (adapter == null) {
            adapter = new ProjectListAdapter(getActivity(), this);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        projectRecyclerView.setHasFixedSize(true);
        projectRecyclerView.setLayoutManager(layoutManager);
        projectRecyclerView.setPadding(0,
                getResources().getDimensionPixelSize(R.dimen.tb_space_small_1),
                0,
                getResources().getDimensionPixelSize(R.dimen.tb_space_small_1));
        projectRecyclerView.setItemAnimator(new DefaultItemAnimator());
        projectRecyclerView.setAdapter(adapter);
        registerForContextMenu(projectRecyclerView);
        projectRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Pull-to-refresh is enabled only when the list cannot scroll further up, that is,
                // when it is at its top; this is rechecked only when the scroll state changes.
                refreshLayout.setEnabled(!recyclerView.canScrollVertically(-1));
            }
        });

        // After an earlier load the adapter already holds data, so no reload starts and only an
        // empty list needs the placeholder shown again. Before the first load, setRefreshing(true)
        // both shows the spinner and calls onRefresh.
        if (projectsLoaded) {
            if (adapter.getProjects().size() == 0) {
                projectGroupPlaceholder.setVisibility(View.VISIBLE);
            }
        } else {
            setRefreshing(true);
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
        // The position comes from the ContextMenuRecyclerView menu info; when no project exists at
        // that position, no menu is inflated.
        contextProject = adapter.getProject(((ContextMenuRecyclerView.RecyclerContextMenuInfo) contextMenuInfo).position);
        if (null != contextProject) {
            getActivity().getMenuInflater().inflate(R.menu.menu_context_projectlist, contextMenu);
            MenuItem menuStar = contextMenu.findItem(R.id.menu_star);
            MenuItem menuQuitStar = contextMenu.findItem(R.id.menu_quit_star);

            // Only one of the two star items is made visible here: a starred project offers unstar
            // and any other project offers star, while the other item keeps the visibility the
            // menu resource gives it.
            if (contextProject.isStar()) {
                menuQuitStar.setVisible(true);
            } else {
                menuStar.setVisible(true);
            }

            super.onCreateContextMenu(contextMenu, view, contextMenuInfo);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem menuItem) {
        boolean result = false;
        if (menuItem.getMenuInfo() instanceof ContextMenuRecyclerView.RecyclerContextMenuInfo) {
            ContextMenuRecyclerView.RecyclerContextMenuInfo menuInfo =
                    (ContextMenuRecyclerView.RecyclerContextMenuInfo) menuItem.getMenuInfo();
            contextProject = adapter.getProject(menuInfo.position);
            if (null != contextProject) {
                switch (menuItem.getItemId()) {
                    case R.id.menu_star:
                    // Both star items share this branch, and the new state is always the opposite
                    // of the current one, so the item id itself is not consulted. Analytics
                    // records an unstar when the project is currently starred.
                    case R.id.menu_quit_star:
                        if (contextProject.isStar()) {
                            AnalyticsEvent.builder().addProperty(R.string.a_eprop_page, R.string.a_page_projects)
                                    .addProperty(R.string.a_eprop_control, R.string.a_control_context_menu)
                                    .track(R.string.a_event_unstar_project);
                        } else {
                            AnalyticsEvent.builder().addProperty(R.string.a_eprop_page, R.string.a_page_projects)
                                    .addProperty(R.string.a_eprop_control, R.string.a_control_context_menu)
                                    .track(R.string.a_event_star_project);
                        }

                        presenter.starProject(contextProject.get_id(),
                                !contextProject.isStar());
                        result = true;
                        break;
                    default:
                        result = super.onContextItemSelected(menuItem);
                }
            }
        }
        return result;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (102 == requestCode) {
            if (205 == resultCode && selectedProject != null) {
                adapter.removeProject(selectedProject.get_id());
                // && binds tighter than ||, so the list stays visible when it has active projects
                // or else archived ones. For example, an empty active list that still has archived
                // projects keeps the list shown.
                if (adapter.getProjects() != null && !adapter.getProjects().isEmpty() || adapter.hasArchivedProjects()) {
                    projectRecyclerView.setVisibility(View.VISIBLE);
                    projectGroupPlaceholder.setVisibility(View.GONE);
                } else {
                    projectGroupPlaceholder.setVisibility(View.VISIBLE);
                    projectRecyclerView.setVisibility(View.GONE);
                }
            }
        } else if (204 == resultCode) {
            presenter.loadProjects();
        }
    }

    @Override
    public void onResume() {
        // The checks run in order: the static flag reloads through onRefresh, guides appear if
        // data is already loaded, and then a pending bus change calls setRefreshing(true), which
        // reloads as well; with both flags set, loadProjects runs twice.
        super.onResume();
        if (needRefresh) {
            needRefresh = false;
            onRefresh();
        }

        if (projectsLoaded) {
            showGuides();
        }

        if (projectsChanged) {
            projectsChanged = false;
            setRefreshing(true);
        }
    }

    public void onMenuInvalidateEvent(MenuInvalidateEvent event) {
        // Invalidating makes the host activity rebuild its options menu, which calls
        // onCreateOptionsMenu again.
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_home, menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.menu_create:
                // With no projects there is no default project to pass, so the popup is skipped in
                // favour of AddProjectActivity; otherwise the popup offers more actions that reuse
                // this bundle.
                defaultProjectBundle = buildDefaultProjectBundle();
                if (defaultProjectBundle == null) {
                    AnalyticsEvent.builder().addProperty(R.string.a_eprop_page, R.string.a_page_projects)
                            .addProperty(R.string.a_eprop_type, R.string.a_type_project)
                            .addProperty(R.string.a_eprop_control, R.string.a_control_options_item)
                            .track(R.string.a_event_add_content);
                    ActivityNavigator.startForResult(getActivity(), AddProjectActivity.class, 1020);
                    return true;
                } else {
                    AnalyticsEvent.builder().addProperty(R.string.a_eprop_page, R.string.a_page_projects)
                            .addProperty(R.string.a_eprop_control, R.string.a_control_options_item)
                            .track(R.string.a_event_open_add_menu);
                    showCreateMenu();
                }
                break;
            case R.id.menu_search:
                AnalyticsEvent.builder().addProperty(R.string.a_eprop_page, R.string.a_page_projects)
                        .addProperty(R.string.a_eprop_control, R.string.a_control_options_item)
                        .track(R.string.a_event_begin_search);

                // Search is added on top of fragment_container and placed on the back stack, so
                // Back removes it and returns to this list.
                getFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                        .add(R.id.fragment_container, SearchFragment.newInstance())
                        .addToBackStack(null)
                        .commit();
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onLoadProjectsFailed() {
        ToastUtil.show(R.string.load_project_failed);
        setRefreshing(false);
    }

    @Override
    public void onProjectsLoaded(List<Project> projects, List<Project> archivedProjects) {
        // Returns early when the view has been destroyed, because the bound views were reset to
        // null; projectsLoaded then stays unchanged.
        if (projectRecyclerView == null) {
            return;
        }
        projectsLoaded = true;
        setRefreshing(false);
        // When both lists are empty or null, the placeholder shows and the adapter is cleared. An
        // empty active list with archived projects still reaches setProjects, whose second
        // argument tells the adapter that archived projects exist.
        if ((projects == null || projects.isEmpty())
                && (archivedProjects == null || archivedProjects.isEmpty())) {
            projectRecyclerView.setVisibility(View.GONE);
            projectGroupPlaceholder.setVisibility(View.VISIBLE);
            adapter.clear();
            return;
        }
        // The stored copy is replaced only when a non-null list arrives.
        if (archivedProjects != null) {
            this.archivedProjects.clear();
            this.archivedProjects.addAll(archivedProjects);
        }
        projectRecyclerView.setVisibility(View.VISIBLE);
        projectGroupPlaceholder.setVisibility(View.GONE);
        adapter.setProjects(projects, archivedProjects != null && !archivedProjects.isEmpty());
        // Guides run only after rows are bound, since they anchor on list positions.
        showGuides();
    }

    @Override
    public void onProjectClick(int position) {
        // The adapter turns the row position into a project; a null result ignores the tap.
        selectedProject = adapter.getProject(position);
        if (selectedProject != null) {
            AnalyticsEvent.Builder analytics = AnalyticsEvent.builder()
                    .addProperty(R.string.a_eprop_page, R.string.a_page_projects)
                    .addProperty(R.string.a_eprop_type, R.string.a_type_project)
                    .addProperty(R.string.a_eprop_control, R.string.a_control_recycler_item)
                    .addProperty(R.string.a_eprop_method, R.string.a_method_tap);

            if (selectedProject.getCategory() != null) {
                analytics.addProperty(R.string.a_eprop_category, selectedProject.getCategory());
            }
            analytics.track(R.string.a_event_open_detail);

            // Clearing the unread count locally updates the row at once, before the detail screen
            // opens.
            if (selectedProject.getUnreadCount() > 0) {
                selectedProject.setUnreadCount(0);
                adapter.updateProject(selectedProject);
            }

            presenter.visitProject(selectedProject);
            Bundle bundle = new Bundle();
            bundle.putString("data_obj_id", selectedProject.get_id());
            // Unlike the add-content launches, this passes the fragment rather than the activity,
            // with request code 102, which onActivityResult checks.
            ActivityNavigator.startForResult(this, ProjectDetailActivity.class, 102, bundle);
        }
    }

    @Override
    public void onItemsLoaded(List<ProjectItem> list) {

    }

    @Override
    public void onAddProjectClick() {
        AnalyticsEvent.builder().addProperty(R.string.a_eprop_page, R.string.a_page_projects)
                .addProperty(R.string.a_eprop_type, R.string.a_type_project)
                .addProperty(R.string.a_eprop_control, R.string.a_control_recycler_item)
                .addProperty(R.string.a_eprop_method, R.string.a_method_tap)
                .track(R.string.a_event_add_content);
        // The bundle is empty, so AddProjectActivity gets no default project from this path.
        Bundle bundle = new Bundle();
        ActivityNavigator.startForResult(getActivity(), AddProjectActivity.class, 1020, bundle);
    }

    @Override
    public void onArchivedClick() {
        Intent intent = new Intent(getActivity(), ArchivedActivity.class);
        // archivedProjects is an ArrayList, so it goes into the intent as a serializable extra
        // under all_archived.
        intent.putExtra("all_archived", archivedProjects);
        startActivity(intent);
    }

    @Override
    public void onProjectLongClick(int adapterPosition) {
        if (null != projectRecyclerView) {
            // Opening the menu through the recycler gives the context menu callbacks a position to
            // resolve back into a project.
            projectRecyclerView.openContextMenu(adapterPosition);
            AnalyticsEvent.builder().addProperty(R.string.a_eprop_page, R.string.a_page_projects)
                    .addProperty(R.string.a_eprop_control, R.string.a_control_recycler_item)
                    .addProperty(R.string.a_eprop_method, R.string.a_method_long_click)
                    .track(R.string.a_event_open_context_menu);
        }
    }

    /**
     * Each guide shows at most once, according to the GuideState flags. The first pass shows the
     * example-project guide and marks three guide steps; because guideShowing is set at the same
     * time, the create guide is skipped in that pass and waits for a later call made while
     * guideShowing is false.
     */
    public void showGuides() {
        if (GuideState.isEnabled()) {
            if (!GuideState.exampleProjectShown) {
                showProjectGuide();
                GuideState.exampleProjectShown = true;
                GuideState.guideShowing = true;
                presenter.markGuideStepOne(GuideState.getGuideKey());
                presenter.markGuideStepTwo(GuideState.getGuideKey());
                presenter.markGuideStepThree(GuideState.getGuideKey());
            }

            if (!GuideState.createProjectShown && !GuideState.guideShowing) {
                showCreateGuide();
                GuideState.createProjectShown = true;
            }
        }
    }

    @SuppressLint("InflateParams")
    public void showProjectGuide() {
        final com.okry.ppw.PointerPopupWindow guide = new com.okry.ppw.PointerPopupWindow(getActivity(), DensityUtil.dpToPx(getActivity(), 194.0F));
        View popupView = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_home, null);
        ((TextView) popupView.findViewById(R.id.guide_content)).setText(R.string.guide_example_project);
        guide.setArrowMode(com.okry.ppw.PointerPopupWindow.ArrowMode.BOTTOM);
        guide.setContentView(popupView);
        guide.setPointerImageRes(R.drawable.ic_arrow_up_active);
        guide.setAlignMode(com.okry.ppw.PointerPopupWindow.AlignMode.DEFAULT);
        // Posted so the recycler has laid out its rows; it targets row 1 and goes two levels into
        // its view tree. A missing row or an unexpected view type throws, the exception is caught
        // and printed, and the guide simply does not appear.
        projectRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    View itemView = ((ViewGroup) projectRecyclerView.getLayoutManager().findViewByPosition(1)).getChildAt(0);
                    View contentView = ((ViewGroup) itemView).getChildAt(0);
                    guide.showAsPointer(contentView, DensityUtil.dpToPx(getActivity(), 10.0F));
                    guide.startTranslateAnimation((float) DensityUtil.dpToPx(getActivity(), -10.0F));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @SuppressLint("InflateParams")
    public void showCreateGuide() {
        final com.okry.ppw.PointerPopupWindow guide = new com.okry.ppw.PointerPopupWindow(getActivity(), DensityUtil.dpToPx(getActivity(), 194.0F));
        View popupView = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_home, null);
        ((TextView) popupView.findViewById(R.id.guide_content)).setText(R.string.guide_create_project);
        guide.setArrowMode(com.okry.ppw.PointerPopupWindow.ArrowMode.BOTTOM);
        guide.setContentView(popupView);
        guide.setPointerImageRes(R.drawable.ic_arrow_up_active);
        guide.setAlignMode(com.okry.ppw.PointerPopupWindow.AlignMode.DEFAULT);
        // Same steps as showProjectGuide, but with the create-project text and anchored on row 2.
        projectRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    View itemView = ((ViewGroup) projectRecyclerView.getLayoutManager().findViewByPosition(2)).getChildAt(0);
                    View contentView = ((ViewGroup) itemView).getChildAt(0);
                    guide.showAsPointer(contentView, DensityUtil.dpToPx(getActivity(), 10.0F));
                    guide.startTranslateAnimation((float) DensityUtil.dpToPx(getActivity(), -10.0F));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Built lazily on first use and then reused; the six layout fields below are its rows, and
     * each sends clicks to onClick.
     */
    private PopupWindow popupWindow;
    View projectLayout;
    View scanLayout;
    View taskLayout;
    View fileLayout;
    View eventLayout;
    View postLayout;

    @SuppressLint("InflateParams")
    public void showCreateMenu() {
        // Content and listeners are set up only on the first call.
        if (popupWindow == null) {
            popupWindow = new AppCompatPopupWindow(getContext(), null, R.attr.actionOverflowMenuStyle);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                popupWindow.setElevation(DensityUtil.dpToPx(getContext(), 8.0F));
            }
            popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

            View view = LayoutInflater.from(getContext()).inflate(R.layout.project_list_menu_popup, null);
            popupWindow.setContentView(view);
            // This 190 dp width, set after inflating, replaces the earlier WRAP_CONTENT width.
            popupWindow.setWidth(DensityUtil.dpToPx(getContext(), 190.0F));
            // Outside-touchable plus focusable lets a tap elsewhere or Back dismiss the popup.
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);

            projectLayout = view.findViewById(R.id.project_layout);
            scanLayout = view.findViewById(R.id.scan_layout);
            taskLayout = view.findViewById(R.id.task_layout);
            fileLayout = view.findViewById(R.id.file_layout);
            eventLayout = view.findViewById(R.id.event_layout);
            postLayout = view.findViewById(R.id.post_layout);

            projectLayout.setOnClickListener(this);
            scanLayout.setOnClickListener(this);
            taskLayout.setOnClickListener(this);
            fileLayout.setOnClickListener(this);
            eventLayout.setOnClickListener(this);
            postLayout.setOnClickListener(this);
        }

        // Without a toolbar the popup is not shown at all.
        Toolbar toolbar = getToolbar();
        if (toolbar != null) {
            View anchor = toolbar.findViewById(R.id.menu_create);
            if (anchor != null) {
                // Drops below the create item, shifted 4 dp toward the start and aligned to the
                // end.
                PopupWindowCompat.showAsDropDown(popupWindow, anchor,
                        -1 * DensityUtil.dpToPx(getContext(), 4.0F),
                        DensityUtil.dpToPx(getContext(), 0.0F),
                        Gravity.TOP | Gravity.END);
            } else {
                // No menu item view to anchor on, so align the popup to the toolbar's end
                int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
                // Worked example: on a 1080 px wide screen at 3 px per dp, x = 1080 - 594 = 486 px
                // and y = -144 px, which lifts the popup by the toolbar's 48 dp.
                PopupWindowCompat.showAsDropDown(popupWindow, toolbar,
                        screenWidth - DensityUtil.dpToPx(getContext(), 198.0F),
                        -1 * DensityUtil.dpToPx(getContext(), 48.0F),
                        Gravity.END);
            }
        }
    }

    @Override
    public void onStarProjectSuccess(Project project) {
        // project carries the new star state, which picks the matching toast; setRefreshing(true)
        // then reloads the whole list.
        ToastUtil.show(project.isStar() ? R.string.set_project_star_suc : R.string.quit_project_star_suc);
        setRefreshing(true);
    }

    @Override
    public void onRefresh() {
        // Called by the pull gesture and by setRefreshing(true); it starts the load without
        // touching the spinner.
        presenter.loadProjects();
    }

    @Override
    public void onPullRefresh() {
        // Only records analytics; the load itself comes through onRefresh.
        AnalyticsEvent.builder().addProperty(R.string.a_eprop_page, R.string.a_page_projects)
                .addProperty(R.string.a_eprop_method, R.string.a_method_pull_down)
                .track(R.string.a_event_pull_down_refresh);
    }

    @Override
    public void setRefreshing(final boolean refreshing) {
        // The spinner change is posted to the layout's queue, while a load starts at once;
        // setRefreshing(false) only hides the spinner. Nothing happens when the view is gone.
        if (refreshLayout != null) {
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(refreshing);
                }
            });
            if (refreshing) onRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // reset nulls the four bound views, which matches the null checks elsewhere; the Rx
        // subscription stays until onDestroy.
        ButterKnife.reset(this);
        EventBus.unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        subscriptions.c();
    }

    @Override
    public void onClick(View view) {
        // The popup is dismissed before navigating. Project and scan open with no extras, while
        // task, file, event and post pass defaultProjectBundle as captured when the create item
        // was last pressed; each target gets its own request code from 1020 to 1025.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        switch (view.getId()) {
            case R.id.project_layout:
                AnalyticsEvent.builder().addProperty(R.string.a_eprop_page, R.string.a_page_projects)
                        .addProperty(R.string.a_eprop_type, R.string.a_type_project)
                        .addProperty(R.string.a_eprop_control, R.string.a_control_options_item)
                        .track(R.string.a_event_add_content);
                ActivityNavigator.startForResult(getActivity(), AddProjectActivity.class, 1020);
                break;
            case R.id.scan_layout:
                AnalyticsEvent.builder().addProperty(R.string.a_eprop_page, R.string.a_page_projects)
                        .addProperty(R.string.a_eprop_control, R.string.a_control_options_item)
                        .track(R.string.a_event_scan_to_join_project);
                ActivityNavigator.startForResult(getActivity(), ScannerActivity.class, 1025);
                break;
            case R.id.task_layout:
                AnalyticsEvent.builder().addProperty(R.string.a_eprop_page, R.string.a_page_projects)
                        .addProperty(R.string.a_eprop_type, R.string.a_type_task)
                        .addProperty(R.string.a_eprop_control, R.string.a_control_options_item)
                        .track(R.string.a_event_add_content);
                ActivityNavigator.startForResult(getActivity(), AddTaskActivity.class, 1021, defaultProjectBundle);
                break;
            case R.id.file_layout:
                AnalyticsEvent.builder().addProperty(R.string.a_eprop_page, R.string.a_page_projects)
                        .addProperty(R.string.a_eprop_type, R.string.a_type_file)
                        .addProperty(R.string.a_eprop_control, R.string.a_control_options_item)
                        .track(R.string.a_event_add_content);
                ActivityNavigator.startForResult(getActivity(), AddFileActivity.class, 1024, defaultProjectBundle);
                break;
            case R.id.event_layout:
                AnalyticsEvent.builder().addProperty(R.string.a_eprop_page, R.string.a_page_projects)
                        .addProperty(R.string.a_eprop_type, R.string.a_type_event)
                        .addProperty(R.string.a_eprop_control, R.string.a_control_options_item)
                        .track(R.string.a_event_add_content);
                ActivityNavigator.startForResult(getActivity(), AddEventActivity.class, 1022, defaultProjectBundle);
                break;
            case R.id.post_layout:
                AnalyticsEvent.builder().addProperty(R.string.a_eprop_page, R.string.a_page_projects)
                        .addProperty(R.string.a_eprop_type, R.string.a_type_post)
                        .addProperty(R.string.a_eprop_control, R.string.a_control_options_item)
                        .track(R.string.a_event_add_content);
                ActivityNavigator.startForResult(getActivity(), AddPostActivity.class, 1023, defaultProjectBundle);
                break;
        }
    }

    /**
     * Uses the adapter's first project as the default target and flags it isglobal. Returns null
     * when there is no adapter or no project, which sends the create item straight to
     * AddProjectActivity.
     */
    private Bundle buildDefaultProjectBundle() {
        Bundle defaultBundle = null;
        if (adapter != null) {
            List<Project> projectList = adapter.getProjects();
            if (projectList != null && !projectList.isEmpty()) {
                Project firstProject = projectList.get(0);
                defaultBundle = new Bundle();
                defaultBundle.putSerializable("default_project", firstProject);
                defaultBundle.putBoolean("isglobal", true);
            }
        }
        return defaultBundle;
    }

    @Override
    public void scrollToTop() {
        // The null check covers calls made while no view exists.
        if (null != projectRecyclerView) {
            projectRecyclerView.smoothScrollToPosition(0);
        }
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public String getFragmentTag() {
        // Returns NewProjectListFragment, the simple class name.
        return getClass().getSimpleName();
    }

    @Override
    public void setTipVisible(boolean visible) {
        // INVISIBLE rather than GONE keeps the tip's space in the layout, and the visibility is
        // written only when it changes.
        int value = visible ? View.VISIBLE : View.INVISIBLE;
        if (tipLayout.getVisibility() != value) {
            tipLayout.setVisibility(value);
        }
    }

    @Override
    public void setSelectedProject(Project project) {
        // Lets callers set the project that a later result code 205 will remove.
        this.selectedProject = project;
    }

    @com.squareup.otto.Subscribe
    public void onNewHomeActivityEvent(NewHomeActivityEvent newHomeActivityEvent) {
        // Delivered only while the view exists, given where register and unregister are called; it
        // patches one project's activity in the adapter instead of reloading the list.
        if (adapter != null) {
            adapter.updateProjectActivity(newHomeActivityEvent.getProjectId(), newHomeActivityEvent.getProjectActivity());
        }
    }
}
