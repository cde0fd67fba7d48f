/*
 * Drives the screen for a single post: a header with the creator line and an editable title, and a
 * footer with the content, attachments, project, tags, likes and link counts, wrapped around a
 * list of activity and comment rows with a comment input below. onCreate binds the views, builds
 * the presenters and helpers, then initData resolves the post id from the intent and loadPost
 * chains the post fetch into parallel loads before refreshPost renders everything. Presenter and
 * widget callbacks land in the many interface methods here and mostly update the shared post and
 * currentProject fields, then redraw the affected part. Permissions from permissionChecker decide
 * which actions and menu items appear. Results from child screens come back through
 * onActivityResult, keyed by the request code each launcher used.
 */
package com.lanvaza.lanvaza.post;

import activity.ActivityAdapter;
import activity.ActivityPresenter;
import activity.CommentPresenter;
import activity.MentionInputController;
import activity.VoiceController;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.PopupWindowCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bridge.FeatureLauncher;
import app.bridge.PluginListPresenter;
import app.bridge.PluginListView;
import app.common.ActivityNavigator;
import app.common.Analytics;
import app.common.ClipboardUtils;
import com.lanvaza.lanvaza.util.DetailViewHelper;
import app.common.DialogUtils;
import app.common.FollowerIconsHelper;
import app.common.HistoryRecorder;
import app.common.ShareHelper;
import app.common.AttentionListPresenter;
import app.core.ActivityRepository;
import app.core.MemberHelper;
import app.core.ObjectLinkRepository;
import com.lanvaza.logic.PostLogic;
import app.core.ProjectGroup;
import app.core.ShareContentLogic;
import app.core.UserSession;
import app.deeplink.DeepLinkHandler;
import app.emoji.TaskCardViews;
import app.image.AppConfig;
import app.permission.post.PostPermissionManager;
import app.post.PostView;
import app.rxbus.RxBus;
import app.util.DateFormatUtils;
import app.util.DensityUtil;
import analytics.TrackingHelper;
import schedulers.SchedulerProvider;
import app.activity.comment.SelectionManager;
import activity.permission.ActivityPermissionChecker;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.snackbar.Snackbar;
import com.lanvaza.app.notification.NotificationHost;
import com.lanvaza.domain.ObjectType;
import com.lanvaza.domain.grayscale.GrayscaleFeatures;
import com.lanvaza.client.exceptions.HttpForbiddenException;
import com.lanvaza.client.exceptions.ResourceNotExistException;
import com.lanvaza.model.Activity;
import com.lanvaza.model.BoundToObjectType;
import com.lanvaza.model.Event;
import com.lanvaza.model.Feature;
import com.lanvaza.model.HrefPreview;
import com.lanvaza.model.Member;
import com.lanvaza.model.MentionShowInfo;
import com.lanvaza.model.Message;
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
import com.lanvaza.permission.post.PostAction;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.chat.ChatDetailActivity;
import com.lanvaza.lanvaza.comment.BaseSendView;
import com.lanvaza.lanvaza.comment.CommentEmojiFragment;
import com.lanvaza.lanvaza.comment.CommentSendView;
import com.lanvaza.lanvaza.comment.CommentView;
import com.lanvaza.lanvaza.comment.RelateMenuBuilder;
import com.lanvaza.lanvaza.common.DetailActivity;
import com.lanvaza.lanvaza.common.event.ActivityEvent;
import com.lanvaza.lanvaza.common.event.ActivityNotifyEvent;
import com.lanvaza.lanvaza.common.event.FlagEvent;
import com.lanvaza.lanvaza.common.event.HiddenEvent;
import com.lanvaza.lanvaza.common.event.ExitEvent;
import com.lanvaza.lanvaza.common.event.MarkReadEvent;
import com.lanvaza.lanvaza.common.event.RefreshEvent;
import com.lanvaza.lanvaza.common.event.ReservedEvent;
import com.lanvaza.lanvaza.common.event.ShareStateChangedEvent;
import com.lanvaza.lanvaza.common.event.UploadBatch;
import com.lanvaza.lanvaza.finder.link.LinkFinderActivity;
import com.lanvaza.lanvaza.follower.FollowerManageActivity;
import com.lanvaza.lanvaza.member.MentionMemberActivity;
import com.lanvaza.lanvaza.others.TextEnlargementActivity;
import com.lanvaza.lanvaza.project.ProjectDetailActivity;
import com.lanvaza.lanvaza.project.ProjectFeatureChecker;
import com.lanvaza.lanvaza.router.ChooseRouteActivity;
import com.lanvaza.lanvaza.router.Route;
import com.lanvaza.lanvaza.snapper.event.ChangeActivitiesEvent;
import com.lanvaza.lanvaza.snapper.event.NewActivityEvent;
import com.lanvaza.lanvaza.snapper.event.RemoveActivityEvent;
import com.lanvaza.lanvaza.snapper.event.RemoveWorkEvent;
import com.lanvaza.lanvaza.tag.TagDetailActivity;
import com.lanvaza.lanvaza.task.TaskDetailActivity;
import com.lanvaza.lanvaza.thoughts.SourceSet;
import com.lanvaza.lanvaza.widget.ContextMenuRecyclerView;
import com.lanvaza.lanvaza.widget.KeyBoardLayout;
import com.lanvaza.lanvaza.widget.LikeLayout;
import com.lanvaza.lanvaza.widget.LinkLayout;
import com.lanvaza.lanvaza.widget.MentionDialog;
import com.lanvaza.lanvaza.widget.TBRichTextView;
import com.lanvaza.lanvaza.widget.TagView;
import com.lanvaza.util.lifecycle.CustomLifecycle;
import com.lanvaza.lanvaza.widget.FollowersView;
import com.lanvaza.utils.IterableKt;
import com.lanvaza.utils.KeyboardUtils;
import com.lanvaza.utils.SharedPrefProvider;
import com.lanvaza.utils.ToastUtils;
import com.lanvaza.utils.ValidationUtils;

import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import com.lanvaza.lanvaza.widget.project.ProjectBottomDialogFragment;

import preview.PostLoader;
import preview.UrlBuilder;

/**
 * Implements many view and listener interfaces so that presenters, the adapter, the comment box
 * and the bottom sheet can all call straight back into this screen; most of those callbacks change
 * the post field and then redraw one region.
 */
public class PostDetailActivity extends DetailActivity implements PluginListView, PostView, View.OnClickListener, BaseSendView.SendListener, CommentView, ActivityAdapter.ActivityListener, KeyBoardLayout.SoftKeyboardListener, BaseSendView.OnCommentItemClickListener, ShareHelper.ShareCallback, preview.PostView, LikeLayout.LikeClickListener, TagView.TagListener, ProjectBottomDialogFragment.ActionListener, NotificationHost {
    Toolbar toolbar;
    ContextMenuRecyclerView recyclerView;
    CommentSendView commentSendView;
    View dimView;
    KeyBoardLayout keyBoardLayout;
    FollowersView followersView;
    ViewStub placeHolderStub;
    private View archivedBanner;
    private TextView creatorInfo;
    private EditText titleEdit;
    private TBRichTextView contentView;
    private LinearLayout attachmentContainer;
    private TextView projectNameText;
    private TagView tagView;
    private LikeLayout likeLayout;
    private LinkLayout linkLayout;
    private LinkLayout linkedLayout;
    private PopupWindow moreMenu;
    private LinearLayout featureContainer;
    private View featureHeader;
    private TextView projectMenuItem;
    private TextView pinMenuItem;
    private TextView unpinMenuItem;
    private TextView forkMenuItem;
    private TextView favoriteMenuItem;
    private TextView unfavoriteMenuItem;
    private TextView archiveMenuItem;
    private TextView deleteMenuItem;
    private TextView restoreMenuItem;
    private Member currentMember;
    private PostLoader postHelper;
    private ActivityPresenter activityActions;
    private PostPresenter presenter;
    private CommentPresenter draftManager;
    private PluginListPresenter pluginManager;
    private FeatureLauncher featureManager;
    private MemberHelper followerHelper;
    private PostPermissionManager permissionChecker;
    private Project currentProject;
    /**
     * Relate plugins received in showPlugins for "plugin_for_relate"; handed to RelateMenuBuilder
     * when the comment panel's item listener is built.
     */
    private List<Feature> features = new ArrayList<>();
    /**
     * Built lazily in onItemClick; rebuilt on every click while relateFailed is true.
     */
    private BaseSendView.OnCommentItemClickListener sendCallback;
    private MentionInputController mentionHelper;
    private ActivityAdapter adapter;
    /**
     * Null until the presenter calls showPost; methods that can run before that return early when
     * it is null.
     */
    private Post post;
    /**
     * Taken from the "data_obj_id" extra, or from the id of a Post passed as "data_obj" when that
     * extra is empty.
     */
    private String postId;
    private ProjectFeatureChecker projectState = new ProjectFeatureChecker();
    /**
     * Stays false until the first loadPost stream ends (doFinally), which limits the progress
     * dialog, the creation tracking and the inbox scroll to the first load.
     */
    private boolean loaded = false;
    private SelectionManager lifecycleHelper = SelectionManager.getInstance();
    /**
     * True while the title is being edited and the toolbar shows the done menu; setEditMode(false)
     * sets it and setEditMode(true) clears it.
     */
    private boolean titleEditing;
    /**
     * One-shot flag from the "isComment" extra; onResume consumes it to open the keyboard on the
     * comment input.
     */
    private boolean openComment;
    /**
     * Set by HiddenEvent and consumed by onResume, which then refreshes the tags once.
     */
    private boolean needsReload;
    /**
     * Pending load of the current user started by ReservedEvent; FlagEvent either cancels it or
     * removes the placeholder it produced.
     */
    private Disposable userSubscription;
    /**
     * Count for the "linked" layout, stored by showCount and drawn by bindPostContent.
     */
    private int count;
    /**
     * True from initData until the follower-management screen returns; while true, updateFollowers
     * moves the current user to the front of the follower icons.
     */
    private boolean followerUpdatePending;
    /**
     * Tracks the soft keyboard so onHidden only undims when the keyboard had actually been shown.
     */
    private boolean keyboardVisible;
    /**
     * Set when the relate plugin load reports an error and also when relate plugins arrive; while
     * true onItemClick rebuilds sendCallback so it picks up the latest features.
     */
    private boolean relateFailed;
    /**
     * Once set by showErrorState, onPrepareOptionsMenu clears the toolbar menu on every pass.
     */
    private boolean errorShown;
    /**
     * Set after a plugin feature is opened; onResume then reruns initData to reload the post and
     * activities.
     */
    private boolean needsRestart;

    /**
     * Runs from doOnComplete in loadPost. That operator sits downstream of doFinally, so it fires
     * before markLoaded sets loaded, which limits the scroll to the first load of a screen opened
     * with KEY_FROM "FROM_INBOX".
     */
    private void scrollToBottomFromInbox() throws Exception {
        if (!loaded && "FROM_INBOX".equals(getIntent().getStringExtra("KEY_FROM"))) {

            recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
        }
    }

    /**
     * Invalidating the options menu makes onPrepareOptionsMenu run bindMenu again with the new
     * post. The creator line joins the name, the "created" label and a relative time with single
     * spaces; a missing creator or name leaves an empty first part.
     */
    private void updateHeader() {
        if (post == null) {
            return;
        }

        ActivityCompat.invalidateOptionsMenu(this);

        SimpleUser creator = post.getCreator();
        String username = creator != null && creator.getName() != null ? creator.getName() : "";
        creatorInfo.setText(String.format("%s %s %s", username, getString(R.string.created), DateFormatUtils.formatRelativeTime(this, post.getCreated())));

        setTitleText();
    }

    /**
     * Dismisses the popup before launching the feature, and flags needsRestart so the post is
     * reloaded in onResume when the user comes back.
     */
    private void onFeatureClicked(Feature feature, View view) {
        moreMenu.dismiss();


        featureManager.open(feature, post);
        needsRestart = true;
    }

    /**
     * Fills the footer from the current post: the attachment array is wrapped in a
     * java.util.ArrayList for the attachment helper, the project row is shown only once
     * showProject has set currentProject, and tags come from the presenter. linkLayout shows the
     * post's own object-link count; linkedLayout shows the count stored by showCount.
     */
    private void bindPostContent() {
        if (post == null) {
            return;
        }

        presenter.showPostContent();

        ArrayList<Work> list = new ArrayList<>(Arrays.asList(post.getAttachments()));
        TaskCardViews.addWorkAttachmentViews(this, attachmentContainer, list);

        if (currentProject != null) {
            projectNameText.setVisibility(View.VISIBLE);
            projectNameText.setText(currentProject.getName());
        } else {
            projectNameText.setVisibility(View.GONE);
        }

        setTags(presenter.getTags());
        DetailViewHelper.showCountLabel(this, linkLayout, post.getObjectlinksCount(), 1);
        DetailViewHelper.showCountLabel(this, linkedLayout, count, 4);
    }

    /**
     * Used as the Snackbar action in clearInput, so the user can jump to the comment just posted.
     */
    private void scrollToBottom(View view) {
        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
    }

    /**
     * The flag is cleared before the refresh, so several HiddenEvents that arrive while away lead
     * to a single tag refresh.
     */
    private void reloadIfNeeded() {
        if (needsReload) {
            needsReload = false;
            presenter.refreshTags(postId);
        }
    }

    /**
     * Supplies the mention controller with the followers of the presenter's post object, not of
     * this screen's post field.
     */
    private List getFollowerList() {
        return presenter.post.getFollowers();
    }

    /**
     * Driven by the scroll listener. Once the header row scrolls out of view, the dim view and a
     * grey toolbar appear; back at the top, the toolbar turns white and the dim view is hidden.
     */
    private void setDimmed(boolean dim) {
        if (dim) {
            dimView.setVisibility(View.VISIBLE);
            toolbar.setBackgroundResource(R.color.tb_color_grey_97);


            setStatusBarTheme(3);
        } else {
            toolbar.setBackgroundResource(android.R.color.white);
            dimView.setVisibility(View.GONE);
            setStatusBarTheme(1);
        }
    }

    /**
     * Closes the emoji and attachment panels first; request code 2203 brings the chosen member
     * back to onActivityResult, which inserts the mention.
     */
    private void openMentionMember() {
        commentSendView.resetInputState();

        String projectId = getProject() == null ? null : getProject().get_id();
        MentionMemberActivity.start(ObjectType.POST, postId, this, getOrganizationId(), projectId, 2203);
    }

    private void onNavigationClick(View view) {
        onBackPressed();
    }

    /**
     * Returning true consumes the touch so the title EditText never gains focus. Without UPDATE
     * permission, ACTION_DOWN is swallowed silently and ACTION_UP is swallowed with a toast; when
     * permissionChecker is still null, cannotUpdate is false and editing is allowed.
     */
    private boolean onTitleTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                return cannotUpdate();
            case MotionEvent.ACTION_UP:
                return checkUpdatePermission();
            default:
                return false;
        }
    }

    /**
     * Focus on the title starts editing: setEditMode(false) is the branch that sets titleEditing
     * and swaps in the done menu.
     */
    private void onTitleFocusChange(View v, boolean hasFocus) {
        if (v.getId() == R.id.post_detail_title && hasFocus) {
            Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.a_page_post).track(R.string.a_event_title_group);
            commentSendView.resetInputState();
            setEditMode(false);
        }
    }

    /**
     * Both link rows open the same link screen and differ only in the type key, "type_link" here
     * and "type_linked" in onLinkedClick.
     */
    private void onLinkClick() {
        Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.a_page_post).track(R.string.a_event_task_relate);
        DetailViewHelper.openLinks(this, BoundToObjectType.post, postId, currentProject, "type_link");
    }

    private void onLinkedClick() {
        DetailViewHelper.openLinks(this, BoundToObjectType.post, postId, currentProject, "type_linked");
    }

    /**
     * Any drag on the list closes the input panels; returning false leaves the event to
     * RecyclerView so scrolling still works.
     */
    private boolean onListTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            commentSendView.resetInputState();
        }
        return false;
    }

    /**
     * Objects.equals makes two null ids count as the same member.
     */
    private static Boolean isSameMember(SimpleUser member, Member candidate) {
        return Objects.equals(candidate.get_id(), member.get_id());
    }

    /**
     * Action of the Snackbar shown for request 2017; the created Task arrives in "data_obj" and
     * only its id is passed on to the task screen.
     */
    private void openTaskDetail(Intent data, View v) {
        Task task = (Task) data.getSerializableExtra("data_obj");
        Bundle args = new Bundle();
        args.putString("data_obj_id", task.get_id());
        ActivityNavigator.startActivityWithExtras(this, TaskDetailActivity.class, args);
    }

    /**
     * Confirm-dialog callbacks opened from onClick; each one calls the presenter only when the
     * user confirmed.
     */
    private void onConfirmDelete(boolean confirmed) {
        if (confirmed) presenter.deletePost(postId);
    }

    /**
     * Wired to the post_pop_menu_remove item, which moves the post to the recycle bin through
     * archivePost.
     */
    private void onConfirmArchive(boolean confirmed) {
        if (confirmed) presenter.archivePost(postId);
    }

    /**
     * Wired to the restore menu item; a confirmed dialog calls unarchivePost.
     */
    private void onConfirmRemove(boolean confirmed) {
        if (confirmed) presenter.unarchivePost(postId);
    }

    private void onConfirmDeleteActivity(Activity item, boolean confirmed) {
        if (confirmed) activityActions.deleteActivity(item.get_id());
    }

    /**
     * Called by the edit dialog's positive button. Non-blank text goes to previewLink with the
     * activity id; blank text only shows a toast and changes nothing.
     */
    private void onEditActivityConfirm(EditText editText, Activity activity, DialogInterface dialog, int which) {
        if (!ValidationUtils.isBlank(editText.getText().toString())) {
            activityActions.previewLink(activity.get_id(), editText.getText().toString());
        } else {
            ToastUtils.showToast(R.string.comment_cannot_be_blank);
        }
    }

    /**
     * Checker given to RelateMenuBuilder: true only while the comment panel is open.
     */
    private boolean isCommentSending() {
        return commentSendView != null && commentSendView.isPanelShowing();
    }

    private void onChangeActivities(ChangeActivitiesEvent event) throws Exception {
        adapter.updateComment(event.boundToObjectId, event.content, event.hrefPreviews);
    }

    private void onRemoveActivity(RemoveActivityEvent event) throws Exception {
        adapter.removeActivity(event.activityId);
    }

    /**
     * Only rows currently attached to the RecyclerView are scanned, and the loop stops at the
     * first audio holder whose id matches, so an off-screen voice row gets no progress update from
     * this event.
     */
    private void onVoiceProgress(ActivityEvent event) throws Exception {
        for (int i = 0, l = recyclerView.getChildCount(); i < l; i++) {
            View child = recyclerView.getChildAt(i);
            RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(child);
            if (viewHolder != null && viewHolder instanceof ActivityAdapter.AudioViewHolder) {
                ActivityAdapter.AudioViewHolder holder = (ActivityAdapter.AudioViewHolder) viewHolder;
                if (event.activity.get_id().equals(holder.getActivityId())) {
                    holder.updateProgress(event.activity.getContent().getVoice().getProgressPercentage(), event.activity.getContent().getVoice().getProgressSec());
                    return;
                }
            }
        }
    }

    private void onRefreshActivity(ActivityNotifyEvent event) throws Exception {
        if (event == null) {
            return;
        }
        ActivityAdapter.VoiceProgressHelper.updateProgress(recyclerView, event.activity);
    }

    /**
     * Adds a voice placeholder row for the current user and scrolls to it, so the recording
     * appears at the end of the list.
     */
    private void onUserLoaded(User user) throws Exception {
        if (user != null) {
            adapter.addVoicePlaceholder(UserSession.toSimpleUser(user));
            recyclerView.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    private void onUserError(Throwable throwable) throws Exception {
        presenter.handleError(throwable);
    }

    /**
     * ReservedEvent starts the current-user load; results are delivered on the main thread because
     * they touch the adapter.
     */
    private void subscribeUserEvents(ReservedEvent event) throws Exception {
        userSubscription = presenter.loadCurrentUser()
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(this::onUserLoaded, this::onUserError);
    }

    /**
     * Ignored when secondaryFlag is set. If the user load is absent or already disposed, the
     * placeholder row it may have added is removed; if it is still pending, disposing it stops the
     * placeholder from ever being added.
     */
    private void onUserEventStateChange(FlagEvent event) throws Exception {
        if (event.secondaryFlag) {
            return;
        }

        if (userSubscription == null || userSubscription.isDisposed()) {
            adapter.removeVoicePlaceholder();
        } else {
            userSubscription.dispose();
        }
    }

    private void onNewActivity(NewActivityEvent event) throws Exception {
        activityActions.onNewActivity(event);
    }

    private void onNeedReload(HiddenEvent event) throws Exception {
        needsReload = true;
    }

    /**
     * Only reacts when the event's id matches this post, then stores the shared state on the post.
     */
    private void onShareStatusEvent(ShareStateChangedEvent event) throws Exception {
        String id = post.get_id();
        if (id != null && id.equals(event.getId())) {
            updateShareStatus(event.isShared());
        }
    }

    /**
     * An ExitEvent reloads the tags of this post.
     */
    private void onPostEvent(ExitEvent event) throws Exception {
        presenter.refreshTags(postId);
    }

    private void onWorkRemoved(RemoveWorkEvent event) throws Exception {
        adapter.removeAttachment(event.getWorkId());
    }

    /**
     * Negative button of showDiscardDialog: keeps the edit by saving the title.
     */
    private void onDialogConfirm(MaterialDialog dialog, DialogAction which) {
        saveTitle();
    }

    /**
     * Positive ("discard") button: leaves edit mode and puts the stored title back into the field.
     */
    private void onDialogDiscard(MaterialDialog dialog, DialogAction which) {
        setEditMode(true);
        titleEdit.setText(post.getTitle());
    }

    /**
     * Refuses with a toast when the MOVE permission is missing or the checker is not built yet.
     * Request code 2016 returns a Route whose project id goes to presenter.createPost.
     */
    private void openMoveRoute() {
        if (permissionChecker == null || !permissionChecker.checkAction(PostAction.MOVE)) {
            ToastUtils.showToast(R.string.no_permission_for_operation);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("organization_id_extra", currentProject != null ? currentProject.get_organizationId() : null);
        bundle.putInt("type", 2);
        bundle.putSerializable("mInitProject", currentProject);
        bundle.putBoolean("is_global", true);
        ActivityNavigator.startActivityForResultWithExtras(this, ChooseRouteActivity.class, 2016, bundle);
    }

    /**
     * Builds the toolbar, list, header and footer and wires their listeners. The header and footer
     * are created here once and handed to the adapter, so every field taken from them exists
     * before initData and the presenter callbacks run.
     */
    private void initViews() {
        setToolbar(toolbar);
        toolbar.setNavigationOnClickListener(this::onNavigationClick);
        setTitle("");

        recyclerView.setLayoutManager(new LinearLayoutManager(this));


        keyBoardLayout.setOnSoftKeyboardListener(this);
        View.OnTouchListener touchListener = this::onTitleTouch;

        // Only afterTextChanged does work; the other two overrides are required by the interface.
        TextWatcher watchers = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // While editing, each keystroke reruns setEditMode(false) so the done item's icon
                // and enabled state follow whether the title now differs from the saved one.
                if (titleEditing) {
                    setEditMode(false);
                }
            }
        };
        followersView.setOnClickListener(this);

        // Header and footer are inflated against recyclerView with attachToRoot false, so their
        // layout params (the list's width) are resolved without adding them yet. The adapter
        // places them.
        View header = LayoutInflater.from(this).inflate(R.layout.item_header_post, recyclerView, false);
        archivedBanner = header.findViewById(R.id.archived_banner);
        creatorInfo = (TextView) header.findViewById(R.id.post_detail_creator);
        titleEdit = (EditText) header.findViewById(R.id.post_detail_title);
        titleEdit.setOnTouchListener(touchListener);
        titleEdit.addTextChangedListener(watchers);
        titleEdit.setOnFocusChangeListener(this::onTitleFocusChange);
        View footer = LayoutInflater.from(this).inflate(R.layout.item_footer_post, recyclerView, false);
        contentView = (TBRichTextView) footer.findViewById(R.id.post_detail_content);
        attachmentContainer = (LinearLayout) footer.findViewById(R.id.post_attachments);
        projectNameText = (TextView) footer.findViewById(R.id.post_project_name);
        projectNameText.setOnClickListener(this);
        tagView = (TagView) footer.findViewById(R.id.post_tag);
        tagView.setListener(this);
        likeLayout = (LikeLayout) footer.findViewById(R.id.like_layout);
        likeLayout.setListener(this);
        linkLayout = (LinkLayout) footer.findViewById(R.id.post_link_layout);
        linkedLayout = (LinkLayout) footer.findViewById(R.id.post_linked_layout);
        linkLayout.setOnClickListener(this);
        linkedLayout.setOnClickListener(this);
        linkLayout.setLinkListener(this::onLinkClick);
        linkedLayout.setLinkListener(this::onLinkedClick);
        // The adapter receives the header and footer views and lays them out around the activity
        // rows.
        adapter = new ActivityAdapter(this, header, footer, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setOnTouchListener(this::onListTouch);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Cached on the first scroll callback so the cast is done only once.
            LinearLayoutManager layoutManager;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (layoutManager == null)
                    layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Position 0 is the header: any other first visible row means the header has
                // scrolled away and the bar is dimmed.
                setDimmed(layoutManager.findFirstVisibleItemPosition() != 0);
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // Long presses on rows then go through onCreateContextMenu and onContextItemSelected.
        registerForContextMenu(recyclerView);
    }

    /**
     * True only when a checker exists and denies UPDATE; a missing checker counts as allowed.
     */
    private boolean cannotUpdate() {
        return permissionChecker != null && !permissionChecker.checkAction(PostAction.UPDATE);
    }

    /**
     * Same test as cannotUpdate, but also tells the user why the touch was refused.
     */
    private boolean checkUpdatePermission() {
        final boolean fail = cannotUpdate();
        if (fail) {
            ToastUtils.showToast(R.string.no_permission_for_operation);
        }
        return fail;
    }

    /**
     * Registers the bus handlers for activity changes, voice progress and the user placeholder.
     * onResume calls it every time with ON_PAUSE, so this set is renewed on each resume.
     */
    private void subscribeLifecycleEvents(CustomLifecycle.Event un_event) {
        RxBus.observeUntil(this, NewActivityEvent.class, un_event)
                .subscribe(this::onNewActivity);
        RxBus.observeUntil(this, ChangeActivitiesEvent.class, un_event)
                .subscribe(this::onChangeActivities);
        RxBus.observeUntil(this, RemoveActivityEvent.class, un_event)
                .subscribe(this::onRemoveActivity);
        RxBus.observeUntil(this, ActivityEvent.class, un_event)
                .subscribe(this::onVoiceProgress);
        RxBus.observeUntil(this, ActivityNotifyEvent.class, un_event)
                .subscribe(this::onRefreshActivity);
        RxBus.observeUntil(this, ReservedEvent.class, un_event)
                .subscribe(this::subscribeUserEvents);
        RxBus.observeUntil(this, FlagEvent.class, un_event)
                .subscribe(this::onUserEventStateChange);
    }

    /**
     * Registered once from onCreate through observeOwner, unlike the set renewed in onResume;
     * HiddenEvent here only sets a flag that onResume acts on.
     */
    private void subscribeEvents() {
        RxBus.observeOwner(this, HiddenEvent.class)
                .subscribe(this::onNeedReload);
        RxBus.observeOwner(this, ShareStateChangedEvent.class)
                .subscribe(this::onShareStatusEvent);
        RxBus.observeOwner(this, ExitEvent.class)
                .subscribe(this::onPostEvent);
        RxBus.observeOwner(this, RemoveWorkEvent.class)
                .subscribe(this::onWorkRemoved);
    }

    /**
     * Candidate followers come from the presenter. permissionChecker is used without a null check;
     * initData builds it before loadPost starts, so it exists whenever a load reaches this point.
     */
    private void updateFollowers() {
        List<Member> candidates = presenter.getCandidateFollowers(post);
        if (followerUpdatePending) {
            followerHelper.moveCurrentUserToTop(candidates);
        }
        boolean enabled = permissionChecker.checkAction(PostAction.UPDATE_FOLLOWER);
        FollowerIconsHelper.updateFollowers(followersView, candidates, enabled);
    }

    private void setTags(List<Tag> tags) {
        if (tagView != null) {
            tagView.renderTags(tags, true);
        }
    }

    /**
     * Despite the name, true ends editing and false starts it. Ending clears focus, hides the
     * cursor and keyboard and restores the post menu with the back icon. Starting shows the done
     * menu with a cross icon, and done is enabled only for a non-blank title that differs from the
     * saved one: saved "Plan", typed "Plan" gives a grey disabled done, "Plan v2" an active one,
     * and "   " a disabled one.
     */
    private void setEditMode(boolean isEditMode) {
        MenuItem donemenu;

        if (isEditMode) {
            titleEditing = false;
            titleEdit.setCursorVisible(false);
            titleEdit.clearFocus();
            // The toolbar menu is cleared before inflating so the post menu and the done menu
            // never stack up.
            toolbar.getMenu().clear();
            toolbar.inflateMenu(R.menu.menu_post_detail);

            ActivityCompat.invalidateOptionsMenu(this);

            if (getSupportActionBar() != null) {
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
            }
            KeyboardUtils.hideKeyboard(titleEdit);
        } else {
            titleEditing = true;
            toolbar.getMenu().clear();
            toolbar.inflateMenu(R.menu.menu_done_active);
            donemenu = toolbar.getMenu().findItem(R.id.menu_done);
            String title_new = titleEdit.getText().toString();
            boolean isTitleChange = false;
            if (!ValidationUtils.isBlank(title_new) && !title_new.equals(post.getTitle())) {
                isTitleChange = true;
            }
            //check title status to enable done menu
            if (isTitleChange) {
                donemenu.setIcon(R.drawable.ic_done_active);
                donemenu.setEnabled(true);
            } else {
                donemenu.setIcon(R.drawable.ic_done_gray);
                donemenu.setEnabled(false);
            }
            if (getSupportActionBar() != null) {
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_cross);
            }
        }
    }

    /**
     * setText also fires the title TextWatcher, which reruns setEditMode(false) if editing is in
     * progress.
     */
    private void setTitleText() {
        titleEdit.setText(post.getTitle());
    }

    /**
     * Sends an update only when the text differs from the stored title, yet always sets RESULT_OK
     * so the caller sees the screen as changed.
     */
    private void saveTitle() {
        if (post == null) {
            return;
        }

        String newTitle = titleEdit.getText().toString();
        if (!newTitle.equals(post.getTitle())) {
            presenter.updateTitle(post.get_id(), newTitle);
        }

        setResult(RESULT_OK);
    }

    /**
     * Fetches the post, then runs loadPostData for it. The progress dialog appears on subscription
     * only before the first load, doOnComplete may scroll to the bottom for inbox launches, and
     * doFinally then marks the screen loaded.
     */
    private void loadPost(final String postId) {
        presenter.loadPost(postId)
                .flatMapCompletable(post -> loadPostData(postId, post))
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(this::onLoading)
                .doFinally(this::markLoaded)
                .doOnComplete(this::scrollToBottomFromInbox)
                .subscribe();
    }

    /**
     * Used when the keyboard opens while the comment input has focus: the newest rows stay visible
     * and the dim layer covers the header.
     */
    private void scrollToBottomAndShow() {
        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
        dimView.setVisibility(View.VISIBLE);
    }

    /**
     * Fork action: the same route-picker bundle as openMoveRoute with request code 2010, whose
     * result goes to presenter.copyPost. Unlike the move, no permission check happens here; the
     * fork menu item is only shown with FORK permission.
     */
    private void openChooseRoute() {
        Bundle bundle;
        bundle = new Bundle();
        bundle.putString("organization_id_extra", currentProject != null ? currentProject.get_organizationId() : null);
        bundle.putInt("type", 2);
        bundle.putSerializable("mInitProject", currentProject);
        bundle.putBoolean("is_global", true);
        ActivityNavigator.startActivityForResultWithExtras(PostDetailActivity.this, ChooseRouteActivity.class, 2010, bundle);
    }

    /**
     * Posts a notification mark-read event and attaches the Message from the "DATA_MESSAGE" extra
     * when the screen was opened from one.
     */
    private void sendMarkRead() {
        final MarkReadEvent event = new MarkReadEvent(MarkReadEvent.MessageKind.NOTIFICATION);
        if (getIntent() != null) {
            Parcelable parcelableExtra = getIntent().getParcelableExtra("DATA_MESSAGE");
            if (parcelableExtra != null && parcelableExtra instanceof Message) {
                event.message = (Message) parcelableExtra;
            }
        }
        RxBus.post(event);
    }

    /**
     * Runs from onCreate and again from onResume after a plugin feature was opened. Order matters:
     * the post id is resolved first, the permission checker and activity presenter are built for
     * that id, the comment box is wired, and only then does loadPost start the requests whose
     * callbacks use all of these.
     */
    private void initData() {
        // Reset on each run, so the current user is moved to the top again until follower
        // management returns.
        followerUpdatePending = true;
        currentMember = new Member();
        currentMember.set_id(presenter.getToken());
        openComment = getIntent().getBooleanExtra("isComment", false);
        postId = getIntent().getStringExtra("data_obj_id");
        if (TextUtils.isEmpty(postId)) {
            final Serializable sobj = getIntent().getSerializableExtra("data_obj");
            if (sobj instanceof Post) {
                postId = ((Post) sobj).get_id();
            }
        }

        permissionChecker = new PostPermissionManager(presenter.getToken());
        activityActions = new ActivityPresenter(this, postId, "post");
        initComments();

        loadPost(postId);
    }

    private void openFollowerManage() {
        if (post == null) {
            return;
        }

        Bundle args = new Bundle();
        args.putString("visible", post.getVisible());
        args.putString("objectType", "posts");
        args.putString("objectId", post.get_id());
        args.putString("projectId", post.get_projectId());
        args.putSerializable("selected_members", (Serializable) post.getFollowers());
        args.putSerializable("extra_can_update_follower", permissionChecker.checkAction(PostAction.UPDATE_FOLLOWER));
        args.putSerializable("extra_can_update_visibility", permissionChecker.checkAction(PostAction.UPDATE_VISIBILITY));
        if (currentProject != null) {
            args.putString("organizationId", currentProject.get_organizationId());
        }
        ActivityNavigator.startActivityForResultWithExtras(this, FollowerManageActivity.class, 1012, args);
    }

    /**
     * Wires mentions into the comment input. The pattern fires when the text ends in an "@" that
     * stands alone, follows a non-word character or follows a CJK ideograph in U+4E00–U+9FA5: "hi
     * @" opens the member picker while "abc@" does not.
     */
    private void initComments() {

        mentionHelper = new MentionInputController(commentSendView.inputEditText);
        mentionHelper.setMembersProvider(() -> getFollowerList());
        mentionHelper.addPattern("^@$|\\W@$|[\\u4E00-\\u9FA5]@$", () -> openMentionMember());


        commentSendView.attach(getSupportFragmentManager(), this);
        commentSendView.setOnCommentItemClickListener(this);
        commentSendView.resetSendButton(true);
    }

    /**
     * The menu argument is not read; this only records the post in history once both the post and
     * its project are known.
     */
    private void bindMenu(Menu menu) {
        if (post != null && currentProject != null) {
            HistoryRecorder.recordPost(post, currentProject);
        }
    }

    /**
     * Renders the content as markdown from a preview URL. The stored access token, or "" when none
     * is saved, goes both into the URL builder and into an "OAuth2 <token>" Authorization header.
     */
    private void loadThoughts(Post value) {
        contentView.setSourceSet(SourceSet.THOUGHTS);
        final String token = SharedPrefProvider.getUserSecureSharedPref().getString("tb_access_token", "");
        final String url = UrlBuilder.buildPreviewUrl(value.getSourceId(), value.get_creatorId(), token);
        final HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", "OAuth2 " + token);
        contentView.renderMarkdown(url, headers);
    }

    /**
     * Needs the popup views, so onOptionsItemSelected calls showMoreMenu first. It returns early
     * without the post or project, leaving the previous visibility. Pin/unpin and archive/restore
     * are mutually exclusive pairs gated by their permissions, and delete appears only for an
     * archived post with DELETE permission.
     */
    private void updateMenuVisibility() {
        if (post == null || currentProject == null) {
            return;
        }

        int projectvisible = isProjectVisible() ? View.VISIBLE : View.GONE;
        projectMenuItem.setVisibility(projectvisible);

        forkMenuItem.setVisibility(permissionChecker.checkAction(PostAction.FORK) && PostLogic.isTransferable(post) ? View.VISIBLE : View.GONE);

        boolean canFavorite = permissionChecker.checkAction(PostAction.FAVORITE);
        favoriteMenuItem.setVisibility(!post.isFavorite() && canFavorite ? View.VISIBLE : View.GONE);
        unfavoriteMenuItem.setVisibility(post.isFavorite() && canFavorite ? View.VISIBLE : View.GONE);

        if (permissionChecker.checkAction(PostAction.PIN)) {
            pinMenuItem.setVisibility(!post.isPin() ? View.VISIBLE : View.GONE);
            unpinMenuItem.setVisibility(post.isPin() ? View.VISIBLE : View.GONE);
        } else {
            pinMenuItem.setVisibility(View.GONE);
            unpinMenuItem.setVisibility(View.GONE);
        }

        if (permissionChecker.checkAction(PostAction.MOVE_TO_RECYCLE_BIN)) {
            archiveMenuItem.setVisibility(!post.isArchived() ? View.VISIBLE : View.GONE);
            restoreMenuItem.setVisibility(post.isArchived() ? View.VISIBLE : View.GONE);
        } else {
            archiveMenuItem.setVisibility(View.GONE);
            restoreMenuItem.setVisibility(View.GONE);
        }

        deleteMenuItem.setVisibility(post.isArchived() && permissionChecker.checkAction(PostAction.DELETE) ? View.VISIBLE : View.GONE);

        HistoryRecorder.recordPost(post, currentProject);
    }

    private boolean isProjectVisible() {
        return ProjectGroup.isProjectVisibleToUser(currentProject);
    }

    /**
     * Runs once both presenter.loadAll and the preview load have completed, so refreshPost sees
     * the post, project and tags together.
     */
    private void onPostLoaded() throws Exception {
        dismissProgressDialog();
        refreshPost();
    }

    /**
     * A ViewStub can be inflated only once: after that it has no parent, so later errors just make
     * it visible. errorShown together with the menu invalidation empties the toolbar menu, and the
     * toolbar gets a generic "unknown post" title.
     */
    private void showErrorState(int titleId) {
        dismissProgressDialog();
        errorShown = true;
        invalidateOptionsMenu();
        if (placeHolderStub.getParent() != null) {
            placeHolderStub.inflate();
        } else {
            placeHolderStub.setVisibility(View.VISIBLE);
        }
        ((TextView) findViewById(R.id.empty_title)).setText(titleId);
        toolbar.setTitle(String.format(getString(R.string.unknown_title), getString(R.string.post)));
    }

    /**
     * The first group runs presenter.loadAll and the preview in parallel, then onPostLoaded
     * renders the post. Only after that group completes does the second group load relate plugins
     * and the earliest page of activities in parallel. The plugin presenter gets the project id
     * before observePlugins runs, and creation tracking happens only before the first load.
     */
    private io.reactivex.CompletableSource loadPostData(String postId, Post post) throws Exception {
        if (!loaded) {
            TrackingHelper.trackObjectCreated(ObjectType.POST, post.get_id());
        }

        pluginManager.setProjectId(post.get_projectId());
        return io.reactivex.Completable.concatArray(
                io.reactivex.Completable.mergeArray(
                        presenter.loadAll(),
                        postHelper.loadPostPreview(post)
                ).doOnComplete(this::onPostLoaded),
                io.reactivex.Completable.mergeArray(
                        pluginManager.observePlugins("plugin_for_relate"),
                        activityActions.fetchBefore(postId, BoundToObjectType.post.toString(), null)
                )
        );
    }

    private void onLoading(Disposable disposable) throws Exception {
        if (!loaded) {
            showProgressDialog(R.string.wait);
        }
    }

    /**
     * Positive discards the edit; negative saves it through onDialogConfirm.
     */
    private void showDiscardDialog() {
        new MaterialDialog.Builder(this)
                .content(R.string.post_discard_change_content)
                .positiveText(R.string.bt_discard)
                .negativeText(R.string.bt_cancel)
                .onPositive(this::onDialogDiscard)
                .onNegative(this::onDialogConfirm)
                .show();
    }

    private void markLoaded() throws Exception {
        loaded = true;
    }

    /**
     * Only hides the keyboard when some view currently has focus.
     */
    private void hideKeyboard() {
        View v = getCurrentFocus();
        if (v != null)
            KeyboardUtils.hideKeyboard(v);
    }

    /**
     * Reloads the whole screen for the returned post's id; a null result is ignored.
     */
    @Override
    public void showPostUpdated(Post result) {
        if (result != null) {
            loadPost(result.get_id());
        }
    }

    @Override
    public void showProgress() {
        ToastUtils.showToast(R.string.prompt_dispatching);
    }

    @Override
    public void onPromptDismissed() {
        onBackPressed();
    }

    /**
     * The RelateMenuBuilder listener is created on first use and rebuilt whenever relateFailed is
     * set, so it receives the current project and feature list; the click is then forwarded to it.
     */
    @Override
    public void onItemClick(String name) {
        if (sendCallback == null || relateFailed) {
            sendCallback = new RelateMenuBuilder(this)
                    .setRequestCode(R.string.a_page_post)
                    .setLabel("posts")
                    .setDataObjId(postId)
                    .setProject(currentProject)
                    .setFeatures(features)
                    .setChecker(() -> isCommentSending())
                    .getSelectionListener();
        }

        sendCallback.onItemClick(name);
    }

    /**
     * Reports a member as followed exactly when isAdminUser is false for them.
     */
    @Override
    public boolean isFollowed(SimpleUser member) {
        return !isAdminUser(member);
    }

    @Override
    public void hideProgress() {
        ToastUtils.showToast(R.string.prompt_dispatching);
    }

    /**
     * Needs post to be set; loadThoughts reads its source and creator ids.
     */
    @Override
    public void hideLoading() {
        loadThoughts(post);
    }

    /**
     * Stores the new tag ids on the post, then asks the presenter to reload the tags for it.
     */
    @Override
    public void showDeletedIds(String[] tagIds) {
        post.setTagIds(tagIds);
        presenter.refreshTags(post.get_id());
    }

    /**
     * Stores the returned title, redraws it and leaves edit mode.
     */
    @Override
    public void showMessage(String title) {
        if (post == null) {
            return;
        }
        post.setTitle(title);
        setTitleText();
        setEditMode(true);
    }

    @Override
    public void showError(String activityId) {
        adapter.removeActivity(activityId);
    }

    /**
     * Copies the like state onto the post so that onLikeClick and later redraws read current
     * values; showLikeResult does the same.
     */
    @Override
    public void showLikes(LikeData likeData) {
        post.setLike(likeData.isLike());
        post.setLikesCount(likeData.getLikesCount());
        post.setLikesGroup(likeData.getLikesGroup());
        likeLayout.setLikeData(likeData);
    }

    /**
     * Opens the full text of the comment at that position; rows without an activity or content are
     * ignored.
     */
    @Override
    public void loadPage(int pos) {
        final Activity activity = adapter.getActivityAt(pos);
        if (activity == null || activity.getContent() == null) {
            return;
        }
        TextEnlargementActivity.launch(this, activity.getContent().getComment());
    }

    /**
     * Request code 1014 returns the chosen tag ids to onActivityResult; the current ids are passed
     * so they start selected.
     */
    @Override
    public void onTagClick(boolean isCreator) {
        Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.a_page_post).track(R.string.a_event_task_tag);

        Bundle bundle = new Bundle();
        bundle.putSerializable("data_obj", currentProject);
        bundle.putBoolean("is_required", isCreator);
        bundle.putStringArray("selected_tag_id", post.getTagIds());
        ActivityNavigator.startActivityForResultWithExtras(this, TagDetailActivity.class, 1014, bundle);
    }

    @Override
    public void showToast(String content) {
        contentView.setContent(content);
    }

    @Override
    public void showPreviewLinks(String activityId, String comment, List<HrefPreview> previews) {
        adapter.updateComment(activityId, comment, previews);
    }

    /**
     * Stores the flag as the post's pin state and invalidates the options menu.
     */
    @Override
    public void setLoading(boolean isLoading) {
        post.setPin(isLoading);
        ActivityCompat.invalidateOptionsMenu(this);
    }

    @Override
    public void showPost(Post post) {
        this.post = post;
    }

    @Override
    public void onLikeClick() {
        if (post.isLike()) {
            presenter.likePost(postId);
        } else {
            presenter.loadLikeData(postId);
        }
    }

    /**
     * Confirms the posted comment with a Snackbar whose action scrolls to the bottom.
     */
    @Override
    public void clearInput() {
        Snackbar.make(keyBoardLayout, R.string.create_comment_success, Snackbar.LENGTH_LONG)
                .setAction(R.string.action_look, this::scrollToBottom)
                .show();
    }

    @Override
    public String getOrganizationId() {
        return currentProject == null ? null : currentProject.get_organizationId();
    }

    /**
     * The mention controller is unbound while the saved draft text is appended and its mention
     * collection restored, then attached again.
     */
    @Override
    public void onCollectionResult(String rawDraft, UserCollectionData keySet) {
        mentionHelper.unbind();
        commentSendView.appendDraft(rawDraft);
        if (keySet != null) {
            mentionHelper.setCollection(keySet);
        }
        mentionHelper.attach();
    }

    @Override
    public void onShown(int keyboardHeight) {
        keyboardVisible = true;
        if (commentSendView.inputEditText.hasFocus()) {
            scrollToBottomAndShow();
        }
    }

    @Override
    public Bitmap getPreviewBitmap() {
        return null;
    }

    /**
     * Only a failure of the relate plugins matters: it sets relateFailed so the comment panel
     * listener is rebuilt on the next click.
     */
    @Override
    public void showError(Throwable error, String label) {
        if ("plugin_for_relate".equals(label)) {
            relateFailed = true;
        }
    }

    @Override
    public void onLinkClick(Activity.Link link) {
        if (link != null) {
            DetailViewHelper.openLinkDetail(this, link, R.string.a_page_post, currentProject);
        }
    }

    /**
     * Flips the post's favorite flag locally when a post is present.
     */
    @Override
    public void showEmpty() {
        if (post != null) {
            if (post.isFavorite()) {
                post.setIsFavorite(false);
            } else {
                post.setIsFavorite(true);
            }
        }
    }

    /**
     * The footer is hidden first. With loadLater the list is replaced and scrolled smoothly to the
     * end; with no date it is replaced in place; with a date the rows are an older page and are
     * prepended.
     */
    @Override
    public void showActivities(List<Activity> activities, Date date, boolean loadLater) {
        adapter.setFooterVisible(false);
        if (loadLater) {
            adapter.setActivities(activities);
            recyclerView.getLayoutManager().smoothScrollToPosition(recyclerView, null, adapter.getItemCount() - 1);
        } else if (date == null) {
            adapter.setActivities(activities);
        } else {
            adapter.prependActivities(activities);
        }
    }

    @Override
    public void showTags(List<Tag> tags) {
        setTags(tags);
    }

    @Override
    public void updateRange(int i, int count) {
        ToastUtils.showToast(String.format(getString(R.string.share_range_to_one), i));
    }

    /**
     * Reloads the activities after the replied activity's creation time.
     */
    @Override
    public void onReplyVoice(Activity activity) {
        activityActions.reloadActivities(postId, BoundToObjectType.post.toString(), activity.getCreated(), false);
    }

    /**
     * Stores the project and binds the comment drafts to this post. The checker receives the post
     * before the project, so showPost must already have run. The archived banner appears when
     * either the post or its project is archived, and like and tag editing follow their
     * permissions.
     */
    @Override
    public void showProject(final Project project) {
        currentProject = project;
        projectState.setProject(project);
        draftManager.bindToProject(project, BoundToObjectType.post.toString(), postId);

        permissionChecker.setPost(post);
        permissionChecker.setProject(project);

        ActivityCompat.invalidateOptionsMenu(this);

        archivedBanner.setVisibility(post.isArchived() || project.isArchived() ? View.VISIBLE : View.GONE);
        likeLayout.setCanPutLike(permissionChecker.checkAction(PostAction.LIKE));
        tagView.setCanPutTag(permissionChecker.checkAction(PostAction.UPDATE_TAG));
    }

    /**
     * Only posts with visibility "involves" are restricted: they can be shared only with a
     * checker, SHARE permission and follower status. A post with any other visibility always
     * returns true; an "involves" post viewed by a non-follower returns false.
     */
    @Override
    public boolean canShare() {
        return !("involves".equals(post.getVisible()) && (permissionChecker == null || !permissionChecker.checkAction(PostAction.SHARE) || !presenter.isFollower()));
    }

    /**
     * Confirming the bottom dialog adds the chosen members as followers; cancelling does nothing.
     */
    @Override
    public void showMembers(String range, List<Member> members, boolean isAll) {
        new MentionDialog(this, R.style.Theme_Lanvaza_Dialog_Bottom)
                .showMentions(range, members, isAll, "mention_post", false, new MentionDialog.MentionCallback() {
                    @Override
                    public void onConfirm(List<Member> members, boolean isAll) {
                        presenter.addFollowers(members, isAll);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * Tells other screens to refresh, marks the source message read and closes this screen.
     */
    @Override
    public void hideProgress3() {
        RxBus.post(new RefreshEvent());
        sendMarkRead();
        finish();
    }

    /**
     * Updates the archived flag and banner from the post alone; the project's archived state is
     * not considered here.
     */
    @Override
    public void showFavorite(boolean archived) {
        post.setIsArchived(archived);
        archivedBanner.setVisibility(post.isArchived() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void addActivity(Activity activity) {
        adapter.updateActivity(activity);
    }

    /**
     * Bottom-sheet move action: tracks the move, then goes through the permission-checked route
     * picker.
     */
    @Override
    public void onActionMove() {
        Analytics.newEvent().putResource(R.string.a_eprop_object_type, R.string.a_object_post).putResource(R.string.a_eprop_page, R.string.a_page_post).putResource(R.string.a_eprop_category, R.string.a_category_move).track(R.string.a_event_move);
        openMoveRoute();
    }

    /**
     * After a successful operation, reloads both the post and the activity list.
     */
    @Override
    public void finishLoading() {
        ToastUtils.showToast(R.string.operation_success);
        loadPost(postId);
        activityActions.refresh();
    }

    @Override
    public String getHostId() {
        return postId;
    }

    @Override
    public void showRepeatComment(RepeatCommentResponse response, List<Member> members) {
    }

    /**
     * Opens the project and finishes this screen; currentProject must be set, which holds once the
     * project row was shown.
     */
    @Override
    public void onGoToProject() {
        Analytics.newEvent().putResource(R.string.a_eprop_object_type, R.string.a_object_project).putResource(R.string.a_eprop_page, R.string.a_page_post).putResource(R.string.a_eprop_category, R.string.a_category_enter).track(R.string.a_event_project_enter);
        Bundle bundle;
        bundle = new Bundle();
        bundle.putString("data_obj_id", currentProject.get_id());
        ActivityNavigator.startActivityWithExtrasAndFinish(this, ProjectDetailActivity.class, bundle);
    }

    @Override
    public void bindFooter(RecyclerView.ViewHolder holder) {
    }

    @Override
    public boolean isObjectFollower() {
        return presenter.isFollower();
    }

    /**
     * For "plugin_for_relate" the list is kept and only features with a non-empty url become panel
     * items in the comment box. For "plugin_for_post" the popup's plugin section is rebuilt: the
     * header shows when the list is non-empty and each plugin gets a row whose click runs
     * onFeatureClicked.
     */
    @Override
    public void showPlugins(List<Feature> features, String source) {
        switch (source) {
            case "plugin_for_relate": {
                this.features = features;
                // Also set on success, so onItemClick builds a fresh listener with the features
                // just received.
                relateFailed = true;
                for (Feature feature : features) {
                    if (!ValidationUtils.isEmpty(feature.url)) {
                        commentSendView.setPanelItem(new CommentEmojiFragment.ShareTypeItem(feature.id, feature.avatarUrl, feature.name));
                    }
                }
                break;
            }
            case "plugin_for_post": {
                featureContainer.removeAllViews();
                if (features.size() > 0) {
                    featureHeader.setVisibility(View.VISIBLE);
                }

                for (Feature plugin : features) {
                    // The row layout depends on the grayscale flag, and each row is inflated
                    // without a parent before being added to the container.
                    int layoutId = GrayscaleFeatures.INSTANCE.isAlwaysAllowed() ? R.layout.item_navigation_plugin_alwaysallowed : R.layout.item_navigation_plugin;
                    TextView menuItem = (TextView) LayoutInflater.from(this).inflate(layoutId, null, false);
                    menuItem.setText(plugin.name);
                    featureContainer.addView(menuItem);
                    menuItem.setOnClickListener(view -> onFeatureClicked(plugin, view));
                }
                break;
            }
        }
    }

    public void updateShareStatus(boolean isShared) {
        if (post != null) {
            post.setShareStatus(ShareContentLogic.boolToInt(isShared));
        }
    }

    /**
     * Acts only on RESULT_OK, and super.onActivityResult runs for every result so fragments still
     * receive theirs.
     */
    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            boolean visibleChange = false;
            switch (reqCode) {
                case 1012: {
                    // Once follower management returns, updateFollowers stops moving the current
                    // user to the front.
                    followerUpdatePending = false;
                    String visibility = data.getStringExtra("visible");
                    UserCollectionData followers = (UserCollectionData) data.getSerializableExtra("selected_members");
                    if (permissionChecker.checkAction(PostAction.UPDATE_FOLLOWER)) {
                        // A visibility change is reported only with UPDATE_FOLLOWER permission:
                        // stored "involves" and returned something else gives true; without
                        // permission it stays false even if the value differs.
                        visibleChange = !visibility.equals(post.getVisible());
                    }

                    presenter.saveFollowersFull(this.postId, visibleChange, visibility, followers);
                    break;
                }

                case 1013: {
                    final Serializable ser = data.getSerializableExtra("data_obj");
                    if (ser != null) {
                        Post p = (Post) ser;
                        // The edit screen returns the saved post; the screen reloads it by id.
                        loadPost(p.get_id());
                    }
                    break;
                }

                case 1014: {
                    String[] tagIds = data.getStringArrayExtra("selected_tag_id");
                    presenter.updateTags(post.get_id(), tagIds);
                    break;
                }

                // Route picker launched by openMoveRoute: the post id and target project go to
                // presenter.createPost.
                case 2016: {
                    final Serializable ser = data.getSerializableExtra("extra_route");
                    if (ser != null) {
                        Route route = (Route) ser;
                        presenter.createPost(this.postId, route.getProjectId());
                    }
                    break;
                }

                // Route picker launched by openChooseRoute (fork): the post id and target project
                // go to presenter.copyPost.
                case 2010: {
                    final Serializable ser = data.getSerializableExtra("extra_route");
                    if (ser != null) {
                        Route route = (Route) ser;
                        presenter.copyPost(this.postId, route.getProjectId());
                    }
                    break;
                }
                // Task created from a comment through the context menu: the Snackbar action opens
                // it.
                case 2017: {
                    Snackbar.make(keyBoardLayout, R.string.post_task_success, Snackbar.LENGTH_LONG)
                            .setAction(R.string.post_detail_look_task, v -> openTaskDetail(data, v))
                            .show();
                    break;
                }
                // A picked object becomes a link according to its runtime class (task, event, post
                // or work, each with a deselect and select tracking call), and a list of TbObject
                // creates one link per entry with its own type.
                case 14: {
                    final Serializable result = data.getSerializableExtra("data_obj");
                    if (result instanceof Task) {
                        LinkFinderActivity.trackTabDeselected(R.string.a_object_task);
                        LinkFinderActivity.trackTabSelected(R.string.a_object_task);
                        Task task = (Task) result;
                        activityActions.createLink(task.get_id(), "task");
                    } else if (result instanceof Event) {
                        LinkFinderActivity.trackTabDeselected(R.string.a_object_event);
                        LinkFinderActivity.trackTabSelected(R.string.a_object_event);
                        Event event = (Event) result;
                        activityActions.createLink(event.get_id(), "event");
                    } else if (result instanceof Post) {
                        LinkFinderActivity.trackTabDeselected(R.string.a_object_post);
                        LinkFinderActivity.trackTabSelected(R.string.a_object_post);
                        Post task = (Post) result;
                        activityActions.createLink(task.get_id(), "post");
                    } else if (result instanceof Work) {
                        LinkFinderActivity.trackTabDeselected(R.string.a_object_work);
                        LinkFinderActivity.trackTabSelected(R.string.a_object_work);
                        Work work = (Work) result;
                        activityActions.createLink(work.get_id(), "work");
                    } else if (result instanceof ArrayList) {
                        ArrayList<TbObject> links = (ArrayList<TbObject>) result;
                        for (TbObject link : links) {
                            activityActions.createLink(link.id, link.type);
                        }
                    }
                    break;
                }
                // Integrations arrive as a parcelable list, each linked by its id and type.
                case 1357: {
                    List<StandardIntegration> links = data.getParcelableArrayListExtra("data_obj");
                    for (StandardIntegration link : links) {
                        activityActions.createLink(link.id, link.type);
                    }
                    break;
                }
                // Mention picked through openMentionMember: a hint and the mention are registered,
                // then the name plus a trailing space is appended to the draft.
                case 2203: {
                    MentionShowInfo member = (MentionShowInfo) data.getSerializableExtra("member");
                    if (member != null) {
                        mentionHelper.showMentionHint(member, BoundToObjectType.task.toString());
                        mentionHelper.addMention(member);
                        commentSendView.appendDraft(member.getName() + " ");
                    }
                }
                break;
            }
        }
        super.onActivityResult(reqCode, resultCode, data);
    }

    /**
     * Order matters: followers, then header, then footer content, and finally the like state held
     * by the presenter.
     */
    public void refreshPost() {
        updateFollowers();
        updateHeader();
        bindPostContent();
        likeLayout.setLikeData(presenter.getLikeData());
    }

    /**
     * Stores the count for bindPostContent and rebinds every adapter row.
     */
    @Override
    public void showCount(int count) {
        this.count = count;
        adapter.notifyDataSetChanged();
    }

    /**
     * Merges only the involved members and, when non-empty, the visibility into the current post,
     * then fetches activities newer than the last one shown.
     */
    @Override
    public void showPostDetail(Post post) {
        if (post == null) {
            return;
        }

        this.post.setInvolveMembers(post.getInvolveMembers());
        if (!ValidationUtils.isEmpty(post.getVisible())) {
            this.post.setVisible(post.getVisible());
        }
        updateFollowers();
        activityActions.fetchLaterThan(postId, BoundToObjectType.post.toString(), adapter.getLastActivity());
    }

    @Override
    public void updateSendState(BaseSendView.MsgSendState state) {
        commentSendView.setSendState(state);
        // Mentions are cleared only when sending has ended, so a failed or pending send keeps
        // them.
        if (state == BaseSendView.MsgSendState.STATE_ENDED) {
            mentionHelper.clearMentions();
        }
    }

    /**
     * The upload batch is sent together with the mention data built from the input.
     */
    @Override
    public void onSend(UploadBatch batch) {
        draftManager.handleCommentEvent(batch, mentionHelper.buildMentionData());
    }

    @Override
    public void hideEmptyState() {
        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
    }

    /**
     * While editing, back first leaves edit mode. A blank title restores the saved one, an
     * unchanged title needs nothing more, and a changed title opens the discard dialog. When not
     * editing, back marks the source message read, sets RESULT_OK and closes.
     */
    @Override
    public void onBackPressed() {
        if (titleEditing) {
            setEditMode(true);
            String newTitle = titleEdit.getText().toString();
            if (ValidationUtils.isBlank(newTitle)) {
                setEditMode(true);
                titleEdit.setText(post.getTitle());
            } else if (newTitle.equals(post.getTitle())) {
                // NOOP
            } else {
                showDiscardDialog();
            }
        } else {
            sendMarkRead();
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Handles the follower strip, the project row and every item of the more-popup; popup items
     * dismiss the popup before acting.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.followers_view: {
                Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.a_page_post).track(R.string.a_event_task_member_update);
                openFollowerManage();
                break;
            }
            case R.id.post_project_name: {
                // The bottom sheet opens only when the post can be moved or the project is visible
                // to the user; otherwise the tap does nothing.
                boolean canMove = permissionChecker.checkAction(PostAction.MOVE) && PostLogic.isTransferable(post);
                boolean copyed = isProjectVisible();
                if (canMove || copyed) {
                    ProjectBottomDialogFragment.newInstance(canMove, isProjectVisible(), 2, this)
                            .show(getSupportFragmentManager(), "");
                }
                break;
            }
            case R.id.post_pop_menu_project: {
                Analytics.newEvent().putResource(R.string.a_eprop_object_type, R.string.a_object_project).putResource(R.string.a_eprop_page, R.string.a_page_post).putResource(R.string.a_eprop_category, R.string.a_category_enter).track(R.string.a_event_project_enter);
                Bundle bundle;
                bundle = new Bundle();
                bundle.putString("data_obj_id", currentProject.get_id());
                ActivityNavigator.startActivityWithExtrasAndFinish(this, ProjectDetailActivity.class, bundle);
                break;
            }
            case R.id.post_pop_menu_fork: {
                moreMenu.dismiss();
                Analytics.newEvent().putResource(R.string.a_eprop_object_type, R.string.a_object_post).putResource(R.string.a_eprop_page, R.string.a_page_post).putResource(R.string.a_eprop_category, R.string.a_category_enter).track(R.string.a_event_create);
                openChooseRoute();
                break;
            }
            // Pin and unpin share one branch: the new state is the opposite of the current one.
            case R.id.post_pop_menu_pin:
            case R.id.post_pop_menu_unpin: {
                moreMenu.dismiss();
                Analytics.newEvent().putResource(R.string.a_eprop_object_type, R.string.a_object_post).putResource(R.string.a_eprop_page, R.string.a_page_post).putResource(R.string.a_eprop_category, R.string.a_category_enter).putResource(R.string.a_eprop_method, R.string.a_method_click).track(R.string.a_event_post_pin);

                presenter.pinPost(postId, !post.isPin());
                break;
            }
            case R.id.post_pop_menu_favorite: {
                moreMenu.dismiss();
                Analytics.newEvent().putResource(R.string.a_eprop_object_type, R.string.a_object_post).putResource(R.string.a_eprop_page, R.string.a_page_post).putResource(R.string.a_eprop_category, R.string.a_category_enter).putResource(R.string.a_eprop_method, R.string.a_method_click).track(R.string.a_event_post_favorite);

                presenter.favoritePost(postId);
                break;
            }
            case R.id.post_pop_menu_unfavorite: {
                moreMenu.dismiss();
                Analytics.newEvent().putResource(R.string.a_eprop_object_type, R.string.a_object_post).putResource(R.string.a_eprop_page, R.string.a_page_post).putResource(R.string.a_eprop_category, R.string.a_category_enter).putResource(R.string.a_eprop_method, R.string.a_method_click).track(R.string.a_event_post_favorite);

                presenter.unfavoritePost(postId);
                break;
            }
            case R.id.post_pop_menu_send: {
                moreMenu.dismiss();
                Analytics.newEvent().putResource(R.string.a_eprop_object_type, R.string.a_object_post).putResource(R.string.a_eprop_method, R.string.a_method_click).putResource(R.string.a_eprop_category, R.string.a_category_chat).putResource(R.string.a_eprop_page, R.string.a_page_post).track(R.string.a_event_post_groupchat_send);

                // Both send and copy build the object URL from the presenter's post, one sharing
                // it to a chat and the other copying it to the clipboard.
                String url = ObjectLinkRepository.buildObjectUrl(presenter.post);
                ChatDetailActivity.launch(this, Intent.ACTION_SEND, url, true);
                break;
            }
            case R.id.post_pop_menu_copy: {
                moreMenu.dismiss();
                Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.a_page_post).putResource(R.string.a_eprop_object_type, R.string.a_object_post).putResource(R.string.a_eprop_category, R.string.a_category_share).track(R.string.a_event_send_link);

                String url = ObjectLinkRepository.buildObjectUrl(presenter.post);
                ClipboardUtils.copyToClipboard(this, url);
                ToastUtils.showToast(R.string.copy_link_success);
                break;
            }
            case R.id.post_pop_menu_remove: {
                moreMenu.dismiss();
                Analytics.newEvent().putResource(R.string.a_eprop_object_type, R.string.a_object_post).putResource(R.string.a_eprop_page, R.string.a_page_post).putResource(R.string.a_eprop_category, R.string.a_category_enter).putResource(R.string.a_eprop_method, R.string.a_method_click).track(R.string.a_event_post_recycle);

                DialogUtils.showConfirmDialog(this, getString(R.string.post_archive_confirm), this::onConfirmArchive);
                break;
            }
            case R.id.post_pop_menu_restore:{
                moreMenu.dismiss();
                Analytics.newEvent().putResource(R.string.a_eprop_object_type, R.string.a_object_post).putResource(R.string.a_eprop_page, R.string.a_page_post).putResource(R.string.a_eprop_category, R.string.a_category_enter).putResource(R.string.a_eprop_method, R.string.a_method_click).track(R.string.a_event_post_recycle);

                DialogUtils.showConfirmDialog(this, getString(R.string.post_unarchive_confirm), this::onConfirmRemove);

                break;
            }
            case R.id.post_pop_menu_delete: {
                moreMenu.dismiss();
                Analytics.newEvent().putResource(R.string.a_eprop_object_type, R.string.a_object_post).putResource(R.string.a_eprop_page, R.string.a_page_post).putResource(R.string.a_eprop_category, R.string.a_category_enter).putResource(R.string.a_eprop_method, R.string.a_method_click).track(R.string.a_event_post_delete);

                DialogUtils.showConfirmDialog(this, getString(R.string.dialog_msg_confirm_delete_post), this::onConfirmDelete);
                break;
            }
        }
    }

    /**
     * A missing activity at the pressed position returns true, which consumes the selection
     * without further action.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        final ContextMenuRecyclerView.RecyclerContextMenuInfo info = (ContextMenuRecyclerView.RecyclerContextMenuInfo) item.getMenuInfo();
        final Activity activity = adapter.getActivityAt(info.position);
        if (activity == null) {
            return true;
        }

        switch (item.getItemId()) {
            case R.id.menu_edit:
                // The edit dialog starts with the comment text and the cursor at its end;
                // onEditActivityConfirm handles the answer.
                View view = LayoutInflater.from(this).inflate(R.layout.dialog_edittext, null);
                EditText editText = (EditText) view.findViewById(R.id.editText);
                editText.setText(activity.getContent().getComment());
                editText.setSelection(activity.getContent().getComment().length());
                DialogUtils.showTitledViewDialog(this, R.string.activity_menu_modify, view, (dialog, which) -> onEditActivityConfirm(editText, activity, dialog, which));
                break;
            case R.id.menu_activity_copy:
                activityActions.copyActivity(this, activity);
                break;
            case R.id.menu_activity_to_task:
                Analytics.newEvent().putResource(R.string.a_eprop_object_type, R.string.a_object_task).putResource(R.string.a_eprop_page, R.string.a_page_post).putResource(R.string.a_eprop_category, R.string.a_category_add).putResource(R.string.a_eprop_method, R.string.a_method_quick).track(R.string.a_event_create);
                // Request code 2017 brings the created task back to onActivityResult, which offers
                // to open it.
                DeepLinkHandler.startAddTaskFromActivity(this, activity.getContent().getComment(), currentProject, 2017);
                break;
            case R.id.menu_activity_delete:

                DialogUtils.showConfirmDialog(this, getString(R.string.delete_activity_confirm), confirmed -> onConfirmDeleteActivity(activity, confirmed));
                break;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Setup order matters: the views are looked up before initViews, the presenters are created
     * before initData uses presenter.getToken, and the bus subscriptions exist before the first
     * load. Tracking from the intent runs only on a fresh launch, not when saved state is
     * restored. acquire is paired with release in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            TrackingHelper.trackFromIntent(getIntent());
        }
        setContentView(R.layout.activity_post_detail);

        toolbar = findViewById(R.id.toolbar);
        recyclerView = findViewById(R.id.recycler_view);
        commentSendView = findViewById(R.id.activity_comment);
        dimView = findViewById(R.id.grey_bg);
        keyBoardLayout = findViewById(R.id.keyboard_layout);
        followersView = findViewById(R.id.followers_view);
        placeHolderStub = findViewById(R.id.place_holder);

        initViews();

        postHelper = new PostLoader(this);
        presenter = new PostPresenter(this);
        presenter.init();

        draftManager = new CommentPresenter(this);
        pluginManager = new PluginListPresenter(this);
        featureManager = new FeatureLauncher(this);
        followerHelper = new MemberHelper();

        subscribeEvents();

        initData();

        lifecycleHelper.acquire();
    }

    /**
     * Only link-creation and comment activities get a menu. Link rows keep just copy. Other rows
     * show delete and edit by activity permission, and voice activities, or those holding only
     * attachments, lose copy and convert-to-task; voice rows also cannot be edited.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        ContextMenuRecyclerView.RecyclerContextMenuInfo info = (ContextMenuRecyclerView.RecyclerContextMenuInfo) menuInfo;
        if (info == null) {
            return;
        }
        final Activity activity = adapter.getActivityAt(info.position);
        if (activity == null) {
            return;
        }

        boolean isLinkActivity = ActivityRepository.isLinkedCreatedAction(activity);
        boolean isVoiceActivity = ActivityRepository.hasVoiceContent(activity);
        if (!isLinkActivity && !activity.getAction().contains("activity.comment")) {
            return;
        }

        getMenuInflater().inflate(R.menu.menu_activity_context, menu);

        MenuItem deleteItem = menu.findItem(R.id.menu_activity_delete);
        MenuItem copyItem = menu.findItem(R.id.menu_activity_copy);
        MenuItem modifyItem = menu.findItem(R.id.menu_edit);
        MenuItem toTaskItem = menu.findItem(R.id.menu_activity_to_task);

        if (isLinkActivity) {
            deleteItem.setVisible(false);
            modifyItem.setVisible(false);
            toTaskItem.setVisible(false);
        } else {
            ActivityPermissionChecker checker = new ActivityPermissionChecker(presenter.getToken());
            checker.setProject(currentProject);
            checker.setActivity(activity);
            deleteItem.setVisible(checker.checkPermission(ActivityAction.DELETE));
            modifyItem.setVisible(!isVoiceActivity && checker.checkPermission(ActivityAction.UPDATE));
            copyItem.setVisible(!activity.onlyContainAttachment() && !isVoiceActivity);
            toTaskItem.setVisible(!activity.onlyContainAttachment() && !isVoiceActivity);
        }

        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_post_detail, menu);
        bindMenu(menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Detaches the comment presenter, clears pending attachments and saves the draft with its
     * mention collection before teardown; every pending callback and message on the list view's
     * handler is then removed.
     */
    @Override
    protected void onDestroy() {
        draftManager.onDetach();
        commentSendView.clearAttachments();
        draftManager.saveDraft(commentSendView.getDraft(), mentionHelper.getCollection());
        lifecycleHelper.release();
        if (recyclerView.getHandler() != null) {
            recyclerView.getHandler().removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * Removes the dim layer only if the keyboard had been shown, then resets the flag.
     */
    @Override
    public void onHidden() {
        if (keyboardVisible) {
            dimView.setVisibility(View.GONE);
        }
        keyboardVisible = false;
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        return super.onMenuOpened(featureId, menu);
    }

    /**
     * Nothing is handled until the post has loaded. The more button builds the popup, sets item
     * visibility and then requests the post plugins, which arrive in showPlugins. Edit opens the
     * edit screen with request code 1013, and done saves the title.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (post == null) {
            return false;
        }

        switch (item.getItemId()) {
            case R.id.post_detail_more: {
                showMoreMenu();
                updateMenuVisibility();
                pluginManager.loadPlugins("plugin_for_post");
                break;
            }
            case R.id.menu_edit: {
                Analytics.newEvent().putResource(R.string.a_eprop_object_type, R.string.a_object_post).putResource(R.string.a_eprop_page, R.string.a_page_post).putResource(R.string.a_eprop_category, R.string.a_category_enter).track(R.string.a_event_task_edit);
                Bundle args = new Bundle();
                args.putSerializable("data_obj", post);
                args.putSerializable("project", currentProject);
                ActivityNavigator.startActivityForResultWithExtras(this, PostEditActivity.class, 1013, args);
                break;
            }
            // Last case, so the missing break has no effect.
            case R.id.menu_done: {
                saveTitle();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Stops any voice playback and hides the keyboard when the screen leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        VoiceController.getInstance().stopPlaybackAndReset();
        hideKeyboard();
    }

    /**
     * After an error the menu stays empty; otherwise history is recorded on each prepare.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (errorShown) {
            menu.clear();
        } else {
            bindMenu(menu);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onPrompt(int prompt) {
        ToastUtils.showToast(prompt);
    }

    /**
     * Renews the bus subscriptions, applies a pending tag reload, then sets the keyboard mode:
     * shown once when the screen was opened for commenting, hidden otherwise. A pending restart
     * after a plugin feature reruns initData.
     */
    @Override
    protected void onResume() {
        super.onResume();
        subscribeLifecycleEvents(CustomLifecycle.Event.ON_PAUSE);
        reloadIfNeeded();
        if (openComment) {
            findViewById(R.id.sv_main).requestFocus();
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            openComment = false;
        } else {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
        if(needsRestart) {
            needsRestart = false;
            initData();
        }
    }

    @Override
    public boolean isDetachedObject() {
        return false;
    }

    /**
     * Updates the row, scrolls to the end and refreshes the mention candidates from the input's
     * current mention members.
     */
    @Override
    public void removeActivity(Activity activity) {
        adapter.updateActivity(activity);
        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
        presenter.updateMemberCandidates(mentionHelper.getCollection().getMembers(), post);
    }

    @Override
    public void showError() {
    }

    /**
     * Tells other screens to refresh and closes this one.
     */
    @Override
    public void showLoading() {
        RxBus.post(new RefreshEvent());
        finish();
    }

    /**
     * False for a missing or empty member list. Otherwise the member with the same id is looked
     * up, and the result is true only when the presenter has a project, that member is an active
     * organization member for the project's role level, and the organization is not a personal
     * one.
     */
    @Override
    public boolean isAdminUser(SimpleUser member) {
        List<Member> members = presenter.getMembers();
        if (members == null) {
            return false;
        }
        if (members.size() == 0) {
            return false;
        }

        Member candidate = IterableKt.findFirst(members, candidate1 -> isSameMember(member, candidate1));
        if (presenter.getProject() != null && MemberHelper.isActiveOrgMember(candidate, presenter.getProject().getOrgRoleLevel()) && !ProjectGroup.isPersonalOrg(presenter.getProject())) {
            return true;
        }
        return false;
    }

    @Override
    public void bindHeader(RecyclerView.ViewHolder holder) {
    }

    @Override
    public void onItemDelete(int pos) {
        recyclerView.scrollToPosition(pos);
    }

    /**
     * Passes the flag on so the comment box can intercept uploads.
     */
    @Override
    public void setEditable(boolean is_editable) {
        commentSendView.setInterceptUploads(is_editable);
    }

    /**
     * Bottom-sheet share action: hides the title keyboard before the share dialog opens.
     */
    @Override
    public void onCancel() {
        Analytics.newEvent().putResource(R.string.a_eprop_object_type, R.string.a_object_post).putResource(R.string.a_eprop_page, R.string.a_page_post).putResource(R.string.a_eprop_category, R.string.a_category_enter).track(R.string.a_event_share_to);
        KeyboardUtils.hideKeyboard(titleEdit);
        ShareHelper.showShareDialog(this, post, this);
    }

    /**
     * The popup is built once and reused. The final width is 190dp because the later setWidth
     * replaces WRAP_CONTENT, and the chat-send row appears only when the group-chat flag allows
     * it. With the toolbar's more button present, the popup sits at the top end offset by -4dp and
     * the status bar height; otherwise it drops from the toolbar with x = screen width − 198dp and
     * y = −48dp, for example 1080 − 594 = 486px and −144px at density 3.
     */
    @SuppressLint("InflateParams")
    public void showMoreMenu() {
        if (moreMenu == null) {
            moreMenu = new PopupWindow(TrackingHelper.getContext(), null, R.attr.actionOverflowMenuStyle);

            moreMenu.setElevation(DensityUtil.dp2px(TrackingHelper.getContext(), 8f));

            moreMenu.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
            moreMenu.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

            LayoutInflater inflater = LayoutInflater.from(TrackingHelper.getContext());

            int landingmenu = GrayscaleFeatures.INSTANCE.isAlwaysAllowed() ? R.layout.post_detail_navigation_alwaysallowed : R.layout.post_detail_navigation;
            View rootView = inflater.inflate(landingmenu, null, false);
            moreMenu.setContentView(rootView);
            moreMenu.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.shape_popupwindow_bg));
            moreMenu.setWidth(DensityUtil.dp2px(TrackingHelper.getContext(), 190f));
            moreMenu.setOutsideTouchable(true);

            moreMenu.setFocusable(true);
            featureContainer = rootView.findViewById(R.id.feature_container);
            featureHeader = rootView.findViewById(R.id.header_plugin);
            projectMenuItem = rootView.findViewById(R.id.post_pop_menu_project);
            pinMenuItem = rootView.findViewById(R.id.post_pop_menu_pin);
            unpinMenuItem = rootView.findViewById(R.id.post_pop_menu_unpin);
            forkMenuItem = rootView.findViewById(R.id.post_pop_menu_fork);
            favoriteMenuItem = rootView.findViewById(R.id.post_pop_menu_favorite);
            unfavoriteMenuItem = rootView.findViewById(R.id.post_pop_menu_unfavorite);
            archiveMenuItem = rootView.findViewById(R.id.post_pop_menu_remove);
            restoreMenuItem = rootView.findViewById(R.id.post_pop_menu_restore);
            deleteMenuItem = rootView.findViewById(R.id.post_pop_menu_delete);

            projectMenuItem.setOnClickListener(this);
            pinMenuItem.setOnClickListener(this);
            unpinMenuItem.setOnClickListener(this);
            forkMenuItem.setOnClickListener(this);
            (rootView.findViewById(R.id.post_pop_menu_send)).setOnClickListener(this);
            if (GrayscaleFeatures.INSTANCE.isGroupchatAppAllowed(!AppConfig.isMainline())) {
                rootView.findViewById(R.id.post_pop_menu_send).setVisibility(View.VISIBLE);
            } else {
                rootView.findViewById(R.id.post_pop_menu_send).setVisibility(View.GONE);
            }
            (rootView.findViewById(R.id.post_pop_menu_copy)).setOnClickListener(this);
            favoriteMenuItem.setOnClickListener(this);
            unfavoriteMenuItem.setOnClickListener(this);
            archiveMenuItem.setOnClickListener(this);
            restoreMenuItem.setOnClickListener(this);
            deleteMenuItem.setOnClickListener(this);
        }

        View parent = toolbar.findViewById(R.id.post_detail_more);
        int yOffset = DensityUtil.getStatusBarHeight(this);

        if (parent != null) {
            moreMenu.setAnimationStyle(R.style.anim_menu_popup_window);
            moreMenu.showAtLocation(parent, Gravity.TOP | Gravity.END, DensityUtil.dp2px(TrackingHelper.getContext(), -4f), yOffset);
        } else {
            int screenWidth = TrackingHelper.getContext().getResources().getDisplayMetrics().widthPixels;
            PopupWindowCompat.showAsDropDown(moreMenu, toolbar, screenWidth - DensityUtil.dp2px(TrackingHelper.getContext(), 198f), DensityUtil.dp2px(TrackingHelper.getContext(), 48f) * -1, Gravity.END);
        }
    }

    /**
     * Not-found and forbidden errors keep the screen open with the error placeholder; any other
     * error shows a toast and closes it.
     */
    @Override
    public void showError(Throwable throwable) {
        if (throwable instanceof ResourceNotExistException) {
            showErrorState(R.string.error_not_found);
        } else if (throwable instanceof HttpForbiddenException) {
            showErrorState(GrayscaleFeatures.INSTANCE.isAlwaysAllowed() ? R.string.error_forbidden_alwaysallowed : R.string.error_forbidden);
        } else {
            onPrompt(R.string.exception_data);
            finish();
        }
    }

    @Override
    public void removeMember(SimpleUser member) {
        Member user = new Member(member);
        mentionHelper.addMention(user);
        commentSendView.appendDraft("@" + user.getName() + " ");
    }

    /**
     * Looks up the user's status among the presenter's members; only a status of 0 allows removal.
     */
    @Override
    public boolean canBeRemoved(SimpleUser user) {
        return MemberHelper.findMemberStatus(user.get_id(), presenter.getMembers()) == 0;
    }

    @Override
    public Project getProject() {
        return currentProject;
    }

    @Override
    public NotificationHostType getHostType() {
        return NotificationHostType.POST;
    }

    @Override
    public void showLikeResult(LikeData likeData) {
        post.setLike(likeData.isLike());
        post.setLikesCount(likeData.getLikesCount());
        post.setLikesGroup(likeData.getLikesGroup());
        likeLayout.setLikeData(likeData);
    }

    /**
     * True when the last list row is visible.
     */
    @Override
    public boolean hasPendingEdit() {
        return AttentionListPresenter.isLastItemVisible(recyclerView, (LinearLayoutManager) recyclerView.getLayoutManager());
    }

}
