/*
 * Shows a single project as a tabbed pager with a side drawer. The project object or its id comes
 * from the launching intent. The presenter loads the project and its features and calls
 * onProjectLoaded, which builds the drawer's project home fragment, the task filter fragments and
 * the pager tabs. Toolbar items and clicks decide which drawer fragment is visible before the
 * drawer opens, while currentFilterFragment follows the selected tab. A filter change from the
 * home fragment updates or creates the task board in the container, and page tracking restarts on
 * each container switch and in onStart and onStop.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvaza.logic.MemberService;
import com.lanvaza.model.Collection;
import com.lanvaza.model.Feature;
import com.lanvaza.model.Member;
import com.lanvaza.model.Project;
import com.lanvaza.model.ProjectActivity;
import com.lanvaza.model.Work;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.event.EventListFragment;
import com.lanvaza.lanvaza.presenter.ProjectDetailPresenter;
import com.lanvaza.lanvaza.task.TaskBoardFragment;
import com.lanvaza.lanvaza.task.scrum.IssueListFragment;
import com.lanvaza.lanvaza.task.scrum.SprintFragment;
import com.lanvaza.lanvaza.task.scrum.StoryFragment;
import com.lanvaza.lanvaza.lanvaza.fragment.PostListFragment;
import com.lanvaza.lanvaza.lanvaza.fragment.ProjectDetailFragment;
import com.lanvaza.lanvaza.lanvaza.fragment.TaskFilterFragment;
import com.lanvaza.lanvaza.lanvaza.fragment.WorkListFragment;
import app.common.ActivityNavigator;
import com.lanvaza.lanvaza.util.EventTracker;
import com.lanvaza.lanvaza.view.ProjectDetailView;
import com.lanvaza.lanvaza.widget.DisableScrollViewPager;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.utils.ToastUtils;

import io.reactivex.Completable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ProjectDetailActivity extends BaseActivity
        implements View.OnClickListener, ProjectDetailView, ProjectDetailFragment.OnFilterChangedListener {
    private static final String TAG = ProjectDetailActivity.class.getSimpleName();
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    DisableScrollViewPager viewPager;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.drawer_frame)
    View drawerFrame;

    private FragmentManager fragmentManager;
    /**
     * Project home panel in drawer_frame under the tag home; set in onProjectLoaded.
     */
    private ProjectDetailFragment projectDetailFragment;

    /**
     * Filter panels in drawer_frame, one per task tab type. A scrum project uses the story, sprint
     * and issue panels; a board project uses only the board panel, so the unused ones stay null.
     * currentFilterFragment is the panel the filter actions show, and the selected tab chooses it.
     */
    private TaskFilterFragment boardFilterFragment;
    private TaskFilterFragment storyFilterFragment;
    private TaskFilterFragment sprintFilterFragment;
    private TaskFilterFragment issueFilterFragment;
    private TaskFilterFragment currentFilterFragment;
    /**
     * Shown in the container; created lazily by onFilterChanged or showTaskBoard.
     */
    private TaskBoardFragment taskBoardFragment;
    private EventListFragment eventListFragment;

    /**
     * Null until onProjectLoaded unless the intent carried the object; most click and navigation
     * paths return early while it is null.
     */
    private Project project;
    private ProjectDetailPresenter presenter;
    /**
     * Read from the intent; passed to the presenter and to each new filter fragment.
     */
    private String projectId;

    /**
     * Passes only the id, so the screen has no Project until the presenter loads it.
     */
    public static void start(Context context, String project) {
        Intent intent = new Intent(context, ProjectDetailActivity.class);
        intent.putExtra("data_obj_id", project);
        context.startActivity(intent);
    }

    public static Completable createLaunchObservable(final Bundle extra, final Context context) {
        // The start waits one second and runs on the main thread, because observeOn comes before
        // doOnComplete. Nothing happens until the returned Completable is subscribed.
        return Completable.timer(1L, TimeUnit.SECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnComplete((io.reactivex.functions.Action) () -> ActivityNavigator.startActivity(context, ProjectDetailActivity.class, extra));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_detail_container);
        ButterKnife.bind(this);
        fragmentManager = getSupportFragmentManager();
        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Restarts page tracking for whatever fragment is in the container when the screen becomes
        // visible again. An empty container or another fragment type records no page.
        Fragment fragment = fragmentManager.findFragmentById(R.id.container);
        if (fragment != null) {
            if (fragment instanceof TaskBoardFragment)
                trackPage(R.string.a_page_tasks);
            else if (fragment instanceof PostListFragment)
                trackPage(R.string.a_page_posts);
            else if (fragment instanceof EventListFragment)
                trackPage(R.string.a_page_events);
            else if (fragment instanceof WorkListFragment)
                trackPage(R.string.a_page_files);
        }
    }

    @Override
    protected void onStop() {
        // The drawer is closed before stopping so the screen does not come back with it open;
        // tracking of the current page ends after super.onStop.
        closeDrawer();
        super.onStop();
        endPageTracking();
    }

    private void initData() {
        // A serialized Project in data_obj takes precedence over data_obj_id. If neither is
        // present, projectId stays null and is still passed to the presenter.
        if (getIntent().getSerializableExtra("data_obj") != null) {
            project = (Project) getIntent().getSerializableExtra("data_obj");
            projectId = project.get_id();
        } else if (!StringUtils.isEmpty(getIntent().getStringExtra("data_obj_id"))) {
            projectId = getIntent().getStringExtra("data_obj_id");
        }
        presenter = new ProjectDetailPresenter();
        presenter.attachView(this);
        presenter.loadProject(projectId);
        presenter.loadFeatures(projectId);
    }

    private void updateToolbar(Project project) {
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setTitle(project.getName());
            ab.setHomeAsUpIndicator(R.drawable.ic_back);
            ab.setDisplayHomeAsUpEnabled(true);
        }
    }

    private void setupTabs(Project project, List<Feature> features) {
        updateToolbar(project);
        // Swiping between pages is off, so pages change only through the tabs wired up at the end.
        viewPager.setPagingEnabled(false);
        // The drawer cannot be swiped open and opens only through openDrawer calls. Once open it
        // is unlocked so a swipe can close it, and it is locked again on close.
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
        if (MemberService.isScrumProject(project)) {
            // Filter fragments are looked up by tag first, so after the activity is recreated the
            // restored ones are reused instead of adding duplicates to drawer_frame.
            if (fragmentManager.findFragmentByTag("task_story") != null) {
                storyFilterFragment = (TaskFilterFragment) fragmentManager.findFragmentByTag("task_story");
            } else {
                storyFilterFragment = TaskFilterFragment.newInstance(projectId, project.get_organizationId(), "task_story");
                fragmentManager.beginTransaction().add(R.id.drawer_frame, storyFilterFragment, "task_story").commit();
            }
            if (fragmentManager.findFragmentByTag("task_sprint") != null) {
                sprintFilterFragment = (TaskFilterFragment) fragmentManager.findFragmentByTag("task_sprint");
            } else {
                sprintFilterFragment = TaskFilterFragment.newInstance(projectId, project.get_organizationId(), "task_sprint");
                fragmentManager.beginTransaction().add(R.id.drawer_frame, sprintFilterFragment, "task_sprint").commit();
            }
            if (fragmentManager.findFragmentByTag("task_issue") != null) {
                issueFilterFragment = (TaskFilterFragment) fragmentManager.findFragmentByTag("task_issue");
            } else {
                issueFilterFragment = TaskFilterFragment.newInstance(projectId, project.get_organizationId(), "task_issue");
                fragmentManager.beginTransaction().add(R.id.drawer_frame, issueFilterFragment, "task_issue").commit();
            }
            // A scrum project starts with the story filter as the current one.
            currentFilterFragment = storyFilterFragment;
        } else {
            if (fragmentManager.findFragmentByTag("task_board") != null) {
                boardFilterFragment = (TaskFilterFragment) fragmentManager.findFragmentByTag("task_board");
            } else {
                boardFilterFragment = TaskFilterFragment.newInstance(projectId, project.get_organizationId());
                fragmentManager.beginTransaction().add(R.id.drawer_frame, boardFilterFragment, "task_board").commit();
            }
            currentFilterFragment = boardFilterFragment;
        }
        ProjectPagerAdapter adapter = new ProjectPagerAdapter(fragmentManager, this, project, features);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // getItem returns the adapter's stored instance, so the type check sees the
                // fragment that is actually on the page. Pages of other types keep the previous
                // filter.
                Fragment fragment = adapter.getItem(position);
                if (fragment instanceof TaskBoardFragment)
                    currentFilterFragment = boardFilterFragment;
                else if ((Object) fragment instanceof StoryFragment)
                    currentFilterFragment = storyFilterFragment;
                else if ((Object) fragment instanceof SprintFragment)
                    currentFilterFragment = sprintFilterFragment;
                else if ((Object) fragment instanceof IssueListFragment)
                    currentFilterFragment = issueFilterFragment;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored until a project is known.
        if (project == null) return;
        switch (v.getId()) {
            case R.id.about:
                showEventList();
                break;
            case R.id.filter:
                // Nothing happens before onProjectLoaded has created the home and filter panels.
                if (projectDetailFragment == null || currentFilterFragment == null) break;
                EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_tasks)
                        .putProperty(R.string.a_eprop_type, R.string.a_type_task)
                        .putProperty(R.string.a_eprop_control, R.string.a_control_options_item)
                        .putProperty(R.string.a_eprop_category, R.string.a_category_filter)
                        .track(R.string.a_event_toggle_task_filter);
                if (project != null && MemberService.isScrumProject(project)) {
                    // All three scrum filters are hidden and then the current one is shown in the
                    // same transaction. The operations run in order, so the current panel ends up
                    // visible and is the only filter showing in the drawer.
                    fragmentManager.beginTransaction().hide(projectDetailFragment)
                            .hide(storyFilterFragment)
                            .hide(sprintFilterFragment)
                            .hide(issueFilterFragment)
                            .show(currentFilterFragment)
                            .commit();
                } else {
                    fragmentManager.beginTransaction().hide(projectDetailFragment)
                            .show(currentFilterFragment)
                            .commit();
                }
                drawerLayout.openDrawer(drawerFrame);
                break;
        }
    }

    private void showTaskBoard(boolean trackEvent) {
        if (project == null) return;
        // 仅在未添加时添加
        if (taskBoardFragment == null) {
            taskBoardFragment = TaskBoardFragment.newInstance(project);
        }
        // Other fragments are hidden first so the board is the only one visible. The board is then
        // added the first time and only shown on later calls.
        hideOtherFragments();
        if (!taskBoardFragment.isAdded()) {
            fragmentManager.beginTransaction()
                    .add(R.id.container, taskBoardFragment, "ProjectDetailActivity.TaskBoardFragment")
                    .commit();
        } else {
            fragmentManager.beginTransaction()
                    .show(taskBoardFragment)
                    .commit();
        }
        // onFilterChanged passes false, so a filter change counts as a page view but not as
        // opening the tasks tab.
        if (trackEvent) {
            EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_project_tabbar_page)
                    .putProperty(R.string.a_eprop_control, R.string.a_control_tab)
                    .track(R.string.a_event_open_project_tasks_tab);
        }
        // Ends tracking of the previous page before starting the tasks page.
        endPageTracking();
        trackPage(R.string.a_page_tasks);
    }

    @SuppressLint("RestrictedApi")
    private void hideOtherFragments() {
        // Hides every fragment held by the manager except the drawer panels, whose visibility the
        // drawer actions set themselves; null entries are skipped. Each fragment gets its own
        // transaction, and commitAllowingStateLoss lets this run even after state has been saved,
        // when commit would throw.
        List<Fragment> fragments = fragmentManager.getFragments();
        for (Fragment f : fragments) {
            if (f != null && !(f instanceof TaskFilterFragment) && !(f instanceof ProjectDetailFragment)) {
                fragmentManager.beginTransaction().hide(f).commitAllowingStateLoss();
            }
        }
    }

    private void showEventList() {
        // 仅在未添加时添加
        if (eventListFragment == null) {
            eventListFragment = EventListFragment.newInstance(project);
        }
        hideOtherFragments();
        if (!eventListFragment.isAdded()) {
            fragmentManager.beginTransaction()
                    .add(R.id.container, eventListFragment, "ProjectDetailActivity.EventFragment")
                    .commit();
        } else {
            fragmentManager.beginTransaction()
                    .show(eventListFragment)
                    .commit();
        }
        EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_project_tabbar_page)
                .putProperty(R.string.a_eprop_control, R.string.a_control_tab)
                .putProperty(R.string.a_eprop_type, R.string.a_type_chat)
                .putProperty(R.string.a_eprop_method, R.string.a_method_tap)
                .track(R.string.a_event_open_detail);
        endPageTracking();
        trackPage(R.string.a_page_events);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            // The up button is consumed here and super is not called.
            return true;
        }
        if (item.getItemId() == R.id.menu_project_home) {
            // A loaded non-scrum project hides the board filter. Otherwise, including while
            // project is still null, the three scrum filters are hidden before the home panel is
            // shown.
            if (project != null && !MemberService.isScrumProject(project)) {
                fragmentManager.beginTransaction().hide(boardFilterFragment)
                        .show(projectDetailFragment)
                        .commit();
            } else {
                fragmentManager.beginTransaction().hide(storyFilterFragment)
                        .hide(sprintFilterFragment)
                        .hide(issueFilterFragment)
                        .show(projectDetailFragment)
                        .commit();
            }
            drawerLayout.openDrawer(drawerFrame);
        } else if (item.getItemId() == R.id.menu_filter) {
            // Same tracking and panel switching as the filter click in onClick, followed by
            // opening the drawer.
            EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_tasks)
                    .putProperty(R.string.a_eprop_type, R.string.a_type_task)
                    .putProperty(R.string.a_eprop_control, R.string.a_control_options_item)
                    .putProperty(R.string.a_eprop_category, R.string.a_category_filter)
                    .track(R.string.a_event_toggle_task_filter);
            if (project != null && MemberService.isScrumProject(project)) {
                fragmentManager.beginTransaction().hide(projectDetailFragment)
                        .hide(storyFilterFragment)
                        .hide(sprintFilterFragment)
                        .hide(issueFilterFragment)
                        .show(currentFilterFragment)
                        .commit();
            } else {
                fragmentManager.beginTransaction().hide(projectDetailFragment)
                        .show(currentFilterFragment)
                        .commit();
            }
            drawerLayout.openDrawer(drawerFrame);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only the next press leaves the screen.
        if (drawerLayout.isDrawerOpen(drawerFrame)) {
            drawerLayout.closeDrawer(drawerFrame);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void showMessage(int resId) {
        ToastUtils.show(resId);
    }

    @Override
    public void onProjectLoaded(Project project, List<Feature> features) {
        // Stored first so the click and menu handlers stop returning early.
        this.project = project;
        // The home panel is reused by tag after recreation. updateProject then refreshes either
        // instance with the newly loaded project.
        if (fragmentManager.findFragmentByTag("home") != null) {
            projectDetailFragment = (ProjectDetailFragment) fragmentManager.findFragmentByTag("home");
        } else {
            projectDetailFragment = ProjectDetailFragment.newInstance(project);
            projectDetailFragment.setOnFilterChangedListener(this);
            fragmentManager.beginTransaction().add(R.id.drawer_frame, projectDetailFragment, "home").commit();
        }
        projectDetailFragment.updateProject(project);
        // Tabs are built only now, because the tab set depends on the loaded project and its
        // features.
        setupTabs(project, features);
    }

    /**
     * These view callbacks have no use on this screen.
     */
    @Override
    public void onActivitiesLoaded(List<ProjectActivity> list, int nextPage) {
        // do nothing
    }

    @Override
    public void onMembersLoaded(List<Member> members) {
        // do nothing
    }

    @Override
    public void onCountChanged(int taskCount) {
        // do nothing
    }

    @Override
    public void onCollectionLoaded(Collection collection) {
        // do nothing
    }

    @Override
    public void onLoadingStart() {
        // do nothing
    }

    @Override
    public void onWorksLoaded(List<Work> works, int count) {
        // do nothing
    }

    @Override
    public void showProExpiredDialog() {
        // A single OK button that only dismisses the dialog.
        new MaterialDialog.Builder(this)
                .title(R.string.warn_pro_expired_title)
                .content(R.string.warn_pro_expired)
                .positiveText(R.string.bt_ok)
                .onPositive((MaterialDialog.SingleButtonCallback) (dialog, which) -> dialog.dismiss())
                .build().show();
    }

    @Override
    public void onFilterChanged(String orderId) {
        if (project == null) return;
        // A board that does not exist yet gets the order id at construction, and an existing one
        // is updated in place. Either way it is then shown without tracking a tab-open event.
        if (taskBoardFragment == null) {
            taskBoardFragment = TaskBoardFragment.newInstance(project, orderId);
        } else {
            taskBoardFragment.setFilter(orderId);
        }
        showTaskBoard(false);
    }

    public void closeDrawer() {
        // Called from onStop and public, so other code holding this activity can close the drawer
        // too.
        drawerLayout.closeDrawer(drawerFrame);
    }

    /**
     * Pager adapter over the tab map from ProjectTabFactory. titles and fragments are parallel
     * lists, so index i gives both the title and the fragment of tab i. Tab order is the iteration
     * order of the returned map.
     */
    public class ProjectPagerAdapter extends FragmentPagerAdapter {
        private List<String> titles = new ArrayList<>();
        private List<Fragment> fragments = new ArrayList<>();
        private HashMap<String, Fragment> fragmentMap;

        public ProjectPagerAdapter(FragmentManager fm, Context context, Project project, List<Feature> features) {
            super(fm);
            fragmentMap = ProjectTabFactory.createTabs(context, project, features);
            for (String key : fragmentMap.keySet()) {
                this.titles.add(key);
                this.fragments.add(fragmentMap.get(key));
            }
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the same stored instance on every call rather than creating a new one.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
