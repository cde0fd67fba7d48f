/*
 * Shows one file in detail: a header with its name, size, type, tags, links, likes and followers,
 * then its comment and activity stream, with a comment composer at the bottom. onViewCreated takes
 * the work from arguments or saved state, and WorkDetailPresenter loads it; the plugin features
 * and activities then load together under a progress bar. The presenter and ActivityPresenter
 * report back through the many view callbacks, which redraw the header, menus and list. The
 * overflow popup's views exist only after showMoreMenu has run, so the calls that touch them must
 * follow it. Results from launched screens come back through onActivityResult, keyed by the
 * request codes these methods pass.
 */
package com.lanvaza.lanvaza.work;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.PopupWindowCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.lanvaza.domain.ObjectType;
import com.lanvaza.domain.grayscale.config.GrayscaleSwitch;
import com.lanvaza.client.exceptions.HttpForbiddenException;
import com.lanvaza.client.exceptions.ResourceNotExistException;
import com.lanvaza.logic.ActivityTypeChecker;
import com.lanvaza.logic.LinkLogic;
import com.lanvaza.logic.MemberLogic;
import com.lanvaza.logic.ProjectLogic;
import com.lanvaza.logic.UserLogic;
import com.lanvaza.logic.VisibilityLogic;
import com.lanvaza.logic.WorkLogic;
import com.lanvaza.model.Activity;
import com.lanvaza.model.BoundToObjectType;
import com.lanvaza.model.Event;
import com.lanvaza.model.Feature;
import com.lanvaza.model.HrefPreview;
import com.lanvaza.model.Member;
import com.lanvaza.model.MentionShowInfo;
import com.lanvaza.model.Organization;
import com.lanvaza.model.Post;
import com.lanvaza.model.Project;
import com.lanvaza.model.SimpleUser;
import com.lanvaza.model.StandardIntegration;
import com.lanvaza.model.Tag;
import com.lanvaza.model.Task;
import com.lanvaza.model.TbObject;
import com.lanvaza.model.User;
import com.lanvaza.model.Work;
import com.lanvaza.model.response.LikeData;
import com.lanvaza.model.response.RepeatCommentResponse;
import com.lanvaza.model.response.UserCollectionData;
import com.lanvaza.permission.activity.ActivityAction;
import com.lanvaza.permission.activity.ActivityPermissionChecker;
import com.lanvaza.permission.work.WorkAction;
import app.permission3.WorkPermission;
import com.lanvaza.lanvaza.R;
import app.activity.comment.ActivityListView;
import com.lanvaza.lanvaza.comment.ActivityPresenter;
import com.lanvaza.lanvaza.comment.AudioRecordManager;
import com.lanvaza.lanvaza.comment.BaseSendView;
import com.lanvaza.lanvaza.comment.CommentDraftPresenter;
import com.lanvaza.lanvaza.comment.CommentPanelFragment;
import com.lanvaza.lanvaza.comment.CommentPluginBuilder;
import com.lanvaza.lanvaza.comment.CommentSendView;
import com.lanvaza.lanvaza.comment.CommentsWithHeaderAdapter;
import com.lanvaza.lanvaza.comment.MentionTextWatcher;
import com.lanvaza.lanvaza.common.event.CommentDraftEvent;
import com.lanvaza.lanvaza.common.event.EditCommentEvent;
import com.lanvaza.lanvaza.common.event.FilterRefreshEvent;
import com.lanvaza.lanvaza.common.event.RecordStateEvent;
import com.lanvaza.lanvaza.common.event.PlaybackProgressEvent;
import com.lanvaza.lanvaza.common.event.VoiceRecordEvent;
import com.lanvaza.lanvaza.common.event.VoiceRefreshEvent;
import com.lanvaza.lanvaza.common.event.WorkUpdatedEvent;
import com.lanvaza.lanvaza.config.AppConfigManager;
import com.lanvaza.lanvaza.finder.link.LinkFinderActivity;
import com.lanvaza.lanvaza.follower.FollowerManageActivity;
import com.lanvaza.lanvaza.imageselector.SelectImageActivity;
import com.lanvaza.lanvaza.member.MentionMemberActivity;
import com.lanvaza.lanvaza.navigator.Navigator;
import com.lanvaza.lanvaza.others.TextEnlargementActivity;
import com.lanvaza.lanvaza.project.ProjectDetailActivity;
import com.lanvaza.lanvaza.project.plugin.FeatureStageHandler;
import com.lanvaza.lanvaza.project.plugin.PluginPresenter;
import com.lanvaza.lanvaza.project.plugin.ProjectListener;
import com.lanvaza.lanvaza.router.ChooseRouteActivity;
import com.lanvaza.lanvaza.router.Route;
import com.lanvaza.lanvaza.share.ShareHost;
import com.lanvaza.lanvaza.snapper.event.ChangeActivitiesEvent;
import com.lanvaza.lanvaza.snapper.event.NewActivityEvent;
import com.lanvaza.lanvaza.snapper.event.RemoveActivityEvent;
import com.lanvaza.lanvaza.snapper.event.RemoveWorkEvent;
import com.lanvaza.lanvaza.tag.TagDetailActivity;
import com.lanvaza.lanvaza.task.TaskDetailActivity;
import com.lanvaza.lanvaza.tracking.PageTracker;
import app.common.ActivityNavigator;
import app.common.AttentionListPresenter;
import com.lanvaza.lanvaza.util.ClipboardUtil;
import app.common.DialogUtils;
import com.lanvaza.lanvaza.util.EventTracker;
import com.lanvaza.lanvaza.util.FollowerViewHelper;
import com.lanvaza.lanvaza.util.ShareUtil;
import com.lanvaza.lanvaza.util.DetailViewHelper;
import com.lanvaza.lanvaza.util.WorkNavigator;
import com.lanvaza.lanvaza.widget.ContextMenuRecyclerView;
import com.lanvaza.lanvaza.widget.FileTypeView;
import com.lanvaza.lanvaza.widget.LikeLayout;
import com.lanvaza.lanvaza.widget.LinkLayout;
import com.lanvaza.lanvaza.widget.MentionDialog;
import com.lanvaza.lanvaza.widget.RenameDialog;
import com.lanvaza.lanvaza.widget.TagView;
import com.lanvaza.lanvaza.widget.project.ProjectBottomDialogFragment;
import app.util.DensityUtil;
import com.lanvaza.lanvaza.util.PopupUtil;
import com.lanvaza.util.bus.LifecycleEventBus;
import com.lanvaza.util.lifecycle.CustomLifecycle;
import com.lanvaza.lanvaza.widget.FollowersView;
import com.lanvaza.utils.CollectionUtils;
import com.lanvaza.utils.FileUtils;
import com.lanvaza.utils.KeyboardUtils;
import com.lanvaza.utils.Logger;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.utils.ToastUtils;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.CompletableSource;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class WorkDetailFragment extends BaseProgressFragment implements
        View.OnClickListener,
        BaseSendView.SendListener,
        BaseSendView.OnItemClickListener,
        CommentsWithHeaderAdapter.AdapterCallback,
        ActivityListView,
        ProjectListener,
        ShareHost,
        ShareUtil.Listener,
        LikeLayout.OnLikeListener,
        TagView.TagListener,
        ProjectBottomDialogFragment.ActionListener,
        WorkDetailView {
    /**
     * Log tag, used by logError and logTimerError.
     */
    private static final String TAG = WorkDetailFragment.class.getSimpleName();

    @BindView(R.id.comment_send_view)
    CommentSendView mCommentSendView;

    @BindView(R.id.content_recycler)
    ContextMenuRecyclerView mContentRecycler;

    /**
     * Header views, looked up from the list's header layout in initContentRecycler rather than
     * bound by ButterKnife, because that header is inflated apart from the fragment's own layout.
     */
    View workInfoLayout;
    TextView workNameView;
    TextView workSizeView;
    LinkLayout linkLayout;
    LinkLayout linkedLayout;
    TextView belongTv;
    LikeLayout likeLayout;
    FileTypeView fileTypeView;

    @BindView(R.id.follower_view)
    FollowersView followersView;

    /**
     * Watches the comment input for '@' and keeps the mentions that onActivityAdded,
     * onSendStateChanged and onDestroyView read later.
     */
    private MentionTextWatcher mentionHelper;
    private TagView tagView;
    /**
     * Overflow popup, created once by showMoreMenu; every menu view below stays null until that
     * first call.
     */
    private PopupWindow overflowMenu;

    private LinearLayout featureContainer;
    private View featureDivider;
    private TextView goProjectView;
    private TextView forkView;
    private TextView favoriteView;
    private TextView cancelFavoriteView;
    private TextView archiveView;
    private TextView cancelArchiveView;
    private TextView deleteView;
    private TextView renameView;
    private TextView updateView;
    private RelativeLayout archivedLayout;
    private ProgressDialog progressDialog;
    /**
     * Where this work was opened from; "COMMENT_ATTACHMENT" changes which delete and recycle-bin
     * entries the overflow menu offers.
     */
    private String origin;

    @BindView(com.lanvaza.todo.R.id.place_holder)
    ViewStub placeholder;
    @BindView(R.id.root_view)
    RelativeLayout rootView;
    @BindView(R.id.toolbar_shadow)
    View toolbarShadow;
    @BindView(com.lanvaza.util.R.id.toolbar)
    Toolbar mToolbar;

    private CommentsWithHeaderAdapter adapter;
    private WorkDetailPresenter presenter;
    private CommentDraftPresenter draftPresenter;
    private ActivityPresenter activityPresenter;
    private PluginPresenter pluginPresenter;
    private FeatureStageHandler featureHandler;

    private EditText commentInput;
    /**
     * Set when the caller asked for the keyboard; onActivitiesLoaded clears it after focusing the
     * comment input once.
     */
    private boolean openSoftKeyboard;

    /**
     * Ensures onPrepareOptionsMenu applies updateMenuState only once; it is reset when the load
     * has failed so that a later prepare runs it again.
     */
    boolean menuPrepared = false;
    /**
     * Shared result channel, attached in onCreateView and detached in onDestroyView;
     * onWorkResultReady posts the updated work through it.
     */
    private SubscriptionManager resultDispatcher = SubscriptionManager.getInstance();
    /**
     * Comment-panel plugin handler, built lazily in onItemClick by CommentPluginBuilder.
     */
    private BaseSendView.OnItemClickListener itemClickListener;
    /**
     * In-flight current-user lookup started by a voice record event; onLoadCancelled uses it to
     * decide between disposing and removing the placeholder.
     */
    private Disposable subscription;
    /**
     * "plugin_for_relate" features, replaced in onFeaturesLoaded and handed to
     * CommentPluginBuilder.
     */
    private List<Feature> features = new ArrayList<>();
    /**
     * Number of items linked to this work, kept so refreshLinks can redraw the linked label
     * without reloading it.
     */
    private int linkedCount;
    /**
     * Becomes true once the relate plugins have loaded or failed; after that onItemClick rebuilds
     * its handler so the handler sees the current feature list.
     */
    private boolean relatePluginLoaded;
    /**
     * Set by showError; onPrepareOptionsMenu then empties the menu.
     */
    private boolean loadFailed;
    /**
     * False until the first load chain ends, so the object view is tracked only on that first
     * load.
     */
    private boolean loaded = false;

    /**
     * Receives preview and skitch requests; when it is null those taps do nothing.
     */
    private WorkActionListener detailListener;

    public void setDetailListener(WorkActionListener detailListener) {
        this.detailListener = detailListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Launch tracking runs only on a fresh start and not when the fragment is recreated from
        // saved state, so one opening is counted once.
        if (savedInstanceState == null && getActivity() != null) {
            PageTracker.trackLaunch(getActivity().getIntent());
        }
        presenter = new WorkDetailPresenter(this);
        // The presenters are made here, once per fragment instance, so they outlive view
        // recreation; the view-bound parts are set up later in onViewCreated.
        presenter.bind(this);
        draftPresenter = new CommentDraftPresenter(this);
        pluginPresenter = new PluginPresenter(this);
        featureHandler = new FeatureStageHandler(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_work_detail, container, false);
        ButterKnife.bind(this, view);
        // Paired with detach in onDestroyView, so the dispatcher is attached only while this view
        // exists.
        resultDispatcher.attach();
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage(getResources().getString(R.string.wait));
        // A horizontal dialog running from 0 to 100, so progress values are read as percentages.
        progressDialog.setMax(100);
        return view;
    }

    private void initCommentSendView() {
        // Without a host activity there is no fragment manager for the send view, so the mention
        // helper stays unset.
        if (getActivity() == null) {
            return;
        }
        mentionHelper = new MentionTextWatcher(mCommentSendView.commentInput);
        // Mention suggestions come from the work's current followers, read on each request rather
        // than copied here.
        mentionHelper.setFollowerProvider(() -> getWorkFollowers());
        mentionHelper.addTrigger("^@$|\\W@$|[\\u4E00-\\u9FA5]@$",this::openMentionMembers);
        mCommentSendView.setOnCommentItemClickListener(this);
        mCommentSendView.init(getActivity().getSupportFragmentManager(),this);
    }

    private List getWorkFollowers() {
        // Requires the presenter to hold a loaded work; it is called from the mention helper once
        // the user types.
        return presenter.getWork().getFollowers();
    }

    private void openMentionMembers() {
        String organizationId = getOrganizationId();
        String objectId = presenter.getWorkId();
        String projectId = getProject() == null ? null : getProject().get_id();
        // Request code 2203 is read back in onActivityResult, which inserts the chosen member's
        // name into the comment.
        MentionMemberActivity.startFromFragment(ObjectType.FILE, objectId, WorkDetailFragment.this, organizationId, projectId, 2203);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Event subscriptions and the list come first, because the load below pushes its results
        // into the adapter those steps create.
        subscribeWorkEvents();
        initContentRecycler();
        Work work = null;
        String objectId = "";
        // Saved state wins over arguments; it carries only the work object, so on restore the id
        // is taken from that work.
        if (savedInstanceState != null) {
            work = (Work) savedInstanceState.getSerializable("data_obj");
            openSoftKeyboard = savedInstanceState.getBoolean("openSoftKeyboard");
            origin = savedInstanceState.getString("WORK_ORIGIN", "");
        } else if (getArguments() != null) {
            work = (Work) getArguments().getSerializable("data_obj");
            objectId = getArguments().getString("data_obj_id", "");
            openSoftKeyboard = getArguments().getBoolean("openSoftKeyboard", false);
            origin = getArguments().getString("WORK_ORIGIN", "");
        }
        // An explicit id wins; with an empty id the work's own id is used, e.g. args {data_obj_id:
        // "", data_obj: work "w1"} give "w1". With neither, the id stays "".
        objectId = StringUtils.isEmpty(objectId) && work != null ? work.get_id() : objectId;
        // The activity presenter needs the id, so it can only be created once the id is resolved.
        activityPresenter = new ActivityPresenter(this, objectId, "work");
        // Runs after activityPresenter exists, since the send view is set up with this fragment as
        // its listener.
        initCommentSendView();

        presenter.setWorkId(objectId);
        // The progress bar shows on subscribe and hides on success or error before loaded is set.
        // The inbox scroll runs only on completion, and errors are logged and not rethrown.
        presenter.loadWork().flatMapCompletable(workInfo ->
                loadWorkDetail(workInfo)
        ).doOnSubscribe(disposable -> onLoadSubscribed(disposable)
        ).doOnTerminate(this::dismissProgressBar
        ).doAfterTerminate(() -> markLoaded()
        ).doOnComplete(() -> scrollToInboxPosition()
        ).doOnError(error -> logError(error)
        ).subscribe();
    }

    private CompletableSource loadWorkDetail(Work workInfo) throws Exception {
        // The loaded flag is set only after the whole chain ends, so any pass before that counts
        // as the first view.
        if (!loaded) {
            PageTracker.trackObjectView(ObjectType.FILE, workInfo.get_id());
        }
        // Sharing from the send view needs a work that belongs to a project and sharing switched
        // on in the app config.
        mCommentSendView.setShareEnabled(!WorkLogic.isProjectlessWork(workInfo) && AppConfigManager.getInstance().getConfig().share);
        Completable pluginObservable = Completable.complete();
        if (workInfo.get_projectId() != null) {
            pluginPresenter.setProjectId(workInfo.get_projectId());
            pluginObservable = pluginPresenter.loadFeatures("plugin_for_relate");
        }
        // The skitch check uses the work just loaded.
        if (WorkLogic.isImageFile(workInfo) && WorkLogic.isPreviewImage(workInfo)) {
            mCommentSendView.addPanelItem(new CommentPanelFragment.PanelItem("skitch", R.drawable.ic_add_testcase, R.string.skitch_add));
        }
        // Plugins and activities load at the same time; the merged Completable ends when both
        // finish, or at the first error.
        return Completable.mergeArray(pluginObservable,
                activityPresenter.loadActivities(workInfo.get_id(), BoundToObjectType.work.toString(), null));
    }

    private void onLoadSubscribed(Disposable disposable) throws Exception {
        showProgressBar();
    }

    private void markLoaded() throws Exception {
        loaded = true;
    }

    private void scrollToInboxPosition() throws Exception {
        // Only a caller that passed KEY_FROM = "FROM_INBOX" is taken to the newest item after
        // loading.
        if (getArguments() != null && "FROM_INBOX".equals(getArguments().getString("KEY_FROM"))) {
            mContentRecycler.smoothScrollToPosition(adapter.getItemCount() - 1);
        }
    }

    private static void logError(Throwable error) throws Exception {
        Logger.error(TAG, error, error);
    }

    private void initContentRecycler() {
        mContentRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_work_file, mContentRecycler, false);
        adapter = new CommentsWithHeaderAdapter(getActivity(), headerView, this);
        mContentRecycler.setAdapter(adapter);
        mContentRecycler.setItemAnimator(new DefaultItemAnimator());
        registerForContextMenu(mContentRecycler);
        mContentRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Cached on the first scroll so the cast runs once.
            LinearLayoutManager layoutManager;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (layoutManager == null) {
                    layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                }
                // The shadow shows once the header, at adapter position 0, is no longer the first
                // visible item; e.g. first visible 3 gives a shadow, and 0 gives none.
                setToolbarShadow(layoutManager.findFirstVisibleItemPosition() == 0 ? false : true);
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        mContentRecycler.setOnTouchListener((view, motionEvent) -> {
            // Dragging the list closes the composer's extra panel and shows the bar again;
            // returning false lets the RecyclerView still handle the scroll.
            if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                mCommentSendView.hidePanel();
                mCommentSendView.setVisibility(View.VISIBLE);
            }
            return false;
        });
        // Keep the latest comment visible when the keyboard shrinks the layout
        rootView.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            // A shrink shows as a smaller bottom, e.g. oldBottom 1920 and bottom 1200 give 720 >
            // 0. The scroll is posted so it runs after the layout pass, and getHandler is null
            // while the view is detached.
            if (oldBottom - bottom > 0) {
                if (mContentRecycler != null) {
                    if (mContentRecycler.getHandler() != null) {
                        mContentRecycler.getHandler().post(WorkDetailFragment.this::scrollToLatest);
                    }
                }
            }
        });

        // These views live in the header layout inflated above, not in the fragment layout, so
        // they are looked up from headerView.
        workNameView = (TextView) headerView.findViewById(R.id.work_name);
        workSizeView = (TextView) headerView.findViewById(R.id.work_size);
        fileTypeView = (FileTypeView) headerView.findViewById(R.id.work_type_thumb);
        workInfoLayout = headerView.findViewById(R.id.work_info_layout);

        workNameView.setOnClickListener(this);
        workSizeView.setOnClickListener(this);
        fileTypeView.setOnClickListener(this);
        workInfoLayout.setOnClickListener(this);
        archivedLayout = (RelativeLayout) headerView.findViewById(R.id.archivedLayout);
        tagView = (TagView) headerView.findViewById(R.id.tag_view);
        linkLayout = (LinkLayout) headerView.findViewById(R.id.link_layout);
        linkedLayout = (LinkLayout) headerView.findViewById(R.id.linked_layout);
        likeLayout = (LikeLayout) headerView.findViewById(R.id.like_layout);
        belongTv = (TextView) headerView.findViewById(R.id.belong_tv);
        // getView() is still null here when this runs from onViewCreated, so commentInput may stay
        // unset.
        if (getView() != null) {
            commentInput = getView().findViewById(R.id.comment_input);
        }
        setupToolbar(mToolbar);
        // The view starts at the top with the header in view, so there is no shadow yet.
        setToolbarShadow(false);
        // Outgoing links ("type_link") and incoming links ("type_linked") open the same finder in
        // two modes.
        linkLayout.setLinkListener(this::openLinkFinder);
        linkedLayout.setLinkListener(this::openLinkedFinder);
        likeLayout.setListener(this);
        belongTv.setOnClickListener(this);
    }

    private void scrollToLatest() {
        if (mContentRecycler != null) {
            // With an empty adapter this targets position -1.
            mContentRecycler.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    private void openLinkFinder() {
        EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_file).
                track(R.string.a_event_select_linked_content);
        // Does nothing until a work is loaded.
        Work work = presenter.getWorkWithPermission().getValue0();
        if (work != null) {
            DetailViewHelper.openLinks(getActivity(),
                    BoundToObjectType.work,
                    work.get_id(),
                    presenter.getProject(),
                    "type_link");
        }
    }

    private void openLinkedFinder() {
        Work work = presenter.getWorkWithPermission().getValue0();
        if (work != null) {
            DetailViewHelper.openLinks(getActivity(),
                    BoundToObjectType.work,
                    work.get_id(),
                    presenter.getProject(),
                    "type_linked");
        }
    }

    private void setupToolbar(Toolbar toolbar) {
        if (toolbar == null) {
            return;
        }
        if (getActivity() != null) {
            ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setHomeButtonEnabled(true);
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        }
        // The title is kept blank; setToolbarShadow and showError also set it.
        toolbar.setTitle("");
        toolbar.setNavigationOnClickListener(this::onNavigationClick);
    }

    private void onNavigationClick(View view) {
        if (getActivity() != null) {
            // Closes the composer panel before leaving, so it is not left open on the way out.
            mCommentSendView.hidePanel();
            getActivity().onBackPressed();
        }
    }

    private void subscribeWorkEvents() {
        // Bound to this fragment's lifecycle through LifecycleEventBus.observe; unlike
        // subscribeActivityEvents these do not stop on pause.
        LifecycleEventBus.observe(this, FilterRefreshEvent.class).subscribe(this::onWorkRefreshEvent);
        LifecycleEventBus.observe(this, EditCommentEvent.class)
                .subscribe(this::onCommentEvent);
        LifecycleEventBus.observe(this, WorkUpdatedEvent.class)
                .subscribe(this::onWorkUpdateEvent);
        LifecycleEventBus.observe(this, RemoveWorkEvent.class)
                .subscribe(this::onWorkRemoved);
    }

    private void onWorkRefreshEvent(FilterRefreshEvent filterEvent) throws Exception {
        presenter.refresh();
    }

    private void onCommentEvent(EditCommentEvent commentEvent) throws Exception {
        String workId = presenter.getWorkId();
        // Edit requests for other objects are ignored; a work id that is still null matches
        // nothing.
        if (workId != null && workId.equals(commentEvent.getObjectId())) {
            editComment(commentEvent.getActivity());
        }
    }

    private void onWorkUpdateEvent(WorkUpdatedEvent updateEvent) throws Exception {
        // Any work update reloads only the linked count, and only once a work is loaded.
        Work work = presenter.getWorkWithPermission().getValue0();
        if (work != null) {
            presenter.loadLinkedCount(work.get_id());
        }
    }

    private void onWorkRemoved(RemoveWorkEvent event) throws Exception {
        adapter.removeWork(event.getWorkId());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the work and the keyboard flag are saved; onViewCreated recovers the id from that
        // work.
        Work work = presenter.getWorkWithPermission().getValue0();
        outState.putSerializable("data_obj", work);
        outState.putBoolean("openSoftKeyboard", openSoftKeyboard);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The subscriptions end at ON_PAUSE and are made again on each resume, so at most one set
        // is active.
        subscribeActivityEvents(CustomLifecycle.Event.ON_PAUSE);
        if (presenter != null) {
            presenter.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the page stops any recording or playback and closes the keyboard.
        AudioRecordManager.getInstance().stop();
        hideKeyboard();
    }

    private void hideKeyboard() {
        if (getActivity() != null) {
            // The keyboard is hidden through whichever view has focus; if none has focus there is
            // nothing to hide.
            View view = getActivity().getCurrentFocus();
            if (view != null) {
                KeyboardUtils.hideKeyboard(view);
            }
        }
    }

    @Override
    public void onDestroyView() {
        mCommentSendView.release();
        presenter.destroy();
        // The unsent comment and its mentions are saved as a draft, which loadDraft restores when
        // the project is next shown.
        draftPresenter.saveDraft(mCommentSendView.getDraft(), mentionHelper.getMentionData());
        resultDispatcher.detach();
        // Drops pending runnables posted through the list's handler, such as scrollToLatest, so
        // none run against a destroyed view.
        if (mContentRecycler.getHandler() != null) {
            mContentRecycler.getHandler().removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
    }

    private void subscribeActivityEvents(CustomLifecycle.Event stopEvent) {
        // New activities go straight to the presenter; the other events update the adapter or
        // single voice rows in place.
        LifecycleEventBus.observeUntil(this, NewActivityEvent.class, stopEvent).subscribe(activityPresenter::onNewActivity);
        LifecycleEventBus.observeUntil(this, ChangeActivitiesEvent.class, stopEvent).subscribe(this::onActivitiesChanged);
        LifecycleEventBus.observeUntil(this, RemoveActivityEvent.class, stopEvent).subscribe(this::onActivityRemoved);
        LifecycleEventBus.observeUntil(this, PlaybackProgressEvent.class, stopEvent).subscribe(this::onVoiceProgress);
        LifecycleEventBus.observeUntil(this, VoiceRefreshEvent.class, stopEvent).subscribe(this::onVoiceRefresh);
        // Starting a voice recording fetches the current user so a placeholder row can show under
        // that user's name.
        LifecycleEventBus.observeUntil(this, VoiceRecordEvent.class, stopEvent).subscribe(this::subscribeCurrentUser);
        // Only the stop of a recording (recording == false) acts on the lookup or placeholder.
        LifecycleEventBus.observeUntil(this, RecordStateEvent.class, stopEvent).subscribe(this::onLoadCancelled);
    }

    private void onActivitiesChanged(ChangeActivitiesEvent event) throws Exception {
        adapter.updateCommentContent(
                event.boundToObjectId,
                event.content,
                event.hrefPreviews
        );
    }

    private void onActivityRemoved(RemoveActivityEvent event) throws Exception {
        adapter.removeActivity(event.activityId);
    }

    private void onVoiceProgress(PlaybackProgressEvent voiceEvent) throws Exception {
        // Only views on screen are searched. The first row whose activity id matches is updated
        // and the loop stops, and rows off screen keep their old progress until they are bound
        // again.
        int childCount = mContentRecycler.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = mContentRecycler.getChildAt(i);
            RecyclerView.ViewHolder viewHolder = mContentRecycler.getChildViewHolder(child);
            if (viewHolder != null && viewHolder instanceof CommentsWithHeaderAdapter.ViewHolderVoiceMessage) {
                CommentsWithHeaderAdapter.ViewHolderVoiceMessage holderV = (CommentsWithHeaderAdapter.ViewHolderVoiceMessage) viewHolder;
                if (voiceEvent.activity.get_id().equals(holderV.getActivityId())) {
                    holderV.updateProgress(
                            voiceEvent.activity.getContent().getVoice().getProgressPercentage(),
                            voiceEvent.activity.getContent().getVoice().getProgressSec()
                    );
                    break;
                }
            }
        }
    }

    private void onVoiceRefresh(VoiceRefreshEvent refreshEvent) throws Exception {
        CommentsWithHeaderAdapter.VoiceRefresher.refreshActivityItem(mContentRecycler, refreshEvent.activity);
    }

    private void subscribeCurrentUser(VoiceRecordEvent recordEvent) throws Exception {
        subscription = presenter.getCurrentUser()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onUserLoaded, this::onSubscribeError);
    }

    private void onUserLoaded(User user) throws Exception {
        adapter.addVoicePlaceholder(UserLogic.toSimpleUser(user));
        scrollToLastActivity();
    }

    private void onSubscribeError(Throwable throwable) throws Exception {
        presenter.handleError(throwable);
    }

    private void onLoadCancelled(RecordStateEvent recordStateEvent) throws Exception {
        // A lookup still in flight is disposed, so no placeholder gets added. When it has finished
        // or never started, the placeholder it added is removed instead.
        if (!recordStateEvent.recording) {
            if (subscription != null && !subscription.isDisposed()) {
                subscription.dispose();
            } else {
                adapter.removeVoicePlaceholder();
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // Clearing first means an invalidated menu is not inflated twice.
        menu.clear();
        menuInflater.inflate(R.menu.menu_work_detail, menu);
        updateMenuState(menu);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // After a load failure the toolbar has no actions at all.
        if (loadFailed) {
            menu.clear();
            menuPrepared = false;
            return;
        }
        if (menuPrepared) {
            super.onPrepareOptionsMenu(menu);
            return;
        }

        menuPrepared = true;
        updateMenuState(menu);
        super.onPrepareOptionsMenu(menu);
    }

    private void updateMenuState(Menu menu) {
        Work work = presenter.getWorkWithPermission().getValue0();
        WorkPermission workPermission = presenter.getWorkWithPermission().getValue1();
        // Before the work and its permission are loaded nothing is changed, so edit keeps its
        // default from the menu resource.
        if (workPermission == null) {
            return;
        }
        // An archived work cannot be edited.
        menu.findItem(R.id.menu_edit).setVisible(!work.isArchived());

        Project project = presenter.getProject();
        if (project != null) {
            WorkNavigator.applyProject(work, project);
        }
    }

    private void updateMoreMenuVisibility() {
        Work work = presenter.getWorkWithPermission().getValue0();
        WorkPermission workPermission = presenter.getWorkWithPermission().getValue1();
        // No permission means the work has not loaded; the popup entries keep whatever state they
        // had.
        if (workPermission == null) {
            return;
        }
        Project project = presenter.getProject();
        // Going to the project needs an unarchived project and a work that belongs to one.
        goProjectView.setVisibility(project != null && !project.isArchived() && !WorkLogic.isProjectlessWork(work) ? View.VISIBLE : View.GONE);

        forkView.setVisibility(workPermission.can(WorkAction.FORK) ? View.VISIBLE : View.GONE);
        // Favorite and cancel-favorite never show together; both also need the FAVORITE
        // permission.
        favoriteView.setVisibility(!work.isFavorite() && workPermission.can(WorkAction.FAVORITE) ? View.VISIBLE : View.GONE);
        cancelFavoriteView.setVisibility(work.isFavorite() && workPermission.can(WorkAction.FAVORITE) ? View.VISIBLE : View.GONE);

        Project project1 = presenter.getProject();
        if (project1 != null) {
            WorkNavigator.applyProject(work, project1);
        }


        renameView.setVisibility(workPermission.can(WorkAction.UPDATE) ? View.VISIBLE : View.GONE);
        updateView.setVisibility(workPermission.can(WorkAction.UPDATE) ? View.VISIBLE : View.GONE);
        // An attachment opened from a comment can be deleted directly with DELETE, and it has no
        // recycle-bin entries.
        if ("COMMENT_ATTACHMENT".equals(origin)) {
            deleteView.setVisibility(workPermission.can(WorkAction.DELETE) ? View.VISIBLE : View.GONE);
            archiveView.setVisibility(View.GONE);
            cancelArchiveView.setVisibility(View.GONE);
        } else {
            // Elsewhere permanent delete is offered only for an archived work, and the archive and
            // restore entries switch on its archived state.
            deleteView.setVisibility(workPermission.can(WorkAction.DELETE) && work.isArchived() ? View.VISIBLE : View.GONE);
            if (workPermission.can(WorkAction.MOVE_TO_RECYCLE_BIN) && !"COMMENT_ATTACHMENT".equals(origin)) {
                archiveView.setVisibility(work.isArchived() ? View.GONE : View.VISIBLE);
                cancelArchiveView.setVisibility(work.isArchived() ? View.VISIBLE : View.GONE);
            } else {
                archiveView.setVisibility(View.GONE);
                cancelArchiveView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Work work = presenter.getWorkWithPermission().getValue0();
        // Before a work has loaded, menu taps are not handled.
        if (work == null) {
            return false;
        }
        switch (item.getItemId()) {
            case R.id.menu_edit:
                EventTracker.getInstance().putProperty(R.string.a_eprop_type, R.string.a_type_file).
                        putProperty(R.string.a_eprop_page, R.string.a_page_file).
                        putProperty(R.string.a_eprop_control, R.string.a_control_options_item).
                        track(R.string.a_event_edit);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data_obj", work);
                bundle.putSerializable("project", presenter.getProject());
                // Request 1029; onActivityResult reads the edited work back and applies its name
                // and tags.
                ActivityNavigator.startForResult(this, WorkEditActivity.class, 1029, bundle);
                break;
            case R.id.menu_more:
                // showMoreMenu must run first because it creates the popup views that the next two
                // calls fill in.
                showMoreMenu();
                updateMoreMenuVisibility();
                // The features arrive in onFeaturesLoaded under "plugin_for_work" and are added to
                // the popup.
                pluginPresenter.fetchFeatures("plugin_for_work");
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean canShare() {
        WorkPermission permission = presenter.getWorkWithPermission().getValue1();
        // A work visible beyond its involved members can be shared. An "involves" work needs the
        // SHARE permission and the user must be a follower. The loaded work must not be null here.
        return !"involves".equals(presenter.getWorkWithPermission().getValue0().getVisible())
                || (permission != null && permission.can(WorkAction.SHARE) && presenter.isFollower());
    }

    public void showMoreMenu() {
        // The popup and its views are built once and reused each time it opens.
        if (overflowMenu == null) {
            overflowMenu = new PopupWindow(getContext(), null, R.attr.actionOverflowMenuStyle);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                overflowMenu.setElevation(DensityUtil.dp2px(getContext(), 8));
            }
            overflowMenu.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            overflowMenu.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // The grayscale switch picks between two popup layouts; the view ids looked up below
            // must exist in both.
            int menuLayout = GrayscaleSwitch.isEnabled() ? R.layout.menu_popup_work_detail : R.layout.gray_regression_menu_popup_work_detail;
            View menuView = LayoutInflater.from(getContext()).inflate(menuLayout, null, false);
            overflowMenu.setContentView(menuView);
            // This fixed 190dp width replaces the WRAP_CONTENT width set above.
            overflowMenu.setWidth(DensityUtil.dp2px(getContext(), 190));
            overflowMenu.setOutsideTouchable(true);
            overflowMenu.setFocusable(true);

            featureContainer = (LinearLayout) menuView.findViewById(R.id.feature_container_layout);
            featureDivider = menuView.findViewById(R.id.view_feature_divider);
            goProjectView = (TextView) menuView.findViewById(R.id.tv_go_project);
            forkView = (TextView) menuView.findViewById(R.id.tv_fork);
            favoriteView = (TextView) menuView.findViewById(R.id.tv_favorite);
            cancelFavoriteView = (TextView) menuView.findViewById(R.id.tv_cancel_favorite);
            archiveView = (TextView) menuView.findViewById(R.id.tv_archive);
            cancelArchiveView = (TextView) menuView.findViewById(R.id.tv_cancel_archive);
            deleteView = (TextView) menuView.findViewById(R.id.tv_delete);
            renameView = (TextView) menuView.findViewById(R.id.tv_rename);
            updateView = (TextView) menuView.findViewById(R.id.tv_update);
            goProjectView.setOnClickListener(this);
            forkView.setOnClickListener(this);
            menuView.findViewById(R.id.tv_copy_link).setOnClickListener(this);
            favoriteView.setOnClickListener(this);
            cancelFavoriteView.setOnClickListener(this);
            archiveView.setOnClickListener(this);
            cancelArchiveView.setOnClickListener(this);
            deleteView.setOnClickListener(this);
            renameView.setOnClickListener(this);
            updateView.setOnClickListener(this);
        }

        if (mToolbar != null) {
            View v = mToolbar.findViewById(R.id.menu_more);
            // With the menu button found, the popup drops under it, nudged 4dp to the left.
            if (v != null) {
                PopupUtil.showAsDropDownCompat(overflowMenu, v, DensityUtil.dp2px(getContext(), 4) * -1, DensityUtil.dp2px(getContext(), 0), Gravity.END | Gravity.TOP);
            } else {
                if (getContext() != null && getContext().getResources() != null) {
                    // Without the button the popup is placed from the toolbar's left edge. E.g. a
                    // 1080px screen at density 3 gives x = 1080 - 594 = 486 and y = -144, which
                    // lifts it over the 48dp toolbar.
                    int screeWidth = getContext().getResources().getDisplayMetrics().widthPixels;
                    PopupWindowCompat.showAsDropDown(overflowMenu, mToolbar, screeWidth - DensityUtil.dp2px(getContext(), 198),
                            DensityUtil.dp2px(getContext(), 48) * -1, Gravity.END);
                }
            }
        }
    }

    private void openForkRoute() {
        Bundle bundle = new Bundle();
        // The organization comes from the project when there is one, else from the work itself.
        bundle.putString("organization_id_extra",
                presenter.getProject() != null ? presenter.getProject().get_organizationId() : presenter.getWork().get_organizationId());
        bundle.putInt("type", 0);
        bundle.putSerializable("mInitProject", presenter.getProject());
        bundle.putBoolean("is_global", true);
        // Request 2018; the chosen route's collection becomes the fork target in onActivityResult.
        ActivityNavigator.startForResult(this, ChooseRouteActivity.class, 2018, bundle);
    }

    private void showRenameDialog() {
        Work work = presenter.getWorkWithPermission().getValue0();
        if (getContext() != null) {
            // Reads the name from the loaded work, so a work must be loaded.
            new RenameDialog(getContext(), R.style.Theme_Lanvaza_Dialog_Bottom)
                    .showRename(work.getName(), this::renameWork);
        }
    }

    private void renameWork(String name) {
        presenter.rename(name);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        // The info comes from the ContextMenuRecyclerView; a null info or a row with no activity,
        // such as the header, gets no menu.
        ContextMenuRecyclerView.RecyclerContextMenuInfo info = (ContextMenuRecyclerView.RecyclerContextMenuInfo) menuInfo;
        if (info == null) {
            return;
        }
        Activity activity = adapter.getActivity(info.position);
        if (activity == null) {
            return;
        }
        boolean isSystem = ActivityTypeChecker.isSystem(activity);
        boolean isAISButler = ActivityTypeChecker.isAisButler(activity);
        // Only system activities and comment activities get a menu.
        if (!isSystem && !activity.getAction().contains("activity.comment")) {
            return;
        }
        if (getActivity() != null) {
            getActivity().getMenuInflater().inflate(R.menu.menu_context_comment, menu);
        }

        MenuItem menuItemDelete = menu.findItem(R.id.menu_delete);
        MenuItem menuItemClip = menu.findItem(R.id.menu_clip);
        MenuItem menuItemEdit = menu.findItem(R.id.menu_edit);
        MenuItem menuItemConvert = menu.findItem(R.id.menu_convert_task);
        // System activities can only be copied.
        if (isSystem) {
            menuItemDelete.setVisible(false);
            menuItemEdit.setVisible(false);
            menuItemConvert.setVisible(false);
        } else {
            // Delete and edit follow the activity permission rules for this project. Bot comments
            // from the AIS butler cannot be edited, copied or turned into tasks, and neither can
            // comments that hold only attachments.
            ActivityPermissionChecker checker =
                    new ActivityPermissionChecker(presenter.getPermissionContext());
            checker.setActivity(activity);
            checker.setProject(presenter.getProject());

            menuItemDelete.setVisible(checker.checkPermission(ActivityAction.DELETE));
            menuItemEdit.setVisible(!isAISButler && checker.checkPermission(ActivityAction.UPDATE));
            menuItemClip.setVisible(!activity.onlyContainAttachment() && !isAISButler);
            menuItemConvert.setVisible(!activity.onlyContainAttachment() && !isAISButler);
        }
        super.onCreateContextMenu(menu, view, menuInfo);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Same position lookup as in onCreateContextMenu, so the item matches the row that was
        // long-pressed.
        ContextMenuRecyclerView.RecyclerContextMenuInfo info = (ContextMenuRecyclerView.RecyclerContextMenuInfo) item.getMenuInfo();
        final Activity activity = adapter.getActivity(info.position);
        if (activity == null) {
            return true;
        }

        switch (item.getItemId()) {
            case R.id.menu_delete:
                DialogUtils.showConfirm(getActivity(),
                        getString(R.string.confirm_delete),
                        isConfirm -> deleteComment(activity, isConfirm)
                );
                break;
            case R.id.menu_edit:
                editComment(activity);
                break;
            case R.id.menu_clip:
                activityPresenter.clipComment(getActivity(), activity);
                break;
            case R.id.menu_convert_task:
                EventTracker.getInstance().putProperty(R.string.a_eprop_type, R.string.a_type_task).
                        putProperty(R.string.a_eprop_page, R.string.a_page_file).
                        putProperty(R.string.a_eprop_control, R.string.a_control_comment).
                        putProperty(R.string.a_eprop_method, R.string.a_method_long_click).
                        track(R.string.a_event_add_content);
                // Request 2019; success shows a snackbar that opens the new task.
                Navigator.createTaskFromComment(WorkDetailFragment.this, activity.getContent().getComment(), presenter.getProject(), 2019);
                break;
        }
        return super.onContextItemSelected(item);
    }

    private void deleteComment(Activity activity, boolean isConfirmed) {
        if (isConfirmed) {
            activityPresenter.deleteComment(activity.get_id());
        }
    }

    private void editComment(final Activity activity) {
        View dialogLayout = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_edittext, null);
        final EditText editText = (EditText) dialogLayout.findViewById(R.id.editText);
        // The cursor is put at the end of the current text.
        editText.setText(activity.getContent().getComment());
        editText.setSelection(activity.getContent().getComment().length());
        DialogUtils.showEditDialog(getActivity(), R.string.action_edit, dialogLayout, (dialog, which) -> {
            // Whitespace-only edits are rejected with a toast and the comment is left unchanged.
            if (!StringUtils.isBlank(editText.getText().toString())) {
                activityPresenter.updateComment(activity.get_id(), editText.getText().toString());
            } else {
                ToastUtils.show(R.string.comment_content_empty_tip);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results without data are ignored, including cancelled ones, and then neither the super
        // call nor the panel hide below runs.
        if (data == null) {
            return;
        }
        if (resultCode == android.app.Activity.RESULT_OK) {
            if (requestCode == 1025) {
                UserCollectionData selectedMembers = (UserCollectionData) data.getSerializableExtra("selected_members");
                String visible = data.getStringExtra("visible");
                // Request 1025 comes from openFollowerManager: the chosen followers and
                // visibility.
                presenter.updateFollowers(selectedMembers, visible);
            } else if (requestCode == 1026) {
                Bundle extras = data.getExtras();
                ArrayList<String> attachmentsList = null;
                if (extras != null) {
                    attachmentsList = extras.getStringArrayList("select_images");
                }
                // Request 1026 comes from the update entry, a single image choice; the list may be
                // null when extras are missing.
                presenter.updateFile(attachmentsList);
            } else if (requestCode == 1027) {
                String[] selectTags = data.getStringArrayExtra("selected_tag_id");
                presenter.updateTags(selectTags);
            } else if (requestCode == 1029) {
                // Request 1029: the name is shown at once, and the presenter then saves the name
                // and tags.
                Work work = (Work) data.getSerializableExtra("data_obj");
                workNameView.setText(work.getName());
                presenter.updateNameAndTags(work.getName(), work.getTagIds());
                presenter.updateTags(work.getTagIds());
            } else if (requestCode == 2016) {
                Route route = (Route) data.getSerializableExtra("extra_route");
                if (route != null) {
                    // Request 2016 comes from openLinkRoute and moves the work into the chosen
                    // collection; a missing route is ignored.
                    presenter.moveToCollection(route.getCollectionId());
                }
            } else if (requestCode == 2018) {
                Route route = (Route) data.getSerializableExtra("extra_route");
                if (route != null) {
                    presenter.forkToCollection(route.getCollectionId());
                }
            } else if (requestCode == 2019) {
                Snackbar.make(mContentRecycler, R.string.add_task_suc, Snackbar.LENGTH_LONG)
                        .setAction(R.string.go_to, v -> openTaskDetail(data, v)).show();
            } else if (requestCode == 14) {
                // Request 14: a single object is tracked by type and linked; a list is linked item
                // by item with no tracking.
                Object object = data.getSerializableExtra("data_obj");
                if (object instanceof Task) {
                    LinkFinderActivity.trackLinkType(R.string.a_type_task);
                    LinkFinderActivity.trackLinkedType(R.string.a_type_task);
                    Task task = (Task) object;
                    activityPresenter.linkObject(task.get_id(), "task");
                } else if (object instanceof Event) {
                    LinkFinderActivity.trackLinkType(R.string.a_type_event);
                    LinkFinderActivity.trackLinkedType(R.string.a_type_event);
                    Event event = (Event) object;
                    activityPresenter.linkObject(event.get_id(), "event");
                } else if (object instanceof Post) {
                    LinkFinderActivity.trackLinkType(R.string.a_type_post);
                    LinkFinderActivity.trackLinkedType(R.string.a_type_post);
                    Post post = (Post) object;
                    activityPresenter.linkObject(post.get_id(), "post");
                } else if (object instanceof Work) {
                    LinkFinderActivity.trackLinkType(R.string.a_type_file);
                    LinkFinderActivity.trackLinkedType(R.string.a_type_file);
                    Work work = (Work) object;
                    activityPresenter.linkObject(work.get_id(), "work");
                } else if (object instanceof ArrayList) {
                    for (TbObject item : (ArrayList<TbObject>) object) {
                        activityPresenter.linkObject(item.id, item.type);
                    }
                }
            } else if (requestCode == 1357) {
                // Request 1357 links each returned StandardIntegration by its id and type.
                ArrayList<Parcelable> arrayList = data.getParcelableArrayListExtra("data_obj");
                for (Parcelable p : arrayList) {
                    StandardIntegration data1 = (StandardIntegration) p;
                    activityPresenter.linkObject(data1.id, data1.type);
                }

            } else if (requestCode == 2203) {
                // Request 2203 comes from openMentionMembers: the member is recorded and the name
                // is added after the '@' already typed.
                MentionShowInfo member = (MentionShowInfo) data.getSerializableExtra("member");
                if (member != null) {
                    mentionHelper.recordMention(member, BoundToObjectType.task.toString());
                    mentionHelper.addMentionInfo(member);
                    mCommentSendView.appendText(member.getName() + " ");
                }
            }
        } else if (requestCode == 1028) {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Whatever came back, the composer's panel is closed afterwards.
        mCommentSendView.hidePanel();
    }

    private void openTaskDetail(Intent data, View v) {
        // Reads the task that the 2019 result carried.
        Task task = (Task) data.getSerializableExtra("data_obj");
        Bundle bundle = new Bundle();
        bundle.putString("data_obj_id", task.get_id());
        ActivityNavigator.start((Context) getActivity(), TaskDetailActivity.class, bundle);
    }

    @Override
    public void onClick(View view) {
        // Header taps open the preview; the popup entries act and then close the popup; belong_tv
        // and follower_view go to the presenter.
        switch (view.getId()) {
            case R.id.work_name:
            case R.id.work_size:
            case R.id.work_type_thumb:
            case R.id.work_info_layout:
                EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_file).
                        putProperty(R.string.a_eprop_control, R.string.a_control_file_top_layout).
                        track(R.string.a_event_preview);
                openPreview();
                break;
            case R.id.tv_go_project:
                openProjectDetail(presenter.getProject());
                break;
            case R.id.tv_fork:
                EventTracker.getInstance().putProperty(R.string.a_eprop_type, R.string.a_type_file).
                        putProperty(R.string.a_eprop_page, R.string.a_page_file).
                        putProperty(R.string.a_eprop_control, R.string.a_control_options_item).
                        track(R.string.a_event_add_content);
                openForkRoute();
                overflowMenu.dismiss();
                break;
            case R.id.tv_copy_link:
                EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_file).
                        putProperty(R.string.a_eprop_type, R.string.a_type_file).
                        putProperty(R.string.a_eprop_control, R.string.a_control_navigation_bar_button_item).
                        track(R.string.a_control_copy_link_content);
                ClipboardUtil.copy(getContext(), LinkLogic.getObjectLink(presenter.getWork()));
                ToastUtils.show(R.string.copy_link_suc);
                overflowMenu.dismiss();
                break;
            case R.id.tv_favorite:
                EventTracker.getInstance().putProperty(R.string.a_eprop_type, R.string.a_type_file).
                        putProperty(R.string.a_eprop_page, R.string.a_page_file).
                        putProperty(R.string.a_eprop_control, R.string.a_control_options_item).
                        putProperty(R.string.a_eprop_method, R.string.a_method_tap).
                        track(R.string.a_event_favorite_content);
                presenter.favorite();
                overflowMenu.dismiss();
                break;
            case R.id.tv_cancel_favorite:
                EventTracker.getInstance().putProperty(R.string.a_eprop_type, R.string.a_type_file).
                        putProperty(R.string.a_eprop_page, R.string.a_page_file).
                        putProperty(R.string.a_eprop_control, R.string.a_control_options_item).
                        putProperty(R.string.a_eprop_method, R.string.a_method_tap).
                        track(R.string.a_event_favorite_content);
                presenter.cancelFavorite();
                overflowMenu.dismiss();
                break;
            case R.id.tv_delete:
                EventTracker.getInstance().putProperty(R.string.a_eprop_type, R.string.a_type_file).
                        putProperty(R.string.a_eprop_page, R.string.a_page_file).
                        putProperty(R.string.a_eprop_control, R.string.a_control_options_item).
                        putProperty(R.string.a_eprop_method, R.string.a_method_tap).
                        track(R.string.a_event_delete_content);
                // Permanent delete needs confirmation and goes through deletePermanently.
                DialogUtils.showConfirm(getActivity(), getString(R.string.permanently_delete_dialog), this::deletePermanently);
                overflowMenu.dismiss();
                break;
            case R.id.tv_archive:
                EventTracker.getInstance().putProperty(R.string.a_eprop_type, R.string.a_type_file).
                        putProperty(R.string.a_eprop_page, R.string.a_page_file).
                        putProperty(R.string.a_eprop_control, R.string.a_control_options_item).
                        putProperty(R.string.a_eprop_method, R.string.a_method_tap).
                        track(R.string.a_event_archive_content);
                // Moving to the recycle bin and restoring also ask first; a refusal does nothing.
                DialogUtils.showConfirm(getActivity(), getString(R.string.move_to_recycle_bin_dialog_content), new DialogUtils.ConfirmCallback() {
                    @Override
                    public void dialogCallBack(boolean newClickId) {
                        if (newClickId) {
                            presenter.moveToRecycleBin();
                        }
                    }
                });
                overflowMenu.dismiss();
                break;
            case R.id.tv_cancel_archive:
                EventTracker.getInstance().putProperty(R.string.a_eprop_type, R.string.a_type_file).
                        putProperty(R.string.a_eprop_page, R.string.a_page_file).
                        putProperty(R.string.a_eprop_control, R.string.a_control_options_item).
                        putProperty(R.string.a_eprop_method, R.string.a_method_tap).
                        track(R.string.a_event_archive_content);
                DialogUtils.showConfirm(getActivity(), getString(R.string.restore_content_dialog), new DialogUtils.ConfirmCallback() {
                    @Override
                    public void dialogCallBack(boolean newClickId) {
                        if (newClickId) {
                            presenter.restore();
                        }
                    }
                });
                overflowMenu.dismiss();
                break;
            case R.id.tv_rename:
                EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_file).
                        putProperty(R.string.a_eprop_control, R.string.a_control_options_item).
                        track(R.string.a_event_edit_title);
                showRenameDialog();
                overflowMenu.dismiss();
                break;
            case R.id.tv_update:
                Intent intent = new Intent(getActivity(), SelectImageActivity.class);
                // Limits the image picker to one file; the result comes back as request 1026.
                intent.putExtra("tag_single_choice", true);
                startActivityForResult(intent, 1026);
                overflowMenu.dismiss();
                break;
            case R.id.belong_tv:
                presenter.selectProject();
                break;
            case R.id.follower_view:
                EventTracker.getInstance()
                        .putProperty(R.string.a_eprop_page, R.string.a_page_file)
                        .putProperty(R.string.a_eprop_control, R.string.a_control_file_top_layout)
                        .track(R.string.a_event_set_followers);
                presenter.editFollowers();
                break;
        }
    }

    private void deletePermanently(boolean isConfirmed) {
        if (isConfirmed) {
            presenter.delete();
        }
    }

    private void openProjectDetail(Project project) {
        // A project without an id opens nothing, and the popup stays open in that case.
        if (project != null && project.get_id() != null) {
            EventTracker.getInstance().putProperty(R.string.a_eprop_type, R.string.a_type_project).
                    putProperty(R.string.a_eprop_page, R.string.a_page_file).
                    putProperty(R.string.a_eprop_control, R.string.a_control_options_item).
                    track(R.string.a_event_open_detail);
            Bundle bundle = new Bundle();
            bundle.putString("data_obj_id", project.get_id());
            ActivityNavigator.start(getActivity(), ProjectDetailActivity.class, bundle);
            if (overflowMenu != null) {
                overflowMenu.dismiss();
            }
        }
    }

    private void openPreview() {
        // Preview is handed to the host; without a listener the tap does nothing.
        if (detailListener != null) {
            Work work = presenter.getWorkWithPermission().getValue0();
            detailListener.openPreview(work);
        }
    }

    @Override
    public void showMessage(int text) {
        ToastUtils.show(text);
    }

    @Override
    public void scrollToBottom() {
        mContentRecycler.scrollToPosition(adapter.getItemCount() - 1);
    }

    @Override
    public void onTipsClosed() {
        // New messages that arrive while the user is scrolled up give a snackbar whose action
        // jumps to the bottom.
        Snackbar.make(mContentRecycler, R.string.new_message_hint, Snackbar.LENGTH_LONG)
                .setAction(R.string.action_view, this::scrollToLatestMessage).show();
    }

    private void scrollToLatestMessage(View view) {
        mContentRecycler.scrollToPosition(adapter.getItemCount() - 1);
    }

    @Override
    public boolean isAtBottom() {
        // Used to decide whether new items may scroll the list on their own.
        return AttentionListPresenter.isLastItemVisible(mContentRecycler, (LinearLayoutManager) mContentRecycler.getLayoutManager());
    }

    @Override
    public void goBack() {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onLikeClicked() {
        EventTracker.getInstance().putProperty(R.string.a_eprop_type, R.string.a_type_file).
                putProperty(R.string.a_eprop_page, R.string.a_page_file).
                putProperty(R.string.a_eprop_control, R.string.a_control_options_item).
                putProperty(R.string.a_eprop_method, R.string.a_method_tap).
                track(R.string.a_event_like);
        presenter.toggleLike();
    }

    @Override
    public Bitmap getThumbnail() {
        return null;
    }

    @Override
    public void onActivitiesLoaded(List<Activity> activities, Date date, boolean clean) {
        // clean replaces the list and jumps to the end. Otherwise a null date replaces it without
        // scrolling, and a date puts older items in front of the existing ones.
        adapter.setLoadingPrevious(false);
        if (clean) {
            adapter.setActivities(activities);
            mContentRecycler.scrollToPosition(adapter.getItemCount() - 1);
        } else {
            if (date == null) {
                adapter.setActivities(activities);
            } else {
                adapter.addPreviousActivities(activities);
            }
        }
        if (openSoftKeyboard) {
            // While the progress dialog is up, focusing waits for its dismissal so the keyboard is
            // not lost behind it; otherwise it runs after 100ms.
            if (progressBarDialog != null && progressBarDialog.isShowing()) {
                progressBarDialog.setOnDismissListener(this::onProgressDismissed);
            } else {
                openSoftKeyboard = false;
                commentInput.postDelayed(this::focusCommentInput, 100);
            }
        }
    }

    private void onProgressDismissed(DialogInterface dialogInterface) {
        openSoftKeyboard = false;
        commentInput.postDelayed(this::focusCommentInput, 1);
    }

    @Override
    public void appendComment(String id) {
        // Removes the row with this id from the adapter.
        adapter.removeActivity(id);
    }

    @Override
    public void showNoPermission() {
        ToastUtils.show(R.string.no_permission_tip);
    }

    @Override
    public void addHrefPreviews(String activityId, String contentText, List<HrefPreview> hrefPreviews) {
        adapter.updateCommentContent(activityId, contentText, hrefPreviews);
    }

    @Override
    public void onPermissionDenied() {
        ToastUtils.show(R.string.no_permission_tip);
    }

    @Override
    public void appendActivity(Activity activity) {
        adapter.addActivity(activity);
    }

    @Override
    public void onActivityAdded(Activity activity) {
        // After the comment is added, the members mentioned in it are passed to the presenter.
        adapter.addActivity(activity);
        scrollToLastActivity();
        presenter.notifyMentioned(mentionHelper.getMentionData().getMembers());
    }

    @Override
    public void onFeaturesLoaded(List<Feature> features, String name) {
        switch (name) {
            case "plugin_for_work":
                // The container is cleared because features are fetched each time the popup opens.
                // It exists only after showMoreMenu, and the divider, once shown, is not hidden
                // again.
                featureContainer.removeAllViews();

                if (features.size() > 0) {
                    featureDivider.setVisibility(View.VISIBLE);
                }

                for (Feature feature : features) {
                    TextView textView = (TextView) LayoutInflater.from(getActivity())
                            .inflate(GrayscaleSwitch.isEnabled() ?
                                    R.layout.layout_project_feature : R.layout.gray_regression_layout_project_feature,
                                    null, false);
                    textView.setText(feature.name);
                    featureContainer.addView(textView);
                    textView.setOnClickListener(v -> onFeatureClicked(feature, v));
                }
                break;
            case "plugin_for_relate":
                // Features without a url are kept for the plugin builder but get no button in the
                // composer panel.
                WorkDetailFragment.this.features = features;
                relatePluginLoaded = true;
                for (Feature feature : features) {
                    if (!StringUtils.isEmpty(feature.url)) {
                        mCommentSendView.addPanelItem(new CommentPanelFragment.PanelItem(feature.id, feature.avatarUrl, feature.name));
                    }
                }
                break;
        }
    }

    private void onFeatureClicked(Feature feature, View view) {
        // Requires the popup to exist, which holds because these views are created only from it.
        overflowMenu.dismiss();
        Work work = presenter.getWorkWithPermission().getValue0();
        featureHandler.openFeature(feature, work);
        presenter.onFeatureOpened();
    }

    @Override
    public void onPluginError(Throwable throwable, String name) {
        if ("plugin_for_relate".equals(name)) {
            // A failed load also counts as done, so onItemClick still builds its handler with an
            // empty feature list.
            relatePluginLoaded = true;
        }
    }

    @Override
    public void showTooManyAttachments(int max, int count) {
        // Only the maximum appears in the message; count is not used.
        ToastUtils.showText(String.format(getString(R.string.warn_too_many_attachments), max));
    }

    @Override
    public void onLinkSuccess() {
        ToastUtils.show(R.string.linked_suc);
        // After linking, both the link labels and the activity stream reload, so the new link
        // shows in each.
        presenter.refreshLinks();
        activityPresenter.refresh();
    }

    @Override
    public void setSendEnabled(boolean enabled) {
        mCommentSendView.setSendButtonEnabled(enabled);
    }

    @Override
    public void onSendStateChanged(BaseSendView.MsgSendState state) {
        mCommentSendView.setSendState(state);
        if (state == BaseSendView.MsgSendState.STATE_ENDED) {
            // Mentions end with the message that carried them, so the next comment starts with
            // none.
            mentionHelper.clear();
        }
    }

    @Override
    public void onWorkLoadFailed() {
        ToastUtils.show(R.string.load_file_failed);
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void showFileInfo(Work work) {
        fileTypeView.setFileInfo(work.getWorkIconUrl(getContext()), work.getFileType());
    }

    @Override
    public void exitPage() {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onMoveToBinFailed() {
        showMessage(R.string.move_to_recycle_bin_failed);
    }

    @Override
    public void onRestored() {
        archivedLayout.setVisibility(View.GONE);
        if (presenter.getPermission() != null) {
            // Once the work is restored, likes follow the permission alone; the menu is rebuilt so
            // the archive entries switch over.
            likeLayout.setCanPutLike(presenter.getPermission().can(WorkAction.LIKE));
        }
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public void onRestoreFailed() {
        showMessage(R.string.restore_content_failed);
    }

    @Override
    public void onLikeUpdated(LikeData likeData) {
        likeLayout.setLikeData(likeData);
    }

    @Override
    public void onFavoriteSucceeded() {
        showMessage(R.string.favorite_suc);
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public void onFavoriteFailed() {
        showMessage(R.string.favorite_failed);
    }

    @Override
    public void onCancelFavoriteSucceeded() {
        showMessage(R.string.cancel_favorite_suc);
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public void onCancelFavoriteFailed() {
        showMessage(R.string.cancel_favorite_failed);
    }

    @Override
    public void exitAfterAction() {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void setWorkName(String workName) {
        workNameView.setText(workName);
    }

    @Override
    public void refreshTags(List<Tag> tags) {
        applyTags(tags);
    }

    @Override
    public void updateProject(Project project) {
        // A blank project name shows the select-project prompt instead, in the grayscale or
        // regular string.
        if (project != null && !StringUtils.isBlank(project.getName())) {
            belongTv.setText(project.getName());
        } else {
            belongTv.setText(getString(GrayscaleSwitch.isEnabled() ?
                    R.string.select_project : R.string.gray_regression_select_project));
        }
        Work work = presenter.getWorkWithPermission().getValue0();
        WorkPermission workPermission = presenter.getWorkWithPermission().getValue1();
        if (project != null && work != null) {
            // The draft is loaded per project and work; it was saved by onDestroyView.
            draftPresenter.loadDraft(project, BoundToObjectType.work.toString(), work.get_id());
        }

        if (workPermission != null && work != null) {
            // Liking needs the LIKE permission and an unarchived work.
            likeLayout.setCanPutLike(workPermission.can(WorkAction.LIKE) && !work.isArchived());
        }
        if (archivedLayout != null
                && project != null
                && work != null) {
            // The archived banner also shows when only the project is archived.
            archivedLayout.setVisibility(work.isArchived() || project.isArchived() ? View.VISIBLE : View.GONE);
        }
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public void updateOrganization(Organization organization) {
        // For an organization-level work the label shows the select-project prompt.
        belongTv.setText(getString(GrayscaleSwitch.isEnabled() ?
                R.string.select_project : R.string.gray_regression_select_project));
        Work work = presenter.getWorkWithPermission().getValue0();
        WorkPermission workPermission = presenter.getWorkWithPermission().getValue1();
        if (organization != null && work != null) {
            draftPresenter.loadOrganizationDraft(null, organization, BoundToObjectType.work.toString(), work.get_id());
        }
        if (workPermission != null && work != null) {
            likeLayout.setCanPutLike(workPermission.can(WorkAction.LIKE) && !work.isArchived());
        }
        if (archivedLayout != null) {
            archivedLayout.setVisibility(work != null && work.isArchived() ? View.VISIBLE : View.GONE);
        }
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public void openTagEditor(boolean isDetached) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data_obj", presenter.getProject());
        // The presenter's flag tells the tag screen whether choosing tags is required; the result
        // comes back as request 1027.
        bundle.putBoolean("is_required", isDetached);
        bundle.putStringArray("selected_tag_id", presenter.getWorkWithPermission().getValue0().getTagIds());
        ActivityNavigator.startForResult(this, TagDetailActivity.class, 1027, bundle);
    }

    @Override
    public void openLinkRoute() {
        Bundle bundle = new Bundle();
        bundle.putString("organization_id_extra",
                presenter.getProject() != null ? presenter.getProject().get_organizationId() : presenter.getWork().get_organizationId());
        bundle.putInt("type", 0);
        bundle.putSerializable("mInitProject", presenter.getProject());
        bundle.putBoolean("is_global", true);
        ActivityNavigator.startForResult(this, ChooseRouteActivity.class, 2016, bundle);
    }

    @Override
    public void showNoPermissionToSet() {
        ToastUtils.show(R.string.no_permission_to_set);
    }

    @Override
    public void onWorkChanged(Work work) {
        refreshWorkInfo();
    }

    @Override
    public void onWorkResultReady(Work work) {
        refreshWorkInfo();
        if (getArguments() != null) {
            // Passes the updated work to whoever opened this page under REQUEST_KEY.
            resultDispatcher.postResult(getArguments().getString("REQUEST_KEY"), work);
        }
    }

    @Override
    public void onInvolveMembersUpdated(Work work) {
        if (work == null) {
            return;
        }
        // Fetches only the activities after the last one shown, so the new system entry appears
        // without a full reload.
        activityPresenter.loadActivities(work.get_id(), BoundToObjectType.work.toString(), adapter.getLastActivity());
        showMessage(R.string.update_involve_member_suc);
    }

    @Override
    public void showTags(List<Tag> tags) {
        applyTags(tags);
    }

    @Override
    public void openMentionDialog(String name, List<Member> members, boolean isMention) {
        new MentionDialog(getActivity(), R.style.Theme_Lanvaza_Dialog_Bottom)
                .showMentions(name, members, isMention, "mention_post", WorkLogic.isProjectlessWork(presenter.getWork()), new MentionDialog.MentionCallback() {
                    @Override
                    public void onSelected(List<Member> involves, boolean isSelected) {
                        presenter.updateInvolves(involves, isSelected);
                    }

                    @Override
                    public void onDismiss() {
                    }
                });
    }

    @Override
    public void openFollowerManager(Work work, List<Member> justInvolvedMembers, WorkPermission permission) {
        Bundle bundle = new Bundle();
        bundle.putString("visible", work.getVisible());
        bundle.putString("objectType", "works");
        bundle.putString("objectId", work.get_id());
        bundle.putString("projectId", work.get_projectId());
        // The cast requires the presenter to pass an ArrayList.
        bundle.putSerializable("selected_members", (ArrayList<Member>) justInvolvedMembers);
        bundle.putSerializable("extra_can_update_follower",
                permission.can(WorkAction.UPDATE_FOLLOWER));
        bundle.putSerializable("extra_can_update_visibility",
                permission.can(WorkAction.UPDATE_VISIBILITY));
        bundle.putBoolean("extra_is_privacy_folder_mode",
                WorkLogic.isParentInvolved(work));

        Project project = presenter.getProject();
        // The organization comes from the project, falling back to the work's own organization.
        String organizationId = project != null
                ? project.get_organizationId()
                : work.get_organizationId();
        bundle.putString("organizationId", organizationId);
        ActivityNavigator.startForResult(this, FollowerManageActivity.class, 1025, bundle);
    }

    @Override
    public void setFollowers(List<Member> followers, boolean isDetachedObject) {
        FollowerViewHelper.bind(followersView, followers, isDetachedObject);
        // The view is bound here and made clickable; onClick sends taps to
        // presenter.editFollowers.
        followersView.setOnClickListener(this);
    }

    @Override
    public void onWorkReloaded() {
        refreshWorkInfo();
    }

    @Override
    public void onLoadError(Throwable error) {
        // A missing work or a forbidden one shows an error page in place. Any other error shows a
        // toast and leaves.
        if (error instanceof ResourceNotExistException) {
            showError(R.string.activity_work_delete_tip);
        } else if (error instanceof HttpForbiddenException) {
            showError(GrayscaleSwitch.isEnabled() ? R.string.can_not_access_tip : R.string.gray_regression_can_not_access_tip);
        } else {
            showMessage(R.string.load_task_failed);
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        }
    }

    @Override
    public void showProjectDialog(boolean isDetachedObject, boolean ignoreNoSelected) {
        // When both flags are false no dialog is shown.
        if (isDetachedObject || ignoreNoSelected) {
            ProjectBottomDialogFragment.newInstance(isDetachedObject, ignoreNoSelected, 3, this)
                    .show(getChildFragmentManager(), "");
        }
    }

    @Override
    public void setLinkedCount(int count) {
        this.linkedCount = count;
        // Rebinding the adapter does not redraw the header's linked label, so it is drawn below.
        adapter.notifyDataSetChanged();
        DetailViewHelper.showCountLabel(getActivity(), linkedLayout, linkedCount, 6);
    }

    private void showError(int res) {
        dismissProgressBar();
        loadFailed = true;
        // A ViewStub can be inflated only once; after that it has no parent, so later errors just
        // show the inflated view.
        if (placeholder.getParent() != null) {
            placeholder.inflate();
        } else {
            placeholder.setVisibility(View.VISIBLE);
        }
        if (getActivity() != null) {
            // This makes onPrepareOptionsMenu run with loadFailed set, which empties the menu.
            getActivity().invalidateOptionsMenu();
            ((TextView) (getActivity().findViewById(R.id.subtitle))).setText(res);
        }
        mToolbar.setTitle(String.format(getString(R.string.detail), getString(R.string.file)));
    }

    public void setVisibleMode(boolean isPrivateMode) {
        presenter.setVisibleMode(VisibilityLogic.fromPrivateMode(isPrivateMode));
    }

    @Override
    public void onLoadPrevious(Activity prevActivity) {
        Work work = presenter.getWorkWithPermission().getValue0();
        if (work != null) {
            // Fetches the activities older than prevActivity's creation time.
            activityPresenter.loadPreviousActivities(work.get_id(), BoundToObjectType.work.toString(), prevActivity.getCreated(), false);
        }
    }

    @Override
    public void onItemMenuRequested(int position) {
        mContentRecycler.showContextMenuForItem(position);
    }

    @Override
    public void onItemLongClick(int position) {
        Activity activity = adapter.getActivity(position);
        if (activity != null
                && activity.getContent() != null) {
            String text = activity.getContent().getComment();
            TextEnlargementActivity.start(getActivity(), text);
        }
    }

    @Override
    public Project getProject() {
        return presenter.getProject();
    }

    @Override
    public String getOrganizationId() {
        Project project = presenter.getProject();
        Organization organization = presenter.getOrganization();
        // The project's organization wins, then the loaded organization; with neither the result
        // is null.
        return project == null ? organization == null ? null : organization.get_id() : project.get_organizationId();
    }

    @Override
    public boolean canOpenProfile(SimpleUser user) {
        // A profile opens only for a user whose role level among the members is 0.
        return MemberLogic.getRoleLevel(user.get_id(), presenter.getMembers()) == 0;
    }

    @Override
    public boolean canAssign(SimpleUser user) {
        // Assigning is allowed exactly when managing is not.
        return !canManageUser(user);
    }

    @Override
    public boolean canManageUser(SimpleUser user) {
        List<Member> members = presenter.getMembers();
        // With no member list, or with no project, the answer is false.
        if (members == null || members.size() == 0) {
            return false;
        }
        // The user is looked up by id; a user who is not found is passed to canManage as null.
        Member currentUser = CollectionUtils.findFirst(members, member ->
                //noinspection ConstantConditions
                Objects.equals(member.get_id(), user.get_id()));

        boolean canManageProjectMember = false;
        if (presenter.getProject() != null) {
            // Managing also requires that the project is not restricted.
            canManageProjectMember = MemberLogic.canManage(currentUser, presenter.getProject().getOrgRoleLevel())
                    && !ProjectLogic.isRestricted(presenter.getProject());
        }
        return canManageProjectMember;
    }

    @Override
    public boolean isDetachedObject() {
        return WorkLogic.isProjectlessWork(presenter.getWork());
    }

    @Override
    public boolean isObjectFollower() {
        return presenter.isFollower();
    }

    @Override
    public void onUserClick(SimpleUser user) {
        Member member = new Member(user);
        mentionHelper.addMentionMember(member);
        // The name is added with a leading '@' because a tap on a user does not type one.
        mCommentSendView.appendText("@" + member.getName() + " ");
    }

    @Override
    public void onLinkClick(Activity.Link link) {
        if (link != null) {
            DetailViewHelper.openLinkDetail(getActivity(), link, R.string.a_page_file, presenter.getProject());
        }
    }

    @Override
    public void onDraftEvent(CommentDraftEvent event) {
        // The event is combined with the mentions the helper holds now.
        draftPresenter.applyDraftEvent(event, mentionHelper.getMentions());
    }

    @Override
    public void shareWork() {
        EventTracker.getInstance().putProperty(R.string.a_eprop_type, R.string.a_type_file).
                putProperty(R.string.a_eprop_page, R.string.a_page_file).
                putProperty(R.string.a_eprop_control, R.string.a_control_options_item).
                track(R.string.a_event_share_content);
        // The keyboard is closed first so it does not cover the share sheet.
        KeyboardUtils.hideKeyboard(commentInput);
        ShareUtil.share(getActivity(), presenter.getWorkWithPermission().getValue0(), this);
    }

    @Override
    public void onGoToProject() {
        openProjectDetail(presenter.getProject());
    }

    @Override
    public void onActionMove() {
        EventTracker.getInstance().putProperty(R.string.a_eprop_type, R.string.a_type_file).
                putProperty(R.string.a_eprop_page, R.string.a_page_file).
                putProperty(R.string.a_eprop_control, R.string.a_control_path_view).
                track(R.string.a_event_move_content);
        presenter.move();
    }

    private void focusCommentInput() {
        commentInput.setCursorVisible(true);
        commentInput.requestFocus();
        KeyboardUtils.showKeyboard(commentInput);
        // focusCommentInput runs from the 100ms or 1ms posts in onActivitiesLoaded and
        // onProgressDismissed, and it ends by scheduling the scroll.
        scheduleScrollToBottom();
    }

    // Scroll once the soft keyboard has had time to open
    private void scheduleScrollToBottom() {
        // A 450ms timer runs on the computation scheduler, and the scroll then runs back on the
        // main thread. Errors are only logged.
        io.reactivex.Observable.timer(450L, TimeUnit.MILLISECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        WorkDetailFragment.this::onTimerTick,
                        WorkDetailFragment::logTimerError
                );
    }

    private void onTimerTick(Long tick) throws Exception {
        scrollToLastActivity();
    }

    private static void logTimerError(Throwable error) throws Exception {
        Logger.error(TAG, "timer error", error);
    }

    private void scrollToLastActivity() {
        // Calls can arrive from a timer after the view is gone, so missing views are skipped.
        if (mContentRecycler != null && adapter != null) {
            mContentRecycler.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    private void setToolbarShadow(boolean needShadow) {
        if (mToolbar != null && toolbarShadow != null) {
            // The title is kept blank whenever the background changes.
            mToolbar.setTitle("");
            if (needShadow) {
                mToolbar.setBackgroundResource(R.color.tb_color_grey_97);
                toolbarShadow.setVisibility(View.VISIBLE);
            } else {
                mToolbar.setBackgroundResource(android.R.color.white);
                toolbarShadow.setVisibility(View.GONE);
            }
        }
    }

    private void refreshWorkInfo() {
        // Needs a permission whenever a work is present, because applyTagPermission reads it
        // without a null check.
        Work work = presenter.getWorkWithPermission().getValue0();
        WorkPermission workPermission = presenter.getWorkWithPermission().getValue1();
        if (work != null) {
            workNameView.setText(work.getName());
            workSizeView.setText(FileUtils.formatSize(work.getFileSize()));
            fileTypeView.setFileInfo(work.getThumbnailUrl(), work.getFileType());
            refreshLinks();
            Project project = presenter.getProject();
            // Archived in the work or in its project shows the same banner.
            archivedLayout.setVisibility(work.isArchived() || (project != null && project.isArchived())
                    ? View.VISIBLE : View.GONE);
            applyTagPermission(workPermission);
            // The linked count is fetched again; setLinkedCount redraws it when it arrives.
            presenter.loadLinkedCount(work.get_id());
        }
    }

    public void applyTagPermission(WorkPermission workPermission) {
        // Tag editing follows UPDATE_TAG, and this fragment listens for tag taps.
        tagView.setCanPutTag(workPermission.can(WorkAction.UPDATE_TAG));
        tagView.setListener(this);
    }

    private void applyTags(List<Tag> tags) {
        // Skipped when tags arrive before the header has been built.
        if (tagView != null) {
            tagView.setTags(tags, true);
        }
    }

    private void refreshLinks() {
        Work work = presenter.getWorkWithPermission().getValue0();
        // The outgoing count comes from the work, and the incoming count from the last
        // setLinkedCount.
        DetailViewHelper.showCountLabel(getActivity(), linkLayout, work.getObjectlinksCount(), 1);
        DetailViewHelper.showCountLabel(getActivity(), linkedLayout, linkedCount, 6);
    }

    @Override
    public void onItemClick(String id) {
        // "skitch" is the panel item added for previewable images, and it goes to the host. Any
        // other id goes to the plugin handler.
        if ("skitch".equals(id)) {
            openSkitch();
        } else {
            String workId = presenter.getWorkId();
            // Before the relate plugins finish, the handler is built once, when the work id is
            // known. After that it is rebuilt on every tap so that features holds the latest list.
            if (itemClickListener == null && !StringUtils.isEmpty(workId)
                    || relatePluginLoaded) {
                itemClickListener = (new CommentPluginBuilder(this))
                        .setPage(R.string.a_page_file).setObjectType("works").setObjectId(workId)
                        .setProject(presenter.getProject()).setOrganization(presenter.getOrganization()).setFeatures(features)
                        .setSendChecker(this::isSendReady).build();
            }
            if (itemClickListener != null) {
                itemClickListener.onItemClick(id);
            }
        }
    }

    private boolean isSendReady() {
        // The plugins check this before they send.
        return mCommentSendView.isReady();
    }

    private void openSkitch() {
        if (detailListener != null) {
            // Skitching is handed to the host along with the loaded work.
            Work work = presenter.getWorkWithPermission().getValue0();
            detailListener.openSkitch(work);
        }
    }

    @Override
    public void editTag(boolean isDetachedObject) {
        EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_file).
                track(R.string.a_event_set_tags);
        // The flag passes through from the tag view to the presenter.
        presenter.editTags(isDetachedObject);
    }

    @Override
    public void onMembersPicked(String name, UserCollectionData since) {
        // Watching pauses while the picked names are added, so they do not trigger the '@' picker
        // again; the earlier mentions are then restored.
        mentionHelper.stopWatching();
        mCommentSendView.appendText(name);
        if (since != null) {
            mentionHelper.restoreMentions(since);
        }
        mentionHelper.startWatching();
    }

    @Override
    public void onHeaderBound(RecyclerView.ViewHolder holder) {

    }

    @Override
    public void onRepeatCommentResponse(RepeatCommentResponse response, List<Member> originalList) {

    }

    @Override
    public void onFooterBound(RecyclerView.ViewHolder holder) {

    }

    @Override
    public void onShareFinished() {

    }

}
