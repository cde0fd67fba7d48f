/*
 * Shows one project's home screen: a list whose header holds the logo, the name, member avatars
 * and shortcuts for adding tasks, posts, files and events, followed by a paged feed of project
 * activities. The fragment passes itself to ProjectDetailPresenter and asks it for the project and
 * for activity pages. The ProjectDetailListener callbacks (onProjectChanged, onMembersLoaded,
 * onActivitiesLoaded, onActivityPageLoaded) then update the views. The paging fields page, loading
 * and endReached are shared by the scroll listener, loadPage and showActivities. Screens started
 * for a result come back through onActivityResult, which inserts new feed items or reloads.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.ksoichiro.android.observablescrollview.ObservableListView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.lanvaza.lanvaza.AppImageLoader;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.listener.ProjectDetailListener;
import com.lanvaza.lanvaza.model.CreateProjectActivity;
import com.lanvaza.lanvaza.model.Entry;
import com.lanvaza.lanvaza.model.Event;
import com.lanvaza.lanvaza.model.Member;
import com.lanvaza.lanvaza.model.Plan;
import com.lanvaza.lanvaza.model.Post;
import com.lanvaza.lanvaza.model.Project;
import com.lanvaza.lanvaza.model.ProjectActivity;
import com.lanvaza.lanvaza.model.Role;
import com.lanvaza.lanvaza.model.SimpleUser;
import com.lanvaza.lanvaza.model.Task;
import com.lanvaza.lanvaza.model.Work;
import com.lanvaza.lanvaza.presenter.ProjectDetailPresenter;
import com.lanvaza.lanvaza.lanvaza.MainApp;
import com.lanvaza.lanvaza.lanvaza.core.EventBus;
import com.lanvaza.lanvaza.lanvaza.core.ProjectItem;
import com.lanvaza.lanvaza.lanvaza.core.event.ProjectUpdateEvent;
import com.lanvaza.lanvaza.lanvaza.activity.AddEventActivity;
import com.lanvaza.lanvaza.lanvaza.activity.AddFileActivity;
import com.lanvaza.lanvaza.lanvaza.activity.AddPostActivity;
import com.lanvaza.lanvaza.lanvaza.activity.AddTaskActivity;
import com.lanvaza.lanvaza.lanvaza.activity.EntryDetailActivity;
import com.lanvaza.lanvaza.lanvaza.activity.EventDetailActivity;
import com.lanvaza.lanvaza.lanvaza.activity.InviteMemberQRCodeActivity;
import com.lanvaza.lanvaza.lanvaza.activity.InviteMembersActivity;
import com.lanvaza.lanvaza.lanvaza.activity.MemberListActivity;
import com.lanvaza.lanvaza.lanvaza.activity.PostDetailActivity;
import com.lanvaza.lanvaza.lanvaza.activity.ProjectDetailActivity;
import com.lanvaza.lanvaza.lanvaza.activity.ProjectSettingActivity;
import com.lanvaza.lanvaza.lanvaza.activity.TaskDetailActivity;
import com.lanvaza.lanvaza.lanvaza.activity.WebViewActivity;
import com.lanvaza.lanvaza.lanvaza.activity.WorkPreviewActivity;
import com.lanvaza.lanvaza.lanvaza.adapter.ProjectHomeAdapter;
import com.lanvaza.lanvaza.lanvaza.adapter.ProjectHomeListener;
import app.common.ActivityNavigator;
import com.lanvaza.lanvaza.util.EventTracker;
import com.lanvaza.lanvaza.util.DisplayUtils;
import com.lanvaza.lanvaza.util.ImageLoader;
import com.lanvaza.lanvaza.util.RefreshFlag;
import com.lanvaza.lanvaza.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Project home fragment
 */
public class ProjectDetailFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, ObservableScrollViewCallbacks, ProjectDetailListener, ProjectHomeListener {


    /**
     * Views
     */
    @InjectView(R.id.list)
    ObservableListView projectHomeListView;
    @InjectView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout refreshLayout;
    @InjectView(R.id.gradient_header)
    View gradientHeader;
    @InjectView(R.id.solid_header)
    View solidHeader;
    @InjectView(R.id.shadow)
    View shadow;
    @InjectView(R.id.view_background)
    View vBackground;

    /**
     * These header views are found in setupHeader rather than injected, so they stay null until
     * setupListView has run.
     */
    TextView projectNameView;

    private RelativeLayout tasksLayout, postsLayout, worksLayout, eventsLayout;
    private TextView membersCountView;
    private ImageView logoView;
    private LinearLayout membersLayout;
    private View footerView, dividerView;
    /**
     * These menu items stay null until onCreateOptionsMenu runs, which is why setHeaderStyle
     * checks them before changing icons.
     */
    private MenuItem settingsItem, qrCodeItem;

    /**
     * Variable
     */
    ProjectDetailActivity activity;
    private ProjectHomeAdapter homeAdapter;

    /**
     * page is the last page requested or shown. loading blocks a second request while one is
     * pending. endReached stops further pages after a short page, and only onRefresh clears it.
     */
    int page;
    boolean endReached;
    boolean loading;
    /**
     * This flag starts true and is set again by a ProjectUpdateEvent. onResume consumes it with
     * one reload of page 1.
     */
    boolean needsLoad = true;
    /**
     * Set when a detail screen opened from a snackbar returns RESULT_OK. The next onProjectChanged
     * consumes it.
     */
    private boolean refreshOnReturn;
    private Project project;
    /**
     * Created empty in initData and replaced by onMembersLoaded. createActivityItem,
     * isMemberLimitReached and the invite extras read it.
     */
    private ArrayList<Member> members;

    /**
     * Presenter
     */
    private ProjectDetailPresenter presenter;

    /**
     * Const
     */
    private final int addMemberId = 2012;
    private final int viewMembersId = 2013;

    /**
     * Parameters
     */
    private int screenWidth;
    /**
     * logoHeight comes from a dimension resource and actionBarHeight from the theme, both set in
     * initData. Their difference is the scroll distance over which the header fades.
     */
    private int logoHeight;
    private int actionBarHeight;

    /**
     * Kept so the start button can dismiss it. Once created it is never rebuilt.
     */
    private MaterialDialog guideDialog;
    private CompositeSubscription subscription;

    /**
     * The project travels as a Serializable argument under "project", which initData reads back.
     * Without it nothing loads until setProject is called.
     */
    public static ProjectDetailFragment newInstance(Project project) {
        ProjectDetailFragment fragment = new ProjectDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("project", project);
        fragment.setArguments(args);
        return fragment;
    }

    public ProjectDetailFragment() {

    }

    /**
     * Only the first non-null project triggers setupListView and the first activity page, and only
     * while the fragment is visible. Any later call just reloads the project. A null argument is
     * ignored.
     */
    public void setProject(Project project) {
        if (project != null) {
            if (this.project == null) {
                this.project = project;
                if (isVisible()) {
                    setupListView();
                    presenter.loadProject(project.get_id());
                    loadPage(1);
                }
            } else {
                presenter.loadProject(project.get_id());
            }
        }
    }

    /**
     * Reapplies this fragment's action bar setup when it is shown again, since setHeaderStyle and
     * onScrollChanged change the bar while scrolling.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            updateActionBar();
        }
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        this.activity = (ProjectDetailActivity)activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is made before any view exists, so setProject and initData can call it.
        presenter = new ProjectDetailPresenter(this);
        needsLoad = true;

        subscribeProjectUpdates();
    }

    /**
     * A ProjectUpdateEvent from the EventBus singleton only marks needsLoad. The actual reload
     * waits for onResume rather than running inside the callback.
     */
    private void subscribeProjectUpdates() {
        subscription = new CompositeSubscription();
        subscription.a(EventBus.getInstance().getEvents().c(new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (o instanceof ProjectUpdateEvent) {
                    needsLoad = true;
                }
            }
        }));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the same condition as onDestroyView, so a subscription already ended there is
        // skipped here.
        if (subscription != null && !subscription.b()) {
            subscription.b_();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_project_detail, container, false);
        ButterKnife.inject(this, view);
        // onDestroyView ends the subscription with b_() while the fragment itself can live on, so
        // a new one is made when the field is null or b() returns true.
        if (subscription == null || subscription.b()) {
            subscribeProjectUpdates();
        }
        // updateActionBar runs before initData assigns project, so on a first creation the title
        // it sets is empty.
        updateActionBar();
        initData();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Uses the project name as the title, or an empty title when project is null, and restores the
     * white back icon. Nothing happens when the host has no support action bar.
     */
    public void updateActionBar() {
        String title = "";
        if (project != null) {
            title = project.getName();
        }
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowCustomEnabled(false);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_back_white);
        }
    }

    // react to activity result
    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {

        // Request codes match the launches in this class: 1 member list, 2 settings, 3 invite
        // members, 4 add task, 5 add post, 6 add event, 7 add file, 8 a detail screen opened from
        // a snackbar, 10 QR-code invite.
        if (2 == requestCode) {
            if (202 == resultCode ||
                    203 == resultCode ||
                    204 == resultCode) {
                // When settings returns 202, 203 or 204, the host screen is closed and 205 is
                // passed back to whoever started it.
                activity.setResult(205, new Intent());
                activity.finish();
            } else if (Activity.RESULT_OK == resultCode) {
                // A plain RESULT_OK from settings refreshes the project, so project must already
                // be set.
                presenter.refreshProject(project.get_id());
            }
        } else if (3 == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                if (project != null) {
                    presenter.loadProject(project.get_id());
                }
            }
        } else if (1 == requestCode) {
            // Returning from the member list reloads the project whatever the result code is.
            presenter.loadProject(project.get_id());
        } else if (4 == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                Serializable object = data.getSerializableExtra("data_obj");
                Project relatedProject = (Project) data.getSerializableExtra("project");
                // A new task is shown only when the returned project has the same id as the one on
                // screen. The post branch applies the same check, but the event and file branches
                // do not.
                if (object instanceof Task && relatedProject != null && relatedProject.get_id().equals(project.get_id())) {
                    final Task task = (Task) object;
                    homeAdapter.addActivity(createActivityItem("task", task));
                    Snackbar.make(vBackground, R.string.add_task_suc, Snackbar.LENGTH_LONG)
                            .setAction(R.string.go_to, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("data_obj_id", task.get_id());
                                    ActivityNavigator.startForResult(getActivity(), TaskDetailActivity.class, 8, bundle);
                                }
                            }).show();
                }
            }
        } else if (5 == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                Serializable object = data.getSerializableExtra("data_obj");
                Project relatedProject = (Project) data.getSerializableExtra("project");
                if (object instanceof Post && relatedProject != null && relatedProject.get_id().equals(project.get_id())) {
                    final Post post = (Post) object;
                    homeAdapter.addActivity(createActivityItem("post", post));
                    Snackbar.make(vBackground, R.string.post_suc, Snackbar.LENGTH_LONG)
                            .setAction(R.string.go_to, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("data_obj_id", post.get_id());
                                    ActivityNavigator.startForResult(getActivity(), PostDetailActivity.class, 8, bundle);
                                }
                            }).show();
                }
            }
        } else if (6 == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                Serializable object = data.getSerializableExtra("data_obj");
                if (object instanceof Event) {
                    final Event event = (Event) object;
                    homeAdapter.addActivity(createActivityItem("event", event));

                    Snackbar.make(vBackground, R.string.add_event_suc, Snackbar.LENGTH_LONG)
                            .setAction(R.string.go_to, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("data_obj_id", event.get_id());
                                    ActivityNavigator.startForResult(getActivity(), EventDetailActivity.class, 8, bundle);
                                }
                            }).show();
                }
            }
        } else if (7 == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                Serializable object = data.getSerializableExtra("data_obj");
                // Added files come back as one ArrayList of Work. The list becomes a single feed
                // item and is handed whole to the preview screen.
                if (object instanceof ArrayList) {
                    final ArrayList<Work> list = (ArrayList<Work>) object;
                    homeAdapter.addActivity(createActivityItem("work", list));
                    Snackbar.make(vBackground, R.string.add_succeed, Snackbar.LENGTH_LONG)
                            .setAction(R.string.go_to, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("workList", list);
                                    ActivityNavigator.startForResult(getActivity(), WorkPreviewActivity.class, 8, bundle);
                                }
                            }).show();
                }
            }
        } else if (8 == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                // This only sets the flag. onProjectChanged does the reload of page 1 the next
                // time it runs.
                refreshOnReturn = true;
            }
        } else if (10 == requestCode) {
            // Returning from the QR-code invite reloads the project whatever the result is.
            presenter.loadProject(project.get_id());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds a feed item locally for content just created, so it shows without a reload. type
     * picks the cast and the title string; an unknown type leaves creator id, title and bound id
     * null. The creator is attached only when a loaded member's id matches, and it then gets that
     * member's name and avatar.
     */
    private ProjectActivity createActivityItem(String type, Object object) {
        ProjectActivity activity = new ProjectActivity();
        activity.setObjectType(type);
        activity.setCreated(new Date());

        String creatorId = null;
        String title = null;
        String boundToId = null;
        switch (type) {
            case "task": {
                Task task = (Task) object;
                creatorId = task.get_creatorId();
                title = getString(R.string.project_created_task);
                boundToId = task.get_id();
                break;
            }
            case "post": {
                Post post = (Post) object;
                creatorId = post.get_creatorId();
                title = getString(R.string.project_published_post);
                boundToId = post.get_id();
                break;
            }
            case "event": {
                Event event = (Event) object;
                creatorId = event.get_creatorId();
                title = getString(R.string.project_created_event);
                boundToId = event.get_id();
                break;
            }
            case "work": {
                ArrayList<Work> works = (ArrayList<Work>) object;
                // Only the first work supplies the creator and the bound id, so the list must not
                // be empty.
                Work work = (Work) works.get(0);
                creatorId = work.get_creatorId();
                title = getString(R.string.project_uploaded_file);
                boundToId = work.get_id();
                break;
            }
        }

        SimpleUser creator = new SimpleUser();
        creator.set_id(creatorId);

        for (Member member : members) {
            if (member.get_id().equals(creatorId)) {
                creator.setName(member.getName());
                creator.setAvatarUrl(member.getAvatarUrl());
                activity.setCreator(creator);
                break;
            }
        }

        ArrayList objects = new ArrayList();
        objects.add(object);
        activity.set_boundToObjectId(boundToId);
        // For files the whole list becomes the item's objects. Every other type gets a one-element
        // list holding the object.
        activity.setObjects("work".equals(type) ? (ArrayList<Work>) object : objects);
        activity.setTitle(title);

        return activity;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu_project_detail, menu);
        settingsItem = menu.findItem(R.id.menu_settings);
        qrCodeItem = menu.findItem(R.id.menu_qrcode);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up finishes the host activity. The method still reaches the superclass call at the end.
        if (item.getItemId() == android.R.id.home) {
            activity.finish();
        } else if (item.getItemId() == R.id.menu_settings) {
            if (project != null) {
                Bundle extras = new Bundle();
                extras.putSerializable("project", project);
                ActivityNavigator.startForResult(this, ProjectSettingActivity.class, 2, extras);
                EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_project)
                        .putProperty(R.string.a_eprop_control, R.string.a_control_options_item)
                        .track(R.string.a_event_open_project_settings);
            }
        } else if (item.getItemId() == R.id.menu_qrcode) {
            if (project != null) {
                // When the plan's member cap is already met, a dialog replaces the QR-code screen
                // and the item counts as handled.
                if (isMemberLimitReached(project)) {
                    showMemberLimitDialog();
                    return true;
                }
                Bundle extras = new Bundle();
                extras.putSerializable("data_obj", project);
                ActivityNavigator.startForResult(this, InviteMemberQRCodeActivity.class, 10, extras);
                EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_project)
                        .putProperty(R.string.a_eprop_method, R.string.a_method_qrcode)
                        .track(R.string.a_event_add_member);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    // init views and data
    private void initData() {
        // Measures what the scroll and avatar code need, then starts loading when the arguments
        // carry a project. members must be created here, because setupHeader passes it to
        // showProject and later code iterates it.
        screenWidth = DisplayUtils.getScreenWidth(activity);
        logoHeight = getResources().getDimensionPixelSize(R.dimen.project_home_logo_height);

        // Get ActionBar Height
        TypedValue tv = new TypedValue();
        // Uses the theme's actionBarSize when it resolves and falls back to 56dp otherwise.
        if (activity.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
        } else {
            actionBarHeight = DisplayUtils.dpToPx(activity, 56.0f);
        }

        members = new ArrayList<>();
        if (getArguments().getSerializable("project") != null) {
            project = (Project)getArguments().getSerializable("project");
            presenter.loadProject(project.get_id());
            // setupListView builds the footer and adapter that showActivities writes to, so it
            // runs before the first page is requested.
            setupListView();
            loadPage(1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // needsLoad is cleared first so each resume triggers at most one reload. Nothing loads
        // while project is still null.
        if (needsLoad) {
            needsLoad = false;
            if (presenter != null && project != null) {
                loadPage(1);
            }
        }
    }

    /**
     * Records the page and sets loading before the request; showActivities clears loading when a
     * result arrives. project must be non-null here.
     */
    private void loadPage(int page) {
        this.page = page;

        loading = true;
        presenter.loadActivities(project.get_id(), page);
    }


    // init listView
    private void setupListView() {

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.blue);
        projectHomeListView.setScrollViewCallbacks(this);
        // Infinite scroll works in two steps. onScroll records whether the last item is visible.
        // When scrolling stops there, the next page is requested, unless a request is pending or
        // the end was reached.
        projectHomeListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            boolean atBottom = false;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (!endReached && atBottom && scrollState == SCROLL_STATE_IDLE && !loading) {
                    loadPage(++page);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: first visible 20, visible count 10, total 30 gives 20 + 10 == 30, so
                // atBottom is true. The total includes the header and footer rows.
                atBottom = firstVisibleItem + visibleItemCount == totalItemCount;
            }
        });

        // add footerView
        footerView = LayoutInflater.from(activity).inflate(R.layout.item_footer_loadmore, projectHomeListView, false);
        footerView.setVisibility(View.VISIBLE);
        projectHomeListView.addFooterView(footerView);

        setupHeader();
    }

    /**
     * Adds two header rows, project info and then the activity section title, ahead of the adapter
     * rows, and creates the adapter last.
     */
    private void setupHeader() {
        // add HeaderView
        View headerView = LayoutInflater.from(activity).
                inflate(R.layout.item_project_home_header, projectHomeListView, false);
        dividerView = headerView.findViewById(R.id.divide_line);
        logoView = (ImageView) headerView.findViewById(R.id.project_logo);
        membersLayout = (LinearLayout) headerView.findViewById(R.id.members_layout);
        projectNameView = (TextView) headerView.findViewById(R.id.project_name);
        membersCountView = (TextView) headerView.findViewById(R.id.project_members_count);

        tasksLayout = (RelativeLayout) headerView.findViewById(R.id.tasks_layout);
        tasksLayout.setOnClickListener(this);
        postsLayout = (RelativeLayout) headerView.findViewById(R.id.posts_layout);
        postsLayout.setOnClickListener(this);
        worksLayout = (RelativeLayout) headerView.findViewById(R.id.works_layout);
        worksLayout.setOnClickListener(this);
        eventsLayout = (RelativeLayout) headerView.findViewById(R.id.events_layout);
        eventsLayout.setOnClickListener(this);
        // Which shortcuts show depends on ProjectItem flags for the current project, so project
        // must already be assigned.
        updateHeaderVisibility();

        showProject(project, members);
        projectHomeListView.addHeaderView(headerView);

        View activityTitle = LayoutInflater.from(activity)
                .inflate(R.layout.item_project_home_activity_title, projectHomeListView, false);
        projectHomeListView.addHeaderView(activityTitle);

        // init Adapter
        homeAdapter = new ProjectHomeAdapter(activity, this);
        projectHomeListView.setAdapter(homeAdapter);
    }

    private void updateHeaderVisibility() {
        ProjectItem projectItem = new ProjectItem(project);
        tasksLayout.setVisibility(projectItem.isTasksEnabled() ? View.VISIBLE : View.GONE);
        postsLayout.setVisibility(projectItem.isPostsEnabled() ? View.VISIBLE : View.GONE);
        eventsLayout.setVisibility(projectItem.isEventsEnabled() ? View.VISIBLE : View.GONE);
        worksLayout.setVisibility(projectItem.isWorksEnabled() ? View.VISIBLE : View.GONE);
        dividerView.setVisibility(!projectItem.isDividerHidden() ? View.VISIBLE : View.GONE);
    }

    // init header data
    public void showProject(Project project, ArrayList<Member> members) {
        AppImageLoader.getInstance().displayImage(project.getLogo(), logoView, AppImageLoader.defaultOptions);
        projectNameView.setText(project.getName());
        if (members != null && members.size() > 0) {
            showMemberAvatars(members);
        }
    }


    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case addMemberId:
                EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_project)
                        .putProperty(R.string.a_eprop_control, R.string.a_control_add_button)
                        .track(R.string.a_event_begin_add_member);
                Bundle extrass = new Bundle();
                extrass.putSerializable("project", project);
                // memberCount is 0 when no member list exists.
                extrass.putInt("memberCount", members == null ? 0 : members.size());
                ActivityNavigator.startForResult(this, InviteMembersActivity.class, 3, extrass);
                break;
            case viewMembersId:
                EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_project)
                        .track(R.string.a_event_view_members);
                ActivityNavigator.startFragmentWithObject(this, MemberListActivity.class, project, 1);
                break;
            // The guide dialog's start button closes the dialog and shows the invite pointer. This
            // case falls into default and ends there.
            case R.id.start:
                guideDialog.dismiss();
                showInviteGuide();
            default:
                break;
            case R.id.tasks_layout:
                EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_project)
                        .putProperty(R.string.a_eprop_type, R.string.a_type_task)
                        .putProperty(R.string.a_eprop_control, R.string.a_control_tasks_layout)
                        .putProperty(R.string.a_eprop_method, R.string.a_method_tap)
                        .track(R.string.a_event_add_content);
                Bundle extras = new Bundle();
                extras.putSerializable("project", project);
                ActivityNavigator.startForResult(this, AddTaskActivity.class, 4, extras);
                break;
            case R.id.posts_layout:
                EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_project)
                        .putProperty(R.string.a_eprop_type, R.string.a_type_post)
                        .putProperty(R.string.a_eprop_control, R.string.a_control_posts_layout)
                        .putProperty(R.string.a_eprop_method, R.string.a_method_tap)
                        .track(R.string.a_event_add_content);
                Bundle extras1 = new Bundle();
                extras1.putSerializable("project", project);
                ActivityNavigator.startForResult(this, AddPostActivity.class, 5, extras1);
                break;
            case R.id.works_layout:
                EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_project)
                        .putProperty(R.string.a_eprop_type, R.string.a_type_file)
                        .putProperty(R.string.a_eprop_control, R.string.a_control_works_layout)
                        .putProperty(R.string.a_eprop_method, R.string.a_method_tap)
                        .track(R.string.a_event_add_content);
                Bundle extras2 = new Bundle();
                extras2.putSerializable("project", project);
                ActivityNavigator.startForResult(this, AddFileActivity.class, 7, extras2);
                break;
            case R.id.events_layout:
                EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_project)
                        .putProperty(R.string.a_eprop_type, R.string.a_type_event)
                        .putProperty(R.string.a_eprop_control, R.string.a_control_events_layout)
                        .putProperty(R.string.a_eprop_method, R.string.a_method_tap)
                        .track(R.string.a_event_add_content);
                Bundle extras3 = new Bundle();
                extras3.putSerializable("project", project);
                ActivityNavigator.startForResult(this, AddEventActivity.class, 6, extras3);
                break;
        }
    }

    /**
     * Points a popup at the last child of membersLayout, which showMemberAvatars makes the
     * add-member button, so the avatar row should already be built.
     */
    public void showInviteGuide() {
        int width = DisplayUtils.dpToPx(activity, 192.0f);
        com.okry.ppw.PointerPopupWindow guideView = new com.okry.ppw.PointerPopupWindow(activity, width);
        View view = LayoutInflater.from(activity).inflate(R.layout.popupwindow_project_detail, null);
        ((TextView) view.findViewById(R.id.guide_content)).setText(activity.getResources().getText(R.string.guide_home_invite_members_content));

        guideView.setContentView(view);
        guideView.setPointerImageRes(R.drawable.ic_arrow_up_active);
        guideView.setAlignMode(com.okry.ppw.PointerPopupWindow.AlignMode.AUTO_OFFSET);
        guideView.setMarginScreen(30);
        guideView.showAsPointer(membersLayout.getChildAt(membersLayout.getChildCount() - 1), DisplayUtils.dpToPx(activity, 10.0f));
        guideView.startTranslateAnimation((float) DisplayUtils.dpToPx(activity, -10.0f));
    }

    @Override
    public void onThemeChanged(int oldThemeId) {
        MainApp.applyTheme(oldThemeId);
    }

    /**
     * Called with a fresh project. It stores the project, requests it again, refreshes the header
     * while keeping the avatars, and sets result 204 on the host activity. A pending
     * refreshOnReturn is consumed here with a reload of page 1.
     */
    @Override
    public void onProjectChanged(Project project) {
        this.project = project;
        presenter.loadProject(project.get_id());
        showProject(project, null);
        activity.setResult(204, new Intent());
        if (refreshOnReturn) {
            refreshOnReturn = false;
            loadPage(1);
        }
    }

    @Override
    public void onActivitiesLoaded(List<ProjectActivity> activities, int page) {
        showActivities(activities, page);
    }

    @Override
    public void onMembersLoaded(List<Member> members) {
        // Compares sizes only, so a new list with the same count leaves members and avatars
        // unchanged. Example: 3 cached and 4 loaded replaces the list and redraws the avatars.
        if (this.members.size() != members.size()) {
            this.members.clear();
            this.members.addAll(members);
            showMemberAvatars(members);
        }
    }

    @Override
    public void onActivityPageLoaded(int page) {
        // Passing null skips the list update but still clears loading and the refresh spinner.
        showActivities(null, page);
    }

    @Override
    public void onTaskClicked(Task task) {
        Bundle extras = new Bundle();
        extras.putString("data_obj_id", task.get_id());
        ActivityNavigator.start(this, TaskDetailActivity.class, extras);
    }

    @Override
    public void onPostClicked(Post post) {
        EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_project)
                .putProperty(R.string.a_eprop_type, R.string.a_type_post)
                .putProperty(R.string.a_eprop_control, R.string.a_control_list_view_item)
                .putProperty(R.string.a_eprop_method, R.string.a_method_tap)
                .track(R.string.a_event_open_detail);
        Bundle extras = new Bundle();
        extras.putString("data_obj_id", post.get_id());
        ActivityNavigator.start(this, PostDetailActivity.class, extras);
    }

    @Override
    public void onEventClicked(Event event) {
        Bundle extras = new Bundle();
        extras.putString("data_obj_id", event.get_id());
        ActivityNavigator.start(this, EventDetailActivity.class, extras);
    }

    @Override
    public void onWorkClicked(ArrayList<Work> works, int position) {
        EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_project)
                .putProperty(R.string.a_eprop_type, R.string.a_type_file)
                .putProperty(R.string.a_eprop_control, R.string.a_control_list_view_item)
                .putProperty(R.string.a_eprop_method, R.string.a_method_tap)
                .track(R.string.a_event_preview);
        // current_index is the selected work's position among works with non-blank ids, not its
        // raw position. Example: works a, blank, c with position 2 give workIds [a, c] and index
        // 1. A selected work with a blank id gives -1.
        Work selected = works.get(position);
        ArrayList<String> workIds = new ArrayList<>();
        for (Work work : works) {
            if (StringUtils.isNotBlank(work.get_id())) {
                workIds.add(work.get_id());
            }
        }

        Bundle extras = new Bundle();
        extras.putSerializable("workList", works);
        extras.putInt("current_index", workIds.indexOf(selected.get_id()));
        ActivityNavigator.start(this, WorkPreviewActivity.class, extras);
    }

    @Override
    public void onEntryClicked(Entry entry) {
        Bundle extras = new Bundle();
        extras.putString("data_obj_id", entry.get_id());
        ActivityNavigator.start(this, EntryDetailActivity.class, extras);
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        // Once the scroll is within one action-bar height of the logo's bottom, the bar uses dark
        // icons with the shadow and a fully solid header. Before that point the solid header fades
        // in linearly.
        if (logoHeight - scrollY <= actionBarHeight) {
            setHeaderStyle(true);
        } else {
            setHeaderStyle(false);
        }

        if (logoHeight - scrollY <= actionBarHeight) {
            gradientHeader.setAlpha(0);
            solidHeader.setAlpha(1);
        } else {
            // Example: logoHeight 600, actionBarHeight 168, scrollY 216 gives weight 216 / 432 =
            // 0.5, so both headers are at half opacity. From scrollY 432 the branch above takes
            // over.
            float weight = (float) scrollY / (logoHeight - actionBarHeight);
            solidHeader.setAlpha(weight);
            gradientHeader.setAlpha(1 - weight);
        }

        // The title appears only after the whole logo has scrolled away, and stays empty while
        // project is null.
        if (activity.isHeaderTitleEnabled()) {
            if (scrollY >= logoHeight && project != null) {
                activity.getSupportActionBar().setTitle(project.getName());
            } else {
                activity.getSupportActionBar().setTitle("");
            }
        }
    }

    /**
     * @param dark If true, use the dark navigation and menu icons and show the shadow.
     *             Else, use the white icons and hide the shadow.
     */
    private void setHeaderStyle(boolean dark) {
        if (dark) {
            activity.getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
            if (settingsItem != null && qrCodeItem != null) {
                settingsItem.setIcon(R.drawable.ic_setting);
                qrCodeItem.setIcon(R.drawable.ic_qrcode);
            }
            shadow.setVisibility(View.VISIBLE);
        } else {
            activity.getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_white);
            if (settingsItem != null) {
                settingsItem.setIcon(R.drawable.ic_setting_white);
                qrCodeItem.setIcon(R.drawable.ic_qrcode_white);
            }
            shadow.setVisibility(View.GONE);
        }
    }

    /**
     * Writes the member count and rebuilds the avatar row. The row gets as many 40dp slots as fit
     * in the screen width minus 16dp on each side, capped at members plus one. The last slot is
     * always the add-member button.
     */
    private void showMemberAvatars(List<Member> members) {
        String memberText = activity.getResources().getString(R.string.project_member_count);
        if (members.size() <= 1) {
            // replaceFirst only changes the text when the resource string contains "Members";
            // otherwise it stays plural.
            memberText = memberText.replaceFirst("Members", "Member");
        }
        memberText = String.format(memberText, String.valueOf(members.size()));
        membersCountView.setText(memberText);
        membersLayout.removeAllViews();
        int imageSize = DisplayUtils.dpToPx(activity, 40.0f);
        int padding = DisplayUtils.dpToPx(activity, 6.0f);
        // Example: screenWidth 1080 at density 3 gives imageSize 120 and margins 96, so (1080 -
        // 96) / 120 = 8 slots. Three members give min(8, 4) = 4, three avatars plus add; 20
        // members give 8, seven avatars plus add.
        int imageAmount = Math.min((screenWidth - DisplayUtils.dpToPx(activity, 16.0f) * 2) / imageSize, members.size() + 1);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(imageSize, imageSize);
         for (int i = 0; i < imageAmount; i++) {
             if (i == imageAmount - 1) {
                 ImageView addMember = new ImageView(activity);
                 addMember.setId(addMemberId);
                 addMember.setPadding(padding, padding, padding, padding);
                 addMember.setOnClickListener(this);
                 addMember.setImageResource(R.drawable.ic_plus_blue_bg);
                 membersLayout.addView(addMember, lp);
             } else {
                 ImageView member = new ImageView(activity);
                 member.setAdjustViewBounds(true);
                 member.setId(viewMembersId);
                 member.setPadding(padding, padding, padding, padding);
                 member.setOnClickListener(this);
                 Member m = members.get(i);
                 // A null entry leaves its slot empty, so the row can have fewer children than
                 // imageAmount.
                 if (m != null) {
                     membersLayout.addView(member, lp);
                     ImageLoader.displayAvatar(m.getAvatarUrl(), member);
                 }
             }
        }
    }

    /**
     * The common end of every page load. It stores page, clears loading and the spinner, and then
     * merges any list it received into the adapter.
     */
    private void showActivities(List<ProjectActivity> projectActivities, int page) {
        this.page = page;
        this.loading = false;
        setRefreshingState(false);

        if (footerView.getVisibility() == View.GONE) {
            footerView.setVisibility(View.VISIBLE);
        }
        if (projectActivities != null) {
            int size = projectActivities.size();

            // A page under 25 items ends paging. Example: page 2 returns 10 items, so endReached
            // turns true, the footer goes, and a project card becomes item 11 of that list.
            // endReached keeps the card from being added again until onRefresh clears it.
            if (!endReached && size < 25) {
                endReached = true;
                if (projectHomeListView != null) {
                    projectHomeListView.removeFooterView(footerView);
                }
                projectActivities.add(size, createProjectCard());
            }
            // Page 1 replaces the adapter's contents and later pages are appended.
            if (page == 1) {
                homeAdapter.setActivities(projectActivities);
            } else {
                homeAdapter.appendActivities(projectActivities);
            }
        }

        // Cleared after every result, whether or not it carried a list.
        RefreshFlag.pending = false;

        // The presenter flag is cleared before the guide is built, and an existing dialog is never
        // rebuilt. The dialog cannot be cancelled, and its start button routes to onClick.
        if (presenter.shouldShowGuide()) {
            presenter.setShouldShowGuide(false);
            // App guide
            View guideDialogContent = LayoutInflater.from(activity).inflate(R.layout.dialog_guide, null);
            Button start = (Button) guideDialogContent.findViewById(R.id.start);
            start.setOnClickListener(this);
            if (guideDialog == null) {
                guideDialog = new MaterialDialog.Builder(activity)
                        .customView(guideDialogContent, false)
                        .c();
                guideDialog.show();
                guideDialog.setCancelable(false);
            }
        }
    }

    /**
     * Builds the card placed after the last activity once paging ends, from the project's creator,
     * name, creation time and logo.
     */
    private ProjectActivity createProjectCard() {
        CreateProjectActivity item = new CreateProjectActivity();
        item.setObjectType("project");
        item.setCreator(project.getCreator());
        item.setTitle(project.getName());
        item.setCreated(project.getCreated());
        item.setProjectUrl(project.getLogo());
        return item;
    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
        // ButterKnife.reset nulls the six injected views here, so nothing may touch them after
        // this. The subscription is ended so that onCreateView makes a new one.
        if (subscription != null && !subscription.b()) {
            subscription.b_();
        }
    }

    /**
     * The plan comes from the project, or else from its organization. The upgrade dialog, which
     * opens a fixed loadUrl in WebViewActivity, needs both a plan and a role, plus either isUser()
     * false or role id "2". Every other case only tells the user to ask the owner.
     */
    private void showMemberLimitDialog() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
        Plan projectPlan = project.getPlan();
        Role role = project.getRole();
        if (projectPlan == null && project.getOrganization() != null) {
            projectPlan = project.getOrganization().getPlan();
        }
        if (projectPlan != null && role != null && (!projectPlan.isUser() || "2".equals(role.get_id()))) {
            builder.title(R.string.member_count_limit_alert_title)
                    .content(R.string.member_count_limit_alert_content)
                    .positiveText(R.string.upgrade_org_permission_tip)
                    .negativeText(R.string.bt_cancel)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            Bundle extras = new Bundle();
                            extras.putString("loadUrl", "https://www.service.example/pricing");
                            ActivityNavigator.start((Context) activity, WebViewActivity.class, extras);
                        }
                    })
                    .show();
        } else {
            builder.title(R.string.member_count_limit_alert_title)
                    .content(R.string.member_count_limit_ask_owner)
                    .positiveText(R.string.bt_ok)
                    .show();
        }
    }

    /**
     * Compares the loaded member count with the plan's member cap, taking the organization's plan
     * when the project has none. When no plan is found the cap is 9999. Example: 5 members against
     * a cap of 5 returns true.
     */
    private boolean isMemberLimitReached(Project project) {
        int memberCount = members == null ? 0 : members.size();
        int planMaxMemberCount = 9999;
        Plan projectPlan = project.getPlan();
        if (projectPlan == null && project.getOrganization() != null) {
            projectPlan = project.getOrganization().getPlan();
        }
        if (projectPlan != null) {
            planMaxMemberCount = projectPlan.getMembersCount();
        }
        return memberCount >= planMaxMemberCount;
    }

    /**
     * Turning refreshing on also runs onRefresh, and showActivities turns it off when a page
     * arrives. Nothing happens while refreshLayout is null, before injection or after reset.
     */
    public void setRefreshingState(boolean isRefreshing) {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(isRefreshing);
            if (isRefreshing) onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts paging. endReached is cleared so later pages can load again,
        // then the project and page 1 are requested.
        endReached = false;
        this.presenter.loadProject(project.get_id());
        loadPage(1);
    }
}
