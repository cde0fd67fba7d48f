/*
 * Shows one post as a single scrolling list: two header views (title and info, then content,
 * attachments, followers, tags, likes and links) followed by the post's comments and activities.
 * From here the user can edit the title, comment, like, pin, archive, favorite, move, fork, delete
 * and manage followers and tags. initData takes the post from the intent or asks the presenter for
 * it. onPostLoaded then starts the project, member and tag loads, and onProjectLoaded builds role
 * permissions into postPermission and refreshes the menu. The adapter calls onHeaderBound and
 * onContentBound whenever those rows are bound, so every view is redrawn from the shared fields
 * post, project, involvers and tags. The Otto bus and the activity presenter are registered in
 * onResume and released in onPause, while the RxBus subscription lasts from onCreate to onDestroy.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.StyleSpan;
import android.view.ContextMenu;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lanvaza.bus.EventBus;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.client.request.UpdateTagRequest;
import com.lanvaza.lanvaza.client.response.LikeData;
import com.lanvaza.lanvaza.constant.ObjectType;
import com.lanvaza.lanvaza.error.NetworkErrors;
import com.lanvaza.lanvaza.listener.NoteView;
import com.lanvaza.lanvaza.listener.PostDetailView;
import com.lanvaza.lanvaza.model.Activity;
import com.lanvaza.lanvaza.model.Member;
import com.lanvaza.lanvaza.model.Post;
import com.lanvaza.lanvaza.model.Project;
import com.lanvaza.lanvaza.model.SimpleUser;
import com.lanvaza.lanvaza.model.Tag;
import com.lanvaza.lanvaza.model.Work;
import com.lanvaza.lanvaza.presenter.ActivityPresenter;
import com.lanvaza.lanvaza.presenter.PostPresenter;
import com.lanvaza.lanvaza.service.WorkService;
import com.lanvaza.lanvaza.lanvaza.MainApp;
import com.lanvaza.lanvaza.lanvaza.adapter.CommentActionListener;
import com.lanvaza.lanvaza.lanvaza.adapter.CommentsWithHeaderAdapter;
import com.lanvaza.lanvaza.lanvaza.helper.ProjectConfig;
import com.lanvaza.lanvaza.lanvaza.helper.RxBus;
import com.lanvaza.lanvaza.lanvaza.helper.TagLayoutBinder;
import com.lanvaza.lanvaza.lanvaza.helper.event.ArchiveUpdateEvent;
import com.lanvaza.lanvaza.lanvaza.helper.event.AudioProgressEvent;
import com.lanvaza.lanvaza.lanvaza.helper.event.AudioRecordStartEvent;
import com.lanvaza.lanvaza.lanvaza.helper.event.AudioRecordStopEvent;
import com.lanvaza.lanvaza.lanvaza.helper.event.AudioResetEvent;
import com.lanvaza.lanvaza.lanvaza.helper.event.ProjectUpdateEvent;
import com.lanvaza.lanvaza.lanvaza.helper.event.TagUpdateEvent;
import com.lanvaza.lanvaza.lanvaza.helper.permission.CommentPermission;
import com.lanvaza.lanvaza.lanvaza.helper.permission.PermissionChecker;
import com.lanvaza.lanvaza.lanvaza.helper.permission.PostPermission;
import app.common.ActivityNavigator;
import com.lanvaza.lanvaza.util.EventTracker;
import com.lanvaza.lanvaza.util.ConfirmDialogs;
import com.lanvaza.lanvaza.util.DateUtils;
import com.lanvaza.lanvaza.util.StringUtils;
import com.lanvaza.lanvaza.widget.ContextMenuRecyclerView;
import com.lanvaza.lanvaza.widget.FileTypeView;
import com.lanvaza.lanvaza.widget.InvolverView;
import com.lanvaza.lanvaza.widget.KeyBoardLayout;
import com.lanvaza.lanvaza.widget.ContextMenuRecyclerView.RecyclerContextMenuInfo;
import com.lanvaza.lanvaza.widget.SoftKeyboardListener;
import com.lanvaza.lanvaza.widget.TBRichTextView;
import com.lanvaza.lanvaza.widget.VoiceTipLayout;
import com.lanvaza.lanvaza.widget.comment_send_view.CommentSendListener;
import com.lanvaza.lanvaza.widget.comment_send_view.NormalCommentSendView;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Acts as the view for PostPresenter and ActivityPresenter and as the listener for the comment
 * adapter, the comment send view and the keyboard layout, so most public methods here are
 * callbacks driven by those objects rather than by this class.
 */
public class PostDetailActivity extends BaseActivity implements View.OnClickListener, PostDetailView, NoteView, CommentActionListener, CommentSendListener, SoftKeyboardListener {

    private View likeLayout;
    private View linkLayout;
    private View tagLayout;
    private View archiveView;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.shadow)
    View toolBarShadow;
    @InjectView(R.id.rootLayout)
    KeyBoardLayout rootLayout;
    @InjectView(R.id.comment_send_view)
    NormalCommentSendView commentSendView;
    @InjectView(R.id.post_detail_recycler)
    ContextMenuRecyclerView postDetailRecycler;
    private TextView pathView;
    private TextView infoView;
    EditText titleEditText;
    private TBRichTextView contentView;

    private LinearLayout attachmentsLayout;
    private InvolverView involverView;
    private TextView followerText;

    /**
     * Null until onPostLoaded stores a post; updateMenuState, bindPostInfo, bindPostContent and
     * toggleFavorite check for null before using it.
     */
    Post post;
    /**
     * Taken from the intent, either from the serialized post or the "data_obj_id" extra, and used
     * as the key for every presenter request made from this screen.
     */
    String postId;
    private Member currentMember;
    private Dialog involverDialog;
    private Project project;
    private CommentsWithHeaderAdapter commentsAdapter;
    /**
     * Followers resolved from the post's involve ids against projectMembers; showMentionDialog
     * also adds mentioned members here until the user joins or cancels.
     */
    private ArrayList<Member> involvers;
    /**
     * Filled by onMembersLoaded; until then bindInvolvers passes null to findMember for each
     * involve id.
     */
    private ArrayList<Member> projectMembers;
    private List<Tag> tags;
    private ProjectConfig projectHelper;
    private CompositeSubscription subscriptions;

    /**
     * When true, onScrollIdle jumps to the last item and shows the scrolled toolbar style.
     */
    boolean scrollPending;
    @InjectView(R.id.voice_tip_layout) VoiceTipLayout voiceTipLayout;
    /**
     * Created in initData only when a post id is known, so onResume checks it for null before
     * registering.
     */
    ActivityPresenter postSyncHelper;
    PostPresenter presenter;
    /**
     * True between toggleEditMode(false) and toggleEditMode(true); while it is set, back and the
     * home arrow end title editing instead of leaving the screen.
     */
    boolean isEditingTitle;
    private String category;
    /**
     * Set by an ArchiveUpdateEvent for this project and cleared by fetchProjectOnResume, which
     * then reloads the project's tags.
     */
    boolean needsProjectFetch;
    private PermissionChecker rolePermissions;
    /**
     * Built from the user id at the end of initData; onProjectLoaded later gives it the post and
     * the role permissions that its can... checks use.
     */
    private PostPermission postPermission;
    /**
     * Read once from the "isComment" extra; onResume focuses the comment input the first time and
     * then resets this flag, so later resumes hide the keyboard.
     */
    private boolean shouldFocusComment;
    /**
     * Mentioned members who were not followers before the mention dialog; join and cancel both
     * remove them from involvers again.
     */
    private List<Member> pendingInvolvers;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_detail);
        // Views are injected first because initViews reads the toolbar, recycler and send view
        // fields.
        ButterKnife.inject(this);
        initViews();
        // The presenter must exist before initData, which reads the current user from it and may
        // call loadPost.
        presenter = new PostPresenter(this);
        subscribeEvents();
        // initData runs last because the callbacks it can trigger write into the adapter and
        // header views created by initViews.
        initData();
    }

    private void subscribeEvents() {
        // One subscription to the app-wide RxBus. A TagUpdateEvent replaces the tag list and
        // redraws the tag row. An ArchiveUpdateEvent for this post's project only marks a refetch,
        // which runs on the next resume. Errors from the stream are ignored.
        Subscription subscription = RxBus.getBus().toObservable().subscribe(new Action1<Object>() {
            @Override
            public void call(Object event) {
                if (event instanceof TagUpdateEvent) {
                    onTagsLoaded(((TagUpdateEvent) event).tags);
                } else if (event instanceof ArchiveUpdateEvent) {
                    ArchiveUpdateEvent archiveUpdateEvent = (ArchiveUpdateEvent) event;
                    if (archiveUpdateEvent.projectId.equals(project.get_id())) {
                        needsProjectFetch = true;
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        });
        // Kept in a composite so onDestroy can unsubscribe everything in one call.
        subscriptions = new CompositeSubscription();
        subscriptions.add(subscription);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_post_detail, menu);
        // Called from both create and prepare so that every invalidateOptionsMenu reapplies
        // visibility from the current post and permissions.
        updateMenuState(menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        updateMenuState(menu);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Runs in two passes. First, every post-dependent item is shown only when a post is loaded,
     * and move depends on the permission alone. Then, if both post and project are loaded, each
     * pair is narrowed by its flag and permission. For example, a pinned post with pin permission
     * hides pin and shows unpin; without the permission both are hidden.
     */
    private void updateMenuState(Menu menu) {
        MenuItem pin = menu.findItem(R.id.menu_post_pin);
        MenuItem unpin = menu.findItem(R.id.menu_post_unpin);
        MenuItem archive = menu.findItem(R.id.menu_archive);
        MenuItem cancelArchive = menu.findItem(R.id.menu_cancel_archive);
        MenuItem delete = menu.findItem(R.id.menu_post_delete);
        MenuItem like = menu.findItem(R.id.menu_like);
        MenuItem move = menu.findItem(R.id.menu_move);
        MenuItem fork = menu.findItem(R.id.menu_fork);
        MenuItem favorite = menu.findItem(R.id.menu_favorite);
        MenuItem cancelFavorite = menu.findItem(R.id.menu_cancel_favorite);
        pin.setVisible(post != null);
        unpin.setVisible(post != null);
        archive.setVisible(post != null);
        cancelArchive.setVisible(post != null);
        delete.setVisible(post != null);
        fork.setVisible(post != null);
        like.setVisible(post != null);
        favorite.setVisible(post != null);
        cancelFavorite.setVisible(post != null);
        move.setVisible(postPermission.canMove());
        // Before the project arrives, postPermission has no role permissions, so the finer checks
        // below are skipped and only the first pass applies.
        if (post == null || project == null) {
            return;
        }
        if (post.isFavorite()) {
            cancelFavorite.setVisible(true);
            favorite.setVisible(false);
        } else {
            cancelFavorite.setVisible(false);
            favorite.setVisible(true);
        }
        if (postPermission.canLike()) {
            like.setIcon(post.isLike() ? R.drawable.ic_like_active : R.drawable.ic_like);
        } else {
            like.setVisible(false);
        }
        if (postPermission.canPin()) {
            pin.setVisible(!post.isPin());
            unpin.setVisible(post.isPin());
        } else {
            pin.setVisible(false);
            unpin.setVisible(false);
        }
        if (postPermission.canArchive()) {
            archive.setVisible(!post.isArchived());
            cancelArchive.setVisible(post.isArchived());
        } else {
            archive.setVisible(false);
            cancelArchive.setVisible(false);
        }
        delete.setVisible(postPermission.canDelete());
    }

    /**
     * Open comment panels close first and consume the press. When opened from the widget or post
     * category while no title is being edited, back goes to HomeActivity with that category instead.
     */
    @Override
    public void onBackPressed() {
        if (commentSendView.hidePanels()) {
            return;
        }
        // Screens launched from the widget or post category have no natural parent to return to,
        // so back rebuilds HomeActivity with the same category. An open title edit still takes the
        // else branch first.
        if (!isEditingTitle && ("category_me_widgets".equals(category) || "category_post".equals(category))) {
            Intent intent = new Intent(this, HomeActivity.class);
            intent.addCategory(category);
            startActivity(intent);
            finish();
        } else {
            // Leaving title edit mode never closes the screen directly. An empty title is reset to
            // the stored one, an unchanged title just ends editing, and a changed title asks
            // through the remark dialog, whose buttons finish the activity.
            if (isEditingTitle) {
                toggleEditMode(true);
                String title = titleEditText.getText().toString();
                if (StringUtils.isEmpty(title)) {
                    toggleEditMode(true);
                    titleEditText.setText(post.getTitle());
                } else {
                    if (!title.equals(post.getTitle())) {
                        showRemarkDialog();
                    }
                }
                return;
            }
            // A plain back from a normally opened post reports RESULT_OK to the caller.
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each case first logs an analytics event with page, type and control properties and then
        // performs the action; super is still called for every item afterwards.
        switch (item.getItemId()) {
            case R.id.menu_edit:
                EventTracker.getInstance()
                        .putProperty(R.string.a_eprop_type, R.string.a_type_post)
                        .putProperty(R.string.a_eprop_page, R.string.a_page_post)
                        .putProperty(R.string.a_eprop_control, R.string.a_control_options_item)
                        .track(R.string.a_event_edit);
                Bundle data = new Bundle();
                // The post, its tags, the permission object and the project go to the editor;
                // request code 1013 brings the edited post back through onActivityResult.
                data.putSerializable("data_obj", post);
                data.putSerializable("tag_extra", (Serializable) tags);
                data.putSerializable("post_permission", postPermission);
                data.putSerializable("project", project);
                ActivityNavigator.startForResult(this, PostEditActivity.class, 1013, data);
                break;
            case R.id.menu_like:
                EventTracker.getInstance()
                        .putProperty(R.string.a_eprop_page, R.string.a_page_post)
                        .putProperty(R.string.a_eprop_type, R.string.a_type_post)
                        .putProperty(R.string.a_eprop_control, R.string.a_control_options_item)
                        .putProperty(R.string.a_eprop_method, R.string.a_method_tap)
                        .track(R.string.a_event_like);
                // The local like flag is flipped at once and the request is sent afterwards; the
                // menu icon follows post.isLike() at the next prepare, and server results arrive
                // through the like callbacks.
                if (post.isLike()) {
                    post.setIsLike(false);
                    presenter.unlikePost(postId);
                } else {
                    post.setIsLike(true);
                    presenter.likePost(postId);
                }
                break;
            case R.id.menu_go_project:
                EventTracker.getInstance()
                        .putProperty(R.string.a_eprop_type, R.string.a_type_project)
                        .putProperty(R.string.a_eprop_page, R.string.a_page_post)
                        .putProperty(R.string.a_eprop_control, R.string.a_control_options_item)
                        .track(R.string.a_event_open_detail);
                // The project is loaded asynchronously, so this item does nothing until
                // onProjectLoaded has stored it.
                if (project == null) {
                    break;
                }
                Bundle projectData = new Bundle();
                projectData.putString("data_obj_id", project.get_id());
                ActivityNavigator.start(this, ProjectDetailActivity.class, projectData);
                break;
            case R.id.menu_fork:
                EventTracker.getInstance()
                        .putProperty(R.string.a_eprop_type, R.string.a_type_post)
                        .putProperty(R.string.a_eprop_page, R.string.a_page_post)
                        .putProperty(R.string.a_eprop_control, R.string.a_control_options_item)
                        .track(R.string.a_event_add_content);
                // Fork and move open the same activity with the same post; only the first numeric
                // argument differs between them.
                MoveForkActivity.start(this, 2, 6, post);
                break;
            case R.id.menu_move:
                EventTracker.getInstance()
                        .putProperty(R.string.a_eprop_type, R.string.a_type_post)
                        .putProperty(R.string.a_eprop_page, R.string.a_page_post)
                        .putProperty(R.string.a_eprop_control, R.string.a_control_options_item)
                        .track(R.string.a_event_move_content);
                MoveForkActivity.start(this, 1, 6, post);
                break;
            case R.id.menu_favorite:
                EventTracker.getInstance()
                        .putProperty(R.string.a_eprop_type, R.string.a_type_post)
                        .putProperty(R.string.a_eprop_page, R.string.a_page_post)
                        .putProperty(R.string.a_eprop_control, R.string.a_control_options_item)
                        .putProperty(R.string.a_eprop_method, R.string.a_method_tap)
                        .track(R.string.a_event_favorite_content);
                presenter.favorite(postId);
                break;
            case R.id.menu_cancel_favorite:
                EventTracker.getInstance()
                        .putProperty(R.string.a_eprop_type, R.string.a_type_post)
                        .putProperty(R.string.a_eprop_page, R.string.a_page_post)
                        .putProperty(R.string.a_eprop_control, R.string.a_control_options_item)
                        .putProperty(R.string.a_eprop_method, R.string.a_method_tap)
                        .track(R.string.a_event_favorite_content);
                presenter.cancelFavorite(postId);
                break;
            case R.id.menu_archive:
                EventTracker.getInstance()
                        .putProperty(R.string.a_eprop_type, R.string.a_type_post)
                        .putProperty(R.string.a_eprop_page, R.string.a_page_post)
                        .putProperty(R.string.a_eprop_control, R.string.a_control_options_item)
                        .putProperty(R.string.a_eprop_method, R.string.a_method_tap)
                        .track(R.string.a_event_archive_content);
                // Archiving and deleting wait for confirmation, while cancelling an archive is
                // sent immediately.
                ConfirmDialogs.showConfirm(this, getString(R.string.confirm_archive), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.archive(postId);
                    }
                });
                break;
            case R.id.menu_cancel_archive:
                EventTracker.getInstance()
                        .putProperty(R.string.a_eprop_type, R.string.a_type_post)
                        .putProperty(R.string.a_eprop_page, R.string.a_page_post)
                        .putProperty(R.string.a_eprop_control, R.string.a_control_options_item)
                        .putProperty(R.string.a_eprop_method, R.string.a_method_tap)
                        .track(R.string.a_event_archive_content);
                presenter.cancelArchive(postId);
                break;
            case R.id.menu_post_pin:
            case R.id.menu_post_unpin:
                EventTracker.getInstance()
                        .putProperty(R.string.a_eprop_type, R.string.a_type_post)
                        .putProperty(R.string.a_eprop_page, R.string.a_page_post)
                        .putProperty(R.string.a_eprop_control, R.string.a_control_options_item)
                        .putProperty(R.string.a_eprop_method, R.string.a_method_tap)
                        .track(R.string.a_event_pin_content);
                // Pin and unpin share one case: the requested state is the opposite of the current
                // flag, and the local flag changes only when onPinChanged reports the result.
                presenter.setPin(postId, !post.isPin());
                break;
            case R.id.menu_post_delete:
                EventTracker.getInstance()
                        .putProperty(R.string.a_eprop_type, R.string.a_type_post)
                        .putProperty(R.string.a_eprop_page, R.string.a_page_post)
                        .putProperty(R.string.a_eprop_control, R.string.a_control_options_item)
                        .putProperty(R.string.a_eprop_method, R.string.a_method_tap)
                        .track(R.string.a_event_delete_content);
                ConfirmDialogs.showConfirm(this, getString(R.string.confirm_delete), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        presenter.deletePost(postId);
                    }
                });
                break;
            case android.R.id.home:
                // The toolbar arrow goes through the same back logic, so it also ends title
                // editing or routes to HomeActivity.
                onBackPressed();
                break;
            case R.id.menu_done:
                // This item exists only while the done menu from toggleEditMode is inflated;
                // saving does not leave edit mode by itself.
                saveTitle();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        return super.onMenuOpened(featureId, menu);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // A context menu is built only for rows whose activity action contains "activity.comment";
        // other rows and null menu info produce an empty menu.
        RecyclerContextMenuInfo contextMenuInfo = (RecyclerContextMenuInfo) menuInfo;
        if (contextMenuInfo != null) {
            Activity activity = commentsAdapter.getActivity(contextMenuInfo.position);
            if (activity != null && activity.getAction().contains("activity.comment")) {
                getMenuInflater().inflate(R.menu.menu_context_comment, menu);
                MenuItem delete = menu.findItem(R.id.menu_delete);
                MenuItem copy = menu.findItem(R.id.menu_clip);
                MenuItem edit = menu.findItem(R.id.menu_edit);
                // Delete and edit rights are decided per comment from the role permissions, the
                // comment and the current user id.
                CommentPermission permission = new CommentPermission(rolePermissions, activity, presenter.getUserId());
                delete.setVisible(permission.canDelete());
                edit.setVisible(permission.canEdit());
                // Copy is hidden when the comment has no text, and edit is hidden for voice
                // comments even when it is permitted.
                if (StringUtils.isEmpty(activity.getContent().getComment())) {
                    copy.setVisible(false);
                }

                if (activity.getContent().getVoice() != null) {
                    edit.setVisible(false);
                }
                super.onCreateContextMenu(menu, v, menuInfo);
            }
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        RecyclerContextMenuInfo contextMenuInfo = (RecyclerContextMenuInfo) item.getMenuInfo();
        // The activity is looked up again from the long-pressed position; if that row no longer
        // has one, the selection is consumed with no action.
        final Activity activity = commentsAdapter.getActivity(contextMenuInfo.position);
        if (activity == null) {
            return true;
        }
        switch (item.getItemId()) {
            case R.id.menu_delete:
                ConfirmDialogs.showConfirm(this, getString(R.string.confirm_delete), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        presenter.deleteComment(postId, activity.get_id());
                    }
                });
                break;
            case R.id.menu_clip:
                postSyncHelper.copyToClipboard(PostDetailActivity.this, activity.getContent().getComment());
                break;
            case R.id.menu_edit:
                View view = LayoutInflater.from(PostDetailActivity.this).inflate(R.layout.dialog_edittext, null);
                final EditText editText = (EditText) view.findViewById(R.id.editText);
                editText.setText(activity.getContent().getComment());
                // The cursor is placed at the end of the existing comment text so typing continues
                // it.
                editText.setSelection(activity.getContent().getComment().length());
                ConfirmDialogs.showEditDialog(PostDetailActivity.this, R.string.action_edit, view, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        presenter.editComment(postId, activity.get_id(), editText.getText().toString());
                    }
                });
                break;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The send view sees every result first, whatever the code or result, because it launches
        // pickers of its own.
        commentSendView.handleActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Result of showInvolverSelection. The returned members are reduced to ids.
            // needsNotify is true only when the user may edit visibility and the returned
            // visibility differs from the post's current one.
            if (requestCode == 1012) {
                String visible = data.getStringExtra("visible");
                ArrayList<Member> selectedMembers = (ArrayList<Member>) data.getSerializableExtra("Selected_members");
                ArrayList<String> memberIds = new ArrayList<>();
                if (selectedMembers != null) {
                    for (int i = 0; i < selectedMembers.size(); i++) {
                        memberIds.add(selectedMembers.get(i).get_id());
                    }
                }
                boolean needsNotify = postPermission.canEditVisible() && !visible.equals(post.getVisible());
                presenter.updateVisibility(postId, needsNotify, visible, memberIds);
            } else if (requestCode == 1013) {
                Post post = (Post) data.getSerializableExtra("data_obj");
                if (post != null) {
                    onPostLoaded(post);
                }
            } else if (requestCode == 1014) {
                // Result of TagDetailActivity: a missing array becomes an empty one, so an empty
                // selection is still sent as an update with no tag ids.
                String[] tagIds = data.getStringArrayExtra("selected_tag_id");
                if (tagIds == null) {
                    tagIds = new String[0];
                }
                UpdateTagRequest updateTagRequest = new UpdateTagRequest(tagIds);
                presenter.updateTags(post.get_id(), updateTagRequest);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Otto registration is paired with unregister in onPause, so the audio and recording
        // subscribers below only fire while the screen is in front.
        EventBus.register(this);
        fetchProjectOnResume();
        if (postSyncHelper != null) {
            postSyncHelper.register(PostDetailActivity.this);
        }
        // Only the first resume after a launch with "isComment" opens the keyboard on the comment
        // field; every other resume keeps it hidden.
        if (shouldFocusComment) {
            findViewById(R.id.comment_input).requestFocus();
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            shouldFocusComment = false;
        } else {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
        commentSendView.resume();
    }

    /**
     * Reloads the project's tags, not the project itself, and only after an archive event for this
     * project has set the flag.
     */
    private void fetchProjectOnResume() {
        if (needsProjectFetch) {
            needsProjectFetch = false;
            presenter.loadTags(project.get_id());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.unregister(this);
        postSyncHelper.unregister(PostDetailActivity.this);
        commentSendView.pause();
    }

    @Override
    protected void onDestroy() {
        // Ends the RxBus subscription created in subscribeEvents and frees the send view's
        // resources before the activity is destroyed.
        subscriptions.unsubscribe();
        commentSendView.release();
        super.onDestroy();
    }

    private void initData() {
        // A member built from the logged-in user; showMentionDialog and the join button test
        // followers against this object with contains and remove.
        currentMember = new Member();
        currentMember.set_id(presenter.getUserId());
        currentMember.setName(presenter.getUser().getName());
        involvers = new ArrayList<>();
        pendingInvolvers = new ArrayList<>();
        tags = new ArrayList<>();
        shouldFocusComment = getIntent().getBooleanExtra("isComment", false);
        // The widget category is checked first, so an intent carrying both categories is treated
        // as coming from the widget.
        if (getIntent().getCategories() != null && getIntent().getCategories().contains("category_me_widgets")) {
            category = "category_me_widgets";
        } else if (getIntent().getCategories() != null && getIntent().getCategories().contains("category_post")) {
            category = "category_post";
        }
        // A serialized post is shown at once without a network load. Otherwise the id is loaded
        // through the presenter. With neither, onLoadError(null) closes the screen.
        if (getIntent().getSerializableExtra("data_obj") != null) {
            Post p = (Post) getIntent().getSerializableExtra("data_obj");
            if (p != null) {
                postId = p.get_id();
                onPostLoaded(p);
            } else {
                onLoadError(null);
            }
        } else {
            postId = getIntent().getStringExtra("data_obj_id");
            if (!TextUtils.isEmpty(postId)) {
                presenter.loadPost(postId);
            } else {
                onLoadError(null);
            }
        }
        // The activity list is loaded whenever a post id is known, in parallel with the post and
        // project loads.
        if (!TextUtils.isEmpty(postId)) {
            postSyncHelper = new ActivityPresenter(this, postId);
            postSyncHelper.loadActivities(postId, ObjectType.post.toString(), null, false);
        }
        // onProjectLoaded calls setPost and setRolePermissions on this object, so it must exist by
        // the time the project arrives.
        postPermission = new PostPermission(presenter.getUserId());
    }

    private void initViews() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle("");
        postDetailRecycler.setLayoutManager(new LinearLayoutManager(this));
        commentSendView.setAttachWindowData(null, getSupportFragmentManager(), voiceTipLayout);
        commentSendView.setCommentSendListener(this);
        commentSendView.setOnTouchCommentInputListener(new NormalCommentSendView.OnTouchCommentInputListener() {
            @Override
            public void onTouchComment() {
                // Touching the comment field without comment permission shows a toast, clears any
                // text and closes the panels, so nothing can be typed.
                if (warnIfPermissionDenied()) {
                    commentSendView.setCommentContent("");
                    commentSendView.hidePanels();
                }
            }
        });
        rootLayout.setOnSoftKeyboardListener(this);

        //titleEditText edits
        View.OnTouchListener onClickListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    toggleEditMode(false);
                }
                return false;
            }
        };
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The done item exists only in edit mode. It is enabled only for a non-empty title
                // that differs from the stored one: with stored title "A", typing "A" disables it,
                // while "AB" enables it.
                MenuItem item = toolbar.getMenu().findItem(R.id.menu_done);
                if (item == null) {
                    return;
                }
                String title = titleEditText.getText().toString();
                if (StringUtils.isNotEmpty(title) && !title.equals(post.getTitle())) {
                    item.setIcon(R.drawable.ic_done_active);
                    item.setEnabled(true);
                } else {
                    item.setIcon(R.drawable.ic_done_disable);
                    item.setEnabled(false);
                }
            }
        };

        // The title header is inflated against the recycler for its layout params but not
        // attached, because the adapter places it as the first row.
        View headerView = LayoutInflater.from(this).inflate(R.layout.layout_post_detail_header, postDetailRecycler, false);

        archiveView = headerView.findViewById(R.id.tv_archive);
        pathView = (TextView) headerView.findViewById(R.id.tv_path);
        infoView = (TextView) headerView.findViewById(R.id.post_info);
        titleEditText = (EditText) headerView.findViewById(R.id.post_title);
        titleEditText.setOnTouchListener(onClickListener);
        titleEditText.addTextChangedListener(textWatcher);
        titleEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    toggleEditMode(false);
                    titleEditText.setCursorVisible(true);
                    // Moving the cursor to the end is posted so it runs after the EditText's own
                    // touch and selection handling.
                    titleEditText.post(new Runnable() {
                        @Override
                        public void run() {
                            titleEditText.setSelection(titleEditText.getText().length());
                        }
                    });
                }
            }
        });

        // This local variable hides the contentView field, which is assigned through this from the
        // rich text view inside the inflated layout.
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_post_detail_header2, null);
        this.contentView = (TBRichTextView) contentView.findViewById(R.id.post_content_webview);
        attachmentsLayout = (LinearLayout) contentView.findViewById(R.id.post_attachments_layout);
        involverView = (InvolverView) contentView.findViewById(R.id.involver_layout);
        tagLayout = contentView.findViewById(R.id.tag_layout);
        likeLayout = contentView.findViewById(R.id.like_layout);
        linkLayout = contentView.findViewById(R.id.link_layout);
        followerText = (TextView) contentView.findViewById(R.id.follower_tv);
        linkLayout.setOnClickListener(this);
        // The adapter gets both header views and this activity as listener, and calls
        // onHeaderBound and onContentBound back when it binds them.
        commentsAdapter = new CommentsWithHeaderAdapter(this, headerView, contentView, this);
        postDetailRecycler.setAdapter(commentsAdapter);
        postDetailRecycler.setItemAnimator(new DefaultItemAnimator());
        // Any tap on the list closes the send view's panels and the keyboard; returning false
        // leaves scrolling and clicks to the list.
        postDetailRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    commentSendView.hidePanels();
                    hideKeyboard();
                }
                return false;
            }
        });
        postDetailRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    onScrollIdle(newState);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Any downward scroll switches to the colored toolbar with the post title, which
                // goes back to white only once an upward scroll reaches offset 0.
                if (dy > 0) {
                    updateToolbarStyle(true);
                } else if (recyclerView.computeVerticalScrollOffset() == 0) {
                    updateToolbarStyle(false);
                }
            }
        });
        // Long presses on list rows then open onCreateContextMenu with the row position in
        // RecyclerContextMenuInfo.
        registerForContextMenu(postDetailRecycler);
    }

    private void updateToolbarStyle(boolean isScrolling) {
        if (isScrolling) {
            toolBarShadow.setVisibility(View.VISIBLE);
            toolbar.setBackgroundResource(R.color.toolbar_color);
            toolbar.setTitle(post != null ? post.getTitle() : "");
        } else {
            toolbar.setBackgroundResource(R.color.white);
            toolBarShadow.setVisibility(View.GONE);
            toolbar.setTitle("");
        }
    }

    private void bindPostInfo() {
        if (post != null) {
            // The menu is rebuilt on every header bind so its items follow the current post flags.
            invalidateOptionsMenu();
            SimpleUser creator = post.getCreator();
            String creatorName = "";
            if (creator != null && creator.getName() != null) {
                creatorName = creator.getName();
            }
            if (project != null) {
                pathView.setVisibility(View.VISIBLE);
                pathView.setText(project.getName());
            } else {
                pathView.setVisibility(View.GONE);
            }
            // The info line joins three parts with spaces: the creator name, or an empty string if
            // unknown, the label resource and the formatted creation date.
            infoView.setText(String.format("%s %s %s", creatorName, getString(R.string.post_info), DateUtils.formatDate(this, post.getCreated())));
            bindTitle();
        }
    }

    private void bindPostContent() {
        if (post != null) {

            String content;
            // HTML posts are always shown as rich text. Other posts follow the project's rich text
            // setting once the project is loaded, and otherwise keep the view's previous setting.
            if ("html".equals(post.getPostMode())) {
                contentView.setRichTextEnabled(true);
                content = post.getHtml();
            } else {
                if (projectHelper != null) {
                    contentView.setRichTextEnabled(projectHelper.isRichTextEnabled());
                }
                content = post.getContent();
            }
            contentView.setContent(content);
            bindAttachments();
            bindInvolvers();
            bindTags();
            // The like row is built from the post's own like fields through buildLikeData, and the
            // link row from its link count.
            TagLayoutBinder.bindLikeLayout(this, likeLayout, buildLikeData(), this);
            TagLayoutBinder.bindLinkLayout(this, linkLayout, post.getObjectlinksCount());
        }
    }

    private void bindAttachments() {
        // Cleared first because content binding can run many times, and each run adds one row per
        // attachment.
        attachmentsLayout.removeAllViews();
        if (post.getAttachments() != null) {
            // The full attachment list is captured so the viewer opened by a row receives every
            // attachment along with the one that was tapped.
            final ArrayList<Work> worksClone = new ArrayList<>();
            worksClone.addAll(Arrays.asList(post.getAttachments()));
            for (final Work work : worksClone) {
                View view = getLayoutInflater().inflate(R.layout.view_post_attachment, attachmentsLayout, false);
                FileTypeView fileTypeView = (FileTypeView) view.findViewById(R.id.work_thumbnail);
                TextView fileName = (TextView) view.findViewById(R.id.work_name);
                fileTypeView.setFileInfo(work.getThumbnailUrl(), work.getFileType());
                fileName.setText(work.getName());
                attachmentsLayout.addView(view);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ActivityNavigator.openWork(PostDetailActivity.this, worksClone, work);
                    }
                });
            }
        }
    }

    private void bindTitle() {
        titleEditText.setText(post.getTitle());
    }

    private void bindInvolvers() {
        // The list is rebuilt from the post's ids on every call. An id that findMember cannot
        // resolve is left out, so three ids with one unknown member show a count of 2.
        involvers.clear();
        if (post.getInvolveMembers() != null && post.getInvolveMembers().length > 0) {
            String[] members = post.getInvolveMembers();
            for (String memberid : members) {
                Member member = WorkService.findMember(memberid, projectMembers);
                if (member != null) {
                    involvers.add(member);
                }
            }
        }
        followerText.setText(String.format("%s %s", involvers.size(), getString(R.string.involve_followers)));
        involverView.setInvolver(involvers);
        // The send view gets the same resolved followers, which keeps it in step with the follower
        // row.
        commentSendView.setInvolveMembers(involvers);
    }

    private void bindTags() {
        TagLayoutBinder.bindTagLayout(tagLayout, post.getTagIds(), tags, this);
    }

    @Override
    public void onProjectLoaded(Project project) {
        this.project = project;
        // The project config, the send view arguments and the role permissions all come from this
        // project, so comments and permission checks depend on it.
        projectHelper = new ProjectConfig(project);
        commentSendView.setArguments(project, project.get_defaultCollectionId(), ObjectType.post.toString(), postId);
        // The role's permission array is copied into a new list for the checker.
        rolePermissions = new PermissionChecker(new ArrayList<>(Arrays.asList(project.getRole().getPermissions())));
        postPermission.setPost(post);
        postPermission.setRolePermissions(rolePermissions);
        // The menu is rebuilt only after postPermission has the post and role, so updateMenuState
        // applies the finer checks.
        invalidateOptionsMenu();
        presenter.loadLikes(postId);
        archiveView.setVisibility(post.isArchived() ? View.VISIBLE : View.GONE);
        // The headers are rebound because the project name and the rich text setting now change
        // what they show.
        commentsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onMembersLoaded(List<Member> members) {
        // The list is cast to ArrayList to match the field; bindInvolvers can now resolve follower
        // ids into members.
        projectMembers = (ArrayList<Member>) members;
        bindInvolvers();
    }

    @Override
    public void onTagsLoaded(List<Tag> tags) {
        this.tags = tags;
        bindTags();
    }

    @Override
    public void onPostLoaded(Post post) {
        if (post == null) {
            onLoadError(null);
            return;
        }
        this.post = post;
        // The project is fetched only the first time; later loads, such as an edit result, just
        // rebind the headers. Members and tags are reloaded for every post.
        if (project == null) {
            presenter.loadProject(this.post.get_projectId());
        } else {
            commentsAdapter.notifyDataSetChanged();
        }
        presenter.loadMembers(this.post.get_projectId());
        presenter.loadTags(this.post.get_projectId());
    }

    @Override
    public void onLoadError(Throwable e) {
        // Network failures go back to the caller as a "throwable" extra with RESULT_CANCELED;
        // other failures show a toast. Both paths close the screen.
        if (NetworkErrors.isNetworkError(e)) {
            Intent intent = new Intent();
            intent.putExtra("throwable", e);
            setResult(RESULT_CANCELED, intent);
            finish();
        } else {
            showToastRes(R.string.load_post_failed);
            finish();
        }
    }

    @Override
    public void onLikeUpdated(LikeData likedGroup) {
        // Copies the server's like state into the post and redraws the like row from the post.
        post.setLike(likedGroup.isLike());
        post.setLikesCount(likedGroup.getLikesCount());
        post.setLikesGroup(likedGroup.getLikesGroup());
        TagLayoutBinder.bindLikeLayout(this, likeLayout, buildLikeData(), this);
    }

    @Override
    public void showToastRes(int message) {
        MainApp.showToastRes(message);
    }

    @Override
    public void onPinChanged(boolean isPin) {
        // The server-confirmed pin state is stored and the menu rebuilt, which swaps the pin and
        // unpin items.
        post.setPin(isPin);
        invalidateOptionsMenu();
    }

    @Override
    public void onActivitiesLoaded(List<Activity> activities, Date before, boolean fetchingLatest) {
        // There are three cases. A latest fetch replaces the list and scrolls to the end. A load
        // with no before date is the first page and replaces the list. Otherwise it is an older
        // page and is put in front.
        commentsAdapter.setLoading(false);
        if (fetchingLatest) {
            commentsAdapter.setActivities(activities);
            postDetailRecycler.getLayoutManager().smoothScrollToPosition(postDetailRecycler, null, commentsAdapter.getItemCount() - 1);
        } else if (before == null) {
            commentsAdapter.setActivities(activities);
        } else {
            commentsAdapter.prependActivities(activities);
        }
    }

    @Override
    public void onCommentPosted(String draftId) {
        // The draft shown while sending is removed by its id once the real comment is reported as
        // posted.
        commentsAdapter.removeActivity(draftId);
    }

    @Override
    public void onCommentEdited(String activityId, String content) {
        commentsAdapter.updateComment(activityId, content);
    }

    @Override
    public void onNewActivities(List<Activity> activities) {
        // Only the last activity in the list is appended to the adapter.
        commentsAdapter.addActivity(activities.get(activities.size() - 1));
    }

    @Override
    public void toggleFavorite() {
        // Only flips the local flag; the favorite and cancel items swap at the next menu prepare.
        if (post != null) {
            if (post.isFavorite()) {
                post.setIsFavorite(false);
            } else {
                post.setIsFavorite(true);
            }
        }
    }

    @Override
    public void onArchiveChanged(boolean isArchived) {
        post.setIsArchived(isArchived);
        archiveView.setVisibility(post.isArchived() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPostUpdated(Post post) {
        if (post != null) {
            // Only the follower ids and a non-empty visibility are taken from the update before
            // followers are rebound.
            this.post.setInvolveMembers(post.getInvolveMembers());
            if (StringUtils.isNotEmpty(post.getVisible())) {
                this.post.setVisible(post.getVisible());
            }
            bindInvolvers();
            // Activities newer than the last one shown are fetched so the change's own activity
            // appears in the list.
            postSyncHelper.loadLatestActivities(postId, ObjectType.post.toString(), commentsAdapter.getLastActivity().getCreated());
        }
    }

    @Override
    public void onLikeDataChanged(LikeData likeData) {
        // Same copy as onLikeUpdated, except the like row is drawn from the received data instead
        // of being rebuilt from the post.
        post.setLike(likeData.isLike());
        post.setLikesCount(likeData.getLikesCount());
        post.setLikesGroup(likeData.getLikesGroup());
        TagLayoutBinder.bindLikeLayout(this, likeLayout, likeData, this);
    }

    @Override
    public void onLikeEventReceived(LikeData likeData) {
        post.setLike(likeData.isLike());
        post.setLikesCount(likeData.getLikesCount());
        post.setLikesGroup(likeData.getLikesGroup());
        TagLayoutBinder.bindLikeLayout(this, likeLayout, likeData, this);
    }

    @Override
    public void onTagIdsChanged(String[] tagIds) {
        post.setTagIds(tagIds);
        bindTags();
    }

    @Override
    public void onTitleChanged(String title) {
        if (post != null) {
            post.setTitle(title);
            bindTitle();
        }
    }

    @Override
    public void onRequestFinish() {
        // Posting the event lets other screens on the RxBus refresh before this screen closes.
        RxBus.getBus().post(new ProjectUpdateEvent());
        finish();
    }

    @Override
    public void onCommentMentioned(Activity activity, List<Member> mentionedMembers) {
        // The mentioning comment is appended and the list scrolls to it before the follower prompt
        // opens.
        commentsAdapter.addActivity(activity);
        postDetailRecycler.getLayoutManager().smoothScrollToPosition(postDetailRecycler, null, commentsAdapter.getItemCount() - 1);
        showMentionDialog(mentionedMembers);
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The title field's window token identifies this activity's window, so the keyboard is
        // hidden whichever field has focus.
        imm.hideSoftInputFromWindow(titleEditText.getWindowToken(), 0);
    }

    public void showMentionDialog(List<Member> mentionList) {
        // Returns early with no mentions, so pendingInvolvers keeps its previous contents in that
        // case.
        if (mentionList == null || mentionList.size() == 0) {
            return;
        }
        String makeword = getResources().getString(R.string.mention_post);
        pendingInvolvers.clear();
        // The full mention list is kept before the current member is removed below. Join and
        // cancel later take those of them who were not already followers back out of the list.
        pendingInvolvers.addAll(mentionList);
        // The current member is removed so the names text lists only other people; whether the
        // user is offered to follow is decided below from involvers instead.
        if (mentionList.contains(currentMember)) {
            mentionList.remove(currentMember);
        }
        String names = "";
        for (Member member : mentionList) {
            names = names + member.getName() + " ";
        }
        String addas;
        String content;
        // For "involves" visibility only other people are offered: none means no dialog, one uses
        // the singular text and more use the plural. Otherwise a user who is not yet a follower
        // gets a "yourself" variant, and a follower gets the same singular and plural choice as
        // above.
        if ("involves".equals(post.getVisible())) {
            if (mentionList.size() == 0) {
                return;
            } else if (mentionList.size() == 1) {
                addas = getResources().getString(R.string.mention_add_him_as_followers);
                content = String.format(getResources().getString(R.string.mention__him_visible_for_followers), names, addas, makeword);
            } else {
                addas = getResources().getString(R.string.mention_add_them_as_followers);
                content = String.format(getResources().getString(R.string.mention_them_visible_for_followers), names, addas, makeword);
            }
        } else {
            if (!involvers.contains(currentMember)) {
                if (mentionList.size() == 0) {
                    addas = getResources().getString(R.string.mention_add_yourself_as_followers);
                    content = String.format(getResources().getString(R.string.mention_yourself), addas, makeword);
                } else {
                    addas = getResources().getString(R.string.mention_add_you_as_followers);
                    content = String.format(getResources().getString(R.string.mention_yourself_and_other), names, addas, makeword);
                }
            } else {
                if (mentionList.size() == 0) {
                    return;
                } else if (mentionList.size() == 1) {
                    addas = getResources().getString(R.string.mention_add_him_as_followers);
                    content = String.format(getResources().getString(R.string.mention_him), names, addas, makeword);
                } else {
                    addas = getResources().getString(R.string.mention_add_them_as_followers);
                    content = String.format(getResources().getString(R.string.mention_them), names, addas, makeword);
                }
            }
        }
        // pendingInvolvers keeps only the mentioned members, the current member included, who were
        // not followers before. For example, with followers [B] and mentions [me, C], pending is
        // [me, C] and involvers becomes [B, C].
        pendingInvolvers.removeAll(involvers);
        // Mentioned members are added to involvers before the user chooses, so join can send them
        // in one request.
        for (Member member : mentionList) {
            if (!involvers.contains(member)) {
                involvers.add(member);
            }
        }
        commentSendView.requestVoicePermissions();
        SpannableString spannableString = new SpannableString(content);
        // The names are bolded only when there are some; indexOf finds the first place the text
        // occurs in the formatted message.
        if (StringUtils.isNotEmpty(names)) {
            StyleSpan bss1 = new StyleSpan(Typeface.BOLD);
            spannableString.setSpan(bss1, content.indexOf(names), content.indexOf(names) + names.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        StyleSpan bss2 = new StyleSpan(Typeface.BOLD);
        spannableString.setSpan(bss2, content.indexOf(addas), content.indexOf(addas) + addas.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        View view = LayoutInflater.from(this).inflate(R.layout.dialog_add_involver, null);
        TextView textView = (TextView) view.findViewById(R.id.content);
        textView.setText(spannableString);
        TextView joinbtn = (TextView) view.findViewById(R.id.join);
        TextView cancelbtn = (TextView) view.findViewById(R.id.cancel);
        joinbtn.setOnClickListener(this);
        cancelbtn.setOnClickListener(this);
        // A dialog the full width of the screen, pinned to the bottom; its join and cancel buttons
        // are handled by onClick below.
        involverDialog = new Dialog(this, R.style.Dialog);
        involverDialog.getWindow().setContentView(view);
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = involverDialog.getWindow().getAttributes();
        p.width = display.getWidth();
        involverDialog.getWindow().setAttributes(p);
        involverDialog.getWindow().setGravity(Gravity.BOTTOM);
        involverDialog.getWindow().setWindowAnimations(R.style.Dialog);
        involverDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tag_layout:
                EventTracker.getInstance()
                        .putProperty(R.string.a_eprop_page, R.string.a_page_post)
                        .track(R.string.a_event_set_tags);
                // A missing postPermission does not block this; only a loaded permission that
                // denies tag setting shows the toast.
                if (postPermission != null && !postPermission.canSetTags()) {
                    MainApp.showToastRes(R.string.no_permission_set);
                    return;
                }
                Bundle data = new Bundle();
                data.putSerializable("data_obj", project);
                data.putStringArray("selected_tag_id", post.getTagIds());
                ActivityNavigator.startForResult(this, TagDetailActivity.class, 1014, data);
                break;
            case R.id.involver_layout:
                EventTracker.getInstance()
                        .putProperty(R.string.a_eprop_page, R.string.a_page_post)
                        .track(R.string.a_event_set_followers);
                showInvolverSelection();
                break;
            case R.id.join:
                // Join sends the ids of all current followers plus the current member. In the
                // earlier example this sends B, C and me, and then B stays in the local list once
                // pending members are removed again.
                if (!involvers.contains(currentMember)) {
                    involvers.add(currentMember);
                }
                ArrayList<String> memberId = new ArrayList<>();
                for (int i = 0; i < involvers.size(); i++) {
                    memberId.add(involvers.get(i).get_id());
                }
                involvers.removeAll(pendingInvolvers);
                commentSendView.setInvolveMembers(involvers);
                presenter.updateInvolveMembers(postId, memberId);
                involverDialog.dismiss();
                break;
            case R.id.cancel:
                // Cancel drops the members added by the mention dialog and sends nothing.
                involvers.removeAll(pendingInvolvers);
                commentSendView.setInvolveMembers(involvers);
                involverDialog.dismiss();
                break;
            case R.id.like_layout:
                // The like flag is changed locally and the menu rebuilt at once so the menu icon
                // follows, and then the request is sent.
                if (post.isLike()) {
                    post.setLike(false);
                    invalidateOptionsMenu();
                    presenter.unlikePost(postId);
                } else {
                    post.setLike(true);
                    invalidateOptionsMenu();
                    presenter.likePost(postId);
                }
                break;
            case R.id.link_layout:
                EventTracker.getInstance()
                        .putProperty(R.string.a_eprop_page, R.string.a_page_post)
                        .putProperty(R.string.a_eprop_control, R.string.a_control_options_item)
                        .track(R.string.a_event_select_linked_content);
                TagLayoutBinder.openLinks(this, ObjectType.post, postId);
        }
    }

    private void showInvolverSelection() {
        if (post != null) {
            HashMap<String, String> map = new HashMap<>();
            map.put("type", "post");
            // Logs an analytics event for follower selection, with the content type "post".
            MobclickAgent.onEvent(this, "InvolveMember", map);

            Bundle data = new Bundle();
            data.putString("visible", post.getVisible());
            data.putString("projectId", post.get_projectId());
            // The current visibility, project and followers are passed in, and request code 1012
            // returns the new selection to onActivityResult.
            data.putSerializable("Selected_members", involvers);
            data.putBoolean("visible_permission", postPermission.hasVisiblePermission());
            ActivityNavigator.startForResult(this, InvolveFollowersActivity.class, 1012, data);
        }
    }

    @Override
    public void onHeaderBound(RecyclerView.ViewHolder holder) {
        // All header content is drawn from fields at bind time, so recycled or rebound rows always
        // show the latest post and project.
        bindPostInfo();
    }

    @Override
    public void onContentBound(RecyclerView.ViewHolder holder) {
        bindPostContent();
    }

    @Override
    public void onCommentUpdated(Activity activity) {
        // Reloads the activity list starting from the updated comment's creation time.
        postSyncHelper.loadActivities(postId, ObjectType.post.toString(), activity.getCreated(), false);
    }

    @Override
    public void scrollToItem(int position) {
        // Opens the context menu for the row at this position instead of scrolling to it.
        postDetailRecycler.showContextMenuForPosition(position);
    }

    @Override
    public void mentionAuthor(int position) {
        Member member = new Member();
        // Mentions the creator of the comment at this position by putting a member with that name
        // and id into the send view.
        SimpleUser simpleUser = commentsAdapter.getActivity(position).getCreator();
        member.setName(simpleUser.getName());
        member.set_id(simpleUser.get_id());
        commentSendView.addMention(member);
    }

    @com.squareup.otto.Subscribe
    public void onAudioProgressChangeEvent(AudioProgressEvent audioProgressEvent) {
        // Only the rows on screen are searched, and it stops at the first voice row whose activity
        // id matches; rows off screen are not updated.
        int count = postDetailRecycler.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = postDetailRecycler.getChildAt(i);
            RecyclerView.ViewHolder viewHolder = postDetailRecycler.getChildViewHolder(child);
            if (viewHolder != null && viewHolder instanceof CommentsWithHeaderAdapter.ViewHolderVoiceMessage) {
                CommentsWithHeaderAdapter.ViewHolderVoiceMessage voiceMessage = (CommentsWithHeaderAdapter.ViewHolderVoiceMessage) viewHolder;
                if (audioProgressEvent.activity.get_id().equals(voiceMessage.getActivityId())) {
                    voiceMessage.updateProgress(audioProgressEvent.activity.getContent().getVoice().getProgressPercentage(), audioProgressEvent.activity.getContent().getVoice().getProgressSec());
                    return;
                }
            }
        }
    }

    @com.squareup.otto.Subscribe
    public void onAudioResetEvent(AudioResetEvent audioResetEvent) {
        int count = postDetailRecycler.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = postDetailRecycler.getChildAt(i);
            RecyclerView.ViewHolder viewHolder = postDetailRecycler.getChildViewHolder(child);
            if (viewHolder != null && viewHolder instanceof CommentsWithHeaderAdapter.ViewHolderVoiceMessage) {
                CommentsWithHeaderAdapter.ViewHolderVoiceMessage voiceMessage = (CommentsWithHeaderAdapter.ViewHolderVoiceMessage) viewHolder;
                if (audioResetEvent.activity.get_id().equals(voiceMessage.getActivityId())) {
                    // Sets the holder's state to 1 and shows the progress against the clip's full
                    // duration instead of the elapsed seconds.
                    voiceMessage.setState(1);
                    voiceMessage.updateProgress(audioResetEvent.activity.getContent().getVoice().getProgressPercentage(), audioResetEvent.activity.getContent().getVoice().getDuration());
                    return;
                }
            }
        }
    }


    @com.squareup.otto.Subscribe
    public void onAudioRecordStartEvent(AudioRecordStartEvent audioRecordStartEvent) {
        // A voice draft row is appended and the list jumps to it while recording runs.
        commentsAdapter.addVoiceDraft();
        postDetailRecycler.scrollToPosition(commentsAdapter.getItemCount() - 1);
    }

    @com.squareup.otto.Subscribe
    public void onAudioRecordStopEvent(AudioRecordStopEvent event) {
        // The draft row is removed only when the recording was not sent.
        if (!event.sent) {
            commentsAdapter.removeVoiceDraft();
        }
    }

    @Override
    public void onLinkSelected(Activity.Link link) {
        if (link != null) {
            TagLayoutBinder.openLink(this, link);
        }
    }

    private LikeData buildLikeData() {
        LikeData likeData = new LikeData();
        likeData.setLike(post.isLike());
        likeData.setLikesCount(post.getLikesCount());
        likeData.setLikesGroup(post.getLikesGroup());
        return likeData;
    }

    @Override
    public void onScrollIdle(int scrollState) {
        // Does nothing unless scrollPending is set; otherwise it jumps to the last item and
        // applies the scrolled toolbar style.
        if (scrollPending) {
            postDetailRecycler.scrollToPosition(commentsAdapter.getItemCount() - 1);
            toolbar.setTitle(post != null ? post.getTitle() : "");
            toolBarShadow.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDataRefreshed() {

    }

    final boolean warnIfPermissionDenied() {
        boolean permissionDenied = isPermissionDenied();
        if (permissionDenied) {
            MainApp.showToastRes(R.string.no_permission_set);
        }
        return permissionDenied;
    }

    final boolean isPermissionDenied() {
        // Without a permission object nothing counts as denied, so comments are allowed until
        // permissions are loaded.
        return postPermission != null && !postPermission.canComment();
    }

    private void showRemarkDialog() {
        // Both buttons close the screen; save sends the new title first.
        new com.afollestad.materialdialogs.MaterialDialog.Builder(this).content(R.string.remark_dialog_content).positiveText(R.string.bt_save)
                .negativeText(R.string.bt_cancel)
                .onPositive((dialog, which) -> {
                    saveTitle();
                    finish();
                })
                .onNegative((dialog, which) -> finish()).show();
    }

    private void toggleEditMode(boolean isDone) {
        if (isDone) {
            isEditingTitle = false;
            titleEditText.setCursorVisible(false);
            titleEditText.clearFocus();
            // The post menu is restored only when the toolbar lacks the like item, that is while
            // the done menu from edit mode is showing.
            if (toolbar.getMenu().findItem(R.id.menu_like) == null) {
                toolbar.getMenu().clear();
                toolbar.inflateMenu(R.menu.menu_post_detail);
                invalidateOptionsMenu();
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
            }
            hideKeyboard();
        } else {
            isEditingTitle = true;
            // Edit mode swaps in the done menu and the cross indicator; done is enabled by the
            // same rule as the title text watcher.
            toolbar.getMenu().clear();
            toolbar.inflateMenu(R.menu.menu_done_active);
            MenuItem menuItem = toolbar.getMenu().findItem(R.id.menu_done);
            String title = titleEditText.getText().toString();
            if (!StringUtils.isNotEmpty(title) || title.equals(post.getTitle())) {
                menuItem.setIcon(R.drawable.ic_done_disable);
                menuItem.setEnabled(false);
            } else {
                menuItem.setIcon(R.drawable.ic_done_active);
                menuItem.setEnabled(true);
            }
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_cross);
        }
    }

    final void saveTitle() {
        if (post != null) {
            String title = titleEditText.getText().toString();
            // Sends only a changed title; the stored title is updated later when onTitleChanged
            // reports it.
            if (!title.equals(post.getTitle())) {
                presenter.updateTitle(post.get_id(), title);
            }
        }
    }
}
