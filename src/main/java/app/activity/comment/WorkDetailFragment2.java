package app.activity.comment;

import activity.ActivityAdapter;
import activity.ActivityPresenter;
import activity.CommentPresenter;
import activity.MentionInputController;
import activity.VoiceController;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.PopupWindowCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.lanvaza.domain.ObjectType;
import com.lanvaza.domain.grayscale.GrayscaleFeatures;
import com.lanvaza.client.exceptions.HttpForbiddenException;
import com.lanvaza.client.exceptions.ResourceNotExistException;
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
import com.lanvaza.permission.work.WorkAction;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.comment.BaseSendView;
import com.lanvaza.lanvaza.comment.CommentPanel;
import com.lanvaza.lanvaza.comment.CommentSendView;
import com.lanvaza.lanvaza.comment.CommentView;
import com.lanvaza.lanvaza.comment.RelateMenuBuilder;
import com.lanvaza.lanvaza.common.event.ActivityEvent;
import com.lanvaza.lanvaza.common.event.ActivityNotifyEvent;
import com.lanvaza.lanvaza.common.event.FlagEvent;
import com.lanvaza.lanvaza.common.event.HiddenEvent;
import com.lanvaza.lanvaza.common.event.ReservedEvent;
import com.lanvaza.lanvaza.common.event.TagChangedEvent;
import com.lanvaza.lanvaza.common.event.UploadBatch;
import com.lanvaza.lanvaza.common.event.WorkUpdatedEvent;
import com.lanvaza.lanvaza.finder.link.LinkFinderActivity;
import com.lanvaza.lanvaza.follower.FollowerManageActivity;
import com.lanvaza.lanvaza.imageselector.SelectImageActivity;
import com.lanvaza.lanvaza.member.MentionMemberActivity;
import com.lanvaza.lanvaza.others.TextEnlargementActivity;
import com.lanvaza.lanvaza.project.ProjectDetailActivity;
import com.lanvaza.lanvaza.router.ChooseRouteActivity;
import com.lanvaza.lanvaza.router.Route;
import com.lanvaza.lanvaza.snapper.event.ChangeActivitiesEvent;
import com.lanvaza.lanvaza.snapper.event.NewActivityEvent;
import com.lanvaza.lanvaza.snapper.event.RemoveActivityEvent;
import com.lanvaza.lanvaza.snapper.event.RemoveWorkEvent;
import com.lanvaza.lanvaza.tag.TagDetailActivity;
import com.lanvaza.lanvaza.task.TaskDetailActivity;
import com.lanvaza.lanvaza.widget.ContextMenuRecyclerView;
import com.lanvaza.lanvaza.widget.FileTypeView;
import com.lanvaza.lanvaza.widget.LikeLayout;
import com.lanvaza.lanvaza.widget.LinkLayout;
import com.lanvaza.lanvaza.widget.TagView;
import com.lanvaza.lanvaza.widget.InputDialog;
import com.lanvaza.lanvaza.widget.MentionDialog;
import com.lanvaza.lanvaza.work.WorkEditActivity;
import com.lanvaza.util.lifecycle.CustomLifecycle;
import com.lanvaza.lanvaza.widget.FollowersView;
import com.lanvaza.utils.IterableKt;
import com.lanvaza.utils.KeyboardUtils;
import com.lanvaza.utils.LogUtils;
import com.lanvaza.utils.ToastUtils;
import com.lanvaza.utils.ValidationUtils;
import com.lanvaza.utils.FileUtils;

import core.ActivityLogic;
import core.HiddenStates;
import app.core.ObjectLinkRepository;
import app.core.MemberHelper;
import app.core.ProjectGroup;
import app.core.UserSession;
import app.common.ActivityNavigator;
import app.common.ClipboardUtils;
import com.lanvaza.lanvaza.util.DetailViewHelper;
import app.common.DialogUtils;
import app.common.FollowerIconsHelper;
import app.common.HistoryRecorder;
import app.common.ShareHelper;
import app.common.AttentionListPresenter;
import app.common.Analytics;
import app.deeplink.DeepLinkHandler;
import app.bridge.FeatureLauncher;
import app.bridge.PluginListPresenter;
import app.bridge.PluginListView;
import app.permission3.WorkPermissionChecker;
import activity.permission.ActivityPermissionChecker;
import analytics.TrackingHelper;
import app.notification3.DefaultAppSettingProvider;
import app.util.DensityUtil;
import app.util.PopupHelper;
import com.lanvaza.reactivex.RxSchedulers;
import app.rxbus.RxBus;
import schedulers.SchedulerProvider;
import com.lanvaza.lanvaza.widget.project.ProjectBottomDialogFragment;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * Detail screen of a work (file): header info, activity list, comment input and the more-actions popup.
 */
public class WorkDetailFragment2 extends ProgressDialogFragment implements PluginListView,
        WorkDetailView, CommentView, View.OnClickListener,
        BaseSendView.SendListener, ActivityAdapter.ActivityListener,
        BaseSendView.OnCommentItemClickListener, ShareHelper.ShareCallback,
        LikeLayout.LikeClickListener, TagView.TagListener, ProjectBottomDialogFragment.ActionListener {
    /**
     * Log tag passed to LogUtils.error by logError and logTimerError.
     */
    private static final String TAG = "p9";

    /**
     * Shared singleton: onCreateView acquires it and onDestroyView releases it, one pair per view
     * lifetime. showUploadedWork posts the uploaded work to it under the REQUEST_KEY argument.
     */
    private SelectionManager selectionManager = SelectionManager.getInstance();

    private WorkDetailPresenter presenter;
    /**
     * Sends comments, binds the input to the work's project or organization, and saves the draft
     * in onDestroyView.
     */
    private CommentPresenter relationHelper;
    /**
     * Loads two plugin sets, tagged "plugin_for_relate" and "plugin_for_work"; both arrive in
     * showPlugins and relate failures arrive in showError.
     */
    private PluginListPresenter pluginLoader;
    /**
     * Created in onViewCreated rather than onCreate because it needs the work id; it stays null
     * until then, and the bus subscriptions in onResume bind to it.
     */
    private ActivityPresenter activityManager;
    private FeatureLauncher featureDispatcher;
    /**
     * Created in initCommentComponents and left null if the fragment had no activity at that
     * moment.
     */
    private MentionInputController mentionController;
    private ActivityAdapter adapter;

    RelativeLayout rootView;
    Toolbar toolbar;
    View previewView;
    View titleBarMask;
    ContextMenuRecyclerView recyclerView;
    private EditText commentEditText;
    CommentSendView commentView;

    /**
     * Where the work was opened from; "COMMENT_ATTACHMENT" changes which delete, recycle and
     * restore buttons updateActionButtons shows. It survives recreation through
     * onSaveInstanceState.
     */
    private String workOrigin;
    /**
     * The current-user subscription started by subscribeUser; onLoadingChanged cancels it if it is
     * still live.
     */
    private Disposable disposable;
    /**
     * One-shot request to focus the comment input after activities first load; it is cleared once
     * focus is scheduled, so later list updates do not reopen the keyboard.
     */
    private boolean openSoftKeyboard;

    /**
     * Related-link count from showFileCount, shown by refreshLinks in the second link row.
     */
    private int linkCount;
    /**
     * Set true when relate plugins load or fail. While it is true, onItemClick rebuilds
     * commentSender on each click, so the menu carries the latest features list.
     */
    private boolean relateFeaturesPending;
    /**
     * The popup buttons below stay null until showMoreMenu first builds the popup, so
     * updateActionButtons must only run after showMoreMenu.
     */
    private TextView restoreButton;
    private TextView recycleButton;
    private TextView deleteButton;
    private PopupWindow morePopup;
    private TextView editButton;
    private TextView renameButton;
    private TextView favoriteButton;
    private TextView unfavoriteButton;
    private LinearLayout featureContainer;
    private View featureDivider;
    private TextView forkButton;
    private TextView createButton;
    /**
     * Lazily built relate menu that handles panel items other than "skitch".
     */
    private BaseSendView.OnCommentItemClickListener commentSender;
    /**
     * Relate plugins from the last "plugin_for_relate" load, handed to RelateMenuBuilder.
     */
    private List<Feature> features = new ArrayList<>();
    /**
     * Becomes true only in the load chain's doFinally, so every emission before the chain ends
     * records an object view.
     */
    private boolean viewRecorded = false;
    /**
     * Supplied by the host. Without it, preview clicks and the skitch item do nothing.
     */
    private WorkChangeListener workCallback;
    /**
     * Horizontal dialog with a 0 to 100 range, created in onCreateView; it is separate from the
     * inherited progressBarDialog checked in showActivities.
     */
    private ProgressDialog progressDialog2;
    /**
     * Set by showErrorState; from then on onPrepareOptionsMenu empties the toolbar menu.
     */
    private boolean errorShown;
    TextView headerTitle;
    private RelativeLayout archivedBanner;
    private TagView tagView;
    /**
     * Makes onPrepareOptionsMenu apply updateOptionsMenu only once; the error path resets it.
     */
    boolean menuPrepared = false;
    FollowersView followersView;
    /**
     * Error placeholder, inflated on the first error and only made visible on later ones.
     */
    ViewStub placeholderStub;

    public void setWorkCallback(WorkChangeListener workCallback) {
        this.workCallback = workCallback;
    }

    /**
     * Presenters are created here, not in onCreateView, so the same instances serve every view
     * this fragment creates.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tracks the launching intent only on a fresh start, so a recreated fragment does not
        // count the same visit twice.
        if (savedInstanceState == null && getActivity() != null) {
            TrackingHelper.trackFromIntent(getActivity().getIntent());
        }
        presenter = new WorkDetailPresenter(this);
        presenter.setView(this);
        relationHelper = new CommentPresenter(this);
        pluginLoader = new PluginListPresenter(this);
        featureDispatcher = new FeatureLauncher(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_file_detail, container, false);
        toolbar = view.findViewById(R.id.toolbar);
        commentView = view.findViewById(R.id.container_share_view);
        recyclerView = view.findViewById(R.id.rv_file_activity_list);
        titleBarMask = view.findViewById(R.id.view_title_bar_mask);
        rootView = view.findViewById(R.id.root_view);
        followersView = view.findViewById(R.id.file_member_item);
        placeholderStub = view.findViewById(R.id.place_holder);
        // Balanced by selectionManager.release in onDestroyView.
        selectionManager.acquire();

        // setMax(100) makes progress values percentages for this horizontal-style dialog.
        progressDialog2 = new ProgressDialog(getActivity());
        progressDialog2.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog2.setMessage(getResources().getString(R.string.wait));
        progressDialog2.setMax(100);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Work-level bus events are bound here, once per view; activity-level events are bound in
        // onResume.
        subscribeWorkEvents();
        initViews();
        final Work work;
        String workId = "";

        // Saved state wins over arguments. On restore only the work is available, so the id comes
        // from the saved work; with arguments, an explicit data_obj_id takes priority over the
        // work's own id. Example: arguments with data_obj_id "w1" and no work give work null and
        // workId "w1"; with neither, workId stays "".
        if (savedInstanceState != null) {
            work = (Work) savedInstanceState.getSerializable("data_obj");
            openSoftKeyboard = savedInstanceState.getBoolean("openSoftKeyboard");
            workOrigin = savedInstanceState.getString("WORK_ORIGIN", "");
        } else if (getArguments() != null) {
            work = (Work) getArguments().getSerializable("data_obj");
            workId = getArguments().getString("data_obj_id", "");
            openSoftKeyboard = getArguments().getBoolean("openSoftKeyboard", false);
            workOrigin = getArguments().getString("WORK_ORIGIN", "");
        } else {
            work = null;
        }

        if (ValidationUtils.isEmpty(workId) && work != null) workId = work.get_id();
        // The presenters are built with the resolved id, which may be empty when neither source
        // supplied one.
        activityManager = new ActivityPresenter(this, workId, "work");
        initCommentComponents();
        presenter.setWorkId(workId);
        // On subscribe the progress dialog shows. Each refreshed work is turned into the
        // plugin-plus-activities load. Termination by completion or error dismisses the dialog,
        // doFinally marks the view as recorded, completion scrolls to the bottom when opened from
        // the inbox, and errors are logged.
        presenter.buildRefreshObservable()
                .flatMapCompletable(loaded -> buildWorkObservable(work, loaded))
                .doOnSubscribe(subscription -> onWorkLoadedEvent(subscription))
                .doOnTerminate(this::dismissProgressDialog2)
                .doFinally(() -> markInitialized())
                .doOnComplete(() -> scrollToBottomIfInbox())
                .doOnError(e -> logError(e))
                .subscribe();
    }

    /**
     * Signature matches doOnSubscribe's consumer; the disposable itself is not used.
     */
    private void onWorkLoadedEvent(Disposable s) throws Exception {
        showProgressDialog2();
    }

    /**
     * The id, share setting, plugins and skitch check all come from p, the refreshed work.
     */
    private io.reactivex.CompletableSource buildWorkObservable(Work work, Work p) throws Exception {
        // View tracking uses the refreshed work's id, not the argument's.
        if (!viewRecorded) {
            TrackingHelper.trackObjectCreated(ObjectType.FILE, p.get_id());
        }
        // Sharing from the send button is offered only for works inside a project and only when
        // the app-wide share setting is on.
        commentView.resetSendButton(!WorkLogic.isProjectlessWork(p) && DefaultAppSettingProvider.getInstance().getSetting().share);
        io.reactivex.Completable loadFeatureObservable = io.reactivex.Completable.complete();
        // Relate plugins need a project id; without one the plugin part completes at once and only
        // activities load.
        if (p.get_projectId() != null) {
            pluginLoader.setProjectId(p.get_projectId());
            loadFeatureObservable = pluginLoader.observePlugins("plugin_for_relate");
        }
        // A previewable image gets an extra "skitch" panel item, which onItemClick routes to
        // showFileDetail.
        if (WorkLogic.isImageFile(p) && WorkLogic.isPreviewImage(p)) {
            commentView.setPanelItem(new CommentPanel.ShareTypeItem(
                    "skitch", R.drawable.ic_item_skitch, R.string.share_to_skitch));
        }
        // Both loads run together; the merged completable finishes when both finish and fails if
        // either fails, which drives the dialog dismissal and callbacks set up in onViewCreated.
        return io.reactivex.Completable.mergeArray(
                loadFeatureObservable,
                activityManager.fetchBefore(p.get_id(), BoundToObjectType.work.toString(), null));
    }

    private void markInitialized() throws Exception {
        viewRecorded = true;
    }

    /**
     * Only screens opened with KEY_FROM "FROM_INBOX" jump to the newest activity, using the
     * adapter's count at completion time.
     */
    private void scrollToBottomIfInbox() throws Exception {
        if (getArguments() != null && "FROM_INBOX".equals(getArguments().getString("KEY_FROM"))) {
            recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
        }
    }

    /**
     * The throwable is passed both as the message argument and as the error.
     */
    private static void logError(Throwable p) throws Exception {
        LogUtils.error(TAG, p, p);
    }

    /**
     * After a success toast, both the work and the activity list are reloaded.
     */
    @Override
    public void finishLoading() {
        ToastUtils.showToastRes(R.string.success);
        presenter.refreshWork();
        activityManager.refresh();
    }

    @Override
    public void showLikeState(LikeData likeData) {
        likeLayout.setLikeData(likeData);
    }

    /**
     * Opens the full comment text of the row at this position in TextEnlargementActivity; rows
     * without an activity or content are ignored.
     */
    @Override
    public void loadPage(int position) {
        Activity activity = adapter.getActivityAt(position);
        if (activity == null || activity.getContent() == null) return;
        String content = activity.getContent().getComment();
        TextEnlargementActivity.launch(getActivity(), content);
    }

    @Override
    public void addActivity(Activity p) {
        adapter.addActivity(p);
    }

    /**
     * Appends the given activity, jumps to the last row so it is visible, then passes the members
     * currently mentioned in the input to presenter.storeWorkAndShow.
     */
    @Override
    public void removeActivity(Activity activity) {
        adapter.addActivity(activity);
        scrollToLastItem();
        presenter.storeWorkAndShow(mentionController.getMentionCollection().getMembers());
    }

    /**
     * Clearing the mentions only at STATE_ENDED keeps them attached while a send is still in
     * flight and starts the next comment without them.
     */
    @Override
    public void updateSendState(BaseSendView.MsgSendState msgState) {
        commentView.setSendState(msgState);
        if (msgState == BaseSendView.MsgSendState.STATE_ENDED) {
            mentionController.clear();
        }
    }

    @Override
    public void showTagList(List<Tag> r) {
        showTags2(r);
    }

    @Override
    public void bindFooter(RecyclerView.ViewHolder holder) {
    }

    /**
     * Highlights the row at pos rather than removing it; removal happens through showError(String)
     * or the bus.
     */
    @Override
    public void onItemDelete(int pos) {
        recyclerView.highlightItem(pos);
    }

    /**
     * The "skitch" item is handled here; every other item goes to the relate menu.
     */
    @Override
    public void onItemClick(String which) {
        if ("skitch".equals(which)) {
            showFileDetail();
            return;
        }

        String workId = presenter.getWorkId();
        // The menu is built when none exists and the work id is known, or whenever relate plugins
        // have arrived or failed. Example: a click before the id is known leaves commentSender
        // null, and the click is dropped.
        if ((commentSender == null && !ValidationUtils.isEmpty(workId)) || relateFeaturesPending) {
            commentSender = new RelateMenuBuilder(this)
                    .setRequestCode(R.string.a_page_work)
                    .setLabel("works")
                    .setDataObjId(workId)
                    .setProject(presenter.getProject())
                    .setOrganization(presenter.getOrganization())
                    .setFeatures(features)
                    .setChecker(() -> isCommentPanelVisible())
                    .getSelectionListener();
        }

        if (commentSender != null) {
            commentSender.onItemClick(which);
        }
    }

    private boolean isCommentPanelVisible() {
        return commentView.isPanelVisible();
    }

    @Override
    public void setEditable(boolean editable) {
        commentView.setInputEnabled(editable);
    }

    /**
     * Scrolls to the last row instead of changing any empty view.
     */
    @Override
    public void hideEmptyState() {

        recyclerView.scrollToPosition(
                adapter.getItemCount() - 1);
    }

    @Override
    public void onSend(UploadBatch batch) {
        // The mention data is read at send time, so it reflects exactly what the input currently
        // holds.
        relationHelper.handleCommentEvent(batch, mentionController.getMentionData());
    }

    @Override
    public void showOrganization(Organization org) {
        // The header label depends on the grayscale feature flag, because there is no project name
        // to show.
        headerTitle.setText(
                getString(GrayscaleFeatures.INSTANCE.isAlwaysAllowed() ? R.string.module_organize : R.string.organization));
        // Work and permission come as one pair from the presenter; either can still be null before
        // loading finishes.
        Work work = presenter.getWorkWithPermission().getValue0();
        WorkPermissionChecker checker = presenter.getWorkWithPermission().getValue1();
        if (org != null && work != null) {
            relationHelper.bind(null, org, BoundToObjectType.work.toString(), work.get_id());
        }
        if (checker != null && work != null) {
            // Liking needs the LIKE permission and an unarchived work.
            boolean canLike = checker.canPerform(WorkAction.LIKE) && !work.isArchived();
            likeLayout.setCanPutLike(canLike);
        }
        if (archivedBanner != null) {
            // The banner is hidden when there is no work or the work is not archived.
            archivedBanner.setVisibility(work == null || !work.isArchived() ? View.GONE : View.VISIBLE);
        }
        // invalidateOptionsMenu makes the host rebuild the menu, and onCreateOptionsMenu then
        // reapplies updateOptionsMenu with the loaded permission.
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public void showProject(Project project) {
        // A blank project name falls back to the same organization label used by showOrganization.
        if (project != null && !ValidationUtils.isBlank(project.getName())) {
            headerTitle.setText(project.getName());
        } else {
            headerTitle.setText(getString(GrayscaleFeatures.INSTANCE.isAlwaysAllowed() ? R.string.module_organize : R.string.organization));
        }
        Work work = presenter.getWorkWithPermission().getValue0();
        WorkPermissionChecker checker = presenter.getWorkWithPermission().getValue1();
        if (project != null && work != null) {
            relationHelper.bindToProject(project, BoundToObjectType.work.toString(), work.get_id());
        }
        if (checker != null && work != null) {
            boolean canLike = checker.canPerform(WorkAction.LIKE) && !work.isArchived();
            likeLayout.setCanPutLike(canLike);
        }
        // Unlike showOrganization, the banner is left untouched unless both project and work are
        // known; it shows when either of them is archived.
        if (archivedBanner != null && project != null && work != null) {
            archivedBanner.setVisibility(!work.isArchived() && !project.isArchived() ? View.GONE : View.VISIBLE);
        }
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public void showCopyDialog() {
        ToastUtils.showToastRes(R.string.copied);
    }

    @Override
    public void showPreviewLinks(String boundId, String body, List<HrefPreview> previews) {
        adapter.updateComment(boundId, body, previews);
    }

    @Override
    public void showError(Throwable throwable, String tag) {
        // Only relate plugin failures matter: the pending flag makes the next panel click rebuild
        // the relate menu with whatever features are held. Other tags are ignored.
        if ("plugin_for_relate".equals(tag)) {
            relateFeaturesPending = true;
        }
    }

    /**
     * Reached from the "skitch" panel item; it hands the current work to the host's onWorkRemoved.
     */
    private void showFileDetail() {
        if (workCallback != null) {
            Work work = presenter.getWorkWithPermission().getValue0();
            workCallback.onWorkRemoved(work);
        }
    }

    @Override
    public void showRestored() {
        // After a restore the like permission is re-read without the archive check that
        // showOrganization and showProject apply.
        archivedBanner.setVisibility(View.GONE);
        if (presenter.getPermissionHelper() != null) {
            likeLayout.setCanPutLike(
                    presenter.getPermissionHelper().canPerform(WorkAction.LIKE));
        }
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    /**
     * Three modes: requestTop replaces the list and jumps to the bottom; a null until replaces it
     * without scrolling; otherwise the page holds older activities and is prepended.
     */
    @Override
    public void showActivities(List<Activity> activities, Date until, boolean requestTop) {
        adapter.setLoadingMore(false);
        if (requestTop) {
            adapter.setActivities(activities);

            recyclerView.scrollToPosition(
                    adapter.getItemCount() - 1);
        } else if (until == null) {
            adapter.setActivities(activities);
        } else {
            adapter.prependActivities(activities);
        }
        // When the inherited progress dialog is still up, focusing waits for its dismissal;
        // otherwise the flag is cleared and the input is focused 100 ms later.
        if (openSoftKeyboard) {
            if (progressBarDialog != null && progressBarDialog.isShowing()) {
                progressBarDialog.setOnDismissListener(dialog -> onDialogDismiss(dialog));
            } else {
                openSoftKeyboard = false;
                commentEditText.postDelayed(() -> focusCommentInput(), 100);
            }
        }
    }

    private void scrollToLastItem() {
        // Guarded because it also runs from timer and bus callbacks.
        if (recyclerView == null || adapter == null) return;
        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
    }

    @Override
    public void showArchived() {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    /**
     * Removes the activity with this id from the list.
     */
    @Override
    public void showError(String activityId) {
        adapter.removeActivity(activityId);
    }

    @Override
    public void showEmptyTitle() {
        ToastUtils.showToastRes(R.string.name_shouldnt_be_empty);
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onWorkLoadFailed(Throwable throwable) {
        if (throwable instanceof ResourceNotExistException) {
            showErrorState(R.string.error_work_not_found);
        } else if (throwable instanceof HttpForbiddenException) {
            // The forbidden message varies with the grayscale feature flag.
            showErrorState(GrayscaleFeatures.INSTANCE.isAlwaysAllowed() ? R.string.error_work_visible_to_members : R.string.error_not_follower);
        } else {
            onPrompt(R.string.error_visit_work_failed);
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        }
    }

    private void showErrorState(int message) {
        dismissProgressDialog2();
        errorShown = true;
        // A ViewStub has a parent until it is inflated, so the first error inflates it and later
        // errors only make it visible again.
        if (placeholderStub.getParent() != null) {
            placeholderStub.inflate();
        } else {
            placeholderStub.setVisibility(View.VISIBLE);
        }
        if (getActivity() != null) {
            // invalidateOptionsMenu combined with errorShown makes onPrepareOptionsMenu empty the
            // menu. The placeholder text is looked up through the activity because the inflated
            // view replaces the stub in the layout.
            getActivity().invalidateOptionsMenu();
            ((TextView) getActivity().findViewById(R.id.placeholder_text)).setText(message);
        }
        toolbar.setTitle(String.format(getString(R.string.detail_title_format), getString(R.string.file_detail)));
    }

    @Override
    public void clearInput() {
        // Shows a snackbar whose action scrolls to the last row; the input text itself is not
        // touched here.
        Snackbar.make(recyclerView, R.string.sync_comment_added, Snackbar.LENGTH_LONG)
                .setAction(R.string.button_check, this::scrollToLastFromSnackbar)
                .show();
    }


    public void updateTagPermission(WorkPermissionChecker checker) {
        // Also installs this fragment as the tag listener, so tag clicks reach onTagClick.
        tagView.setCanPutTag(checker.canPerform(WorkAction.UPDATE_TAG));
        tagView.setListener(this);
    }

    private void hideKeyboard() {
        if (getActivity() == null) return;
        View currentFocus = getActivity().getCurrentFocus();
        if (currentFocus != null) {
            KeyboardUtils.hideSoftInput(currentFocus);
        }
    }

    @Override
    public void showTags(List<Tag> r) {
        showTags2(r);
    }

    /**
     * Launches tag selection with the project, the flag as is_required and the work's current tag
     * ids, using request code 1027; onActivityResult applies the chosen ids with
     * presenter.updateTags.
     */
    @Override
    public void setLoading(boolean progressVisible) {
        Bundle b = new Bundle();
        b.putSerializable("data_obj", presenter.getProject());
        b.putBoolean("is_required", progressVisible);
        b.putStringArray("selected_tag_id", presenter.getWorkWithPermission().getValue0().getTagIds());
        ActivityNavigator.startFragmentForResultWithExtras(
                this, TagDetailActivity.class, 1027, b);
    }

    @Override
    public void showProgress() {
        ToastUtils.showToastRes(R.string.being_processed);
    }

    @Override
    public void hideProgress() {
        ToastUtils.showToastRes(R.string.being_processed);
    }

    @Override
    public void onTagClick(boolean project) {
        Analytics.newEvent().putResource(R.string.a_eprop_page,
                R.string.a_page_work)
                .track(R.string.a_event_work_tag_manage);
        // The flag goes to presenter.setProgressVisible after tracking the tag-manage event.
        presenter.setProgressVisible(project);
    }

    @Override
    public void showFollowers(List<Member> result, boolean canEdit) {
        // The click listener leads to onClick's file_member_item case, which opens the permission
        // dialog.
        FollowerIconsHelper.updateFollowers(followersView, result, canEdit);
        followersView.setOnClickListener(this);
    }

    private static Boolean isSameMember(SimpleUser follower, Member member) {
        // Objects.equals tolerates a null id on either side.
        return Objects.equals(member.get_id(), follower.get_id());
    }

    @Override
    public boolean isFollowed(SimpleUser follower) {
        // Defined as the inverse of isAdminUser.
        return !isAdminUser(follower);
    }

    @Override
    public boolean isAdminUser(SimpleUser follower) {
        List<Member> members = presenter.getProjectMembers();
        // An empty or missing member list gives false. Otherwise the follower must match a project
        // member who is an active organization member at the project's role level, and the project
        // must not belong to a personal organization.
        if (members != null && members.size() != 0) {
            Member member = IterableKt.findFirst(members, item -> isSameMember(follower, item));
            return presenter.getProject() != null
                    && MemberHelper.isActiveOrgMember(member, presenter.getProject().getOrgRoleLevel())
                    && !ProjectGroup.isPersonalOrg(presenter.getProject());
        }
        return false;
    }

    @Override
    public boolean canBeRemoved(SimpleUser member) {
        // True when MemberHelper.findMemberStatus returns 0 for this id within the project
        // members.
        return MemberHelper.findMemberStatus(member.get_id(), presenter.getProjectMembers()) == 0;
    }

    @Override
    public void removeMember(SimpleUser follower) {
        // Registers the member as a mention and appends "@name " to the draft, so the text and the
        // mention data stay in step.
        Member member = new Member(follower);
        mentionController.addMention(member);
        commentView.appendDraft("@" + member.getName() + " ");
    }

    @Override
    public void updateRange(int activityTime, int time) {
        // Only the first argument is formatted into the toast.
        ToastUtils.showToast(String.format(
                getString(R.string.voice_activity_duration), activityTime));
    }

    @Override
    public void onReplyVoice(Activity activity) {
        Work work = presenter.getWorkWithPermission().getValue0();
        if (work != null) {
            // Loads activities created after the replied-to one; nothing happens if the work is
            // not loaded.
            activityManager.fetchLaterThan(work.get_id(), BoundToObjectType.work.toString(), activity.getCreated(), false);
        }
    }

    @Override
    public boolean hasPendingEdit() {
        // The cast holds because initViews installs a LinearLayoutManager.
        return AttentionListPresenter.isLastItemVisible(recyclerView, (LinearLayoutManager) recyclerView.getLayoutManager());
    }

    @Override
    public void bindHeader(RecyclerView.ViewHolder holder) {
    }


    @Override
    public void onLinkClick(Activity.Link link) {
        if (link != null) {
            DetailViewHelper.openLinkDetail(getActivity(), link, R.string.a_page_work, presenter.getProject());
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        ContextMenuRecyclerView.RecyclerContextMenuInfo info =
                (ContextMenuRecyclerView.RecyclerContextMenuInfo) item.getMenuInfo();
        // The menu info carries the adapter position of the long-pressed row; a row without an
        // activity stops handling here.
        Activity activity = adapter.getActivityAt(info.position);
        if (activity == null) return true;

        switch (item.getItemId()) {
            case R.id.comment_item_copy:
                activityManager.copyActivity(getActivity(), activity);
                break;
            // Converts the comment into a task through the deep-link helper with request code
            // 2019; onActivityResult then offers to open the new task.
            case R.id.comment_item_to_do:
                Analytics.newEvent().putResource(R.string.a_eprop_category,
                        R.string.a_category_task)
                        .putResource(R.string.a_eprop_page,
                                R.string.a_page_work)
                        .putResource(R.string.a_eprop_entrance,
                                R.string.a_entrance_add_from_comment)
                        .putResource(R.string.a_eprop_method,
                                R.string.a_method_long_click)
                        .track(R.string.a_event_add_content);
                String content = activity.getContent().getComment();
                DeepLinkHandler.startAddTaskFromFragment(this, content, presenter.getProject(), 2019);
                break;
            case R.id.menu_edit:
                showEditCommentDialog(activity);
                break;
            case R.id.comment_item_delete:
                // Deletion runs only after the confirm callback reports a positive choice.
                DialogUtils.showConfirmDialog(getActivity(), getString(R.string.confirm_delete_activity),
                        checked -> deleteActivity(activity, checked));
                break;
            default:
                break;
        }
        // Returns the superclass result even after handling an item.
        return super.onContextItemSelected(item);
    }

    private void deleteActivity(Activity activity, boolean checked) {
        if (checked) activityManager.deleteActivity(activity.get_id());
    }

    private void deleteWork(boolean checked) {
        if (checked) presenter.deleteWork();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first keeps items from doubling when the menu is rebuilt through
        // invalidateOptionsMenu.
        menu.clear();
        inflater.inflate(R.menu.menu_file_detail, menu);
        updateOptionsMenu(menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // After an error the menu stays empty; menuPrepared is reset so a later rebuild can apply
        // the menu again.
        if (errorShown) {
            menu.clear();
            menuPrepared = false;
            return;
        }
        if (menuPrepared) {
            super.onPrepareOptionsMenu(menu);
            return;
        }
        menuPrepared = true;
        updateOptionsMenu(menu);
        super.onPrepareOptionsMenu(menu);
    }

    private void updateOptionsMenu(Menu menu) {
        // Does nothing until the permission checker exists. The work is then dereferenced
        // directly, so a loaded checker is taken to mean the work is loaded too.
        Work work = presenter.getWorkWithPermission().getValue0();
        WorkPermissionChecker checker = presenter.getWorkWithPermission().getValue1();
        if (checker == null) return;
        // Editing is hidden for archived works.
        menu.findItem(R.id.menu_edit).setVisible(!work.isArchived());
        Project project = presenter.getProject();
        if (project != null) {
            HistoryRecorder.recordWork(work, project);
        }
    }

    private void updateActionButtons() {
        // Same guard as updateOptionsMenu: nothing happens until a permission checker is loaded.
        Work work = presenter.getWorkWithPermission().getValue0();
        WorkPermissionChecker checker = presenter.getWorkWithPermission().getValue1();
        if (checker == null) return;
        Project project = presenter.getProject();
        // Opening the project needs a live project and a work attached to one.
        createButton.setVisibility(project == null
                || project.isArchived()
                || WorkLogic.isProjectlessWork(work)
                ? View.GONE : View.VISIBLE);
        forkButton.setVisibility(checker.canPerform(WorkAction.FORK) ? View.VISIBLE : View.GONE);
        // Favorite shows for a non-favorite work and unfavorite for a favorite one, each only with
        // the FAVORITE permission.
        favoriteButton.setVisibility(!work.isFavorite() && checker.canPerform(WorkAction.FAVORITE)
                ? View.VISIBLE : View.GONE);
        unfavoriteButton.setVisibility(work.isFavorite() && checker.canPerform(WorkAction.FAVORITE)
                ? View.VISIBLE : View.GONE);
        if (work.isFavorite()) {
            unfavoriteButton.setVisibility(checker.canPerform(WorkAction.FAVORITE) ? View.VISIBLE : View.GONE);
            favoriteButton.setVisibility(View.GONE);
        } else {
            unfavoriteButton.setVisibility(View.GONE);
            favoriteButton.setVisibility(checker.canPerform(WorkAction.FAVORITE) ? View.VISIBLE : View.GONE);
        }
        Project workProject = presenter.getProject();
        if (workProject != null) {
            HistoryRecorder.recordWork(work, workProject);
        }
        // Rename and replace-file share the UPDATE permission.
        renameButton.setVisibility(checker.canPerform(WorkAction.UPDATE) ? View.VISIBLE : View.GONE);
        editButton.setVisibility(checker.canPerform(WorkAction.UPDATE) ? View.VISIBLE : View.GONE);

        // A work opened as a comment attachment offers only delete, gated by DELETE. Otherwise
        // delete is reserved for archived works, and recycle or restore shows by archive state
        // when MOVE_TO_RECYCLE_BIN is allowed. Example: an archived work with DELETE and
        // MOVE_TO_RECYCLE_BIN shows delete and restore, and hides recycle.
        if ("COMMENT_ATTACHMENT".equals(workOrigin)) {
            deleteButton.setVisibility(checker.canPerform(WorkAction.DELETE) ? View.VISIBLE : View.GONE);
            recycleButton.setVisibility(View.GONE);
            restoreButton.setVisibility(View.GONE);
        } else {
            deleteButton.setVisibility(
                    checker.canPerform(WorkAction.DELETE) && work.isArchived()
                            ? View.VISIBLE : View.GONE);
            if (!checker.canPerform(WorkAction.MOVE_TO_RECYCLE_BIN) || "COMMENT_ATTACHMENT".equals(workOrigin)) {
                recycleButton.setVisibility(View.GONE);
                restoreButton.setVisibility(View.GONE);
            } else {
                recycleButton.setVisibility(work.isArchived() ? View.GONE : View.VISIBLE);
                restoreButton.setVisibility(work.isArchived() ? View.VISIBLE : View.GONE);
            }
        }
    }


    @Override
    public void showDeletePrompt() {
        Analytics.newEvent().putResource(R.string.a_eprop_category,
                R.string.a_category_work)
                .putResource(R.string.a_eprop_page,
                        R.string.a_page_work)
                .putResource(R.string.a_eprop_entrance,
                        R.string.a_entrance_content_meu)
                .putResource(R.string.a_eprop_method,
                        R.string.a_method_click)
                .track(R.string.a_event_work_delete);
        // Archives immediately after tracking; no confirmation dialog is shown on this path.
        presenter.archiveWork();
    }

    @Override
    public void showCopyPrompt() {
        Analytics.newEvent().putResource(R.string.a_eprop_category,
                R.string.a_category_work)
                .putResource(R.string.a_eprop_page,
                        R.string.a_page_work)
                .putResource(R.string.a_eprop_entrance,
                        R.string.a_entrance_detail_menu)
                .track(R.string.a_event_work_copy);
        // Tracks the copy, then asks the presenter to copy the work.
        presenter.copyWork();
    }

    @Override
    public void showRestoreError() {
        onPrompt(R.string.p_failed_to_restore_work);
    }

    @Override
    public void showFavoriteDone() {
        onPrompt(R.string.p_succeed_to_favorite_work);
        // The menu is rebuilt so it matches the new favorite state.
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public void showUnfavoriteDone() {
        onPrompt(R.string.p_succeed_to_unfavorite_work);
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    private void showTags2(List<Tag> result) {
        // No-op until initViews has bound tagView.
        if (tagView != null) {
            tagView.renderTags(result, true);
        }
    }

    @Override
    public void showWorkDetail(Work work) {
        // The passed work is ignored; refreshWorkInfo reads the presenter's copy.
        refreshWorkInfo();
    }

    @Override
    public void onWorkChanged() {
        refreshWorkInfo();
    }

    @Override
    public void showUploadedWork(Work result) {
        refreshWorkInfo();
        if (getArguments() != null) {
            // Posts the uploaded work under the REQUEST_KEY argument so whoever registered that
            // key with the selection manager can receive it.
            selectionManager.postResult(getArguments().getString("REQUEST_KEY"), result);
        }
    }

    @Override
    public void showArchiveDone() {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }


    @Override
    public void showFavoriteLoadError() {
        onPrompt(R.string.load_favorite_works_fail);
    }

    @Override
    public void showUnfavoriteError() {
        onPrompt(R.string.p_failed_to_unfavorite_work);
    }

    @Override
    public void showWorkLoadError() {
        onPrompt(R.string.p_failed_to_load_work);
    }

    @Override
    public void showWorkName(String workName) {
        nameView.setText(workName);
    }

    @Override
    public void showWork(Work work) {
        // Uses the work's icon URL, whereas refreshWorkInfo uses the thumbnail URL.
        fileTypeView.setFileInfo(
                work.getWorkIconUrl(getContext()), work.getFileType());
    }

    @Override
    public void showWorkUpdate(Work work) {
        if (work == null) return;
        // Fetches only activities newer than the adapter's last one, then tells the user the work
        // changed.
        activityManager.fetchAfter(work.get_id(), BoundToObjectType.work.toString(), adapter.getLastActivity());
        onPrompt(R.string.p_work_updated);
    }

    @Override
    public void onPrompt(int pr) {
        ToastUtils.showToastRes(pr);
    }

    @Override
    public void onPromptDismissed() {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any voice playback so audio does not continue off screen.
        VoiceController.getInstance().stopPlaybackAndReset();
        hideKeyboard();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Subscriptions are made on every resume, with ON_PAUSE as the end event given to
        // RxBus.observeUntil; refreshData then reloads the presenter's data.
        registerEventBus(CustomLifecycle.Event.ON_PAUSE);
        if (presenter != null) {
            presenter.refreshData();
        }
    }

    @Override
    public void onDestroyView() {
        // The draft and its mentions are saved before the selection manager is released. Callbacks
        // still queued on the list's handler, such as the scroll posted by onLayoutChange, are
        // removed before the view goes away.
        commentView.clearAttachments();
        presenter.markRefreshDone();
        relationHelper.saveDraft(commentView.getDraft(), mentionController.getMentionCollection());
        selectionManager.release();

        if (recyclerView.getHandler() != null) {
            recyclerView.getHandler().removeCallbacksAndMessages(null);
        }
        super.onDestroyView();

    }

    private void registerEventBus(CustomLifecycle.Event last) {
        // New activities go straight to the activity presenter; the remaining events update
        // adapter rows, voice progress or the voice placeholder.
        RxBus.observeUntil(this, NewActivityEvent.class, last)
                .subscribe(activityManager::onNewActivity);
        RxBus.observeUntil(this, ChangeActivitiesEvent.class, last)
                .subscribe(event -> onChangeActivities(event));
        RxBus.observeUntil(this, RemoveActivityEvent.class, last)
                .subscribe(event -> onRemoveActivity(event));
        RxBus.observeUntil(this, ActivityEvent.class, last)
                .subscribe(event -> refreshVoiceProgress(event));
        RxBus.observeUntil(this, ActivityNotifyEvent.class, last)
                .subscribe(event -> highlightActivity(event));
        RxBus.observeUntil(this, ReservedEvent.class, last)
                .subscribe(event -> subscribeUser(event));
        RxBus.observeUntil(this, FlagEvent.class, last)
                .subscribe(event -> onLoadingChanged(event));
    }

    private void subscribeWorkEvents() {
        // observeOwner ties these four subscriptions to this fragment as their owner.
        RxBus.observeOwner(this, WorkUpdatedEvent.class).subscribe(event -> onWorkUpdated(event));
        RxBus.observeOwner(this, HiddenEvent.class).subscribe(event -> onHiddenEvent(event));
        RxBus.observeOwner(this, TagChangedEvent.class).subscribe(event -> onTagChanged(event));
        RxBus.observeOwner(this, RemoveWorkEvent.class).subscribe(event -> onRemoveWork(event));
    }

    private void onWorkUpdated(WorkUpdatedEvent event) throws Exception {
        presenter.reloadWork();
    }

    private void onHiddenEvent(HiddenEvent event) throws Exception {
        String workId = presenter.getWorkId();
        // Only hide events for this work's id are applied.
        if (workId != null && workId.equals(event.getObjectId())) {
            updateHiddenState(event.isHidden());
        }
    }

    private void onTagChanged(TagChangedEvent event) throws Exception {
        // Tags are reloaded only when a work is already loaded.
        if (presenter.getWorkWithPermission().getValue0() != null) {
            presenter.loadTags(presenter.getWorkWithPermission().getValue0().get_id());
        }
    }

    private void onRemoveWork(RemoveWorkEvent event) throws Exception {
        adapter.removeByWorkId(event.getWorkId());
    }

    public void updateHiddenState(boolean hidden) {
        presenter.updateHiddenState(HiddenStates.of(hidden));
    }

    private void onLoadingChanged(FlagEvent event) throws Exception {
        // A false secondaryFlag cancels a pending user lookup if one is still running; once it has
        // finished and added the voice placeholder, the placeholder is removed instead.
        if (!event.secondaryFlag) {
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            } else {
                adapter.removeVoicePlaceholder();
            }
        }
    }

    private void subscribeUser(ReservedEvent event) throws Exception {
        // Looks up the current user and, on the main thread, adds a voice placeholder row for that
        // user; errors go to the presenter.
        disposable = presenter.observeCurrentUser()
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(p -> updateMembers(p),
                        p -> handleError(p));
    }

    private void handleError(Throwable p) throws Exception {
        presenter.onUserLoadError(p);
    }

    private void updateMembers(User p) throws Exception {
        adapter.addVoicePlaceholder(UserSession.toSimpleUser(p));
        scrollToLastItem();
    }

    private void highlightActivity(ActivityNotifyEvent event) throws Exception {
        ActivityAdapter.VoiceProgressHelper.updateProgress(
                recyclerView, event.activity);
    }

    private void refreshVoiceProgress(ActivityEvent event) throws Exception {
        // Scans only the attached rows and stops at the first audio row showing this activity, so
        // rows off screen get no update here.
        int count = recyclerView.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = recyclerView.getChildAt(i);
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(child);
            if (holder != null && holder instanceof ActivityAdapter.AudioViewHolder) {
                ActivityAdapter.AudioViewHolder audioViewHolder = (ActivityAdapter.AudioViewHolder) holder;
                if (event.activity.get_id().equals(audioViewHolder.getActivityId())) {
                    int percentage = event.activity.getContent().getVoice().getProgressPercentage();
                    int sec = event.activity.getContent().getVoice().getProgressSec();
                    audioViewHolder.updateProgress(percentage, sec);
                    return;
                }
            }
        }
    }

    private void onRemoveActivity(RemoveActivityEvent event) throws Exception {
        adapter.removeActivity(event.activityId);
    }

    private void onChangeActivities(ChangeActivitiesEvent event) throws Exception {
        adapter.updateComment(event.boundToObjectId, event.content, event.hrefPreviews);
    }

    /**
     * Only the work, the keyboard flag and the work origin are saved; everything else is reloaded.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putSerializable("data_obj", presenter.getWorkWithPermission().getValue0());
        outState.putBoolean("openSoftKeyboard", openSoftKeyboard);
        outState.putString("WORK_ORIGIN", workOrigin);
        super.onSaveInstanceState(outState);
    }

    private void initViews() {
        // The header view is inflated against the list but not attached, and the adapter owns it
        // as its first row.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.header_file_detail, recyclerView, false);
        adapter = new ActivityAdapter(getActivity(), header, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        registerForContextMenu(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Cached on the first scroll; the manager set just above is a LinearLayoutManager, so
            // the cast holds.
            LinearLayoutManager layoutManager;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (layoutManager == null) {
                    layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
                }
                // The toolbar turns grey with a mask as soon as the header row scrolls off.
                // Example: first visible position 0 gives white, position 3 gives grey.
                applyToolbarStyle(layoutManager.findFirstVisibleItemPosition() != 0);
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // Returning false from onCommentTouch lets the list keep handling the touch.
        recyclerView.setOnTouchListener((view, event) -> onCommentTouch(view, event));
        rootView.addOnLayoutChangeListener(
                (view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) ->
                        onLayoutChange(view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom));

        nameView = header.findViewById(R.id.tv_file_name);
        sizeView = header.findViewById(R.id.tv_work_size);
        fileTypeView = header.findViewById(R.id.ftv_work_icon);
        previewView = header.findViewById(R.id.v_work_preview_button);
        nameView.setOnClickListener(this);
        sizeView.setOnClickListener(this);
        fileTypeView.setOnClickListener(this);
        previewView.setOnClickListener(this);
        archivedBanner = header.findViewById(R.id.view_archived);
        tagView = header.findViewById(R.id.tag_group);
        objectLinkLayout = header.findViewById(R.id.vg_links);
        relatedLinkLayout = header.findViewById(R.id.vg_related_links);
        likeLayout = header.findViewById(R.id.like_layout);

        headerTitle = header.findViewById(R.id.header_title);

        // getView() is already set when onViewCreated calls this method, so the comment input can
        // be found in the fragment layout.
        if (getView() != null) {
            commentEditText = getView().findViewById(R.id.tv_content_comment);
        }

        setToolbar(toolbar);
        // Starts in the white state, matching a list scrolled to the header.
        applyToolbarStyle(false);
        objectLinkLayout.setLinkListener(() -> onLinkClicked());

        relatedLinkLayout.setLinkListener(() -> onLinkedClicked());

        likeLayout.setListener(this);

        headerTitle.setOnClickListener(this);
    }

    private void applyToolbarStyle(boolean d) {
        if (toolbar == null || titleBarMask == null) return;
        // The title is cleared on every call because the header shows the work's name instead.
        toolbar.setTitle("");
        if (d) {
            toolbar.setBackgroundResource(R.color.tb_color_grey_97);
            titleBarMask.setVisibility(View.VISIBLE);
        } else {
            toolbar.setBackgroundResource(android.R.color.white);
            titleBarMask.setVisibility(View.GONE);
        }
    }

    /**
     * Header views, bound in initViews from the adapter's header layout.
     */
    FileTypeView fileTypeView;
    TextView sizeView;
    TextView nameView;
    LinkLayout objectLinkLayout;
    LinkLayout relatedLinkLayout;
    LikeLayout likeLayout;


    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        ContextMenuRecyclerView.RecyclerContextMenuInfo info =
                (ContextMenuRecyclerView.RecyclerContextMenuInfo) menuInfo;
        if (info == null) return;
        Activity activity = adapter.getActivityAt(info.position);
        if (activity == null) return;
        boolean link = ActivityLogic.isLinkedCreatedAction(activity);
        boolean voice = ActivityLogic.hasVoiceContent(activity);
        // Only link-created activities and comments get a context menu.
        if (!link && !activity.getAction().contains("activity.comment")) return;
        if (getActivity() != null) {
            getActivity().getMenuInflater().inflate(R.menu.menu_activity, menu);
        }
        MenuItem deleteItem = menu.findItem(R.id.comment_item_delete);
        MenuItem copyItem = menu.findItem(R.id.comment_item_copy);
        MenuItem editItem = menu.findItem(R.id.menu_edit);
        MenuItem convertItem = menu.findItem(R.id.comment_item_to_do);
        // Link rows only offer copy. Comments get delete and edit by activity permission; voice
        // comments cannot be edited, copied or turned into tasks, and attachment-only comments
        // cannot be copied or turned into tasks.
        if (link) {
            deleteItem.setVisible(false);
            editItem.setVisible(false);
            convertItem.setVisible(false);
        } else {
            ActivityPermissionChecker checker = new ActivityPermissionChecker(presenter.getCurrentUser());
            checker.setActivity(activity);
            checker.setProject(presenter.getProject());
            deleteItem.setVisible(checker.checkPermission(ActivityAction.DELETE));
            boolean canUpdate = checker.checkPermission(ActivityAction.UPDATE);
            editItem.setVisible(!voice && canUpdate);
            copyItem.setVisible(!activity.onlyContainAttachment() && !voice);
            convertItem.setVisible(!activity.onlyContainAttachment() && !voice);
        }
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Work work = presenter.getWorkWithPermission().getValue0();
        // Without a loaded work no item is handled.
        if (work == null) return false;
        switch (item.getItemId()) {
            case R.id.menu_more:
                // Order matters: showMoreMenu creates the popup's buttons, updateActionButtons
                // then sets their visibility, and the work plugins load into the popup through
                // showPlugins.
                showMoreMenu();
                updateActionButtons();
                pluginLoader.loadPlugins("plugin_for_work");
                break;
            case R.id.menu_edit:
                Analytics.newEvent().putResource(R.string.a_eprop_category,
                        R.string.a_category_work)
                        .putResource(R.string.a_eprop_page,
                                R.string.a_page_work)
                        .putResource(R.string.a_eprop_entrance,
                                R.string.a_entrance_content_meu)
                        .track(R.string.a_event_work_edit);
                Bundle b = new Bundle();
                b.putSerializable("data_obj", work);
                b.putSerializable("project", presenter.getProject());
                // The result comes back as request code 1029 and is applied in onActivityResult.
                ActivityNavigator.startFragmentForResultWithExtras(this, WorkEditActivity.class, 1029, b);
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @SuppressLint("InflateParams")
    public void showMoreMenu() {
        // Built once and reused; the layout depends on the grayscale feature flag.
        if (morePopup == null) {
            morePopup = new PopupWindow(getContext(), null, R.attr.actionOverflowMenuStyle);
            morePopup.setElevation(DensityUtil.dp2px(getContext(), 8.0F));
            morePopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            morePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            View popView = LayoutInflater.from(getContext()).inflate(
                    GrayscaleFeatures.INSTANCE.isAlwaysAllowed() ? R.layout.popup_file_detail_2 : R.layout.popup_file_detail,
                    null, false);
            morePopup.setContentView(popView);
            // This fixed width replaces the WRAP_CONTENT width set above.
            morePopup.setWidth(DensityUtil.dp2px(getContext(), 190.0F));
            morePopup.setOutsideTouchable(true);
            morePopup.setFocusable(true);
            featureContainer = popView.findViewById(R.id.file_feature_container);
            featureDivider = popView.findViewById(R.id.v_file_feature_divider);
            createButton = popView.findViewById(R.id.tv_open_project);
            forkButton = popView.findViewById(R.id.tv_create_file);
            favoriteButton = popView.findViewById(R.id.tv_collect_file);
            unfavoriteButton = popView.findViewById(R.id.tv_decollect_file);
            recycleButton = popView.findViewById(R.id.tv_remove_file);
            restoreButton = popView.findViewById(R.id.tv_recover_file);
            deleteButton = popView.findViewById(R.id.tv_delete_file);
            renameButton = popView.findViewById(R.id.tv_rename_file);
            editButton = popView.findViewById(R.id.tv_edit_file);
            createButton.setOnClickListener(this);
            forkButton.setOnClickListener(this);
            View copyButton = popView.findViewById(R.id.tv_copy_file_id);
            copyButton.setOnClickListener(this);
            favoriteButton.setOnClickListener(this);
            unfavoriteButton.setOnClickListener(this);
            recycleButton.setOnClickListener(this);
            restoreButton.setOnClickListener(this);
            deleteButton.setOnClickListener(this);
            renameButton.setOnClickListener(this);
            editButton.setOnClickListener(this);
        }
        // With the toolbar's more-item view as anchor, the popup drops from its top end, shifted 4
        // dp toward the start. Without it, the popup drops from the toolbar at x = screen width
        // minus 198 dp and 48 dp up. Example: if dp2px returns 594 for 198 dp on a 1080-pixel
        // screen, x is 486.
        if (toolbar != null) {
            View anchor = toolbar.findViewById(R.id.menu_more);
            if (anchor != null) {
                PopupHelper.showAsDropDownCompat(
                        morePopup, anchor, -1 * DensityUtil.dp2px(getContext(), 4f),
                        DensityUtil.dp2px(getContext(), 0f), Gravity.END | Gravity.TOP);
            } else {
                if (getContext() == null || getContext().getResources() == null) return;
                int width = getContext().getResources().getDisplayMetrics().widthPixels;
                PopupWindowCompat.showAsDropDown(
                        morePopup, toolbar, width - DensityUtil.dp2px(getContext(), 198f),
                        -1 * DensityUtil.dp2px(getContext(), 48f), Gravity.RIGHT | Gravity.END);
            }
        }
    }

    @Override
    public void showFileCount(int size) {
        // refreshLinks reads the work, so it is skipped until a work is loaded; the stored count
        // is still shown on the next refresh.
        linkCount = size;
        adapter.notifyDataSetChanged();
        if (presenter.getWorkWithPermission().getValue0() != null) {
            refreshLinks();
        }
    }

    @Override
    public void onRepeatComment(RepeatCommentResponse response, List<Member> list) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null result returns before the superclass call and before the input state is reset.
        if (data == null) return;
        if (resultCode == android.app.Activity.RESULT_OK) {
            // 2016 comes from showMoveDialog; the work is moved to the chosen route's collection.
            if (requestCode == 2016) {
                Route route = (Route) data.getSerializableExtra("extra_route");
                if (route != null)
                    presenter.moveWork(route.getCollectionId());
            } else if (requestCode == 1025) {
                UserCollectionData r = (UserCollectionData) data.getSerializableExtra("selected_members");
                String visible = data.getStringExtra("visible");
                presenter.updateVisibility(r, visible);
            } else if (requestCode == 1026) {
                Bundle bundle = data.getExtras();
                ArrayList<String> imagePaths = bundle != null ? bundle.getStringArrayList("select_images") : null;
                presenter.uploadFile(imagePaths);
            } else if (requestCode == 1027) {
                String[] tagIds = data.getStringArrayExtra("selected_tag_id");
                presenter.updateTags(tagIds);
            } else if (requestCode == 1029) {
                Work work = (Work) data.getSerializableExtra("data_obj");
                nameView.setText(work.getName());
                presenter.updateNameAndTags(work.getName(), work.getTagIds());
                presenter.updateTags(work.getTagIds());
            } else if (requestCode == 2018) {
                Route r = (Route) data.getSerializableExtra("extra_route");
                if (r != null) {
                    presenter.updateWorkNote(r.getCollectionId());
                }
            } else if (requestCode == 2019) {
                Snackbar.make(recyclerView, R.string.task_created_and_relation_saved, Snackbar.LENGTH_LONG)
                        .setAction(R.string.open_task, view -> openTaskDetail(data, view))
                        .show();
            } else if (requestCode == 14) {
                Serializable object = data.getSerializableExtra("data_obj");
                if (object instanceof Task) {
                    LinkFinderActivity.trackTabDeselected(R.string.a_category_task);
                    LinkFinderActivity.trackTabSelected(R.string.a_category_task);
                    Task task = (Task) object;
                    activityManager.createLink(task.get_id(), "task");
                } else if (object instanceof Event) {
                    LinkFinderActivity.trackTabDeselected(R.string.a_category_event);
                    LinkFinderActivity.trackTabSelected(R.string.a_category_event);
                    Event event = (Event) object;
                    activityManager.createLink(event.get_id(), "event");
                } else if (object instanceof Post) {
                    LinkFinderActivity.trackTabDeselected(R.string.a_category_post);
                    LinkFinderActivity.trackTabSelected(R.string.a_category_post);
                    Post post = (Post) object;
                    activityManager.createLink(post.get_id(), "post");
                } else if (object instanceof Work) {
                    LinkFinderActivity.trackTabDeselected(R.string.a_category_work);
                    LinkFinderActivity.trackTabSelected(R.string.a_category_work);
                    Work work = (Work) object;
                    activityManager.createLink(work.get_id(), "work");
                } else if (object instanceof ArrayList) {
                    ArrayList<TbObject> objects = (ArrayList<TbObject>) object;
                    for (TbObject to : objects) {
                        activityManager.createLink(to.id, to.type);
                    }
                }
            } else if (requestCode == 1357) {
                ArrayList<StandardIntegration> objects =
                        data.getParcelableArrayListExtra("data_obj");
                for (StandardIntegration to : objects) {
                    activityManager.createLink(to.id, to.type);
                }
            } else if (requestCode == 2203) {
                MentionShowInfo member = (MentionShowInfo) data.getSerializableExtra("member");
                if (member != null) {
                    mentionController.addMentionInfo(member, BoundToObjectType.task.toString());
                    mentionController.addMention(member);
                    commentView.appendDraft(member.getName() + " ");
                }
            }
        } else if (requestCode == 1028 && getActivity() != null) {
            getActivity().onBackPressed();
        }

        super.onActivityResult(requestCode, resultCode, data);
        // Every non-null result resets the comment input state after the superclass handles it.
        commentView.resetInputState();
    }

    private void initCommentComponents() {
        if (getActivity() == null) return;
        // Mentions attach to commentView's own input field; the member list is the work's
        // followers.
        mentionController = new MentionInputController(commentView.inputEditText);
        mentionController.setMembersProvider(() -> getFollowers2());
        mentionController.addPattern("^@$|\\W@$|[\\u4E00-\\u9FA5]@$", () -> openMention());
        commentView.setOnCommentItemClickListener(this);
        // attach needs the activity's fragment manager, so nothing here runs without an activity.
        commentView.attach(getActivity().getSupportFragmentManager(), this);
    }

    private void onDialogDismiss(DialogInterface dialog) {
        openSoftKeyboard = false;
        // The flag is cleared before focusing, so a later showActivities call does not defer focus
        // again.
        commentEditText.postDelayed(() -> focusCommentInput(), 1);
    }

    private void scrollToBottom() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    @Override
    public Bitmap getPreviewBitmap() {
        return null;
    }

    @SuppressLint("InflateParams")
    private void showEditCommentDialog(Activity activity) {
        View customView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_edittext, null);
        final EditText editText = customView.findViewById(R.id.editText);
        editText.setText(activity.getContent().getComment());
        // The cursor is placed at the end of the existing text.
        editText.setSelection(activity.getContent().getComment().length());
        DialogUtils.showTitledViewDialog(getActivity(), R.string.activity_edit_dialog_title,
                customView,
                (dialog, which) -> saveEditedComment(editText, activity, dialog, which));
    }

    private void saveEditedComment(EditText editText, Activity activity, DialogInterface dialog, int which) {
        // Blank text only shows a toast; otherwise the edit goes to previewLink with the activity
        // id.
        if (!ValidationUtils.isBlank(editText.getText().toString())) {
            activityManager.previewLink(activity.get_id(), editText.getText().toString());
        } else {
            ToastUtils.showToastRes(R.string.comment_cant_be_empty);
        }
    }

    private void focusCommentInput() {
        // After the keyboard is shown, scheduleRefresh scrolls to the last row 450 ms later.
        commentEditText.setCursorVisible(true);
        commentEditText.requestFocus();
        KeyboardUtils.showSoftInput(commentEditText);
        scheduleRefresh();
    }

    private void refreshWorkInfo() {
        Work work = presenter.getWorkWithPermission().getValue0();
        WorkPermissionChecker checker = presenter.getWorkWithPermission().getValue1();
        if (work == null) return;
        nameView.setText(work.getName());
        sizeView.setText(FileUtils.formatSize(work.getFileSize()));
        fileTypeView.setFileInfo(work.getThumbnailUrl(), work.getFileType());
        refreshLinks();
        Project project = presenter.getProject();
        // The banner shows when either the work or its project is archived.
        archivedBanner.setVisibility(work.isArchived() || (project != null && project.isArchived())
                ? View.VISIBLE : View.GONE);
        // updateTagPermission is given the checker straight from the pair, without a null check.
        updateTagPermission(checker);
        presenter.loadTags(work.get_id());
    }

    @SuppressLint("InflateParams")
    private void showRenameDialog() {
        Work work = presenter.getWorkWithPermission().getValue0();
        if (getContext() == null) return;
        final InputDialog inputDialog = new InputDialog(
                getContext(), R.style.Theme_Lanvaza_Dialog_Bottom);
        // Prefilled with the current name; the entered name goes to renameWork.
        inputDialog.showInput(work.getName(),
                this::renameWork);
    }

    private void renameWork(String name) {
        presenter.renameWork(name);
    }

    private void openRouteChooser() {
        Bundle b = new Bundle();
        // Uses the project's organization, falling back to the work's; unlike showMoveDialog, the
        // result returns as 2018.
        b.putString("organization_id_extra",
                presenter.getProject() != null
                        ? presenter.getProject().get_organizationId()
                        : presenter.getWork().get_organizationId());
        b.putInt("type", 0);
        b.putSerializable("mInitProject", presenter.getProject());
        b.putBoolean("is_global", true);
        ActivityNavigator.startFragmentForResultWithExtras(
                this, ChooseRouteActivity.class, 2018, b);
    }

    private void onFeatureClicked(Feature feature, View v) {
        // Dismisses the popup first; the plugin then opens on the current work and the presenter
        // is marked as updating.
        morePopup.dismiss();
        Work work = presenter.getWorkWithPermission().getValue0();
        featureDispatcher.open(feature, work);
        presenter.markUpdating();
    }

    @Override
    public void showPlugins(List<Feature> result, String type) {
        // Work plugins rebuild the popup's feature rows on each load. The divider is only turned
        // on here, when the result is non-empty.
        if ("plugin_for_work".equals(type)) {
            featureContainer.removeAllViews();
            if (result.size() > 0) {
                featureDivider.setVisibility(View.VISIBLE);
            }
            for (Feature feature : result) {
                TextView tv = (TextView) LayoutInflater.from(getActivity())
                        .inflate(GrayscaleFeatures.INSTANCE.isAlwaysAllowed() ? R.layout.popup_file_detail_2_item : R.layout.popup_bottom_item,
                                null, false);
                tv.setText(feature.name);
                featureContainer.addView(tv);
                tv.setOnClickListener(v -> onFeatureClicked(feature, v));
            }
        } else if ("plugin_for_relate".equals(type)) {
            // Relate plugins replace the stored features and set the pending flag; only features
            // with a URL become panel items.
            features = result;
            relateFeaturesPending = true;
            for (Feature feature : result) {
                if (!ValidationUtils.isEmpty(feature.url)) {
                    commentView.setPanelItem(new CommentPanel.ShareTypeItem(
                            feature.id, feature.avatarUrl, feature.name));
                }
            }
        }
    }

    private void refreshLinks() {
        Work work = presenter.getWorkWithPermission().getValue0();
        // The first row shows the work's object-link count and the second shows linkCount.
        DetailViewHelper.showCountLabel(getActivity(),
                objectLinkLayout, work.getObjectlinksCount(), 1);
        DetailViewHelper.showCountLabel(getActivity(),
                relatedLinkLayout, linkCount, 6);
    }

    private void scheduleRefresh() {
        // The timer ticks on the computation scheduler and the scroll runs on the main thread.
        Observable.timer(450L, TimeUnit.MILLISECONDS)
                .subscribeOn(RxSchedulers.computation())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(p -> onTimerTick(p),
                        p -> logTimerError(p));
    }

    private void onTimerTick(Long p) throws Exception {
        scrollToLastItem();
    }

    private static void logTimerError(Throwable e) throws Exception {
        LogUtils.error(TAG, "timer error", e);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Clicks on the header's name, size, icon or preview button all open the preview
            // through workCallback.onWorkLoaded.
            case R.id.tv_file_name:
            case R.id.tv_work_size:
            case R.id.v_work_preview_button:
            case R.id.ftv_work_icon:
                Analytics.newEvent().putResource(R.string.a_eprop_page,
                        R.string.a_page_work)
                        .putResource(R.string.a_eprop_entrance,
                                R.string.a_entrance_content)
                        .track(R.string.a_event_work_preview);
                openFilePreview();
                break;
            // Opening the project also finishes the current activity; see openProjectDetail.
            case R.id.tv_open_project:
                openProjectDetail(presenter.getProject());
                break;
            case R.id.tv_rename_file:
                Analytics.newEvent().putResource(R.string.a_eprop_page,
                        R.string.a_page_work)
                        .putResource(R.string.a_eprop_entrance,
                                R.string.a_entrance_content_meu)
                        .track(R.string.a_event_work_rename);
                showRenameDialog();
                morePopup.dismiss();
                break;
            case R.id.tv_edit_file:
                // Picks a single image whose upload replaces the file; the result arrives as
                // request code 1026.
                Intent intent = new Intent(getActivity(), SelectImageActivity.class);
                intent.putExtra("tag_single_choice", true);
                startActivityForResult(intent, 1026);
                morePopup.dismiss();
                break;
            case R.id.tv_remove_file:
                Analytics.newEvent().putResource(R.string.a_eprop_category,
                        R.string.a_category_work)
                        .putResource(R.string.a_eprop_page,
                                R.string.a_page_work)
                        .putResource(R.string.a_eprop_entrance,
                                R.string.a_entrance_content_meu)
                        .putResource(R.string.a_eprop_method,
                                R.string.a_method_click)
                        .track(R.string.a_event_work_recycle);
                // Moves the work to the recycle bin only after confirmation; the popup is
                // dismissed at once.
                DialogUtils.showConfirmDialog(getActivity(), getString(R.string.move_work_confirm),
                        new DialogUtils.ConfirmCallback() {
                            @Override
                            public void onResult(boolean result) {
                                if (result) presenter.moveToRecycleBin();
                            }
                        });
                morePopup.dismiss();
                break;
            case R.id.tv_recover_file:
                Analytics.newEvent().putResource(R.string.a_eprop_category,
                        R.string.a_category_work)
                        .putResource(R.string.a_eprop_page,
                                R.string.a_page_work)
                        .putResource(R.string.a_eprop_entrance,
                                R.string.a_entrance_content_meu)
                        .putResource(R.string.a_eprop_method,
                                R.string.a_method_click)
                        .track(R.string.a_event_work_recycle);
                // Restores the work only after the user confirms.
                DialogUtils.showConfirmDialog(getActivity(), getString(R.string.work_restore_confirm),
                        new DialogUtils.ConfirmCallback() {
                            @Override
                            public void onResult(boolean result) {
                                if (result) presenter.restoreWork();
                            }
                        });
                morePopup.dismiss();
                break;
            case R.id.tv_collect_file:
                Analytics.newEvent().putResource(R.string.a_eprop_category,
                        R.string.a_category_work)
                        .putResource(R.string.a_eprop_page,
                                R.string.a_page_work)
                        .putResource(R.string.a_eprop_entrance,
                                R.string.a_entrance_content_meu)
                        .putResource(R.string.a_eprop_method,
                                R.string.a_method_click)
                        .track(R.string.a_event_work_favorite);
                presenter.toggleFavorite();
                morePopup.dismiss();
                break;
            case R.id.tv_decollect_file:
                Analytics.newEvent().putResource(R.string.a_eprop_category,
                        R.string.a_category_work)
                        .putResource(R.string.a_eprop_page,
                                R.string.a_page_work)
                        .putResource(R.string.a_eprop_entrance,
                                R.string.a_entrance_content_meu)
                        .putResource(R.string.a_eprop_method,
                                R.string.a_method_click)
                        .track(R.string.a_event_work_favorite);
                presenter.unfavoriteWork();
                morePopup.dismiss();
                break;
            case R.id.tv_create_file:
                Analytics.newEvent().putResource(R.string.a_eprop_category,
                        R.string.a_category_work)
                        .putResource(R.string.a_eprop_page,
                                R.string.a_page_work)
                        .putResource(R.string.a_eprop_entrance,
                                R.string.a_entrance_content_meu)
                        .track(R.string.a_event_add_content);
                openRouteChooser();
                morePopup.dismiss();
                break;
            case R.id.tv_copy_file_id:
                Analytics.newEvent().putResource(R.string.a_eprop_page,
                        R.string.a_page_work)
                        .putResource(R.string.a_eprop_category,
                                R.string.a_category_work)
                        .putResource(R.string.a_eprop_entrance,
                                R.string.a_entrance_more_menu)
                        .track(R.string.a_event_work_link);
                // Copies the work's object URL, built by ObjectLinkRepository, and confirms with a
                // toast.
                ClipboardUtils.copyToClipboard(getContext(), ObjectLinkRepository.buildObjectUrl(presenter.getWork()));
                ToastUtils.showToastRes(R.string.copied_to_clipboard);
                morePopup.dismiss();
                break;
            case R.id.tv_delete_file:
                Analytics.newEvent().putResource(R.string.a_eprop_category,
                        R.string.a_category_work)
                        .putResource(R.string.a_eprop_page,
                                R.string.a_page_work)
                        .putResource(R.string.a_eprop_entrance,
                                R.string.a_entrance_content_meu)
                        .putResource(R.string.a_eprop_method,
                                R.string.a_method_click)
                        .track(R.string.a_event_work_delete_confirm);
                // Permanent deletion goes through deleteWork once the confirm dialog reports a
                // positive result.
                DialogUtils.showConfirmDialog(getActivity(),
                        getString(R.string.p_delete_work_confirm_message),
                        checked -> deleteWork(checked));
                morePopup.dismiss();
                break;
            case R.id.header_title:
                presenter.showMoveOptions();
                break;
            // Reached through the listener installed in showFollowers.
            case R.id.file_member_item:
                Analytics.newEvent().putResource(R.string.a_eprop_page,
                        R.string.a_page_work)
                        .putResource(R.string.a_eprop_entrance,
                                R.string.a_entrance_content)
                        .track(R.string.a_event_work_permission);
                presenter.openPermissionDialog();
                break;
            default:
                break;
        }
    }

    private void openProjectDetail(Project project) {
        // Needs a project with an id. The project screen replaces this one, and the popup is
        // dismissed only if it was ever built.
        if (project == null || project.get_id() == null) return;
        Analytics.newEvent().putResource(R.string.a_eprop_category,
                R.string.a_category_project)
                .putResource(R.string.a_eprop_page,
                        R.string.a_page_work)
                .putResource(R.string.a_eprop_entrance,
                        R.string.a_entrance_content_meu)
                .track(R.string.a_event_project_open);
        Bundle extras = new Bundle();
        extras.putString("data_obj_id", project.get_id());
        ActivityNavigator.startActivityWithExtrasAndFinish(getActivity(),
                ProjectDetailActivity.class, extras);
        if (morePopup != null) morePopup.dismiss();
    }

    @Override
    public void onGoToProject() {
        openProjectDetail(presenter.getProject());
    }

    /**
     * The sheet's move row: moves when permitted, else falls back to the copy dialog.
     */
    @Override
    public void onActionMove() {
        presenter.showMoveOrCopy();
    }

    private void openFilePreview() {
        // Hands the current work, possibly null, to the host's onWorkLoaded.
        if (workCallback != null) {
            Work work = presenter.getWorkWithPermission().getValue0();
            workCallback.onWorkLoaded(work);
        }
    }

    private void openMention() {
        // Request code 2203; the project id is null for a work without a project.
        MentionMemberActivity.startFromFragment(ObjectType.FILE, presenter.getWorkId(), this,
                getOrganizationId(), getProject() == null ? null : getProject().get_id(), 2203);
    }

    @Override
    public String getOrganizationId() {
        Project project = presenter.getProject();
        Organization org = presenter.getOrganization();
        // Prefers the project's organization id, then the organization's own id, else null.
        return (project == null ? (org == null ? null : org.get_id()) : project.get_organizationId());
    }

    private void onLinkClicked() {
        Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.a_page_work)
                .track(R.string.a_event_link_open);
        Work work = presenter.getWorkWithPermission().getValue0();
        if (work != null) {
            // "type_link" opens this work's own links, while onLinkedClicked opens "type_linked"
            // for objects that link to it.
            DetailViewHelper.openLinks(getActivity(), BoundToObjectType.work, work.get_id(),
                    presenter.getProject(), "type_link");
        }
    }

    private void onLinkedClicked() {
        Work work = presenter.getWorkWithPermission().getValue0();
        if (work != null) {
            DetailViewHelper.openLinks(getActivity(), BoundToObjectType.work, work.get_id(),
                    presenter.getProject(), "type_linked");
        }
    }

    @Override
    public void onCollectionResult(String selectedName, UserCollectionData collectionData) {
        // The draft text is appended inside beginUpdate and endUpdate, and the mention collection
        // is replaced only when data arrived.
        mentionController.beginUpdate();
        commentView.appendDraft(selectedName);
        if (collectionData != null) {
            mentionController.setCollection(collectionData);
        }
        mentionController.endUpdate();
    }

    private boolean onCommentTouch(View view, MotionEvent e) {
        // Dragging the list resets the input state and keeps the comment bar visible; the event is
        // not consumed.
        if (e.getAction() == MotionEvent.ACTION_MOVE) {
            commentView.resetInputState();
            commentView.setVisibility(View.VISIBLE);
        }
        return false;
    }

    // Scrolls to the latest activity when the root layout shrinks (e.g. the keyboard opens).
    private void onLayoutChange(View view, int left, int top,
                                int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only a shrinking bottom triggers the scroll. Example: bottom moving from 1900 to 1100
        // gives 800 and scrolls; growing back gives a negative value and does nothing. The scroll
        // is posted to the list's handler rather than run inside the layout callback.
        if (oldBottom - bottom > 0 && recyclerView != null &&
                recyclerView.getHandler() != null) {
            recyclerView.getHandler().post(() -> scrollToBottom());
        }
    }

    private void onBackClicked(View v) {
        if (getActivity() != null) {
            // The input state is reset before leaving through the activity's back handling.
            commentView.resetInputState();
            getActivity().onBackPressed();
        }
    }

    private void setToolbar(Toolbar toolbar) {
        if (toolbar == null) return;
        if (getActivity() != null) {
            ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setHomeButtonEnabled(true);
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        }
        toolbar.setTitle("");
        toolbar.setNavigationOnClickListener(view -> onBackClicked(view));
    }

    @Override
    public boolean isDetachedObject() {
        return WorkLogic.isProjectlessWork(presenter.getWork());
    }

    @Override
    public boolean isObjectFollower() {
        return presenter.isCurrentUserFollower();
    }

    @Override
    public Project getProject() {
        return presenter.getProject();
    }

    private void openTaskDetail(Intent data, View v) {
        // Reads the created task from the 2019 result intent and opens its detail screen.
        Task task = (Task) data.getSerializableExtra("data_obj");
        Bundle b = new Bundle();
        b.putString("data_obj_id", task.get_id());
        ActivityNavigator.startActivityWithExtras(getActivity(), TaskDetailActivity.class, b);
    }

    private void scrollToLastFromSnackbar(View v) {
        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
    }


    @Override
    public void showMoveMenu(boolean t, boolean project) {
        // The sheet shows only when at least one of its two options applies; its actions return
        // through onGoToProject and onActionMove.
        if (t || project) {
            ProjectBottomDialogFragment.newInstance(t, project, 3, this)
                    .show(getChildFragmentManager(), "");
        }
    }

    @Override
    public void showMoveDialog() {
        Bundle b = new Bundle();
        // The same route bundle as openRouteChooser, but the result returns as 2016 and moves the
        // work.
        b.putString("organization_id_extra",
                presenter.getProject() != null
                        ? presenter.getProject().get_organizationId()
                        : presenter.getWork().get_organizationId());
        b.putInt("type", 0);
        b.putSerializable("mInitProject", presenter.getProject());
        b.putBoolean("is_global", true);
        ActivityNavigator.startFragmentForResultWithExtras(
                this, ChooseRouteActivity.class,
                2016, b);
    }

    @Override
    public void showPermissionDialog(Work result, List<Member> permissionResult, WorkPermissionChecker checker) {
        Bundle b = new Bundle();
        b.putString("visible", result.getVisible());
        b.putString("objectType", "works");
        b.putString("objectId", result.get_id());
        b.putString("projectId", result.get_projectId());
        // The cast needs the presenter to pass an ArrayList.
        b.putSerializable("selected_members", (ArrayList<Member>) permissionResult);
        b.putSerializable("extra_can_update_follower", checker.canPerform(WorkAction.UPDATE_FOLLOWER));
        b.putSerializable("extra_can_update_visibility", checker.canPerform(WorkAction.UPDATE_VISIBILITY));
        b.putBoolean("extra_is_privacy_folder_mode", WorkLogic.isParentInvolved(result));
        Project project = presenter.getProject();
        b.putString("organizationId", project != null ? project.get_organizationId() : result.get_organizationId());
        ActivityNavigator.startFragmentForResultWithExtras(
                WorkDetailFragment2.this, FollowerManageActivity.class, 1025, b);
    }

    @Override
    public void showMemberSelector(String content, List<Member> availableFollowers, boolean canEdit) {
        new MentionDialog(getActivity(), R.style.Theme_Lanvaza_Dialog_Bottom)
                .showMentions(content, availableFollowers, canEdit,
                        "mention_post", WorkLogic.isProjectlessWork(presenter.getWork()),
                        new MentionDialog.MentionCallback() {
                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onConfirm(List<Member> members, boolean projectless) {
                                // Only a confirm adds followers, with the projectless flag the
                                // dialog reports; cancelling does nothing.
                                presenter.addFollowers(members, projectless);
                            }
                        });
    }

    @Override
    public boolean canShare() {
        WorkPermissionChecker checker = presenter.getWorkWithPermission().getValue1();
        // Works whose visibility is anything but "involves" are always shareable; an "involves"
        // work needs the SHARE permission and the current user among its followers.
        return !"involves".equals(presenter.getWorkWithPermission().getValue0().getVisible())
                || (checker != null && checker.canPerform(WorkAction.SHARE) && presenter.isCurrentUserFollower());
    }

    @Override
    public void shareWork() {
        Analytics.newEvent().putResource(R.string.a_eprop_category,
                R.string.a_category_work)
                .putResource(R.string.a_eprop_page,
                        R.string.a_page_work)
                .putResource(R.string.a_eprop_entrance,
                        R.string.a_entrance_content_meu)
                .track(R.string.a_event_work_share);
        // The keyboard is hidden before the share sheet opens.
        KeyboardUtils.hideSoftInput(commentEditText);
        ShareHelper.share(getActivity(), presenter.getWorkWithPermission().getValue0(), this);
    }

    private List getFollowers2() {
        // Returns a raw List, which is what the mention controller's member provider receives.
        return presenter.getWork().getFollowers();
    }

    @Override
    public void showWorkRuleRestricted() {

    }
}
