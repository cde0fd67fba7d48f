/*
 * Shows one project's detail screen. It reads a project id from the launching intent and asks a
 * ProjectPresenter to load it, then reacts to the presenter's view callbacks. When showProject
 * arrives, it records the project and its permission and adds an overview fragment and several
 * TaskFragment boards to the drawer panel. It then builds a ViewPager of feature fragments and
 * links it to the TabLayout. The drawer stays locked closed until the settings or filter menu
 * opens it. Those menus hide every drawer fragment and then show either the overview or
 * currentFragment, which page changes keep in step with the selected board.
 */
package com.lanvaza.lanvaza.project;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import app.common.ActivityNavigator;
import app.common.Analytics;
import app.common.AttentionListPresenter;
import app.image.AppConfig;
import app.core.ProjectGroup;
import app.event.EventListFragment;
import app.organization.OrganizationViewModel;
import app.post.ProjectPostFragment;
import app.project.ui.ProjectPreviewFragment;
import schedulers.SchedulerProvider;
import app.util.DateFormatUtils;
import app.activity.comment.WorkListFragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.mobile.auth.R;
import com.lanvaza.domain.grayscale.GrayscaleFeatures;
import com.lanvaza.model.Collection;
import com.lanvaza.model.Feature;
import com.lanvaza.model.Member;
import com.lanvaza.model.Project;
import com.lanvaza.model.ProjectActivity;
import com.lanvaza.model.ProjectTagMember;
import com.lanvaza.model.TaskList;
import com.lanvaza.permission.ProjectPermission;
import com.lanvaza.lanvaza.chat.ChatFragmentFactory;
import com.lanvaza.lanvaza.common.BaseActivity;
import com.lanvaza.lanvaza.scrum.ScrumBoardFragment;
import com.lanvaza.lanvaza.scrum.ScrumIssuesFragment;
import com.lanvaza.lanvaza.scrum.StoriesFragment;
import com.lanvaza.lanvaza.task.TaskFragment;
import com.lanvaza.lanvaza.task.TaskBoardFragment;
import com.lanvaza.lanvaza.task.TaskBoardFragment2;
import com.lanvaza.lanvaza.widget.DisableScrollViewPager;
import com.lanvaza.utils.IterableKt;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.utils.ToastUtils;
import com.lanvaza.util.widget.fragment.BaseCommonFragment;

import io.reactivex.Completable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 项目详情界面
 */
public class ProjectDetailActivity extends BaseActivity implements View.OnClickListener, ProjectView,
        ProjectOverviewFragment.TaskListListener {

    /**
     * Tag used for the log lines written when dialog handling throws.
     */
    private static final String TAG =  ProjectDetailActivity.class.getSimpleName();
    /**
     * Created on the first task list selection in a project that is not a taskflow project, then
     * reused through switchTaskList.
     */
    private TaskBoardFragment2 taskListFragment;
    /**
     * Created on the first task list selection in a taskflow project, then reused through
     * switchTaskGroup.
     */
    private TaskBoardFragment taskTableFragment;
    /**
     * Created lazily by showEventFragment and kept for later shows.
     */
    private EventListFragment eventFragment;
    /**
     * Overview fragment held in the drawer under the tag "home"; the settings menu shows it and
     * the members menu calls into it.
     */
    private ProjectOverviewFragment homeFragment;
    /**
     * Rebuilt on every setupFragments call; getTabIndex and selectDefaultTab read it, so they need
     * showProject to have run first.
     */
    private ProjectPagerAdapter pagerAdapter;
    /**
     * Default drawer board under the tag "task_board". setupFragments always sets it, and
     * resolveFragment falls back to it.
     */
    private TaskFragment taskBoardFragment;
    /**
     * Set only when the presenter reports the story feature, otherwise left null; the menu
     * handlers check the same flag before hiding it.
     */
    private TaskFragment storyFragment;
    /**
     * Set only when the presenter reports the sprint feature, otherwise left null.
     */
    private TaskFragment sprintFragment;
    /**
     * Set only when the presenter reports the bug feature, otherwise left null.
     */
    private TaskFragment issueFragment;
    /**
     * Set only when the presenter reports the table feature, otherwise left null.
     */
    private TaskFragment tableFragment;
    /**
     * Drawer board that matches the selected page. The filter menu shows it, back presses go to it
     * first, and it is reset when the drawer closes. resolveFragment sets it first and
     * onPageSelected updates it afterwards.
     */
    private TaskFragment currentFragment;
    /**
     * Drawer boards for custom application features, keyed by feature id. Built only while the map
     * is empty.
     */
    private ArrayMap<String, TaskFragment> customFragments =
            new ArrayMap<>();

    private FragmentManager fragmentManager;
    /**
     * Created in initData; its feature flags decide which drawer boards exist.
     */
    private ProjectPresenter presenter;
    /**
     * Taken from the intent in initData; it stays null when neither project extra is present.
     */
    private String projectId;
    /**
     * Null until showProject runs, so click and menu handlers return early or skip their work
     * before that.
     */
    private Project project;
    /**
     * Kept from onCreateOptionsMenu so the member entry can be revealed once the permission is
     * known.
     */
    private MenuItem memberMenuItem;
    /**
     * The three listener fields keep the current instance so a repeated setupFragments can remove
     * the old one before adding a new one.
     */
    private DrawerLayout.DrawerListener drawerListener;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private TabLayout.BaseOnTabSelectedListener tabSelectedListener;

    /**
     * Built from the project in showProject; null until then, which keeps the member menu entry in
     * its default state.
     */
    private ProjectPermission permission;

    View toolbarAnchor;
    Toolbar toolbar;
    DrawerLayout drawerLayout;
    View drawerContent;
    TabLayout tabLayout;
    DisableScrollViewPager viewPager;
    TextView suspendedText;


    /**
     * Dialog shown by showNoPermission. It is cleared when dismissed from its button or when the
     * activity is destroyed.
     */
    @Nullable
    MaterialDialog expiredDialog;

    /**
     * Opens this screen with the given extras through ActivityNavigator. The throws clause lets it
     * run inside the Completable action in buildLaunchObservable.
     */
    private static void launchActivity(final Context context, Bundle extras) throws Exception {
        ActivityNavigator.startActivityWithExtras(context, ProjectDetailActivity.class, extras);
    }

    /**
     * Pager adapter that keeps titles and fragments as parallel lists, so a tab's title and its
     * page share one index. Tab order follows the key iteration order of the map from
     * FeatureFragmentFactory.
     */
    public class ProjectPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments = new ArrayList<>();
        private List<String> titles = new ArrayList<>();
        private HashMap<String, Fragment> fragmentMap;

        /**
         * Each map key becomes a tab title. When the grayscale check allows the group chat app (it
         * is passed whether the build is not mainline), every entry is kept. Otherwise the entry
         * titled label_home_feature_manager_7d5 is dropped; for example, keys A, B and that label
         * give two tabs, A and B. getResources resolves to the enclosing activity.
         */
        public ProjectPagerAdapter(FragmentManager fm, Context context, Project project, List<Feature> features) {
            super(fm);
            fragmentMap = FeatureFragmentFactory.createFeatureFragments(context, project, features);
            for (String titleKey : fragmentMap.keySet()) {
                if (GrayscaleFeatures.INSTANCE.isGroupchatAppAllowed(!AppConfig.isMainline())) {
                    titles.add(titleKey);
                    fragments.add(fragmentMap.get(titleKey));
                } else {
                    if (!TextUtils.equals(titleKey, getResources().getString(R.string.label_home_feature_manager_7d5))) {
                        titles.add(titleKey);
                        fragments.add(fragmentMap.get(titleKey));
                    }
                }
            }
        }

        /**
         * Returns -1 when no tab has this title. TabLayout.getTabAt then yields null, which
         * callers check before selecting.
         */
        public int indexOfTitle(String title) {
            return titles.indexOf(title);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the same instances built in the constructor; FragmentPagerAdapter asks for
            // them only when no fragment is attached for that position yet.
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    /**
     * 通过 id 启动 ProjectDetail 详情
     */
    public static void start(Context context, @NonNull String projectId) {
        Intent intent = new Intent(context, ProjectDetailActivity.class);
        // initData reads this extra only when no serialized "data_obj" extra is present.
        intent.putExtra("data_obj_id", projectId);
        context.startActivity(intent);
    }

    /**
     * 通过 id 启动 ProjectDetail 详情
     * 能返回原界面
     */
    public static void startForResult(@NonNull Activity activity, String projectId, int requestCode) {
        Intent intent = new Intent(activity, ProjectDetailActivity.class);
        // Uses the same extra key as start, so initData loads this screen the same way; the caller
        // gets the result under requestCode.
        intent.putExtra("data_obj_id", projectId);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Nothing happens until the Completable is subscribed. It then waits one second, moves to the
     * SchedulerProvider scheduler and launches the activity. An exception thrown by the launch
     * ends the Completable with an error.
     */
    public static Completable buildLaunchObservable(final Bundle extras, final Context context) {
        return Completable.timer(1, TimeUnit.SECONDS)
                .observeOn(SchedulerProvider.scheduler())
                .doOnComplete(() -> launchActivity(context, extras));
    }

    /**
     * Its signature fits MaterialDialog's button callback, so showNoPermission can pass it as a
     * method reference. It ignores both arguments and acts on the field. The field is cleared even
     * when isDialogSafeToDismiss declines the dismiss.
     */
    private void dismissExpiredDialog(MaterialDialog dialog, DialogAction which) {
        if (isDialogSafeToDismiss(expiredDialog)) {
            expiredDialog.dismiss();
        }
        expiredDialog = null;
    }

    /**
     * Action of the join Snackbar shown by showJoinButton; it asks the presenter to join the
     * current project.
     */
    private void onRetryClick(View view) {
        presenter.joinProject(projectId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout depends on the grayscale flag; the views below are looked up by id in
        // whichever layout was chosen.
        setContentView(GrayscaleFeatures.INSTANCE.isAlwaysAllowed() ? R.layout.activity_project_detail_container : R.layout.gray_regression_activity_project_detail_container);
        toolbarAnchor = findViewById(R.id.toolbar_anchor);
        toolbar = (Toolbar) findViewById(com.google.android.gms.R.id.toolbar);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerContent = findViewById(R.id.drawer_content);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (DisableScrollViewPager) findViewById(R.id.viewPager);
        suspendedText = (TextView) findViewById(R.id.suspendedText);
        // initData starts the project load. Its showProject callback uses the fragment manager and
        // views assigned above, so this order has to stay.
        fragmentManager = getSupportFragmentManager();
        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // When the screen becomes visible again, it restarts the time event for whatever section
        // fragment sits in the container. If there is no container fragment or its type is not
        // listed, no timing starts.
        Fragment fragment = fragmentManager.findFragmentById(R.id.container);
        if (fragment == null) {
            return;
        }
        if (fragment instanceof TaskBoardFragment2 || fragment instanceof TaskBoardFragment) {
            startTimeEvent(R.string.text_task_table_fragment_485);
        } else if (fragment instanceof WorkListFragment) {
            startTimeEvent(R.string.text_project_detail_activity_466);
        } else if (fragment instanceof EventListFragment) {
            startTimeEvent(R.string.text_project_detail_activity_436);
        } else if (fragment instanceof ProjectPostFragment) {
            startTimeEvent(R.string.text_skitch_fragment_43a);
        }
    }

    @Override
    protected void onStop() {
        // Closing the drawer here lets the drawer listener reset currentFragment once it closes,
        // so the drawer is shut when the screen returns. The time event ends after the base stop.
        closeDrawer();
        super.onStop();
        endTimeEvent();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_project_detail_activity, menu);
        // The menu may be created before or after showProject, so visibility is refreshed from
        // both places.
        memberMenuItem = menu.findItem(R.id.menu_project_members);
        updateMenuVisibility();
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        try {
            // Dismissal is wrapped so that an exception while tearing down the dialog is only
            // logged and super.onDestroy still runs.
            if (isDialogSafeToDismiss(expiredDialog)) {
                expiredDialog.dismiss();
            }
            expiredDialog = null;
        } catch (Exception e) {
            Log.e(TAG, "onDestroy error:" + e.getMessage());
        }

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The toolbar's up arrow behaves like back, so an open drawer closes before the screen is
        // left.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (project != null && item.getItemId() == R.id.settings) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // 隐藏掉子fragment
            if (presenter.hasSprintFeature()) {
                transaction.hide(sprintFragment);
            }
            if (presenter.hasStoryFeature()) {
                transaction.hide(storyFragment);
            }
            if (presenter.hasBugFeature()) {
                transaction.hide(issueFragment);
            }
            if (presenter.hasTableFeature()) {
                transaction.hide(tableFragment);
            }
            if (customFragments != null && !customFragments.isEmpty()) {
                for (TaskFragment fragment : customFragments.values()) {
                    transaction.hide(fragment);
                }
            }
            // setupFragments always sets taskBoardFragment before project-dependent menus are
            // usable, so it is hidden unconditionally.
            transaction.hide(taskBoardFragment).show(homeFragment).commit();
            drawerLayout.openDrawer(drawerContent);
        } else if (project != null && item.getItemId() == R.id.filter) {
            Analytics.newEvent()
                    .putResource(com.lanvaza.todo.R.string.a_eprop_page, R.string.text_task_table_fragment_485)
                    .putResource(R.string.a_eprop_type, R.string.text_comment_presenter_51c)
                    .putResource(R.string.a_eprop_control, R.string.a_control_options_item)
                    .putResource(com.lanvaza.todo.R.string.a_eprop_category, R.string.a_category_filter)
                    .track(R.string.text_task_table_fragment_3e7);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (presenter.hasSprintFeature()) {
                transaction.hide(sprintFragment);
            }
            if (presenter.hasStoryFeature()) {
                transaction.hide(storyFragment);
            }
            if (presenter.hasBugFeature()) {
                transaction.hide(issueFragment);
            }
            if (presenter.hasTableFeature()) {
                transaction.hide(tableFragment);
            }
            if (customFragments != null && !customFragments.isEmpty()) {
                for (TaskFragment fragment : customFragments.values()) {
                    transaction.hide(fragment);
                }
            }
            transaction.hide(taskBoardFragment).hide(homeFragment)
                    .show(currentFragment)
                    .commit();
            drawerLayout.openDrawer(drawerContent);
        } else if (project != null && item.getItemId() == R.id.menu_project_members && homeFragment != null) {
            Analytics.newEvent().putResource(R.string.a_eprop_control, R.string.a_control_space_member)
                    .putResource(com.lanvaza.todo.R.string.a_eprop_page, R.string.text_task_table_fragment_47b)
                    .track(R.string.a_event_begin_member_invite);
            homeFragment.openActivity();
        }
        // Every item except home also reaches the base handler, including the ones handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrompt(int res) {
        ToastUtils.showToastRes(res);
    }

    /**
     * Public so drawer fragments can close the panel; the drawer listener then relocks it and
     * resets currentFragment.
     */
    public void closeDrawer() {
        drawerLayout.closeDrawer(drawerContent);
    }

    @Override
    public void showProject(Project project, List<Feature> features, @NonNull List<Feature> features2) {
        this.project = project;
        permission = new ProjectPermission(project);
        updateMenuVisibility();
        // Projects whose normal type is "light" hide the tab strip; every other value shows it.
        if ("light".equals(project.getNormalType())) {
            tabLayout.setVisibility(View.GONE);
        } else {
            tabLayout.setVisibility(View.VISIBLE);
        }
        // The view model is scoped to this activity, so fragments that get it from the same
        // activity see these organization and project ids.
        final OrganizationViewModel organizationViewModel = ViewModelProviders.of(this).get(OrganizationViewModel.class);
        organizationViewModel.setTitle(project.get_organizationId());
        organizationViewModel.setSubtitle(project.get_id());
        // Taskflow projects report the workflow label as their category; other projects report
        // their own category, or an empty string when it is null.
        String category = "";
        if (ProjectGroup.isTaskflowProject(project)) {
            category = getString(R.string.a_category_workflow);
        } else {
            category = project.getCategory() == null ? "" : project.getCategory();
        }
        Analytics.newEvent()
                .putResource(com.lanvaza.todo.R.string.a_eprop_method, R.string.text_project_detail_activity_407)
                .put(com.lanvaza.todo.R.string.a_eprop_category, category)
                .putResource(R.string.a_eprop_control, R.string.a_control_project_list)
                .putResource(R.string.a_eprop_type, R.string.text_search_item_opener_507).track(R.string.a_event_open_detail);

        // A fragment restored under "home" is reused. Only a new instance gets this activity as
        // its task list listener and is added to the drawer.
        if (fragmentManager.findFragmentByTag("home") != null) {
            homeFragment = (ProjectOverviewFragment) fragmentManager.findFragmentByTag("home");
        } else {
            homeFragment = ProjectOverviewFragment.newInstance(project);
            homeFragment.setTaskListListener(this);
            fragmentManager.beginTransaction().add(R.id.drawer_content, homeFragment, "home").commit();
        }
        // Runs for both the reused and the new fragment, so the overview always holds the latest
        // project.
        homeFragment.setProject(project);
        setupFragments(project, features, features2);
    }

    /**
     * Puts a board in the main container. All non-drawer fragments are hidden first, then this one
     * is added on its first show or shown again later. Nothing happens before a project is loaded.
     * isTaskGroup only controls the tab event. Timing restarts under the task table label.
     */
    private void showFragment(boolean isTaskGroup, @NonNull BaseCommonFragment fragment) {
        if (project != null) {
            hideOtherFragments();
            if (!fragment.isAdded()) {
                fragmentManager.beginTransaction()
                        .add(R.id.container, fragment, "ProjectDetailActivity.TaskBoardFragment")
                        .commit();
            } else {
                fragmentManager.beginTransaction().show(fragment).commit();
            }
            if (isTaskGroup) {
                Analytics.newEvent()
                        .putResource(com.lanvaza.todo.R.string.a_eprop_page, R.string.text_task_table_fragment_47b)
                        .putResource(R.string.a_eprop_control, R.string.a_control_tab)
                        .track(R.string.a_event_open_project_tasks_tab);
            }
            endTimeEvent();
            startTimeEvent(R.string.text_task_table_fragment_485);
        }
    }

    /**
     * Same hide-then-add-or-show steps as showFragment, for the events list. It has no project
     * check, so callers must have a project; onClick returns early without one.
     */
    private void showEventFragment() {
        if (eventFragment == null) {
            eventFragment = EventListFragment.newInstance(project);
        }
        hideOtherFragments();
        if (!eventFragment.isAdded()) {
            fragmentManager.beginTransaction()
                    .add(R.id.container, eventFragment, "ProjectDetailActivity.EventFragment")
                    .commit();
        } else {
            fragmentManager.beginTransaction().show(eventFragment).commit();
        }
        Analytics.newEvent()
                .putResource(com.lanvaza.todo.R.string.a_eprop_page, R.string.text_task_table_fragment_47b)
                .putResource(R.string.a_eprop_control, R.string.a_control_tab)
                .putResource(R.string.a_eprop_type, R.string.text_chat_fragment_factory_4c8)
                .putResource(com.lanvaza.todo.R.string.a_eprop_method, R.string.text_comment_presenter_419)
                .track(R.string.a_event_open_detail);
        endTimeEvent();
        startTimeEvent(R.string.text_project_detail_activity_436);
    }

    /**
     * Assumes a tab's position indexes the features list. A null list or an out-of-range position
     * sends nothing; for example, with three features, a tab at position 3 returns early.
     */
    private void trackFeatureTab(TabLayout.Tab tab, List<Feature> features) {
        final int position = tab.getPosition();
        if (features == null || position < 0 || position >= features.size()) {
            return;
        }

        final Feature feature = features.get(position);
        // Task and custom application tabs are logged only when the feature is a light task board.
        if ("lanvaza://tasks".equals(feature.url) || Feature.isCustomApplication(feature)) {
            if (feature.isLightTaskBoard()) {
                Analytics.newEvent().putResource(com.lanvaza.todo.R.string.a_eprop_page, R.string.text_task_table_fragment_47b)
                        .putResource(R.string.text_comment_presenter_4e5, R.string.a_event_open_project_kanban)
                        .putResource(R.string.a_eprop_control, R.string.a_control_segment_button)
                        .putResource(R.string.a_eprop_type, R.string.text_project_detail_activity_4ef)
                        .put(R.string.a_eprop_object_id, project.get_id())
                        .put(com.lanvaza.todo.R.string.a_eprop_organization_id, project.get_organizationId())
                        .track(R.string.a_event_open_project_kanban);
            }
        } else if ("lanvaza://thoughts".equals(feature.url)) {
            Analytics.newEvent().putResource(com.lanvaza.todo.R.string.a_eprop_page, R.string.text_task_table_fragment_47b)
                    .putResource(R.string.text_comment_presenter_4e5, R.string.a_event_open_project_doc)
                    .putResource(R.string.a_eprop_control, R.string.a_control_segment_button)
                    .putResource(com.lanvaza.todo.R.string.a_eprop_from, R.string.text_project_detail_activity_400)
                    .track(R.string.a_event_open_project_doc);
        } else if ("lanvaza://works".equals(feature.url)) {
            Analytics.newEvent().putResource(com.lanvaza.todo.R.string.a_eprop_page, R.string.text_task_table_fragment_47b)
                    .putResource(R.string.text_comment_presenter_4e5, R.string.a_event_open_project_folder)
                    .putResource(R.string.a_eprop_control, R.string.a_control_segment_button)
                    .putResource(R.string.a_eprop_type, R.string.text_search_item_opener_4e9)
                    .track(R.string.a_event_open_project_folder);

        } else if ("lanvaza://tasklist".equals(feature.url)) {
            Analytics.newEvent().putResource(com.lanvaza.todo.R.string.a_eprop_page, R.string.text_task_table_fragment_47b)
                    .putResource(R.string.text_comment_presenter_4e5, R.string.a_event_open_project_list)
                    .putResource(R.string.a_eprop_control, R.string.a_control_segment_button)
                    .putResource(R.string.a_eprop_type, R.string.text_task_table_fragment_50c)
                    .track(R.string.a_event_open_project_list);
        }
    }

    @Override
    public void onTaskListSelected(TaskList taskList) {
        if (project == null) {
            return;
        }
        if (ProjectGroup.isTaskflowProject(project)) {
            // 切换到 table 视图 的任务分组
            if (taskTableFragment == null) {
                taskTableFragment = TaskBoardFragment.newInstanceForGroup(project, taskList, presenter.getTaskFeature());
            } else {
                taskTableFragment.switchTaskGroup(taskList);
            }
            showFragment(false, taskTableFragment);
        } else {
            // 切换到 list 视图 的任务列表
            if (taskListFragment == null) {
                taskListFragment = TaskBoardFragment2.newInstanceForTaskList(project, taskList, presenter.getTaskFeature());
            } else {
                taskListFragment.switchTaskList(taskList);
            }
            showFragment(false, taskListFragment);
        }
    }

    @Override
    public void setSuspended(boolean suspended) {
        if (suspended && project.getSuspendedBy() != null) {
            suspendedText.setVisibility(View.VISIBLE);
            suspendedText.setText(String.format(getString(GrayscaleFeatures.INSTANCE.isAlwaysAllowed() ? R.string.text_project_detail_activity_730
                    : R.string.text_project_detail_activity_b47), project.getSuspendedBy()
                    .getName(), DateFormatUtils.formatDate(project.getSuspendedAt())));
        } else {
            suspendedText.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNoPermission() {
        try {
            expiredDialog = new MaterialDialog.Builder(this)
                    .title(R.string.text_project_detail_activity_1621)
                    .content(GrayscaleFeatures.INSTANCE.isAlwaysAllowed() ? R.string.text_project_detail_activity_1620 : R.string.text_project_detail_activity_c2e)
                    .positiveText(com.lanvaza.todo.R.string.bt_ok)
                    .onPositive(this::dismissExpiredDialog).build();
            if (AttentionListPresenter.isActivityAlive(this)) {
                expiredDialog.show();
            }
        } catch (Exception e) {
            Log.e(TAG, "showExpiredWarning error:" + e.getMessage());
        }
    }

    @Override
    public void showJoinButton() {
        // Snackbar accepts a custom duration in milliseconds, so the join prompt stays for ten
        // seconds unless dismissed. Its action retries joining through onRetryClick.
        Snackbar.make(toolbarAnchor, GrayscaleFeatures.INSTANCE.isAlwaysAllowed() ? R.string.text_project_detail_activity_1067 : R.string.text_project_detail_activity_baa, 10000)
                .setAction(GrayscaleFeatures.INSTANCE.isAlwaysAllowed() ? R.string.text_project_detail_activity_624 : R.string.text_project_detail_activity_b28, this::onRetryClick)
                .show();

    }

    /**
     * This screen has no use for this callback or the other empty ProjectView callbacks that
     * follow, so their bodies are left empty.
     */
    @Override
    public void hideLoading() {
        // do nothing
    }

    @Override
    public void appendActivities(List<ProjectActivity> activities, int unreadCount) {
        // do nothing
    }

    @Override
    public void onWorkIdsLoaded(List<String> ids, int from) {
        // do nothing
    }

    @Override
    public void onActivitiesLoadFailed(int from) {
        // do nothing
    }

    @Override
    public void showMembers(List<Member> members, List<ProjectTagMember> tags) {
        // do nothing
    }

    @Override
    public void showCollection(Collection c) {
        // do nothing
    }

    @Override
    public void dismissCollectionLoading() {
        // do nothing
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(drawerContent)) {
            if (currentFragment != null && currentFragment.onBackPressed()) {
                return;
            }
            drawerLayout.closeDrawer(drawerContent);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        if (project == null) {
            return;
        }
        int viewId = v.getId();
        switch (viewId) {
            case R.id.event:
                // This branch logs two tab events and restarts the time event twice around showing
                // the events list. The time event left running is the one under
                // text_skitch_fragment_43a.
                Analytics.newEvent()
                        .putResource(com.lanvaza.todo.R.string.a_eprop_page, R.string.text_task_table_fragment_47b)
                        .putResource(R.string.a_eprop_control, R.string.a_control_tab)
                        .track(R.string.a_event_open_project_posts_tab);
                endTimeEvent();
                startTimeEvent(R.string.text_project_detail_activity_466);
                showEventFragment();
                Analytics.newEvent()
                        .putResource(com.lanvaza.todo.R.string.a_eprop_page, R.string.text_task_table_fragment_47b)
                        .putResource(R.string.a_eprop_control, R.string.a_control_tab)
                        .track(R.string.a_event_open_project_files_tab);
                endTimeEvent();
                startTimeEvent(R.string.text_skitch_fragment_43a);
                break;
            case R.id.backButton:
                onBackPressed();
                break;
        }
    }

    @SuppressLint("RestrictedApi")
    private void hideOtherFragments() {
        List<Fragment> fragments = fragmentManager.getFragments();
        for (Fragment fragment : fragments) {
            if (fragment != null) {
                // 抽屉中的看板和首页 fragment 不隐藏
                if (fragment instanceof TaskFragment || fragment instanceof ProjectOverviewFragment) {
                    continue;
                }
                fragmentManager.beginTransaction().hide(fragment).commitAllowingStateLoss();
            }
        }
    }

    /**
     * A serialized "data_obj" project wins over the "data_obj_id" string. With neither extra,
     * projectId stays null and the presenter is asked to load null.
     */
    private void initData() {
        if (getIntent().getSerializableExtra("data_obj") != null) {
            Project p = (Project) getIntent().getSerializableExtra("data_obj");
            projectId = p.get_id();
        }
        else if (!StringUtils.isEmpty(getIntent().getStringExtra("data_obj_id"))) {
            projectId = getIntent().getStringExtra("data_obj_id");
        }

        // The view is attached before loading so the presenter's callbacks have a target.
        presenter = new ProjectPresenter();
        presenter.setView(this);
        presenter.loadProject(projectId);
    }

    /**
     * Shows the project name as the title and a back icon as the up indicator; the up press is
     * handled in onOptionsItemSelected.
     */
    private void setupToolbar(Project project) {
        // setup toolbar
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(project.getName());
            actionBar.setHomeAsUpIndicator(com.lanvaza.account.R.drawable.ic_back);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Picks the board for the first feature whose url is recognised; earlier features win. For
     * example, [thoughts, bug, tasks] skips thoughts and returns issueFragment. A null list or no
     * match gives taskBoardFragment. The field is returned as it stands, so it is null if that
     * board was never set up.
     */
    private TaskFragment resolveFragment(List<Feature> features) {
        if (features != null) {
            for (Feature feature : features) {
                if ("lanvaza://story".equals(feature.url)) {
                    return storyFragment;
                } else if ("lanvaza://bug".equals(feature.url)) {
                    return issueFragment;
                } else if ("lanvaza://sprint".equals(feature.url)) {
                    return sprintFragment;
                } else if ("lanvaza://tasks".equals(feature.url)) {
                    return taskBoardFragment;
                } else if (Feature.isCustomApplication(feature)) {
                    return customFragments.get(feature.id);
                }
            }
        }
        return taskBoardFragment;
    }

    /**
     * Order matters here: the drawer boards are created before resolveFragment reads them, and the
     * adapter is set before the tabs are linked and the initial tab is picked. The pinned feature
     * list is accepted but not read.
     */
    private void setupFragments(final Project project, final List<Feature> features, @NonNull List<Feature> pinnedFeatures) {
        setupToolbar(project);

        // Swiping between pages is off; only the tabs change pages.
        viewPager.setPagingEnabled(false);
        // The drawer starts locked closed and cannot be swiped open. While it is open the listener
        // unlocks it so it can be swiped shut, and on close it relocks it and resets the current
        // board.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        if (drawerListener != null) {
            drawerLayout.removeDrawerListener(drawerListener);
        }
        drawerListener = new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                if (currentFragment != null) {
                    currentFragment.resetAll();
                }
            }
        };
        drawerLayout.addDrawerListener(drawerListener);

        // 获取 fragments
        if (presenter.hasStoryFeature()) {
            // Each board is first looked up by tag, so fragments restored by the manager after
            // recreation are reused rather than added twice.
            if (fragmentManager.findFragmentByTag("task_story") != null) {
                storyFragment = (TaskFragment)
                        fragmentManager.findFragmentByTag("task_story");
            } else {
                storyFragment = TaskFragment.newInstanceWithTag(
                        project.get_id(), project.get_organizationId(), "task_story");
                fragmentManager.beginTransaction()
                        .add(R.id.drawer_content, storyFragment, "task_story")
                        .commit();
            }
        }

        if (presenter.hasSprintFeature()) {
            if (fragmentManager.findFragmentByTag("task_sprint") != null) {
                sprintFragment = (TaskFragment)
                        fragmentManager.findFragmentByTag("task_sprint");
            } else {
                sprintFragment = TaskFragment.newInstanceWithTag(
                        project.get_id(), project.get_organizationId(), "task_sprint");
                fragmentManager.beginTransaction()
                        .add(R.id.drawer_content, sprintFragment, "task_sprint")
                        .commit();
            }
        }

        if (presenter.hasBugFeature()) {
            if (fragmentManager.findFragmentByTag("task_issue") != null) {
                issueFragment = (TaskFragment)
                        fragmentManager.findFragmentByTag("task_issue");
            } else {
                issueFragment = TaskFragment.newInstanceWithTag(
                        project.get_id(), project.get_organizationId(), "task_issue");
                fragmentManager.beginTransaction()
                        .add(R.id.drawer_content, issueFragment, "task_issue")
                        .commit();
            }
        }

        if (presenter.hasTableFeature()) {
            if (fragmentManager.findFragmentByTag("task_table") != null) {
                tableFragment = (TaskFragment)
                        fragmentManager.findFragmentByTag("task_table");
            } else {
                tableFragment = TaskFragment.newInstanceWithTag(
                        project.get_id(), project.get_organizationId(), "task_table");
                fragmentManager.beginTransaction()
                        .add(R.id.drawer_content, tableFragment, "task_table")
                        .commit();
            }
        }

        if (features != null) {
            List<Feature> customFeatures = IterableKt.filter(features, Feature::isCustomApplication);
            // The custom map is built only while it is empty. A first call with custom features X
            // and Y gives {X, Y}, and a later call with X, Y and Z keeps {X, Y}. With no custom
            // features the map stays empty and is tried again on the next call.
            if (customFragments == null || customFragments.isEmpty()) {
                customFragments = new ArrayMap<>();
                for (Feature feature : customFeatures) {
                    TaskFragment fragment;
                    if (fragmentManager.findFragmentByTag(feature.id) != null) {
                        fragment = (TaskFragment)
                                fragmentManager.findFragmentByTag(feature.id);
                    } else {
                        // The string given to the fragment differs from the manager tag, which is
                        // the bare feature id used for the lookup above.
                        fragment = TaskFragment.newInstanceWithFeature(
                                project.get_id(), project.get_organizationId(), feature,
                                String.format("custom_application_board_%s", feature.id));

                        fragmentManager.beginTransaction()
                                .add(R.id.drawer_content, fragment, feature.id)
                                .commit();
                    }
                    customFragments.put(feature.id, fragment);
                }
            }
        }

        if (fragmentManager.findFragmentByTag("task_board") != null) {
            taskBoardFragment = (TaskFragment)
                    fragmentManager.findFragmentByTag("task_board");
        } else {
            taskBoardFragment = TaskFragment.newInstance(
                    project.get_id(), project.get_organizationId());

            fragmentManager.beginTransaction()
                    .add(R.id.drawer_content, taskBoardFragment, "task_board")
                    .commit();
        }

        // Resolved only after every drawer board field is set, because resolveFragment returns
        // those fields.
        currentFragment = resolveFragment(features);
        // A new adapter is built on every call.
        pagerAdapter = new ProjectPagerAdapter(fragmentManager, this, project, features);
        viewPager.setAdapter(pagerAdapter);

        if (pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Runs on each page change. It logs opening the overview page, shows or hides the
                // suspension banner, and points currentFragment at the drawer board that matches
                // the page.
                final Fragment fragment = pagerAdapter.getItem(position);
                if (fragment instanceof ProjectPreviewFragment) {
                    Analytics.newEvent()
                            .put(com.lanvaza.todo.R.string.a_eprop_organization_id,
                                    project != null ? project.get_organizationId() : "")
                            .put(com.lanvaza.todo.R.string.a_eprop_project_id, projectId)
                            .putResource(com.lanvaza.todo.R.string.a_eprop_method, R.string.text_project_detail_activity_407)
                            .track(R.string.a_action_open_project_overview);
                }
                // The chat page never shows the suspension banner; every other page follows the
                // project's suspended state.
                if (fragment instanceof ChatFragmentFactory) {
                    ProjectDetailActivity.this.setSuspended(false);
                } else {
                    ProjectDetailActivity.this.setSuspended(project != null && project.isSuspended());
                }
                // Board pages map to drawer boards: a custom feature picks its custom board, other
                // task boards pick the default board, and stories, scrum board and issues pages
                // pick their own. Any other page leaves currentFragment unchanged. For example,
                // after the Stories page is selected, the filter menu shows storyFragment.
                if (fragment instanceof TaskBoardFragment2) {
                    Feature feature = ((TaskBoardFragment2) fragment).getCurrentFeature();
                    if (feature != null && Feature.isCustomApplication(feature)) {
                        currentFragment = customFragments.get(feature.id);
                    } else {
                        currentFragment = taskBoardFragment;
                    }
                } else if (fragment instanceof TaskBoardFragment) {
                    Feature feature = ((TaskBoardFragment) fragment).getCurrentFeature();
                    if (Feature.isCustomApplication(feature)) {
                        currentFragment = customFragments.get(feature.id);
                    } else {
                        currentFragment = taskBoardFragment;
                    }
                } else if (fragment instanceof StoriesFragment) {
                    currentFragment = storyFragment;
                } else if (fragment instanceof ScrumBoardFragment) {
                    currentFragment = sprintFragment;
                } else if (fragment instanceof ScrumIssuesFragment) {
                    currentFragment = issueFragment;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);
        // setupWithViewPager builds the tabs from the adapter titles, so it must follow
        // setAdapter. The old tab listener is removed before the new one is added.
        tabLayout.setupWithViewPager(viewPager);
        if (tabSelectedListener != null) {
            tabLayout.removeOnTabSelectedListener(tabSelectedListener);
        }
        tabSelectedListener = new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Both a new selection and a reselection log the feature's tab event; unselection
                // logs nothing.
                trackFeatureTab(tab, features);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                trackFeatureTab(tab, features);
            }
        };
        tabLayout.addOnTabSelectedListener(tabSelectedListener);

        // An optional "fragmentInitFlag" extra chooses the starting tab. An unknown flag selects
        // tab 0, and a title the adapter lacks gives -1, a null tab and no selection.
        if (getIntent() != null && !StringUtils.isBlank(getIntent().getStringExtra("fragmentInitFlag"))) {
            String fragmentFlag = getIntent().getStringExtra("fragmentInitFlag");
            final TabLayout.Tab tab = tabLayout.getTabAt(getTabIndex(fragmentFlag));
            if (tab != null) {
                tab.select();
            }
        }

        if (project != null) {
            // project is the method parameter here, so this detail-view event is sent each time
            // setupFragments runs.
            Analytics.newEvent()
                    .putResource(com.lanvaza.todo.R.string.a_eprop_page, R.string.text_task_table_fragment_47b)
                    .putResource(R.string.text_comment_presenter_4e5, R.string.a_event_project_detail_view)
                    .put(R.string.a_eprop_object_id, project.get_id())
                    .put(com.lanvaza.todo.R.string.a_eprop_organization_id, project.get_organizationId())
                    .track(R.string.a_event_project_detail_view);
        }
    }

    public void selectDefaultTab() {
        // Selects the tab titled text_link_finder_project_activity_14a7 when the adapter has it.
        // It needs pagerAdapter, so call it only after showProject.
        final TabLayout.Tab tab = tabLayout.getTabAt(pagerAdapter.indexOfTitle(getString(R.string.text_link_finder_project_activity_14a7)));
        if (tab != null) {
            tab.select();
        }
    }

    private int getTabIndex(String fragmentFlag) {
        // Maps a start flag to a tab index by title. For example, "fragmentInitFlag.projectInfo"
        // gives 2 when that title is the third tab.
        switch (fragmentFlag) {
            case "fragmentInitFlag.projectFile":
                return pagerAdapter.indexOfTitle(getString(R.string.label_object_link_presenter_aad));
            case "fragmentInitFlag.projectInfo":
                return pagerAdapter.indexOfTitle(getString(R.string.label_project_detail_activity_1221));
            default:
                return 0;
        }
    }

    private void updateMenuVisibility() {
        // Only ever makes the member entry visible, never hides it. It needs both the permission
        // from showProject and the item from onCreateOptionsMenu, so whichever comes second
        // reveals it.
        if (permission != null && permission.canProjectPostMember()) {
            if (memberMenuItem != null) {
                memberMenuItem.setVisible(true);
            }
        }
    }

}
