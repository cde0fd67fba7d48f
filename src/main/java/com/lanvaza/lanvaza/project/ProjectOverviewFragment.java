/*
 * Shows one project's overview, hosted in a ProjectDetailActivity: the project name, a row of
 * member avatars and a paged feed of project activities. A ProjectPresenter does the loading and
 * calls back into this fragment through the ProjectView methods. onCreate makes the presenter and
 * listens for refresh events. onCreateView binds views, listens for new-activity events and reads
 * the project from the arguments, which starts the member load and sets up the feed. The flags
 * needsRefresh and needsReload postpone reloads to onResume and showProject. Results from the
 * screens this fragment opens (request codes 1, 2, 3, 8 and 10) trigger the matching reloads.
 */
package com.lanvaza.lanvaza.project;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.common.ActivityNavigator;
import app.common.Analytics;
import app.common.ImageUtils;
import app.common.AttentionListPresenter;
import app.core.ProjectGroup;
import app.core.RolePermissions;
import app.deeplink.DeepLinkHandler;
import app.notification3.DefaultAppSettingProvider;
import app.rxbus.RxBus;
import analytics.TrackingHelper;
import app.util.DensityUtil;
import app.util.ThemeUtils;

import com.lanvaza.model.AppSetting;
import com.lanvaza.model.BoundToObjectType;
import com.lanvaza.model.Collection;
import com.lanvaza.model.CreateProjectActivity;
import com.lanvaza.model.Entry;
import com.lanvaza.model.Event;
import com.lanvaza.model.Feature;
import com.lanvaza.model.Member;
import com.lanvaza.model.Post;
import com.lanvaza.model.Project;
import com.lanvaza.model.ProjectActivity;
import com.lanvaza.model.ProjectActivityContent;
import com.lanvaza.model.ProjectTagMember;
import com.lanvaza.model.SimpleUser;
import com.lanvaza.model.Task;
import com.lanvaza.model.TaskList;
import com.lanvaza.model.Work;
import com.lanvaza.permission.ProjectPermission;
import com.lanvaza.lanvaza.common.event.RefreshEvent;
import com.lanvaza.lanvaza.entry.EntryDetailActivity;
import com.lanvaza.lanvaza.event.EventDetailActivity;
import com.lanvaza.lanvaza.invite.InviteMemberQRCodeActivity;
import com.lanvaza.lanvaza.invite.InviteMembersActivity;
import com.lanvaza.lanvaza.member.ProjectMembersActivity;
import com.lanvaza.lanvaza.snapper.event.NewHomeActivityEvent;
import com.lanvaza.lanvaza.task.TaskDetailActivity;
import com.lanvaza.lanvaza.widget.EndlessScrollListener;
import com.lanvaza.lanvaza.work.WorkCollectionActivity;
import com.lanvaza.lanvaza.work.WorkPreviewActivity;
import com.lanvaza.todo.R;
import com.lanvaza.util.widget.fragment.BaseCommonFragment;
import com.lanvaza.utils.DateKt;
import com.lanvaza.utils.IterableKt;
import com.lanvaza.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ProjectOverviewFragment extends BaseCommonFragment implements ProjectView, View.OnClickListener, ProjectActivityAdapter.WorkClickListener, SwipeRefreshLayout.OnRefreshListener {

    RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;
    View emptyView;
    LinearLayout memberContainer;
    TextView nameView;
    ImageView settingButton;
    ImageView inviteButton;
    private ProjectPresenter presenter;

    private TaskListListener taskListListener;
    private ProjectActivityAdapter activityAdapter;
    private Project project;
    /**
     * Set when request code 8 comes back RESULT_OK, and consumed by showProject, which then
     * reloads page 1 of the feed.
     */
    private boolean needsReload;
    private List<Member> members;
    private String ownerName;
    private ProjectDetailActivity activity;
    /**
     * True between a loadActivities request and its result; it stops the endless-scroll listener
     * from starting a second load of the same page.
     */
    private boolean loading;
    /**
     * Makes sure the synthetic "project created" entry is added only once per reload. It is reset
     * before each page-1 load.
     */
    private boolean createItemAdded;
    /**
     * Ids given to the avatar views built in code, so onClick can tell them apart from buttons
     * whose ids come from the layout.
     */
    private final int inviteViewId = 2012;
    private final int memberViewId = 2013;
    private List<SimpleUser> memberUsers;
    private ProjectPermission permission;
    /**
     * Starts as true and is set again by each RefreshEvent. onResume clears it and reloads page 1,
     * so the first resume performs the first feed load.
     */
    private boolean needsRefresh = true;

    public ProjectOverviewFragment() {
    }

    /**
     * The project is stored as a Serializable under "project" and read back in initData.
     */
    public static ProjectOverviewFragment newInstance(Project project) {
        ProjectOverviewFragment fragment = new ProjectOverviewFragment();
        Bundle args = new Bundle();
        args.putSerializable("project", project);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Opens the project's members, as a tap on the member row does (the project menu's members
     * item).
     */
    public void openActivity() {
        // Request code 1 makes onActivityResult reload the members when that screen closes.
        ProjectMembersActivity.launch(this, 1, project, presenter.isTagMembersEmpty());
    }

    /**
     * The index comes from the feed adapter's item callback; a negative index or a missing entry
     * is ignored. The action string picks which content subclass to cast to, so action and content
     * type must agree. Tasks, posts, events and entries open only when showEmptyWarning returns
     * false. Collections and works go through the presenter, which answers through showCollection
     * or onWorkIdsLoaded.
     */
    private void openActivity(int index) {
        if (index < 0) {
            return;
        }
        ProjectActivity projectActivity = activityAdapter.getActivity(index);
        if (projectActivity == null) {
            return;
        }
        String action = projectActivity.getAction();
        if (ProjectGroup.isProjectTaskActivity(action)) {
            Task task = ((ProjectActivityContent.TaskContent) projectActivity.getContent()).getTask();
            if (!AttentionListPresenter.showEmptyWarning(BoundToObjectType.task, task.get_id())) {
                Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.text_project_tag_fragment_469).putResource(R.string.a_eprop_type, R.string.text_comment_presenter_51c).putResource(R.string.a_eprop_control, R.string.a_control_list_view_item).putResource(R.string.a_eprop_method, R.string.text_comment_presenter_419).track(R.string.a_event_open_detail);
                Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.text_task_table_fragment_47b).putResource(R.string.a_eprop_type, R.string.text_comment_presenter_51c).putResource(R.string.a_eprop_control, R.string.a_control_stage_list).putResource(R.string.a_eprop_method, R.string.text_comment_presenter_419).track(R.string.a_event_open_detail);
                openTask(task);
            }
        } else if (ProjectGroup.isProjectPostActivity(action)) {
            Post post = ((ProjectActivityContent.PostContent) projectActivity.getContent()).getPost();
            if (!AttentionListPresenter.showEmptyWarning(BoundToObjectType.post, post.get_id())) {
                openPost(post);
            }
        } else if (ProjectGroup.isProjectEventActivity(action)) {
            Event event = ((ProjectActivityContent.EventContent) projectActivity.getContent()).getEvent();
            if (!AttentionListPresenter.showEmptyWarning(BoundToObjectType.event, event.get_id())) {
                Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.text_project_tag_fragment_469).putResource(R.string.a_eprop_type, R.string.text_comment_presenter_4e5).putResource(R.string.a_eprop_control, R.string.a_control_list_view_item).putResource(R.string.a_eprop_method, R.string.text_comment_presenter_419).track(R.string.a_event_open_detail);
                openEventDetail(event);
            }
        } else if (ProjectGroup.isProjectEntryActivity(action)) {
            Entry entry = ((ProjectActivityContent.EntryContent) projectActivity.getContent()).getEntry();
            if (!AttentionListPresenter.showEmptyWarning(BoundToObjectType.entry, entry.get_id())) {
                openEntry(entry);
            }
        } else if (ProjectGroup.isProjectTasklistActivity(action)) {
            openTaskList(((ProjectActivityContent.TaskListContent) projectActivity.getContent()).getTasklist());
        } else if (ProjectGroup.isProjectCollectionActivity(action)) {
            Collection collection = ((ProjectActivityContent.CollectionContent)
                    projectActivity.getContent()).getCollection();
            // Only the collection id is sent; the presenter fetches the collection and passes it
            // back to showCollection.
            presenter.loadCollection(collection.get_id());
        } else if (ProjectGroup.isProjectWorkActivity(action)) {
            Work work = ((ProjectActivityContent.WorkContent) projectActivity.getContent()).getWork();
            List<Work> list = new ArrayList<>();
            list.add(work);
            // A list holding one work with index 0 makes the preview open on that single work.
            presenter.sendWorkIds(list, 0);
        }
    }

    /**
     * Only raises the flag, so the reload waits until the next onResume instead of running while
     * the fragment is in the background.
     */
    private void markNeedsRefresh(RefreshEvent e) throws Exception {
        needsRefresh = true;
    }

    private void openEventDetail(Event event) {
        Bundle args = new Bundle();
        args.putString("data_obj_id", event.get_id());
        ActivityNavigator.startFragmentWithExtras(this, EventDetailActivity.class, args);
    }

    /**
     * A pushed activity is prepended only if its project id equals this project's id and the feed
     * adapter already exists.
     */
    private void onNewActivity(NewHomeActivityEvent event) throws Exception {
        boolean isCurrentProject = project != null && project.get_id() != null && project.get_id().equals(event.getProjectId());
        if (isCurrentProject && activityAdapter != null) {
            activityAdapter.prependActivity(event.getProjectActivity());
        }
    }

    /**
     * Builds the feed's last entry from the project's own creator, name, creation time and logo.
     * It needs a non-null project.
     */
    private ProjectActivity buildCreateProjectActivity() {
        CreateProjectActivity activity = new CreateProjectActivity();
        ProjectActivityContent.CreateProjectContent content = new ProjectActivityContent.CreateProjectContent();
        content.setObjectType("create_project");
        activity.setContent(content);
        activity.setCreator(project.getCreator());
        activity.setTitle(project.getName());
        activity.setCreated(project.getCreated());
        activity.setProjectUrl(project.getLogo());
        return activity;
    }

    /**
     * Takes the name of the first member with the owner role. If no member has that role,
     * ownerName keeps its earlier value; it is later passed to the settings screen.
     */
    private void findOwnerName(List<Member> members) {
        for (Member member : members) {
            if (RolePermissions.isOwnerRoleId(member.getRoleLevel())) {
                ownerName = member.getName();
                break;
            }
        }
    }

    /**
     * Sets the loading flag before the request. showActivities clears it, on success directly and
     * on failure through onActivitiesLoadFailed.
     */
    private void loadActivities(int page) {
        loading = true;
        presenter.loadActivities(project.get_id(), page);
    }

    private void subscribeEvents() {
        RxBus.observeOwner(this, NewHomeActivityEvent.class).subscribe(this::onNewActivity);
    }

    private void openPost(Post post) {
        Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.text_project_tag_fragment_469).putResource(R.string.a_eprop_type, R.string.text_comment_presenter_504).putResource(R.string.a_eprop_control, R.string.a_control_list_view_item).putResource(R.string.a_eprop_method, R.string.text_comment_presenter_419).track(R.string.a_event_open_detail);
        DeepLinkHandler.openPostById(getContext(), post.get_id());
    }

    /**
     * Both member lists are recreated here. If the arguments carry no project, the views are not
     * initialised; setProject does that later.
     */
    private void initData() {
        members = new ArrayList<>();
        memberUsers = new ArrayList<>();
        if (getArguments() != null) {
            this.project = (Project) getArguments().getSerializable("project");
        }
        if (project != null) {
            permission = new ProjectPermission(project);
            Analytics.newEvent().putResource(R.string.a_eprop_type, R.string.text_search_item_opener_507).put(R.string.a_eprop_object_id, project.get_id()).put(R.string.a_eprop_created_at, DateKt.formatIsoDate(new Date())).putResource(R.string.a_eprop_project_type, TrackingHelper.getSprintTitleRes(project)).track(R.string.a_event_detail_displayed);
            presenter.loadMembers(project.get_id());
            initViews();
        }
    }

    private void initViews() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(ThemeUtils.getAccentColor(getContext()));
        settingButton.setOnClickListener(this);
        inviteButton.setOnClickListener(this);
        AppSetting appSetting = DefaultAppSettingProvider.getInstance().getSetting();
        // The invite button needs both invite switches in the app settings and permission to add
        // members.
        inviteButton.setVisibility(appSetting.qrLinkInvite && appSetting.weixinInvite && permission != null && permission.canProjectPostMember() ? View.VISIBLE : View.GONE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // The listener supplies the next page number. Scrolling while a load is still running is
        // ignored.
        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int currentPage, int totalItemsCount, RecyclerView view) {
                if (!loading) {
                    loadActivities(currentPage);
                }
            }
        });
        setupActivityList();
    }

    private void openTask(Task task) {
        Bundle args = new Bundle();
        args.putString("data_obj_id", task.get_id());
        ActivityNavigator.startFragmentWithExtras(this, TaskDetailActivity.class, args);
    }

    /**
     * Each slot is 40dp square with 4dp padding, and the number of slots is the container's inner
     * width divided by the slot size. For example, with 1080px of inner width at 3x density, 120px
     * slots give 9 slots; with 5 users and inviting allowed, n = min(9, 6) = 6, showing five
     * avatars and the add button last. Before layout the width is 0, so nothing is shown.
     */
    private void showMemberAvatars(List<SimpleUser> members) {
        memberContainer.removeAllViews();
        int imageSize = DensityUtil.dipToPx(activity, 40.0F);
        int imagePading = DensityUtil.dipToPx(activity, 4.0F);
        LinearLayout.LayoutParams imagelayout = new LinearLayout.LayoutParams(imageSize, imageSize);
        int width = memberContainer.getWidth() - memberContainer.getPaddingLeft() - memberContainer.getPaddingRight();
        int n = width / imageSize;
        boolean showInvite = permission != null && permission.canProjectPostMember();
        // One extra slot is counted for the add button. If the width allows fewer slots than that,
        // the add button still takes the last slot and fewer avatars appear.
        n = Math.min(n, showInvite ? members.size() + 1 : members.size());
        for (int i = 0; i < n; i++) {
            // The last slot holds the add-member button when inviting is allowed
            if (showInvite && i == n - 1) {
                ImageView imageView = new ImageView(activity);
                imageView.setId(inviteViewId);
                imageView.setPadding(imagePading, imagePading, imagePading, imagePading);
                imageView.setOnClickListener(this);
                imageView.setImageResource(R.drawable.ic_project_overview_fragment_3c0);
                memberContainer.addView(imageView, imagelayout);
            } else {
                ImageView imageView = new ImageView(activity);
                imageView.setAdjustViewBounds(true);
                imageView.setId(memberViewId);
                imageView.setPadding(imagePading, imagePading, imagePading, imagePading);
                imageView.setOnClickListener(this);
                SimpleUser user = members.get(i);
                // A null user leaves its slot empty, so fewer than n views can be added.
                if (user != null) {
                    memberContainer.addView(imageView, imagelayout);
                    ImageUtils.showImage(user.getAvatarUrl(), imageView);
                }
            }
        }
    }

    public void setTaskListListener(TaskListListener listener) {
        this.taskListListener = listener;
    }

    @Override
    public void appendActivities(List<ProjectActivity> activities, int page) {
        showActivities(activities, page);
    }

    @Override
    public void showCollection(Collection collection) {
        openCollection(collection);
    }

    /**
     * Regular members and tag members are merged into one list of avatars, while the owner name is
     * looked up among regular members only.
     */
    @Override
    public void showMembers(List<Member> members, List<ProjectTagMember> tagMembers) {
        this.members.clear();
        this.members.addAll(members);
        findOwnerName(this.members);
        memberUsers.clear();
        for (Member member : members) {
            memberUsers.add(member.toSimpleUser());
        }
        for (ProjectTagMember tagMember : tagMembers) {
            memberUsers.add(tagMember.toSimpleUser());
        }
        memberUsers = IterableKt.toList(memberUsers);
        showMemberAvatars(memberUsers);
    }

    /**
     * The ids list is cast to Serializable for the Bundle, and pos tells the preview screen which
     * work to show first.
     */
    @Override
    public void onWorkIdsLoaded(List<String> ids, int pos) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("WORK_ID_LIST", (Serializable) ids);
        bundle.putInt("CURRENT_INDEX", pos);
        ActivityNavigator.startFragmentWithExtras(this, WorkPreviewActivity.class, bundle);
    }

    @Override
    public void showJoinButton() {

    }

    @Override
    public void showProject(Project project, List<Feature> visibleFeatures, List<Feature> invisibleFeatures) {
        this.project = project;
        presenter.loadMembers(project.get_id());
        updateProjectInfo(project, null);
        activity.setResult(204, new Intent());
        if (needsReload) {
            needsReload = false;
            createItemAdded = false;
            loadActivities(1);
        }
    }

    /**
     * A null or empty member list leaves the current avatar row unchanged.
     */
    public void updateProjectInfo(Project project, List<SimpleUser> members) {
        this.nameView.setText(project.getName());
        if (members != null && members.size() > 0) {
            showMemberAvatars(members);
        }
    }

    /**
     * Ignored before the view exists. Passing true also starts a full reload through onRefresh,
     * while false only stops the spinner.
     */
    public void setRefreshing(boolean refreshing) {
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.setRefreshing(refreshing);
        if (refreshing) {
            onRefresh();
        }
    }

    /**
     * When the presenter calls this, it opens the invite screen for result with request code 3,
     * unless the fragment is detached.
     */
    @Override
    public void hideLoading() {
        if (getContext() == null) {
            return;
        }
        InviteMembersActivity.launchForResult(3, this, R.string.text_project_tag_fragment_469, project);
    }

    @Override
    public void setSuspended(boolean suspended) {

    }

    @Override
    public void showNoPermission() {

    }

    @Override
    public void dismissCollectionLoading() {
        ToastUtils.show(R.string.toast_task_event_list_fragment_f64);
    }

    @Override
    public void onWorkClick(List<Work> works, int index) {
        Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.text_project_tag_fragment_469).putResource(R.string.a_eprop_type, R.string.text_comment_presenter_4e7).putResource(R.string.a_eprop_control, R.string.a_control_list_view_item).putResource(R.string.a_eprop_method, R.string.text_comment_presenter_419).track(R.string.a_event_preview);
        presenter.sendWorkIds(works, index);
    }

    @Override
    public void onActivitiesLoadFailed(int page) {
        showActivities(null, page);
    }

    /**
     * Code 2 is settings: results 202 to 205 close the host with result 205, and RESULT_OK reloads
     * the project. Code 3 (invite, when OK), code 1 (members, any result) and code 10 (QR invite,
     * any result) reload the members. Code 8, when OK, defers a feed reload to showProject.
     */
    @TargetApi(21)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (2 == requestCode) {
            if (202 == resultCode || 203 == resultCode || 204 == resultCode || 205 == resultCode) {
                activity.setResult(205, new Intent());
                activity.finish();
            } else if (Activity.RESULT_OK == resultCode) {
                presenter.loadProject(project.get_id());
            }
        } else if (3 == requestCode && Activity.RESULT_OK == resultCode) {
            if (project != null) {
                presenter.loadMembers(project.get_id());
            }
        } else if (1 == requestCode) {
            presenter.loadMembers(project.get_id());
        } else if (8 == requestCode && Activity.RESULT_OK == resultCode) {
            needsReload = true;
        } else if (10 == requestCode) {
            presenter.loadMembers(project.get_id());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // The host must be a ProjectDetailActivity, or this cast throws. The stored activity is
        // later used for avatar sizing, setResult and the feed adapter.
        activity = (ProjectDetailActivity) context;
    }

    @Override
    public void onClick(View v) {
        // Avatar views built in code are matched by the fixed ids, and the two header buttons by
        // their layout resource ids.
        int id = v.getId();
        if (id == inviteViewId) {
            presenter.finishLoading();
        } else if (id == memberViewId) {
            Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.text_project_tag_fragment_469).track(R.string.text_project_overview_fragment_3f9);
            ProjectMembersActivity.launch(this, 1, project, presenter.isTagMembersEmpty());
        } else if (id == R.id.iv_invite) {
            Bundle args = new Bundle();
            args.putSerializable("project", project);
            ActivityNavigator.startFragmentForResultWithExtras(this, InviteMemberQRCodeActivity.class, 10, args);
            Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.text_project_tag_fragment_469).putResource(R.string.a_eprop_method, R.string.text_project_overview_fragment_414).putResource(R.string.a_eprop_segment, R.string.text_invite_member_qr_code_activity_4a4).track(R.string.a_event_add_member);
        } else if (id == R.id.iv_setting && project != null) {
            Bundle args = new Bundle();
            args.putString("project", project.get_id());
            args.putString("ownerMemberName", ownerName);
            ActivityNavigator.startFragmentForResultWithExtras(this, ProjectSettingActivity.class, 2, args);
            Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.text_project_tag_fragment_469).putResource(R.string.a_eprop_control, R.string.a_control_options_item).track(R.string.a_event_open_project_settings);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created here so it exists before onCreateView calls initData, which
        // uses it.
        presenter = new ProjectPresenter();
        this.presenter.setView(this);
        needsRefresh = true;
        RxBus.observeOwner(this, RefreshEvent.class).subscribe(this::markNeedsRefresh);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_project_detail, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_activities);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        emptyView = view.findViewById(R.id.loading_failed_layout);
        memberContainer = (LinearLayout) view.findViewById(R.id.member_container);
        nameView = (TextView) view.findViewById(R.id.tv_name);
        settingButton = (ImageView) view.findViewById(R.id.iv_setting);
        inviteButton = (ImageView) view.findViewById(R.id.iv_invite);
        // Subscriptions and data setup come after all findViewById calls, because initViews
        // touches these fields.
        subscribeEvents();
        initData();
        return view;
    }

    @Override
    public void onPrompt(int text) {
        ToastUtils.show(text);
    }

    @Override
    public void onRefresh() {
        // Reset so that the creation entry can be added again if the page-1 result is short.
        createItemAdded = false;
        presenter.loadMembers(project.get_id());
        loadActivities(1);
    }

    /**
     * On the first resume needsRefresh is already true, so this is where the feed's first page is
     * requested.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (needsRefresh) {
            needsRefresh = false;
            if (presenter != null && project != null) {
                createItemAdded = false;
                loadActivities(1);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * A null project is ignored. The first project set starts setup and loading only while the
     * fragment is visible; later calls only reload the members and keep the stored project.
     */
    public void setProject(Project project) {
        if (project == null) {
            return;
        }
        if (this.project == null) {
            this.project = project;
            if (isVisible()) {
                initViews();
                this.presenter.loadMembers(project.get_id());
                loadActivities(1);
            }
        } else {
            this.presenter.loadMembers(project.get_id());
        }
    }

    private void openCollection(Collection collection) {
        Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.text_project_tag_fragment_469).putResource(R.string.a_eprop_type, R.string.text_search_item_opener_4e9).putResource(R.string.a_eprop_control, R.string.a_control_list_view_item).putResource(R.string.a_eprop_method, R.string.text_comment_presenter_419).track(R.string.a_event_open_detail);
        WorkCollectionActivity.start(getActivity(), collection, project);
    }

    private void openEntry(Entry entry) {
        Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.text_project_tag_fragment_469).putResource(R.string.a_eprop_type, R.string.text_project_overview_fragment_4e4).putResource(R.string.a_eprop_control, R.string.a_control_list_view_item).putResource(R.string.a_eprop_method, R.string.text_comment_presenter_419).track(R.string.a_event_open_detail);
        Bundle args = new Bundle();
        args.putString("data_obj_id", entry.get_id());
        ActivityNavigator.startFragmentWithExtras(this, EntryDetailActivity.class, args);
    }

    private void openTaskList(TaskList tasklist) {
        Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.text_project_tag_fragment_469).putResource(R.string.a_eprop_type, R.string.text_project_overview_fragment_51d).putResource(R.string.a_eprop_control, R.string.a_control_list_view_item).putResource(R.string.a_eprop_method, R.string.text_comment_presenter_419).track(R.string.a_event_open_detail);
        if (taskListListener != null) {
            taskListListener.onTaskListSelected(tasklist);
        }
    }

    @SuppressLint("InflateParams")
    private void showActivities(List<ProjectActivity> list, final int nextPage) {
        loading = false;
        // Passing false here stops the spinner without triggering another reload.
        setRefreshing(false);
        if (list != null) {
            int len = list.size();
            // A short page means the start of the history, so the project-creation entry is appended once
            if (!createItemAdded && len < 25) {
                createItemAdded = true;
                list.add(len, buildCreateProjectActivity());
            }
            if (nextPage == 1) {
                activityAdapter.setActivities(list);
            } else {
                activityAdapter.addActivities(list);
            }
        }
    }

    private void setupActivityList() {
        updateProjectInfo(project, memberUsers);
        // The fragment acts as the adapter's work-click listener, and each item click is routed to
        // openActivity(int).
        activityAdapter = new ProjectActivityAdapter(activity, this, this::openActivity);
        recyclerView.setAdapter(activityAdapter);
    }

    /**
     * Implemented by whoever opens task lists; openTaskList does nothing if no listener has been
     * set.
     */
    public interface TaskListListener {
        void onTaskListSelected(TaskList tasklist);
    }

}
