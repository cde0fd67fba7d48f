/*
 * Shows the project groups of either the signed-in user, when no organization argument is given,
 * or one organization, in a two-column grid with pull-to-refresh, a star/unstar context menu, a
 * create popup and first-run guide popups. ProjectPresenter does the loading and reports back
 * through onGroupsLoaded, onLoadFailed and onStarToggled, and ProjectAdapter reports taps through
 * the Listener methods. requestRefresh(true) shows the spinner and calls reloadData, which picks
 * the personal or organization load and then notifies the weakly held RefreshListener. The flags
 * dataLoaded, needsReload and hasPendingUpdate carry state between callbacks and are read in
 * setupViews and onResume. onCreate must run before onCreateView, because setupViews uses the
 * adapter and presenter that onCreate builds.
 */
package com.lanvaza.lanvaza.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import androidx.core.widget.PopupWindowCompat;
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.okry.ppw.PointerPopupWindow;
import com.lanvaza.data.TaskRepository;
import com.lanvaza.utils.Logger;
import com.lanvaza.utils.ToastUtils;
import com.lanvaza.model.Feature;
import com.lanvaza.model.Organization;
import com.lanvaza.model.Project;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.lanvaza.activity.AddProjectActivity;
import com.lanvaza.lanvaza.activity.project.OrganizationProjectListActivity;
import com.lanvaza.lanvaza.activity.task.AddTaskActivity;
import com.lanvaza.lanvaza.model.ProjectNode;
import com.lanvaza.lanvaza.view.ProjectListView;
import com.lanvaza.lanvaza.event.AddEventActivity;
import com.lanvaza.lanvaza.work.AddFileActivity;
import com.lanvaza.lanvaza.lanvaza.activity.AddPostActivity;
import com.lanvaza.lanvaza.lanvaza.activity.ArchivedActivity;
import com.lanvaza.lanvaza.account.BindActivity;
import com.lanvaza.lanvaza.lanvaza.activity.ProjectDetailActivity;
import com.lanvaza.lanvaza.invite.ScannerActivity;
import com.lanvaza.lanvaza.lanvaza.bus.RxBus;
import com.lanvaza.lanvaza.lanvaza.bus.event.MenuRefreshEvent;
import com.lanvaza.lanvaza.lanvaza.bus.event.TaskCreatedEvent;
import com.lanvaza.lanvaza.lanvaza.adapter.delegation.ProjectAdapterDelegate;
import com.lanvaza.lanvaza.lanvaza.adapter.delegation.ProjectStaredAdapterDelegate;
import com.lanvaza.util.widget.fragment.BaseFragment;
import com.lanvaza.lanvaza.lanvaza.fragment.SearchFragment;
import com.lanvaza.lanvaza.util.EventTracker;
import app.common.ActivityNavigator;
import com.lanvaza.lanvaza.util.DimenUtils;
import com.lanvaza.lanvaza.util.FeatureNavigator;
import com.lanvaza.lanvaza.util.FeatureUrls;
import com.lanvaza.lanvaza.util.GuideUtils;
import com.lanvaza.lanvaza.util.PopupUtil;
import com.lanvaza.lanvaza.util.ThemeColors;
import com.lanvaza.util.event.EventBus;
import com.lanvaza.lanvaza.widget.ContextMenuRecyclerView;
import com.lanvaza.lanvaza.widget.swipe_refresh_layout.SwipeRefreshLayoutPlus;

import java.lang.ref.WeakReference;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

/**
 * One object serves as the presenter's view, the adapter's listener, the swipe layout's listeners
 * and the home activity's callback. Its single onClick handles both the tip buttons and the rows
 * of the create popup.
 */
public class ProjectListFragment extends BaseFragment implements View.OnClickListener,
        HomeActivity.HomeCallback, Refreshable, ProjectAdapter.Listener, ProjectListView,
        SwipeRefreshLayoutPlus.OnRefreshListener, SwipeRefreshLayoutPlus.OnPullRefreshListener {
    private static final String TAG = ProjectListFragment.class.getSimpleName();
    /**
     * Set by a TaskCreatedEvent, which can arrive while the fragment is not resumed. onResume
     * clears it and refreshes once, so several events before a resume cause a single reload.
     */
    private boolean hasPendingUpdate = false;
    /**
     * Records the first-session analytics event. It is called only from showGuideIfNeeded, when
     * GuideUtils reports a first session.
     */
    private static void trackEnterLanvaza() {
        EventTracker.getInstance()
                .putProperty(R.string.a_eprop_type, R.string.a_type_first_session)
                .track(R.string.a_event_enter_lanvaza);
    }
    @BindView(R.id.projectGroupRecycler)ContextMenuRecyclerView projectRecyclerView;
    @BindView(R.id.swipe_container)SwipeRefreshLayoutPlus refreshLayout;
    @BindView(R.id.projectGroupPlaceholder)LinearLayout projectGroupPlaceholder;
    @BindView(R.id.tip_layout)View tipLayout;
    @BindView(R.id.tip_close)View closeBtn;
    @BindView(R.id.tip_go)View goBtn;
    /**
     * The popup row views are assigned only when showCreateMenu first builds the popup, and are
     * reused on every later show.
     */
    View projectLayout;
    View scanLayout;
    View taskLayout;
    View fileLayout;
    View eventLayout;
    View postLayout;
    /**
     * Held weakly so this fragment does not keep the listener alive. reloadData checks both the
     * reference and its referent before calling it.
     */
    private WeakReference<RefreshListener> refreshListener;
    /**
     * Created lazily on the first create-menu tap, then kept and shown again on later taps.
     */
    private PopupWindow createMenuPopup;
    /**
     * When true, onResume resets it to false and calls reloadData once.
     */
    private boolean needsReload;
    /**
     * Set only in onGroupsLoaded. When the view is recreated, setupViews uses it to choose between
     * reusing the adapter's items and starting a first load. onResume also requires it before
     * showing guides.
     */
    private boolean dataLoaded;
    /**
     * The node the context menu acts on. It is set from the menu info in onCreateContextMenu and
     * looked up again in onContextItemSelected.
     */
    private ProjectNode selectedNode;
    private Project currentProject;
    /**
     * A null value means personal mode; see isPersonal.
     */
    private Organization organization;
    private ProjectPresenter presenter;
    private ProjectAdapter adapter;
    /**
     * Rebuilt on each tap of the create option. onClick passes it to the add task, file, event and
     * post screens. Those rows are reachable only after showCreateMenu, and that runs only when
     * the bundle is non-null.
     */
    private Bundle defaultProjectArgs;
    /**
     * Holds the RxBus subscription made in onCreate until onDestroy clears it.
     */
    private CompositeSubscription subscriptions;

    /**
     * Each call replaces the earlier listener with a new weak reference.
     */
    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = new WeakReference<>(refreshListener);
    }

    /**
     * The organization is stored under "extra_org". Passing null gives a fragment in personal
     * mode, because onCreate then reads null.
     */
    public static ProjectListFragment newInstance(Organization organization) {
        Bundle args = new Bundle();
        args.putSerializable("extra_org", organization);
        ProjectListFragment fragment = new ProjectListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private boolean isPersonal() {
        return organization == null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If the fragment was built without arguments, organization stays null and the fragment
        // runs in personal mode.
        if (getArguments() != null) {
            this.organization = (Organization) getArguments().getSerializable("extra_org");
        }
        this.presenter = new ProjectPresenter(this);
        // The adapter gets mode 1 in personal mode and 2 for an organization. ProjectAdapter
        // interprets these values.
        if (isPersonal()) {
            this.adapter = new ProjectAdapter(getActivity(), 1, this);
        } else {
            this.adapter = new ProjectAdapter(getActivity(), 2, this);
        }

        subscriptions = new CompositeSubscription();
        // Subscribes to every RxBus event and logs errors. The subscription lasts from create to
        // destroy, so events can arrive while no view exists. That is why a TaskCreatedEvent only
        // sets a flag.
        subscriptions.add(RxBus.getInstance().toObservable()
                .subscribe(this::onRxEvent,
                        throwable -> Logger.e(TAG, "RxBus encountered an error", throwable)));
    }

    /**
     * Event types other than these two are ignored.
     */
    void onRxEvent(Object event) {
        if (event instanceof TaskCreatedEvent) {
            this.hasPendingUpdate = true;
        } else if (event instanceof MenuRefreshEvent) {
            refreshOptionsMenu((MenuRefreshEvent) event);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container.
        View view = inflater.inflate(R.layout.fragment_project_list, container, false);
        // Must run before setupViews, which uses the bound fields right away.
        bindViews(this, view);
        setupViews();
        return view;
    }

    public void setupViews() {
        goBtn.setOnClickListener(this);
        closeBtn.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnPullRefreshListener(this);
        refreshLayout.setColorSchemeColors(ThemeColors.getPrimary(getContext()));
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        // Nodes of the personal or the enterprise organization take one of the two spans, so two
        // fit in a row. Any other node, and a position with no node, takes the full width.
        // Example: a node whose organization id passes isPersonalOrg returns 1, and a null node
        // returns 2.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                ProjectNode node = adapter.getNode(position);
                if (node != null) {
                    Organization organization = node.getOrganization();
                    if (TaskRepository.isPersonalOrg(organization.get_id())
                            || TaskRepository.isEnterpriseOrg(organization.get_id())) {
                        return 1;
                    }
                }
                return 2;
            }
        });
        // Tells RecyclerView that adapter changes do not change its own size, so it can skip a
        // relayout of the parent.
        projectRecyclerView.setHasFixedSize(true);
        projectRecyclerView.setLayoutManager(layoutManager);
        projectRecyclerView.setItemAnimator(new DefaultItemAnimator());
        projectRecyclerView.setAdapter(adapter);
        // Needed so that a long press, or showContextMenuForItem, reaches onCreateContextMenu
        // carrying a RecyclerContextMenuInfo.
        registerForContextMenu(projectRecyclerView);
        projectRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // canScrollVertically(-1) is false only when the list is at its top.
                // Pull-to-refresh is therefore enabled only there, and a downward swipe mid-list
                // scrolls instead. The value is updated only when the scroll state changes.
                boolean atTop = !recyclerView.canScrollVertically(-1);
                refreshLayout.setEnabled(atTop);
            }
        });
        // When the view is recreated after data arrived, the adapter still holds its items, so
        // only the empty-state placeholder needs restoring. On first creation, a load with the
        // spinner starts here.
        if (dataLoaded) {
            if (adapter.getItems().size() == 0) {
                projectGroupPlaceholder.setVisibility(View.VISIBLE);
            }
        } else { // no data
            requestRefresh(true);
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // A null menuInfo leaves the previous selectedNode in place.
        if (menuInfo != null) {
            ContextMenuRecyclerView.RecyclerContextMenuInfo info
                    = (ContextMenuRecyclerView.RecyclerContextMenuInfo) menuInfo;
            selectedNode = adapter.getNode(info.position);
        }
        // With no node, nothing is inflated, so no menu appears.
        if (selectedNode != null) {
            getActivity().getMenuInflater().inflate(R.menu.menu_context_projectlist, menu);
            MenuItem starItem = menu.findItem(R.id.menu_star);
            MenuItem quitStarItem = menu.findItem(R.id.menu_quit_star);
            // Only one of the two items is set visible here, chosen by the project's current star
            // state.
            if (selectedNode.getProject().isStar()) {
                quitStarItem.setVisible(true);
            } else {
                starItem.setVisible(true);
            }
            super.onCreateContextMenu(menu, v, menuInfo);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Items from menus that carry no RecyclerContextMenuInfo return false, so other handlers
        // can take them.
        if (!(item.getMenuInfo() instanceof ContextMenuRecyclerView.RecyclerContextMenuInfo)) {
            return false;
        }
        ContextMenuRecyclerView.RecyclerContextMenuInfo info
                = (ContextMenuRecyclerView.RecyclerContextMenuInfo) item.getMenuInfo();
        // The node is looked up again from the stored position at the moment the item is chosen.
        selectedNode = adapter.getNode(info.position);
        if (selectedNode == null) {
            return false;
        }
        Project project = selectedNode.getProject();
        boolean status = true;
        switch (item.getItemId()) {
            case R.id.menu_star:
            case R.id.menu_quit_star:
                // Both ids share one branch, and the action depends on the project's current
                // state, not on which item was tapped. The result comes back through
                // onStarToggled.
                if (project.isStar()) {
                    EventTracker.getInstance()
                            .putProperty(R.string.a_eprop_page, R.string.a_page_projects)
                            .putProperty(R.string.a_eprop_control, R.string.a_control_context_menu)
                            .track(R.string.a_event_unstar_project);
                } else {
                    EventTracker.getInstance()
                            .putProperty(R.string.a_eprop_page, R.string.a_page_projects)
                            .putProperty(R.string.a_eprop_control, R.string.a_control_context_menu)
                            .track(R.string.a_event_star_project);
                }
                presenter.setStar(project.get_id(), !project.isStar()); // isStar取反
                break;
            default:
                // Items not handled here go to the superclass, and its result is returned.
                status = super.onContextItemSelected(item);
                break;
        }
        return status;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // && binds tighter than ||, so the test reads as (result 205 or 204 with request 102) or
        // (request 1027 with result 258). Request 102 is used when opening ProjectDetailActivity
        // in onItemTapped. Request 1027 is used by onOpenOrganizationProjects. Any other pair
        // causes no refresh.
        if ((205 == resultCode || 204 == resultCode) && 102 == requestCode
                || 1027 == requestCode && 258 == resultCode) {
            requestRefresh(true);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause means EventBus events are received only
        // while the fragment is resumed.
        EventBus.getInstance().register(this);
        if (needsReload) {
            needsReload = false;
            reloadData();
        }
        // Guides need loaded data and a visible fragment. Without data, onGroupsLoaded shows them
        // instead.
        if (dataLoaded && isVisible()) {
            showGuideIfNeeded();
        }
        if (hasPendingUpdate) {
            hasPendingUpdate = false;
            requestRefresh(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getInstance().unregister(this);
    }

    /**
     * Invalidating makes the activity rebuild its options menu, which calls onCreateOptionsMenu
     * again.
     */
    public void refreshOptionsMenu(MenuRefreshEvent event) {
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
                EventTracker.getInstance()
                        .putProperty(R.string.a_eprop_page, R.string.a_page_projects)
                        .putProperty(R.string.a_eprop_control, R.string.a_control_options_item)
                        .track(R.string.a_event_begin_search);
                // SearchFragment is added over fragment_container and placed on the back stack, so
                // Back removes it. It is scoped to "user" in personal mode and to "organization"
                // otherwise.
                getActivity().getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                        .add(R.id.fragment_container,
                                SearchFragment.newInstance(isPersonal() ? "user" : "organization"))
                        .addToBackStack(null)
                        .commit();
                break;
            case R.id.menu_create:
                // With no project to offer as a default (the bundle is null), the tap goes
                // straight to AddProjectActivity and returns true, skipping the superclass.
                // Otherwise the popup of create choices opens.
                defaultProjectArgs = buildDefaultProjectBundle();
                if (defaultProjectArgs == null) {
                    EventTracker.getInstance()
                            .putProperty(R.string.a_eprop_page, R.string.a_page_projects)
                            .putProperty(R.string.a_eprop_type, R.string.a_type_project)
                            .putProperty(R.string.a_eprop_control, R.string.a_control_options_item)
                            .track(R.string.a_event_add_content);
                    ActivityNavigator.navigate(getActivity(), AddProjectActivity.class, 1020);
                    return true;
                }
                EventTracker.getInstance()
                        .putProperty(R.string.a_eprop_page, R.string.a_page_projects)
                        .putProperty(R.string.a_eprop_control, R.string.a_control_options_item)
                        .track(R.string.a_event_open_add_menu);
                showCreateMenu();
                break;
            default:
                break;
        }
        // Both the search case and the popup case fall through to the superclass result.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onLoadFailed() {
        // Turns the spinner off and leaves the adapter's current items as they are.
        ToastUtils.showToast(R.string.load_project_failed);
        requestRefresh(false);
    }

    @Override
    public void onProjectsUpdated(List<Project> projects, List<Project> top) {

    }

    @Override
    public void onGroupsLoaded(List<ProjectNode> groups) {
        // Runs for every load result. The spinner is turned off in both outcomes. An empty or null
        // list clears the adapter and shows the placeholder. Only a non-empty list replaces the
        // groups and may show a guide.
        dataLoaded = true;
        requestRefresh(false);
        if (groups == null || groups.size() == 0) {
            projectRecyclerView.setVisibility(View.GONE);
            projectGroupPlaceholder.setVisibility(View.VISIBLE);
            adapter.clear();
        } else {
            projectRecyclerView.setVisibility(View.VISIBLE);
            projectGroupPlaceholder.setVisibility(View.GONE);
            adapter.setGroups(groups);
            showGuideIfNeeded();
        }
    }


    /**
     * The first-session guide takes priority; the create guide is checked only when there is no
     * first session. This runs from both onGroupsLoaded and onResume, so it can be called many
     * times. GuideUtils and the locate methods decide whether anything is shown.
     */
    public void showGuideIfNeeded() {
        if (GuideUtils.isFirstSession()) {
            trackEnterLanvaza();
            showExampleProjectGuide();
        } else if (GuideUtils.needsCreateGuide()) {
            showCreateProjectGuide();
        }
    }

    @SuppressLint("InflateParams")
    public void showExampleProjectGuide() {
        // The popup is 194dp wide and uses the same layout and arrow styling as the create guide.
        final PointerPopupWindow guide = new PointerPopupWindow(getActivity(),
                DimenUtils.dpToPx(getActivity(), 194));
        View guideView = LayoutInflater.from(getActivity())
                .inflate(R.layout.popupwindow_home, null);

        TextView guideContent = (TextView) guideView.findViewById(R.id.guide_content);
        guideContent.setText(R.string.guide_example_project);
        guide.setArrowMode(PointerPopupWindow.ArrowMode.BOTTOM);
        guide.setContentView(guideView);
        guide.setPointerImageDrawable(ThemeColors.tint(getContext(), ContextCompat.getDrawable(getContext(), R.drawable.ic_arrow_up_active)));
        guide.setAlignMode(PointerPopupWindow.AlignMode.DEFAULT);
        // Posting defers the lookup to a later pass of the UI loop, after the list has laid out
        // its item views.
        projectRecyclerView.post(() -> locateExampleGuide(guide));
    }

    /**
     * Points at the icon of the item at position 1, but only when the list holds exactly three
     * items; otherwise it calls GuideUtils.markGuideShown. findViewByPosition returns null for a
     * position that is not laid out. The resulting exception, like any other here, is caught and
     * printed.
     */
    void locateExampleGuide(PointerPopupWindow guide) {
        try {
            if (projectRecyclerView.getLayoutManager().getItemCount() == 3) {
                View exampleLayout = projectRecyclerView.getLayoutManager()
                        .findViewByPosition(1);
                guide.showAsPointer(exampleLayout.findViewById(R.id.item_project_icon),
                        DimenUtils.dpToPx(getActivity(), 10));
                // Starts the popup's translate animation with a -10dp offset, after it is shown
                // with a 10dp offset from the icon.
                guide.startTranslateAnimation(DimenUtils.dpToPx(getActivity(), -10));
            } else {
                GuideUtils.markGuideShown();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("InflateParams")
    public void showCreateProjectGuide() {
        final PointerPopupWindow guide = new PointerPopupWindow(getActivity(),
                DimenUtils.dpToPx(getActivity(), 194));
        View guideView = LayoutInflater.from(getActivity())
                .inflate(R.layout.popupwindow_home, null);

        TextView guideContent = (TextView) guideView.findViewById(R.id.guide_content);
        guideContent.setText(R.string.guide_create_project);
        guide.setArrowMode(PointerPopupWindow.ArrowMode.BOTTOM);
        guide.setContentView(guideView);
        guide.setPointerImageDrawable(ThemeColors.tint(getContext(), ContextCompat.getDrawable(getContext(), R.drawable.ic_arrow_up_active)));
        guide.setAlignMode(PointerPopupWindow.AlignMode.DEFAULT);
        projectRecyclerView.post(() -> locateCreateGuide(guide));
    }

    /**
     * Same as locateExampleGuide, but it points at position 2.
     */
    void locateCreateGuide(PointerPopupWindow guide) {
        try {
            if (projectRecyclerView.getLayoutManager().getItemCount() == 3) {
                View createLayout = projectRecyclerView.getLayoutManager()
                        .findViewByPosition(2);
                guide.showAsPointer(createLayout.findViewById(R.id.item_project_icon),
                        DimenUtils.dpToPx(getActivity(), 10));
                guide.startTranslateAnimation(DimenUtils.dpToPx(getActivity(), -10));
            } else {
                GuideUtils.markGuideShown();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("InflateParams")
    public void showCreateMenu() {
        // Built only once. Later calls reuse the popup and its row listeners.
        if (createMenuPopup == null) {
            createMenuPopup = new PopupWindow(
                    getContext(), null, R.attr.actionOverflowMenuStyle);
            // View elevation exists only from Lollipop on, so older devices skip it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                createMenuPopup.setElevation(DimenUtils.dpToPx(getContext(), 8));
            }
            createMenuPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            createMenuPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            View view = LayoutInflater.from(getContext())
                    .inflate(R.layout.project_list_menu_popup, null);
            createMenuPopup.setContentView(view);
            // This 190dp width replaces the WRAP_CONTENT width set above, because the later call
            // wins.
            createMenuPopup.setWidth(DimenUtils.dpToPx(getContext(), 190));
            // Outside touches and the Back key dismiss the popup, because it is both focusable and
            // outside-touchable.
            createMenuPopup.setOutsideTouchable(true);
            createMenuPopup.setFocusable(true);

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
        // If the toolbar has the create action view, the popup anchors to it, shifted 4dp toward
        // the start. Otherwise it drops down from the toolbar with an x offset of screen width
        // minus 198dp and a y offset of -48dp. For example, a 1080px screen at density 3 gives x =
        // 1080 - 594 = 486px and y = -144px. With no toolbar, nothing is shown.
        Toolbar toolbar = getToolbar();
        if (toolbar != null) {
            View createMenuItem = toolbar.findViewById(R.id.menu_create);
            if (createMenuItem != null) {
                PopupUtil.show(createMenuPopup, createMenuItem,
                        -DimenUtils.dpToPx(getContext(), 4), DimenUtils.dpToPx(getContext(), 0),
                        Gravity.TOP | Gravity.END);
            } else {
                int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
                PopupWindowCompat.showAsDropDown(createMenuPopup, toolbar,
                        screenWidth - DimenUtils.dpToPx(getContext(), 198),
                        -DimenUtils.dpToPx(getContext(), 48), Gravity.END);
            }
        }
    }

    @Override
    public void onStarToggled(Project project) {
        ToastUtils.showToast(project.isStar() ? R.string.set_project_star_suc
                : R.string.quit_project_star_suc);
        requestRefresh(true);
    }

    @Override
    public void reloadData() {
        if (isPersonal()) {
            presenter.loadAll();
        } else {
            presenter.loadOrganization(organization.get_id());
        }
        RefreshListener listener = refreshListener != null ? refreshListener.get() : null;
        if (listener != null) {
            listener.onRefreshNeeded();
        }
    }

    @Override
    public void onPullDownRefresh() {
        EventTracker.getInstance()
                .putProperty(R.string.a_eprop_page, R.string.a_page_projects)
                .putProperty(R.string.a_eprop_method, R.string.a_method_pull_down)
                .track(R.string.a_event_pull_down_refresh);
    }

    @Override
    public void requestRefresh(boolean isRefreshing) {
        if (refreshLayout != null) {
            refreshLayout.post(() -> setRefreshIndicator(isRefreshing));
            if (isRefreshing) {
                reloadData();
            }
        }
    }

    void setRefreshIndicator(boolean isRefreshing) {
        // Checked again because the posted call runs later than the request.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(isRefreshing);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // RxBus events are received from onCreate until the fragment is destroyed.
        subscriptions.clear();
    }

    @Override
    public void onClick(View v) {
        if (createMenuPopup != null && createMenuPopup.isShowing()) {
            createMenuPopup.dismiss();
        }
        switch (v.getId()) {
            case R.id.tip_close:
                EventTracker.getInstance()
                        .putProperty(R.string.a_eprop_page, R.string.a_page_projects)
                        .track(R.string.a_event_close_tip);
                setTipVisible(false);
                break;
            case R.id.tip_go:
                EventTracker.getInstance()
                        .putProperty(R.string.a_eprop_page, R.string.a_page_projects)
                        .track(R.string.a_event_enter_account_center);
                setTipVisible(false);
                ActivityNavigator.navigate(this, BindActivity.class);
                break;
            case R.id.project_layout:
                EventTracker.getInstance()
                        .putProperty(R.string.a_eprop_page, R.string.a_page_projects)
                        .putProperty(R.string.a_eprop_type, R.string.a_type_project)
                        .putProperty(R.string.a_eprop_control, R.string.a_control_options_item)
                        .track(R.string.a_event_add_content);
                ActivityNavigator.navigate(getActivity(), AddProjectActivity.class, 1020);
                break;
            case R.id.scan_layout:
                EventTracker.getInstance()
                        .putProperty(R.string.a_eprop_page, R.string.a_page_projects)
                        .putProperty(R.string.a_eprop_control, R.string.a_control_options_item)
                        .track(R.string.a_event_scan_to_join_project);
                ActivityNavigator.navigate(getActivity(), ScannerActivity.class, 1025);
                break;
            case R.id.task_layout:
                EventTracker.getInstance()
                        .putProperty(R.string.a_eprop_page, R.string.a_page_projects)
                        .putProperty(R.string.a_eprop_type, R.string.a_type_task)
                        .putProperty(R.string.a_eprop_control, R.string.a_control_options_item)
                        .track(R.string.a_event_add_content);
                ActivityNavigator.navigate(getActivity(), AddTaskActivity.class,
                        1021, defaultProjectArgs);
                break;
            case R.id.file_layout:
                EventTracker.getInstance()
                        .putProperty(R.string.a_eprop_page, R.string.a_page_projects)
                        .putProperty(R.string.a_eprop_type, R.string.a_type_file)
                        .putProperty(R.string.a_eprop_control, R.string.a_control_options_item)
                        .track(R.string.a_event_add_content);
                ActivityNavigator.navigate(getActivity(), AddFileActivity.class,
                        1024,
                        defaultProjectArgs);
                break;
            case R.id.event_layout:
                EventTracker.getInstance()
                        .putProperty(R.string.a_eprop_page, R.string.a_page_projects)
                        .putProperty(R.string.a_eprop_type, R.string.a_type_event)
                        .putProperty(R.string.a_eprop_control, R.string.a_control_options_item)
                        .track(R.string.a_event_add_content);
                ActivityNavigator.navigate(getActivity(), AddEventActivity.class,
                        1022, defaultProjectArgs);
                break;
            case R.id.post_layout:
                EventTracker.getInstance()
                        .putProperty(R.string.a_eprop_page, R.string.a_page_projects)
                        .putProperty(R.string.a_eprop_type, R.string.a_type_post)
                        .putProperty(R.string.a_eprop_control, R.string.a_control_options_item)
                        .track(R.string.a_event_add_content);
                ActivityNavigator.navigate(getActivity(), AddPostActivity.class,
                        1023, defaultProjectArgs);
                break;
        }
    }

    @Override
    public void setTipVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.INVISIBLE;
        if (tipLayout.getVisibility() != visibility) {
            tipLayout.setVisibility(visibility);
        }
    }

    /**
     * Uses the adapter's first project as the default, with "isglobal" set to true. Returns null
     * when there is no adapter or no items, which onOptionsItemSelected takes to mean "go straight
     * to adding a project".
     */
    private Bundle buildDefaultProjectBundle() {
        if (adapter != null) {
            List<Project> projects = adapter.getItems();
            if (projects != null && !projects.isEmpty()) {
                Project project = projects.get(0);
                Bundle bundle = new Bundle();
                bundle.putSerializable("default_project", project);
                bundle.putBoolean("isglobal", true);
                return bundle;
            }
        }
        return null;
    }

    @Override
    public void scrollToTop() {
        if (projectRecyclerView != null) {
            projectRecyclerView.smoothScrollToPosition(0);
        }
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public void setCurrentProject(Project project) {
        this.currentProject = project;
    }

    @Override
    public void onItemTapped(ProjectNode node, int position) {
        currentProject = node.getProject();
        if (currentProject == null) {
            return;
        }
        EventTracker.Builder builder = EventTracker.getInstance()
                .putProperty(R.string.a_eprop_page, R.string.a_page_projects)
                .putProperty(R.string.a_eprop_type, R.string.a_type_project)
                .putProperty(R.string.a_eprop_control, R.string.a_control_recycler_item)
                .putProperty(R.string.a_eprop_method, R.string.a_method_tap);
        if (currentProject.getCategory() != null) {
            builder.putProperty(R.string.a_eprop_category, currentProject.getCategory());
        }
        builder.track(R.string.a_event_open_detail);

        // The unread count is cleared on the model. Only the visible view holders whose node holds
        // this same project instance (compared with ==) are redrawn. Rows off screen show the new
        // count when they are next bound.
        if (currentProject.getUnreadCount() > 0) {
            currentProject.setUnreadCount(0);
            // reset the project unreadStar state in ViewHold
            int childCount = projectRecyclerView.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View itemChildView = projectRecyclerView.getChildAt(i);
                RecyclerView.ViewHolder viewHolderForAdapterPosition = projectRecyclerView
                        .getChildViewHolder(itemChildView);
                if (viewHolderForAdapterPosition != null &&
                        viewHolderForAdapterPosition instanceof ProjectStaredAdapterDelegate.ViewHolderStar) {
                    ProjectStaredAdapterDelegate.ViewHolderStar viewHolder =
                            (ProjectStaredAdapterDelegate.ViewHolderStar) viewHolderForAdapterPosition;
                    if (node.getProject() == viewHolder.getNode().getProject()) {
                        viewHolder.refresh();
                    }
                }
                if (viewHolderForAdapterPosition != null &&
                        viewHolderForAdapterPosition instanceof ProjectAdapterDelegate.ViewHolderItem) {
                    ProjectAdapterDelegate.ViewHolderItem viewHolder =
                            (ProjectAdapterDelegate.ViewHolderItem) viewHolderForAdapterPosition;
                    if (node.getProject() == viewHolder.getNode().getProject()) {
                        viewHolder.refresh();
                    }
                }
            }
        }
        // The project id is sent under "data_obj_id" with request 102, started from this fragment
        // so the result comes back to onActivityResult.
        presenter.recordOpen(currentProject);
        Bundle bundle = new Bundle();
        bundle.putString("data_obj_id", currentProject.get_id());
        ActivityNavigator.navigate(this, ProjectDetailActivity.class,
                102, bundle);
    }

    @Override
    public void onFeatureTapped(ProjectNode node, int position) {
        Feature feature = node.getFeature();
        if (feature == null) {
            return;
        }
        String type = feature.url;
        String title = feature.name;
        if (!TaskRepository.isEmptyUrl(type)) {
            FeatureNavigator.open(getContext(), type, organization, title);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(FeatureUrls
                    .build(type, organization.get_id(), organization.getName())));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
    }

    @Override
    public void onItemLongClick(int position) {
        if (projectRecyclerView != null) {
            projectRecyclerView.showContextMenuForItem(position);
            EventTracker.getInstance()
                    .putProperty(R.string.a_eprop_page, R.string.a_page_projects)
                    .putProperty(R.string.a_eprop_control, R.string.a_control_recycler_item)
                    .putProperty(R.string.a_eprop_method, R.string.a_method_long_click)
                    .track(R.string.a_event_open_context_menu);
        }
    }

    @Override
    public void onAddProject() {
        EventTracker.getInstance()
                .putProperty(R.string.a_eprop_page, R.string.a_page_projects)
                .putProperty(R.string.a_eprop_type, R.string.a_type_project)
                .putProperty(R.string.a_eprop_control, R.string.a_control_recycler_item)
                .putProperty(R.string.a_eprop_method, R.string.a_method_tap)
                .track(R.string.a_event_add_content);
        ActivityNavigator.navigate(getActivity(), AddProjectActivity.class, 1020);
    }

    @Override
    public void onOpenOrganizationProjects() {
        if (organization != null) {
            OrganizationProjectListActivity
                    .start(this, 1027, organization.get_id());
        }
    }

    @Override
    public void onOpenArchived() {
        // The adapter's archived projects go in the "all_archived" extra. The activity is started
        // without a request code, so no result comes back here.
        Intent intent = new Intent(getContext(), ArchivedActivity.class);
        intent.putExtra("all_archived", adapter.getArchivedProjects());
        getContext().startActivity(intent);
    }

    /**
     * Called by reloadData each time it requests data, before the load completes.
     */
    public interface RefreshListener {
        void onRefreshNeeded();
    }
}
