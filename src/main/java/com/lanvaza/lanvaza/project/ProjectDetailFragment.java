/*
 * Shows one project's home screen inside ProjectDetailActivity: a header with the project name and
 * a row of member avatars, above a paged, swipe-refreshable list of project activities. Data goes
 * through ProjectPresenter: the fragment asks it to load the project, members and activity pages,
 * and it calls back onProjectLoaded, onMembersLoaded and onActivitiesLoaded or onActivitiesError,
 * which update the header and the ProjectHomeAdapter. Taps on list items and header buttons open
 * detail, settings, invite or preview screens, and their results come back through
 * onActivityResult to reload data or close the host. The flags loading, createItemAdded,
 * needsRefresh and needsInitialLoad are shared across these paths to gate endless scrolling, add
 * the synthetic create-project item once per reload, and defer reloads to a later project load or
 * resume.
 */
package com.lanvaza.lanvaza.project;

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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.lanvaza.logic.ProjectLogic;
import com.lanvaza.logic.RoleLogic;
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
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.common.event.PostEvent;
import com.lanvaza.lanvaza.config.AppConfigManager;
import com.lanvaza.lanvaza.entry.EntryDetailActivity;
import com.lanvaza.lanvaza.event.EventDetailActivity;
import com.lanvaza.lanvaza.invite.InviteMemberQRCodeActivity;
import com.lanvaza.lanvaza.invite.InviteMembersActivity;
import com.lanvaza.lanvaza.member.ProjectMembersActivity;
import com.lanvaza.lanvaza.navigator.DetailNavigator;
import com.lanvaza.lanvaza.snapper.event.NewHomeActivityEvent;
import com.lanvaza.lanvaza.task.TaskDetailActivity;
import com.lanvaza.lanvaza.track.ProjectTypeHelper;
import com.lanvaza.lanvaza.util.ActivityLauncher;
import app.common.AttentionListPresenter;
import com.lanvaza.lanvaza.util.EventTracker;
import com.lanvaza.lanvaza.util.ImageLoader2;
import com.lanvaza.lanvaza.widget.EndlessScrollListener;
import com.lanvaza.lanvaza.work.WorkCollectionActivity;
import com.lanvaza.lanvaza.work.WorkPreviewActivity;
import app.util.DensityUtil;
import app.util.ThemeUtils;
import com.lanvaza.util.event.RxEventBus;
import com.lanvaza.util.widget.fragment.BaseFragment;
import com.lanvaza.utils.DateUtils;
import com.lanvaza.utils.ListUtil;
import com.lanvaza.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ProjectDetailFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, ProjectHomeAdapter.WorkClickListener, PreviewPresenter {
    /**
     * Request codes for screens started from this fragment; onActivityResult dispatches on them.
     * The members screen is started with the literal code 1, which has its own branch there.
     */
    private static final int REQUEST_CODE_MEMBER = 2;
    private static final int REQUEST_CODE_MEMBER_ADD = 3;
    private static final int REQUEST_CODE_MEMBER_ACCEPTED = 8;
    private static final int REQUEST_CODE_COLLECTION_SETTING = 10;

    @BindView(R.id.projectNameTv)
    TextView projectNameTv;
    @BindView(R.id.members_layout)
    LinearLayout membersLayout;
    @BindView(R.id.list)
    RecyclerView projectHomeListView;
    @BindView(R.id.img_setting)
    ImageView btnSetting;
    @BindView(R.id.img_qrcode)
    ImageView btnQRCode;
    @BindView(R.id.view_background)
    View vBackground;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout refreshLayout;

    /**
     * Ids given at runtime to the plus button and the avatars built in showMembers, so onClick can
     * tell them apart in its switch; every avatar shares the same id.
     */
    private final int addMemberViewId = 2012;
    private final int memberViewId = 2013;
    /**
     * Starts as the "project" argument and is replaced by the presenter's copy on each
     * onProjectLoaded.
     */
    private Project project;
    /**
     * True from loadActivities until showActivities runs; the endless-scroll listener skips page
     * requests while it is set.
     */
    private boolean loading;
    /**
     * Whether the synthetic create-project item is already in the list; reset before every page-1
     * reload so it can be appended again.
     */
    private boolean createItemAdded;
    /**
     * Set when the member-accepted screen returns OK; the next onProjectLoaded then reloads page 1
     * of activities.
     */
    private boolean needsRefresh;
    private List<Member> members;
    /**
     * Members and tag members merged and de-duplicated for the avatar row.
     */
    private List<SimpleUser> simpleUsers;

    private ProjectDetailActivity activity;
    private ProjectHomeAdapter projectHomeAdapter;
    private ProjectPermission permission;

    /**
     * Name of the first admin-level member, passed to the settings screen.
     */
    private String ownerName;
    private ProjectPresenter projectPresenter;
    /**
     * When true, onResume reloads page 1; set on create and whenever a PostEvent arrives.
     */
    private boolean needsInitialLoad = true;
    private TaskListCallback taskListCallback;

    /**
     * The project travels as a Serializable argument under "project", which initData reads back.
     */
    public static ProjectDetailFragment newInstance(Project project) {
        ProjectDetailFragment fragment = new ProjectDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("project", project);
        fragment.setArguments(args);
        return fragment;
    }

    public interface TaskListCallback {
        void onTaskListSelected(TaskList taskList);
    }

    public void setTaskListCallback(TaskListCallback taskListCallback) {
        this.taskListCallback = taskListCallback;
    }

    /**
     * Lets the host supply a project later. If none was set yet, it adopts it and, only when the
     * fragment is visible, builds the views and loads the project and first activity page;
     * otherwise it only reloads by the new id and leaves onProjectLoaded to replace the field.
     * Null is ignored.
     */
    public void updateProject(Project project) {
        if (project == null) {
            return;
        }
        if (this.project == null) {
            this.project = project;
            if (isVisible()) {
                initViews();
                projectPresenter.loadProject(project.get_id());
                loadActivities(1);
            }
        } else {
            projectPresenter.loadProject(project.get_id());
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to any other host.
        activity = (ProjectDetailActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created here, before onCreateView, because initData there already calls the presenter.
        projectPresenter = new ProjectPresenter();
        projectPresenter.attachView(this);

        needsInitialLoad = true;
        // A PostEvent only marks data stale; the reload itself happens in the next onResume.
        RxEventBus.observe(this, PostEvent.class).subscribe(this::onProjectRefresh);
    }

    private void onProjectRefresh(PostEvent postEvent) throws Exception {
        needsInitialLoad = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_project_detail, container, false);
        // Fills the BindView fields; initData and initViews below use them, so binding must come
        // first.
        ButterKnifeBind(this, view);
        subscribeHomeEvents();
        initData();
        return view;
    }

    private void subscribeHomeEvents() {
        RxEventBus.observe(this, NewHomeActivityEvent.class).subscribe(this::onNewHomeActivity);
    }

    private void onNewHomeActivity(NewHomeActivityEvent event) throws Exception {
        // Only events for this same project id are prepended; events arriving before the project
        // or adapter exists are dropped.
        boolean projectMatches = project != null && project.get_id() != null
                && project.get_id().equals(event.getProjectId());
        if (projectMatches && projectHomeAdapter != null) {
            projectHomeAdapter.prependActivity(event.getProjectActivity());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // From the settings screen, result codes 202 to 205 are forwarded to the host as 205 and
        // the host finishes; a plain OK only refreshes members.
        if (REQUEST_CODE_MEMBER == requestCode) {
            if (202 == resultCode
                    || 203 == resultCode
                    || 204 == resultCode
                    || 205 == resultCode) {
                activity.setResult(205, new Intent());
                activity.finish();
            } else if (Activity.RESULT_OK == resultCode) {
                projectPresenter.refreshMembers(project.get_id());
            }
        } else if (REQUEST_CODE_MEMBER_ADD == requestCode && Activity.RESULT_OK == resultCode) {
            if (project != null) {
                projectPresenter.loadProject(project.get_id());
            }
        } else if (1 == requestCode) {
            projectPresenter.loadProject(project.get_id());
        } else if (REQUEST_CODE_MEMBER_ACCEPTED == requestCode && Activity.RESULT_OK == resultCode) {
            // Deferred: onProjectLoaded performs the activity reload on the next project load.
            needsRefresh = true;
        } else if (REQUEST_CODE_COLLECTION_SETTING == requestCode) {
            projectPresenter.loadProject(project.get_id());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void inviteMembers() {
        // Returns quietly when the fragment has no context.
        if (getContext() == null) {
            return;
        }
        InviteMembersActivity.start(REQUEST_CODE_MEMBER_ADD, this, R.string.a_page_project, project);
    }

    /**
     * Runs on every onCreateView: resets both member lists, reads the project argument and, when
     * present, builds its permission, logs a detail-displayed event, requests the project and sets
     * up the views. Without a project argument the views stay unset until updateProject supplies
     * one.
     */
    private void initData() {
        members = new ArrayList<>();
        simpleUsers = new ArrayList<>();
        if (getArguments() != null) {
            project = (Project) getArguments().getSerializable("project");
        }
        if (project != null) {
            // Built once from the argument project; onProjectLoaded does not rebuild it.
            permission = new ProjectPermission(project);
            EventTracker.getInstance()
                    .putProperty(R.string.a_eprop_type, R.string.a_type_project)
                    .putProperty(R.string.a_eprop_object_id, project.get_id())
                    .putProperty(R.string.a_eprop_created_at, DateUtils.format(new Date()))
                    .putProperty(R.string.a_eprop_project_type, ProjectTypeHelper.getProjectType(project))
                    .track(R.string.a_event_detail_displayed);
            projectPresenter.loadProject(project.get_id());
            initViews();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before loading so later resumes skip the reload; this is also where
        // the first activity page loads, since initData only requests the project.
        if (needsInitialLoad) {
            needsInitialLoad = false;
            if (projectPresenter != null && project != null) {
                // Cleared so the page-1 result may append the create-project item again.
                createItemAdded = false;
                loadActivities(1);
            }
        }
    }

    private void loadActivities(int page) {
        // Set before the request so the scroll listener cannot ask for another page meanwhile;
        // showActivities clears it on success and on error.
        loading = true;
        projectPresenter.fetchActivities(project.get_id(), page);
    }

    private void initViews() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(ThemeUtils.getPrimaryColor(getContext()));
        btnSetting.setOnClickListener(this);
        btnQRCode.setOnClickListener(this);
        AppSetting appSettings = AppConfigManager.getInstance().getAppSetting();
        // The QR button shows only when both invite settings are on and the user may add members.
        btnQRCode.setVisibility(appSettings.qrLinkInvite && appSettings.weixinInvite &&
                permission != null && permission.canProjectPostMember() ? View.VISIBLE : View.GONE);

        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        projectHomeListView.setLayoutManager(llm);
        // EndlessScrollListener supplies the next page number; a request while one is pending is
        // skipped, not queued.
        projectHomeListView.addOnScrollListener(new EndlessScrollListener(llm) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                if (!loading) {
                    loadActivities(page);
                }
            }
        });
        setupAdapter();
    }

    private void setupAdapter() {
        // At first simpleUsers is empty, so only the name is shown until members load.
        updateHeader(project, simpleUsers);
        // The fragment doubles as the adapter's work click listener; item taps go to
        // onActivityItemClick.
        projectHomeAdapter = new ProjectHomeAdapter(activity, this, this::onActivityItemClick);
        projectHomeListView.setAdapter(projectHomeAdapter);
    }

    /**
     * Dispatches on the item's action through ProjectLogic: each branch casts the content to the
     * matching type and opens that object. Tasks, posts, events and entries open only when
     * AttentionListPresenter.showEmptyWarning returns false. Task lists go to the host callback,
     * collections are requested through the presenter, and a work is previewed as a one-item list.
     * Actions matching no branch do nothing.
     */
    private void onActivityItemClick(int position) {
        // Negative positions are ignored.
        if (position < 0) {
            return;
        }
        ProjectActivity item = projectHomeAdapter.getActivity(position);
        if (item == null) {
            return;
        }
        String action = item.getAction();
        if (ProjectLogic.isTaskActivity(action)) {
            ProjectActivityContent.TaskContent taskContent = (ProjectActivityContent.TaskContent) item.getContent();
            Task task = taskContent.getTask();
            if (!AttentionListPresenter.showEmptyWarning(BoundToObjectType.task, task.get_id())) {
                // One task tap logs two open-detail events, one per page and control pair.
                EventTracker.getInstance()
                        .putProperty(R.string.a_eprop_page, R.string.a_page_project)
                        .putProperty(R.string.a_eprop_type, R.string.a_type_task)
                        .putProperty(R.string.a_eprop_control, R.string.a_control_list_view_item)
                        .putProperty(R.string.a_eprop_method, R.string.a_method_tap)
                        .track(R.string.a_event_open_detail);
                EventTracker.getInstance()
                        .putProperty(R.string.a_eprop_page, R.string.a_page_space_tabbar_page)
                        .putProperty(R.string.a_eprop_type, R.string.a_type_task)
                        .putProperty(R.string.a_eprop_control, R.string.a_control_stage_list)
                        .putProperty(R.string.a_eprop_method, R.string.a_method_tap)
                        .track(R.string.a_event_open_detail);
                openTask(task);
            }
        } else if (ProjectLogic.isPostActivity(action)) {
            ProjectActivityContent.PostContent postContent = (ProjectActivityContent.PostContent) item.getContent();
            Post post = postContent.getPost();
            if (!AttentionListPresenter.showEmptyWarning(BoundToObjectType.post, post.get_id())) {
                openPost(post);
            }
        } else if (ProjectLogic.isEventActivity(action)) {
            ProjectActivityContent.EventContent eventContent = (ProjectActivityContent.EventContent) item.getContent();
            Event event = eventContent.getEvent();
            if (!AttentionListPresenter.showEmptyWarning(BoundToObjectType.event, event.get_id())) {
                EventTracker.getInstance()
                        .putProperty(R.string.a_eprop_page, R.string.a_page_project)
                        .putProperty(R.string.a_eprop_type, R.string.a_type_event)
                        .putProperty(R.string.a_eprop_control, R.string.a_control_list_view_item)
                        .putProperty(R.string.a_eprop_method, R.string.a_method_tap)
                        .track(R.string.a_event_open_detail);
                openEvent(event);
            }
        } else if (ProjectLogic.isEntryActivity(action)) {
            ProjectActivityContent.EntryContent entryContent = (ProjectActivityContent.EntryContent) item.getContent();
            Entry entry = entryContent.getEntry();
            if (!AttentionListPresenter.showEmptyWarning(BoundToObjectType.entry, entry.get_id())) {
                openEntry(entry);
            }
        } else if (ProjectLogic.isTaskListActivity(action)) {
            ProjectActivityContent.TaskListContent taskListContent =
                    (ProjectActivityContent.TaskListContent) item.getContent();
            openTaskList(taskListContent.getTasklist());
        } else if (ProjectLogic.isCollectionActivity(action)) {
            ProjectActivityContent.CollectionContent collectionContent =
                    (ProjectActivityContent.CollectionContent) item.getContent();
            Collection collection = collectionContent.getCollection();
            // Only requests the collection through the presenter; nothing is opened directly in
            // this branch.
            projectPresenter.loadCollection(collection.get_id());
        } else if (ProjectLogic.isWorkActivity(action)) {
            ProjectActivityContent.WorkContent workContent = (ProjectActivityContent.WorkContent) item.getContent();
            Work work = workContent.getWork();
            // Wraps the single work in a list so the shared preview path can start at index 0.
            List<Work> works = new ArrayList<>();
            works.add(work);
            projectPresenter.previewWorks(works, 0);
        }
    }

    /**
     * Always sets the name; the avatar row is redrawn only for a non-empty list, so passing null
     * keeps the current avatars.
     */
    public void updateHeader(Project project, List<SimpleUser> simpleUsers) {
        projectNameTv.setText(project.getName());
        if (simpleUsers != null && simpleUsers.size() > 0) {
            showMembers(simpleUsers);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_setting:
                if (project != null) {
                    Bundle bundle = new Bundle();
                    // Settings receives only the id and owner name; REQUEST_CODE_MEMBER routes its
                    // result codes to the first branch of onActivityResult.
                    bundle.putString("project", project.get_id());
                    bundle.putString("ownerMemberName", ownerName);
                    ActivityLauncher.openActivity(this, ProjectSettingActivity.class,
                            REQUEST_CODE_MEMBER, bundle);
                    EventTracker.getInstance()
                            .putProperty(R.string.a_eprop_page, R.string.a_page_project)
                            .putProperty(R.string.a_eprop_control, R.string.a_control_options_item)
                            .track(R.string.a_event_open_project_settings);
                }
                break;
            case R.id.img_qrcode:
                Bundle bundle = new Bundle();
                // The QR screen receives the whole project rather than only its id.
                bundle.putSerializable("project", project);
                ActivityLauncher.openActivity(ProjectDetailFragment.this, InviteMemberQRCodeActivity.class,
                        REQUEST_CODE_COLLECTION_SETTING, bundle);
                EventTracker.getInstance()
                        .putProperty(R.string.a_eprop_page, R.string.a_page_project)
                        .putProperty(R.string.a_eprop_method, R.string.a_method_qrcode)
                        .putProperty(R.string.a_eprop_segment, R.string.a_segment_qrcode)
                        .track(R.string.a_event_add_member);
                break;
            case addMemberViewId:
                projectPresenter.inviteMember();
                break;
            case memberViewId:
                EventTracker.getInstance()
                        .putProperty(R.string.a_eprop_page, R.string.a_page_project)
                        .track(R.string.a_event_view_members);
                // Opens the member list with request code 1, handled in onActivityResult.
                ProjectMembersActivity.start(this, 1, project, projectPresenter.getMembers());
                break;
        }
    }

    @Override
    public void showToast(int resId) {
        ToastUtils.show(resId);
    }

    @Override
    public void onProjectLoaded(Project project, List<Feature> features, List<Feature> privilegedFeatures) {
        // Refreshes only the name, since the null list leaves avatars untouched; result 204 is set
        // on the host after every load.
        this.project = project;
        updateHeader(project, null);
        activity.setResult(204, new Intent());
        // Carries out the reload deferred by onActivityResult.
        if (needsRefresh) {
            needsRefresh = false;
            createItemAdded = false;
            loadActivities(1);
        }
    }

    @Override
    public void onMembersLoaded(List<Member> members, List<ProjectTagMember> projectTagMembers) {
        // Rebuilds both lists from scratch: members first, then tag members, then de-duplicated
        // through ListUtil.distinct, which replaces the simpleUsers list, before drawing the row.
        this.members.clear();
        this.members.addAll(members);
        setCurrentMembers(this.members);
        this.simpleUsers.clear();
        for (Member member : members) {
            this.simpleUsers.add(member.toSimpleUser());
        }
        for (ProjectTagMember tagMember : projectTagMembers) {
            this.simpleUsers.add(tagMember.toSimpleUser());
        }
        this.simpleUsers = ListUtil.distinct(this.simpleUsers);
        showMembers(this.simpleUsers);
    }

    /**
     * Takes the first admin-level member in list order; if none matches, ownerName keeps its
     * previous value, possibly null.
     */
    private void setCurrentMembers(List<Member> members) {
        for (Member m : members) {
            if (RoleLogic.isAdminLevel(m.getRoleLevel())) {
                ownerName = m.getName();
                break;
            }
        }
    }

    @Override
    public void onActivitiesLoaded(List<ProjectActivity> activities, int page) {
        showActivities(activities, page);
    }

    @Override
    public void onActivitiesError(int page) {
        // Passing null lets showActivities clear loading and the spinner without touching the
        // list.
        showActivities(null, page);
    }

    @Override
    public void onCollectionClick(Collection collection) {
        openCollection(collection);
    }

    @Override
    public void onLoadFailed() {
        ToastUtils.show(R.string.load_failed);
    }

    @Override
    public void previewWorkIds(List<String> workIds, int currentIndex) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("WORK_ID_LIST", (Serializable) workIds);
        bundle.putInt("CURRENT_INDEX", currentIndex);
        ActivityLauncher.openActivity(this, WorkPreviewActivity.class, bundle);
    }

    private void openTask(Task task) {
        Bundle bundle = new Bundle();
        bundle.putString("data_obj_id", task.get_id());
        ActivityLauncher.openActivity(this, TaskDetailActivity.class, bundle);
    }

    private void openPost(Post post) {
        EventTracker.getInstance()
                .putProperty(R.string.a_eprop_page, R.string.a_page_project)
                .putProperty(R.string.a_eprop_type, R.string.a_type_post)
                .putProperty(R.string.a_eprop_control, R.string.a_control_list_view_item)
                .putProperty(R.string.a_eprop_method, R.string.a_method_tap)
                .track(R.string.a_event_open_detail);
        DetailNavigator.openPostDetail(getContext(), post.get_id());
    }

    private void openEvent(Event event) {
        Bundle bundle = new Bundle();
        bundle.putString("data_obj_id", event.get_id());
        ActivityLauncher.openActivity(this, EventDetailActivity.class, bundle);
    }

    @Override
    public void previewWorks(List<Work> works, int currentIndex) {
        // Logs a preview event, then delegates to the presenter.
        EventTracker.getInstance()
                .putProperty(R.string.a_eprop_page, R.string.a_page_project)
                .putProperty(R.string.a_eprop_type, R.string.a_type_file)
                .putProperty(R.string.a_eprop_control, R.string.a_control_list_view_item)
                .putProperty(R.string.a_eprop_method, R.string.a_method_tap)
                .track(R.string.a_event_preview);
        projectPresenter.previewWorks(works, currentIndex);
    }

    private void openEntry(Entry entry) {
        EventTracker.getInstance()
                .putProperty(R.string.a_eprop_page, R.string.a_page_project)
                .putProperty(R.string.a_eprop_type, R.string.a_type_entry)
                .putProperty(R.string.a_eprop_control, R.string.a_control_list_view_item)
                .putProperty(R.string.a_eprop_method, R.string.a_method_tap)
                .track(R.string.a_event_open_detail);
        Bundle bundle = new Bundle();
        bundle.putString("data_obj_id", entry.get_id());
        ActivityLauncher.openActivity(this, EntryDetailActivity.class, bundle);
    }

    private void openTaskList(TaskList taskList) {
        EventTracker.getInstance()
                .putProperty(R.string.a_eprop_page, R.string.a_page_project)
                .putProperty(R.string.a_eprop_type, R.string.a_type_tasklist)
                .putProperty(R.string.a_eprop_control, R.string.a_control_list_view_item)
                .putProperty(R.string.a_eprop_method, R.string.a_method_tap)
                .track(R.string.a_event_open_detail);
        // Without a registered callback the tap is logged but nothing opens.
        if (taskListCallback != null) {
            taskListCallback.onTaskListSelected(taskList);
        }
    }

    private void openCollection(Collection collection) {
        EventTracker.getInstance()
                .putProperty(R.string.a_eprop_page, R.string.a_page_project)
                .putProperty(R.string.a_eprop_type, R.string.a_type_folder)
                .putProperty(R.string.a_eprop_control, R.string.a_control_list_view_item)
                .putProperty(R.string.a_eprop_method, R.string.a_method_tap)
                .track(R.string.a_event_open_detail);
        WorkCollectionActivity.start(getActivity(), collection, project);
    }

    /**
     * Rebuilds the avatar row. Slots that fit are the inner width divided by a 40dp icon, and with
     * add permission the last visible slot becomes a plus button. Example: 300px inner width at 2x
     * density gives 80px icons, so 3 slots; with 5 users and permission, memberSize is 6, so 2
     * avatars and the plus button appear.
     */
    private void showMembers(List<SimpleUser> simpleUsers) {
        membersLayout.removeAllViews();
        int iconWidth = DensityUtil.dpToPx(activity, 40.0F);
        int padding = DensityUtil.dpToPx(activity, 4.0F);
        // Before the layout is measured its width is 0, so maxCount is zero or less and no icons
        // are added.
        int maxCount = (membersLayout.getWidth() - membersLayout.getPaddingLeft() -
                membersLayout.getPaddingRight()) / iconWidth;
        boolean canPostMember = permission != null && permission.canProjectPostMember();
        // One extra slot is reserved for the plus button.
        int memberSize = canPostMember ? simpleUsers.size() + 1 : simpleUsers.size();
        int memberSizeToShow = Math.min(maxCount, memberSize);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(iconWidth, iconWidth);
        for (int i = 0; i < memberSizeToShow; i++) {
            // add button
            if (canPostMember && i == memberSizeToShow - 1) {
                ImageView plusButton = new ImageView(activity);
                plusButton.setId(addMemberViewId);
                plusButton.setPadding(padding, padding, padding, padding);
                plusButton.setOnClickListener(this);
                plusButton.setImageResource(R.drawable.ic_plus_accent_bg);
                membersLayout.addView(plusButton, lp);
                continue;
            }
            // avatar button
            ImageView avatar = new ImageView(activity);
            avatar.setAdjustViewBounds(true);
            avatar.setId(memberViewId);
            avatar.setPadding(padding, padding, padding, padding);
            avatar.setOnClickListener(this);
            SimpleUser simpleUser = simpleUsers.get(i);
            // A null user leaves its slot empty; index i maps straight into simpleUsers because
            // only the last slot can be the plus button.
            if (simpleUser != null) {
                membersLayout.addView(avatar, lp);
                ImageLoader2.load(simpleUser.getAvatarUrl(), avatar);
            }
        }
    }

    private void showActivities(List<ProjectActivity> list, int page) {
        // Runs for success and error alike, so the spinner and scroll gate never stay stuck.
        loading = false;
        setRefreshing(false);
        if (list != null) {
            final int ITEM_COUNT_MIN = 25;
            int activitySize = list.size();
            // A page shorter than 25 items gets the create-project item appended once per reload.
            // Example: a first page of 10 becomes 11; a later short page adds nothing because the
            // flag stays set until the next page-1 load.
            if (!createItemAdded && activitySize < ITEM_COUNT_MIN) {
                createItemAdded = true;
                list.add(activitySize, createProjectActivityItem());
            }
            // Page 1 replaces the list; other pages append.
            if (page == 1) {
                projectHomeAdapter.replaceActivities(list);
            } else {
                projectHomeAdapter.appendActivities(list);
            }
        }
    }

    /**
     * Builds a synthetic feed item from the project's creator, name, creation time and logo, with
     * content type "create_project".
     */
    private ProjectActivity createProjectActivityItem() {
        CreateProjectActivity projectActivity = new CreateProjectActivity();
        ProjectActivityContent.CreateProjectContent content = new ProjectActivityContent.CreateProjectContent();
        content.setObjectType("create_project");
        projectActivity.setContent(content);
        projectActivity.setCreator(project.getCreator());

        projectActivity.setTitle(project.getName());
        projectActivity.setCreated(project.getCreated());
        projectActivity.setProjectUrl(project.getLogo());
        return projectActivity;
    }

    public void setRefreshing(boolean refresh) {
        // Does nothing once the views are unbound.
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.setRefreshing(refresh);
        // Turning refresh on also starts a full reload; turning it off only hides the spinner.
        if (refresh) {
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        // Reloads project and page 1; the reset lets the create item be appended again.
        createItemAdded = false;
        projectPresenter.loadProject(project.get_id());
        loadActivities(1);
    }

    /**
     * The presenter's loading and progress callbacks do nothing here; the swipe spinner is driven
     * through setRefreshing.
     */
    @Override
    public void showLoading(boolean show) {
    }

    @Override
    public void showProgressDialog() {
    }

    @Override
    public void dismissProgressDialog() {
    }
}
